/*
 * Handles the customization menu request for RestaurantCustomizationMenu, and either outcome first
 * dismisses the wait dialog. A failure, a non-200 code, a null body or an empty result list then
 * finishes the screen. A usable response is copied into the screen's item details model. Only
 * after that do applyInitialSelections, bindItemDetails and setupCustomizeList run, in that order.
 */
package app.menu.callback;

import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantCustomizationMenu;

import app.booking.model.MenuResponse;
import app.restaurant.menu.model.CustomizeType;
import app.imagepicker.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class MenuCustomizationCallback implements Callback<MenuResponse> {
    public final RestaurantCustomizationMenu menu;

    public MenuCustomizationCallback(RestaurantCustomizationMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onFailure(Call<MenuResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");


        AppUtils.INSTANCE.dismissPleaseWait();
        menu.finish();
    }

    @Override
    public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        AppUtils.INSTANCE.dismissPleaseWait();

        if (response.code() == 200 && response.body() != null
            && !response.body().result.isEmpty()) {

            ArrayList<CustomizeType> tempList = new ArrayList<>();

            // The customization types of every result entry are joined into one list in response
            // order.
            for (int i = 0; i < response.body().result.size(); i++) {
                tempList.addAll(response.body().result.get(i).customizeType);
            }

            // Pre-select the options marked as default
            for (int i = 0; i < tempList.size(); i++) {
                for (int j = 0; j < tempList.get(i).options.size(); j++) {
                    // This is a prefix test: an isDefault of "1" or "10" marks the option selected
                    // and "0" does not. Options that are already selected are never cleared here.
                    if (StringsKt.startsWith(tempList.get(i).options.get(j).isDefault, "1", false)) {
                        tempList.get(i).options.get(j).selected = true;
                    }
                }
            }

            menu.getMenuItemDetailsModel().customizeTypes = tempList;
            // Sold-out flag, time slot and quantity come from the first result only. A null time
            // slot or quantity fails its check after customizeTypes is already assigned, and the
            // three calls below are then skipped.
            menu.getMenuItemDetailsModel().isSoldOut = response.body().result.get(0).isSoldOut;
            String timeSlot = response.body().result.get(0).timeSlot;
            Intrinsics.checkNotNull(timeSlot);
            menu.getMenuItemDetailsModel().timeSlot = timeSlot;
            Integer quantity = response.body().result.get(0).quantity;
            Intrinsics.checkNotNull(quantity);
            menu.getMenuItemDetailsModel().quantity = quantity;

            menu.applyInitialSelections();
            menu.bindItemDetails();
            menu.setupCustomizeList();

        } else {
            menu.finish();
        }
    }
}
