/*
 * Backs a ViewPager with a list of page models, each supplying a tab's fragment, title and image
 * value; every lookup indexes that one list by page position, and the page count is its size.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;

public class ViewPager_Forum extends FragmentPagerAdapter {

  /**
   * Held by reference rather than copied, so the caller's list, addFragment and getFragmentList
   * all work on the same instance.
   */
  private final List<ForumViewPagerModel> mFragmentTabList ;

  public ViewPager_Forum(FragmentManager manager, List<ForumViewPagerModel> mFragmentTabList) {
    super(manager);
    this.mFragmentTabList=mFragmentTabList;
  }

  @Override
  public Fragment getItem(final int position) {
    // A position outside 0 to getCount() minus one makes List.get throw.
    return mFragmentTabList.get(position).getFragment();
  }

  @Override
  public int getCount() {
    return mFragmentTabList.size();
  }

  /**
   * Appends at the end, so the new page takes position getCount() minus one; the list passed in
   * must support add.
   */
  public void addFragment(ForumViewPagerModel fragment) {
    mFragmentTabList.add(fragment);
  }

  @Override
  public CharSequence getPageTitle(final int position) {
    return mFragmentTabList.get(position).getTitle();
  }

  public List<ForumViewPagerModel> getFragmentList(){
    return mFragmentTabList;
  }

  /**
   * Returns the model's int image value for the tab at this position.
   */
  public int getImg(final int position) {
    return mFragmentTabList.get(position).getImg();
  }

  // Pages are intentionally never destroyed
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
  }

}
