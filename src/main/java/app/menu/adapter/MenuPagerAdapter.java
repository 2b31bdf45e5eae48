/*
 * Feeds a fragment pager from two parallel lists, fragments and titles, which addFragment fills in
 * step. The page at index i uses the i-th fragment and the i-th title, so the order of addFragment
 * calls is the page order.
 */
package app.menu.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MenuPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public MenuPagerAdapter(FragmentManager fragmentManager) {
        // Behavior 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
        // the visible page is resumed.
        super(fragmentManager, 1);
        Intrinsics.checkNotNull(fragmentManager);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Shares its index with fragments, and getCount reads only fragments. The two line up as
        // long as both lists are changed only through addFragment.
        return this.titles.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Failures while restoring saved state are only logged
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public final void addFragment(Fragment fragment, String title) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(title, "title");
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
