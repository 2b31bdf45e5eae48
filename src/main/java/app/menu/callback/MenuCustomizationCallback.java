package app.menu.callback;

import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantCustomizationMenu;

import app.booking.model.MenuResponse;
import app.restaurant.menu.model.CustomizeType;
import app.client.main.util.AppUtils;

import java.util.ArrayList;

import k.r.c.h_2;
import k.w.e_2;

import o.c0;
import o.d_2;
import o.f_2;

/**
 * Fills the customization screen from the menu response. A failed call or an unusable response
 * closes the screen.
 */
public final class MenuCustomizationCallback implements f_2<MenuResponse> {
    public final RestaurantCustomizationMenu menu;

    public MenuCustomizationCallback(RestaurantCustomizationMenu menu) {
        this.menu = menu;
    }

    @Override
    public void c(d_2<MenuResponse> call, Throwable t) {
        h_2.e(call, "call");
        h_2.e(t, "t");


        // The wait dialog is dismissed before closing, so it never outlives the screen.
        AppUtils.appUtils.dismissPleaseWait();
        menu.finish();
    }

    @Override
    public void b(d_2<MenuResponse> call, c0<MenuResponse> response) {
        h_2.e(call, "call");
        h_2.e(response, "response");

        // Dismissed before branching, so both the success path and the finish path clear it.
        AppUtils.appUtils.dismissPleaseWait();

        // Requires status 200, a body and at least one result. The get(0) calls below rely on the
        // list being non-empty.
        if (response.b() == 200 && response.b != null
            && !response.b.result.isEmpty()) {

            ArrayList<CustomizeType> tempList = new ArrayList<>();

            // Customize types from every result are merged into one list. The scalar fields below
            // come only from the first result.
            for (int i = 0; i < response.b.result.size(); i++) {
                tempList.addAll(response.b.result.get(i).customizeTypes);
            }

            // Pre-select the options marked as default
            for (int i = 0; i < tempList.size(); i++) {
                for (int j = 0; j < tempList.get(i).options.size(); j++) {
                    if (e_2.f(tempList.get(i).options.get(j).isDefault, "1", false, 2)) {
                        tempList.get(i).options.get(j).selected = true;
                    }
                }
            }

            menu.getMenuItemDetailsModel().customizeTypes = tempList;
            menu.getMenuItemDetailsModel().isSoldOut = response.b.result.get(0).isSoldOut;
            String timeSlot = response.b.result.get(0).timeSlot;
            h_2.c(timeSlot);
            menu.getMenuItemDetailsModel().timeSlot = timeSlot;
            Integer quantity = response.b.result.get(0).quantity;
            h_2.c(quantity);
            menu.getMenuItemDetailsModel().quantity = quantity;

            // Runs only after every model field above has been set.
            menu.applyCartSelections();
            menu.bindItemDetails();
            menu.setupCustomizeList();

        } else {
            menu.finish();
        }
    }
}
