package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import java.io.Serializable;

// One entry of the CountryCodes array: value is "<calling code>,<ISO country>" (e.g. "98,IR"),
// name is the display name shown in the country pickers.
public class Country implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // the spinner's selected item is read back as "<calling code>,<ISO country>"
    @Override
    public String toString() {
        return value;
    }
}
