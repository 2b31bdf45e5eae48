/*
 * Copies the value of the selected spinner entry into EditProfilePage.gender whenever the
 * selection changes.
 */
package app.profile.callback2;

import android.view.View;
import android.widget.AdapterView;

import com.welmeto.ordering.ui.tab.Page.Profile.Activity.EditProfilePage;

import app.user.model.LabelValue;

import java.util.ArrayList;

/**
 * OnItemSelectedListener
 */
public final class ProfileSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final EditProfilePage page;
    /**
     * The spinner's position indexes this list directly, so it must be in the same order as the
     * spinner's entries.
     */
    public final ArrayList<LabelValue> items;

    public ProfileSpinnerListener(EditProfilePage page, ArrayList<LabelValue> items) {
        this.page = page;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // For example, selecting position 1 sets gender to items.get(1).value.
        page.gender = items.get(pos).value;
    }

    /**
     * Clearing the selection leaves the last chosen gender unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
