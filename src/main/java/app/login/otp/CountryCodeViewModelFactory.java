/*
 * Factory that passes its Context to each CountryCodeViewModel it builds, and create returns that
 * class whatever modelClass asks for.
 */
package app.login.otp;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class CountryCodeViewModelFactory implements ViewModelProvider.Factory {
    public Context context;

    public CountryCodeViewModelFactory(Context context) {
        this.context = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new CountryCodeViewModel(context);
    }
}
