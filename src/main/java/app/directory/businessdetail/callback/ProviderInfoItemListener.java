/*
 * Implements ProviderAdditionalLocationAdapter.ProviderAdditionalLocationClickListener with an
 * empty class body.
 */
package app.directory.businessdetail.callback;

import app.details.adapter.ProviderAdditionalLocationAdapter;

public final class ProviderInfoItemListener implements ProviderAdditionalLocationAdapter.ProviderAdditionalLocationClickListener {
}
