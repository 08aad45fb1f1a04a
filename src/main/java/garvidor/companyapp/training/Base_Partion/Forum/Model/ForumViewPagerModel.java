package garvidor.companyapp.training.Base_Partion.Forum.Model;

import androidx.fragment.app.Fragment;

// One page of a tabbed ViewPager (ViewPager_Forum): the tab's title, its fragment and its icon
public class ForumViewPagerModel {

    private String title;
    private Fragment fragment;
    private int img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
