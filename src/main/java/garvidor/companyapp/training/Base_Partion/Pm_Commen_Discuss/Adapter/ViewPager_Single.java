/*
 * Serves one pager page per added fragment, in insertion order: getItem returns the fragment at
 * the position and getCount returns the list size.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPager_Single extends FragmentPagerAdapter {
    /**
     * Raw list: getItem casts each entry to Fragment, so only Fragments should go in. A position
     * past the end throws IndexOutOfBoundsException.
     */
    public final ArrayList fragments = new ArrayList();

    public ViewPager_Single(FragmentManager manager) {
        super(manager);
    }

    /**
     * Adding a fragment after the pager is attached needs notifyDataSetChanged before the new page
     * appears.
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
        return ((Fragment) fragments.get(position));
    }


}
