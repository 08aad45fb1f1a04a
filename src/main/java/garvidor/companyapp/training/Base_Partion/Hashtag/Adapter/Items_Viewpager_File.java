/*
 * Supplies fragments and their tab titles to a ViewPager from two parallel lists. addFragments
 * appends to both at once, so the same index gives a fragment and its title, and the count comes
 * from the fragment list.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class Items_Viewpager_File extends FragmentPagerAdapter {

    public final ArrayList fragments = new ArrayList();
    public final ArrayList titles = new ArrayList();

    public Items_Viewpager_File(FragmentManager fm) {
        super(fm);
    }

    /**
     * Call before the adapter is attached to the pager. Adding later without notifyDataSetChanged
     * leaves the pager's count stale.
     */
    public void addFragments(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}
