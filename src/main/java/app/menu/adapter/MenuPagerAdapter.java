package app.menu.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import d.m.a.i_2;

import java.util.ArrayList;
import java.util.List;

import k.r.c.h_2;

/**
 * Fragments and titles are parallel lists: index i in one matches index i in the other.
 */
public final class MenuPagerAdapter extends d.m.a.q {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public MenuPagerAdapter(i_2 fragmentManager) {
        super(fragmentManager, 1);
        h_2.c(fragmentManager);
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        // Throws if position has no title, which addFragment prevents by adding both together.
        return this.titles.get(position);
    }

    @Override
    public void g(Parcelable state, ClassLoader loader) {
        // Failures while restoring saved state are only logged
        try {
            super.g(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Fragment k(int position) {
        return this.fragments.get(position);
    }

    /**
     * Appends to both lists in the same call so their sizes and order stay equal.
     */
    public final void addFragment(Fragment fragment, String title) {
        h_2.e(fragment, "fragment");
        h_2.e(title, "title");
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
