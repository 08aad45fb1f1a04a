package garvidor.companyapp.training.Base_Partion.User_Favorite.Model;

import androidx.fragment.app.Fragment;

// One tab of the user's favourites, as the server defines it: the tab's title, its kind (course, training,
// file), the uuid its list is read with, and the fragment that shows it
public class UserFavoriteViewPagerModel {

    private String title;
    private String type;
    private String f_uuid;
    private Fragment fragment;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getF_uuid() {
        return f_uuid;
    }

    public void setF_uuid(String f_uuid) {
        this.f_uuid = f_uuid;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
