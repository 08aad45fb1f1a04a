/*
 * Mutable holder for one drawer sub item, with title and content strings plus an int
 * parent_position that a caller sets.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

public class Obj_SubItem_NavigationDrawer {

    private String title,content;
    /**
     * Defaults to 0 until setParent_position is called, so an unset value looks the same as
     * position 0.
     */
    private int parent_position;

    public String getContent() {
        return content;
    }

    public int getParent_position() {
        return parent_position;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParent_position(int parent_position) {
        this.parent_position = parent_position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
