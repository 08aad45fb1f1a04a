/*
 * Pager adapter that serves fragments in the order they were added, with page titles taken from a
 * parallel list.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class Item_ViewPager_File extends FragmentPagerAdapter {

    /**
     * Raw lists, so getItem and getPageTitle cast their entries, and titles match fragments by
     * index only.
     */
    public final ArrayList fragments = new ArrayList<>();
    public final ArrayList titles = new ArrayList<>();

    public void addFragmentWithTitle(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Adds no title, so titles fall out of step with fragments from this page on.
     */
    public void addFragments(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    public Item_ViewPager_File(FragmentManager manager) {
        super(manager);
    }
}
