/*
 * Serves tabbed pager pages from a caller-owned list of models, each supplying a fragment and a
 * tab title; the list is stored, not copied, so addFragment and outside edits change the pages.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.User_Favorite.Model.UserFavoriteViewPagerModel;

public class Adapter_UserFavoriteTab extends FragmentPagerAdapter {
    private final List<UserFavoriteViewPagerModel> mFragmentTabList;

    public Adapter_UserFavoriteTab(FragmentManager fragmentManager, List<UserFavoriteViewPagerModel> mFragmentTabList) {
        super(fragmentManager);
        this.mFragmentTabList = mFragmentTabList;
    }

    public void addFragment(UserFavoriteViewPagerModel model) {
        mFragmentTabList.add(model);
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie within zero to getCount minus one, or List.get throws.
        return mFragmentTabList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mFragmentTabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTabList.get(position).getTitle();
    }

    /**
     * An empty body skips the base class removal, so pages leaving range keep their fragments.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
