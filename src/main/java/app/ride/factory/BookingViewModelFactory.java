/*
 * Builds a new BookingViewModel for every request and ignores modelClass, so asking it for any
 * other class fails with ClassCastException where the result is used.
 */
package app.ride.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ride.viewmodel.BookingViewModel;

public final class BookingViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new BookingViewModel();
    }
}
