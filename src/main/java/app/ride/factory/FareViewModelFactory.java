/*
 * Creates a new FareViewModel from the stored Context on every create call, whatever class is
 * requested; the Context is read at call time, not captured at construction.
 */
package app.ride.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ride.viewmodel.FareViewModel;

public final class FareViewModelFactory implements ViewModelProvider.Factory {
    public Context context;

    public FareViewModelFactory(Context context) {
        this.context = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new FareViewModel(this.context);
    }
}
