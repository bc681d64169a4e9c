/*
 * Serves a fixed list of fragments to a ViewPager, with one tab title per page taken by index from
 * a parallel array.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both the list and the array are kept as passed in.
     */
    private List<Fragment> fragments;
    private String titles[];

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must have at least as many entries as there are fragments, since the
        // same index is used for both.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
