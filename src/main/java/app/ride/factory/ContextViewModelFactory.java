/*
 * Supplies a RideViewModel built from a Context, passing the factory itself as the LocationAware
 * first argument. The Context is kept in two fields, and create reads viewModelContext, which is
 * public and can be reassigned after construction.
 */
package app.ride.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ride.repository.LocationAware;

import app.ride.viewmodel.RideViewModel;

public final class ContextViewModelFactory implements ViewModelProvider.Factory, LocationAware {
    public final Context context;

    public Context viewModelContext;


    public ContextViewModelFactory(Context context) {
        this.context = context;
        this.viewModelContext = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Context context = this.viewModelContext;
        // Throws NullPointerException here if viewModelContext was set to null, before any view
        // model is built.
        context.getClass();
        return (T) new RideViewModel(this,context);
    }
}
