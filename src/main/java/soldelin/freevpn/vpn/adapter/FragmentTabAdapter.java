/*
 * Backs a FragmentPagerAdapter with two parallel lists, one of fragments and one of tab titles,
 * filled through addFragment.
 */
package soldelin.freevpn.vpn.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final Fragment getItem(int i) {
        return fragments.get(i);
    }

    /**
     * Adds the title and the fragment together, so both lists keep the same length and position n
     * gives a matching page and title; getCount follows the fragments list.
     */
    public final void addFragment(final String tabName, final Fragment fragment) {
        titles.add(tabName);
        fragments.add(fragment);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
