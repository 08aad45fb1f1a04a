/*
 * Serializable holder for one course entry's identifier, image path, price and title, all kept as
 * strings with plain getters and setters that do no checks, so null or any text is stored and
 * returned unchanged.
 */
package garvidor.companyapp.training.Base_Partion.Course.Model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be put into an Intent or Bundle as a Serializable
 * extra.
 */
public class Obj_Model implements Serializable {
    private String uuid;
    private String image_path;
    private String price;
    private String title;


    public String getPrice() {
        return price;
    }

    public String get_image_path() {
        return image_path;
    }

    public String get_title() {
        return title;
    }

    public String get_uuid() {
        return uuid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void set_image_path(String image_path) {
        this.image_path = image_path;
    }

    public void set_title(String title) {
        this.title = title;
    }

    public void set_uuid(String uuid) {
        this.uuid = uuid;
    }
}
