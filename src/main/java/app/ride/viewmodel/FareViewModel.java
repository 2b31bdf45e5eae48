/*
 * Turns an available-vehicle response into display LiveData for the fare screen. The constructor
 * prepares location preferences and, once per process, the shared AppPreferences store.
 * handleFareResponse then preselects the first zone, prices it using the stored TAXI_ZONE_GST
 * percentage, and posts the zone list and visibility flags. handleFareError posts the error and
 * shows the empty state. Every output uses postValue, so both handlers may run off the main
 * thread.
 */
package app.ride.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

import app.ride.model.AvailableVehicleResponse;
import app.ride.model.VehicleDetailData;

import app.location.model.LocationPrefs;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public final class FareViewModel extends ViewModel {
    /**
     * Holds Rx subscriptions for this screen; onCleared disposes them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<String> zoneNameData = new MutableLiveData<>();
    /**
     * Each of these View fields is the same object as its Data field, typed as LiveData so
     * observers get a handle they cannot write to.
     */
    public LiveData<String> zoneNameView = zoneNameData;
    public MutableLiveData<String> zoneFeeData = new MutableLiveData<>();
    public LiveData<String> zoneFeeView = zoneFeeData;
    public MutableLiveData<String> totalData = new MutableLiveData<>();
    public LiveData<String> totalView = totalData;
    public MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public LiveData<Boolean> loadingView = loadingData;
    public MutableLiveData<Boolean> loadingFlag = new MutableLiveData<>();

    /**
     * Posted with the response's zone list after the first entry has been marked selected.
     */
    public MutableLiveData<List<VehicleDetailData>> zoneList = new MutableLiveData<>();
    public LiveData<List<VehicleDetailData>> zoneListView = zoneList;

    public MutableLiveData<String> gstData = new MutableLiveData<>();
    public MutableLiveData<String> gstTextData = new MutableLiveData<>();
    public MutableLiveData<String> baseFareData = new MutableLiveData<>();

    /**
     * Visibility fields hold View constants and start GONE until a response changes them.
     */
    public final MutableLiveData<Integer> gstVisibility    = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<Integer>  primaryVisibility = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<Integer> emptyVisibility   = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> progressVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Boolean> isErrorVisible = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isEmptyVisible = new MutableLiveData<>(false);

    /**
     * Both start empty and are filled from a 200 response.
     */
    public MutableLiveData<String> vendorName = new MutableLiveData<>("");
    public MutableLiveData<String> vendorId = new MutableLiveData<>("");
    public LocationPrefs preferences;

    /**
     * Points to the first zone of the last 200 response that had zones; it stays null until then.
     */
    public VehicleDetailData selectedZone;



    /**
     * The shared AppPreferences store is created only once per process. It uses a preferences file
     * named after the package, in mode 0 (MODE_PRIVATE). getUserLogin runs on every construction.
     */
    public FareViewModel(Context context){
        preferences = new LocationPrefs(context);
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            AppPreferences.editor = sharedPreferences.edit();
        }
        // Runs on every construction, after the shared store is guaranteed to exist.
        AppPreferences.INSTANCE.getUserLogin();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    public static final void handleFareResponse(
            FareViewModel vm,
            Context context,
            AvailableVehicleResponse response
    ) {
        // Loading is cleared before the code check, so a response whose code is not 200 changes
        // nothing else.
        vm.loadingData.postValue(Boolean.FALSE);


        if (response.code != null && response.code == 200) {
            try {
                // Each post is wrapped on its own, so a failure in one does not stop the rest of
                // the response from being applied.
                vm.vendorName.postValue(response.km);
            } catch (Exception e) {

            }
            try {
                vm.vendorId.postValue(response.distanceInMin);
            } catch (Exception e) {

            }

            // The list must be non-null, because the loop and the isEmpty checks below dereference
            // it.
            List<VehicleDetailData> data = response.data;

            // Only the first zone is preselected and priced
            int index = 0;
            for (VehicleDetailData zone : data) {
                if (index == 0) {
                vm.selectedZone = zone;

                    // A missing or empty stored GST gives 0; a non-numeric value throws
                    // NumberFormatException out of this handler.
                    float taxiZoneGST = (vm.preferences.getPreference("TAXI_ZONE_GST")==null ||
                            vm.preferences.getPreference("TAXI_ZONE_GST").length() == 0)
                    ? 0.0f
                    : Float.parseFloat(vm.preferences.getPreference("TAXI_ZONE_GST"));

                    // The zone cost is parsed the same way, so a null or empty vehicleCost prices
                    // the zone at 0.
                    float baseFareToPay = (zone.vehicleCost==null || zone.vehicleCost.length() == 0)
                    ? 0.0f
                    : Float.parseFloat(zone.vehicleCost);
                    float baseFareGst = 0.0f;
                    if(baseFareToPay>0){
                    // GST is a percentage of the base fare. For example, a cost of "200" with
                    // TAXI_ZONE_GST "18" gives 200/100*18 = 36, so the total is 236. A zero or
                    // negative fare hides the GST row.
                    baseFareGst = (baseFareToPay/100) * taxiZoneGST;
                    vm.gstVisibility.postValue(View.VISIBLE);
                    }else{
                        vm.gstVisibility.postValue(View.GONE);
                    }

                    // Each amount is formatted as the context's currency symbol followed by
                    // AppUtils' formatted number.
                    vm.baseFareData.postValue(AppUtils.INSTANCE.getCurrencySymbol(context) + AppUtils.INSTANCE.formatAmount(baseFareToPay));
                    vm.gstTextData.postValue(AppUtils.INSTANCE.getCurrencySymbol(context) + AppUtils.INSTANCE.formatAmount(baseFareGst));

                    vm.totalData.postValue(AppUtils.INSTANCE.getCurrencySymbol(context) + AppUtils.INSTANCE.formatAmount(baseFareToPay + baseFareGst));


                    // The selection flag is set on the list item itself, so the list posted below
                    // already shows the first zone as chosen.
                    zone.isSelected = true;
                }
                index++;
            }

            vm.zoneList.postValue(data);

            // The primary and progress views are shown only when at least one zone came back.
            if (!data.isEmpty()) {

                vm.primaryVisibility.postValue(View.VISIBLE);
                vm.progressVisibility.postValue(View.VISIBLE);}

            boolean hasItems = !response.data.isEmpty();

            // The empty state is the inverse of hasItems, which reads the same list as data.
            vm.emptyVisibility.postValue(hasItems ? View.GONE : View.VISIBLE);

        }
    }

    public static final void handleFareError(
            FareViewModel vm,
            Throwable error
    ) {
        // Clears loading, shows the empty state and posts the Throwable's localized message, which
        // may be null.
        vm.loadingData.postValue(Boolean.FALSE);
        vm.errorMessage.postValue(error.getLocalizedMessage());
        vm.emptyVisibility.postValue(View.VISIBLE);
    }

}
