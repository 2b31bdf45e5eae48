/*
 * Implements AdditionalDataAdapter.AdditionalDataClickListener with an empty class body.
 */
package app.directory.businessdetail.callback;

import app.details.adapter.AdditionalDataAdapter;

public final class ProviderInfoClickListener implements AdditionalDataAdapter.AdditionalDataClickListener {
}
