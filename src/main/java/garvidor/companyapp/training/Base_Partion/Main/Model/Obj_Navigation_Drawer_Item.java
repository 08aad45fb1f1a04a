/*
 * Mutable holder for one navigation drawer row, with an icon int, a title, an expanded flag and a
 * list of sub items.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import java.util.List;

public class Obj_Navigation_Drawer_Item {

    private int icone;
    private String title;
    /**
     * Starts true, so every new item shows as expanded until setExpand(false) is called.
     */
    private boolean expand = true;

    /**
     * Null until setSubItems runs. The getter returns this same list, so a caller's edits change
     * this item.
     */
    private List<Obj_SubItem_NavigationDrawer> subItems;
    public int getIcone() {
        return icone;
    }

    public List<Obj_SubItem_NavigationDrawer> getSubItems() {
        return subItems;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setIcone(int icone) {
        this.icone = icone;
    }

    public void setSubItems(List<Obj_SubItem_NavigationDrawer> subItems) {
        this.subItems = subItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
