/*
 * Implements WorkingHoursAdapter.WorkingHoursClickListener with an empty class body.
 */
package app.directory.businessdetail.callback;

import app.details.adapter.WorkingHoursAdapter;

public final class EmptyItemListener implements WorkingHoursAdapter.WorkingHoursClickListener {
}
