/*
 * Supplies a ViewPager with pages from two parallel lists, one of fragments and one of titles.
 * addFragment appends to both, so the same index gives a page and its title, which getItem and
 * getPageTitle read by position.
 */
package app.offers.list;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
        try {
            // Exceptions while restoring saved pager state are printed and not rethrown to the
            // caller.
            super.restoreState(parcelable, loader);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Fragment getItem(int index) {
        return this.fragments.get(index);
    }

    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(Objects.requireNonNull(fragmentManager), 1);
    }
}
