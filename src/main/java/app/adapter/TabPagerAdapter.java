package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fragments and titles are paired by index. titles needs at least fragments.size() entries, or the
 * title lookup throws.
 */
public class TabPagerAdapter extends androidx.fragment.app.n_2 {

    private List<Fragment> fragments;
    private String titles[];

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int e() {
        return fragments.size();
    }

    @Override
    public CharSequence g(int position) {
        return titles[position];
    }

    @Override
    public Fragment v(int position) {
        return fragments.get(position);
    }
}
