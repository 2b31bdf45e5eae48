/*
 * Fills the delivery screen's address list from the server's reply. A reply counts as success only
 * when both the HTTP code and the body's own code are 200. On success, it hides the loader, shows
 * the list, groups addresses by their clarification label, and appends them in the fixed order
 * Home, Office, Other, Current Location. It then moves the first address marked primary to the
 * top. showAddressList(false) runs after every response, whatever its outcome; a network failure
 * calls showErrorState instead.
 */
package app.delivery.details;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.model.address.AddressData;
import app.model.address.AddressListResponse;
import app.ui.ids.ViewIds;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.deliveryDetails.DeliveryDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddressListCallback implements Callback<AddressListResponse> {

    @Override
    public void onResponse(Call<AddressListResponse> call, Response<AddressListResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        String mesage = deliveryDetails.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(mesage, "getResources()\n         \u2026nt_wrong_Try_again_later)");
        // Both checks are needed. The HTTP layer can return 200 while the body reports its own
        // error code.
        if (response.code() == 200) {
            AddressListResponse data = response.body();
            if (response.isSuccessful() && data != null && data.code == 200) {
                ((ProgressBar) deliveryDetails._$_findCachedViewById(ViewIds.progressBarAELoader)).setVisibility(View.GONE);
                ((RecyclerView) deliveryDetails._$_findCachedViewById(ViewIds.recyclerViewList)).setVisibility(View.VISIBLE);
                mesage = data.message;
                Intrinsics.checkNotNull(mesage);
                ArrayList<AddressData> allAddresses = data.addresses;
                // group the addresses by their type
                HashMap addressMap = new HashMap();
                Iterator iterator = allAddresses.iterator();
                while (iterator.hasNext()) {
                    AddressData address = (AddressData) iterator.next();
                    String type = address.addressClarification;
                    Intrinsics.checkNotNull(type);
                    // The list for a label is created the first time that label is seen, so later
                    // addresses with the same label join it.
                    if (addressMap.get(type) == null) {
                        addressMap.put(type, new ArrayList());
                    }
                    Object object = addressMap.get(type);
                    Intrinsics.checkNotNull(object);
                    Collection collection = (ArrayList) object;
                    collection.add(address);
                }

                try {
                    // Only these four types are appended, in this order. Addresses with any other
                    // clarification are not added through this path.
                    deliveryDetails.appendAddresses((ArrayList<AddressData>) addressMap.get("Home"));
                    deliveryDetails.appendAddresses((ArrayList<AddressData>) addressMap.get("Office"));
                    deliveryDetails.appendAddresses((ArrayList<AddressData>) addressMap.get("Other"));
                    deliveryDetails.appendAddresses((ArrayList<AddressData>) addressMap.get("Current Location"));
                    // move the primary address to the top of the list
                    int i = 0;
                    ArrayList arrayList = deliveryDetails.addressList;
                    Intrinsics.checkNotNull(arrayList);
                    int size = arrayList.size();
                    if (i < size) {
                        while (true) {
                            int j = i;
                            i = i + 1;
                            ArrayList arrayList2 = deliveryDetails.addressList;
                            Intrinsics.checkNotNull(arrayList2);
                            // This is a case-sensitive substring test, so any flag text containing
                            // "1" counts as primary, not only exactly "1".
                            if (StringsKt.contains(((AddressData) arrayList2.get(j)).isPrimaryAddress, "1", false)) {
                                ArrayList arrayList3 = deliveryDetails.addressList;
                                Intrinsics.checkNotNull(arrayList3);
                                Object ob = arrayList3.get(j);
                                Intrinsics.checkNotNullExpressionValue(ob, "addressList!![i]");
                                AddressData default_address = (AddressData) ob;
                                ArrayList arrayList4 = deliveryDetails.addressList;
                                Intrinsics.checkNotNull(arrayList4);
                                arrayList4.remove(default_address);
                                ArrayList arrayList5 = deliveryDetails.addressList;
                                Intrinsics.checkNotNull(arrayList5);
                                arrayList5.add(0, default_address);
                                break;
                            } else if (i >= size) {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // If appending or reordering throws, the screen falls back to the server's
                    // list unchanged: ungrouped, unreordered, and including labels outside the
                    // four groups.
                    deliveryDetails.addressList = data.addresses;
                }
            }
        }
        // This runs for non-200 replies too, so the screen always leaves its loading state with
        // whatever addressList holds.
        deliveryDetails.showAddressList(false);
    }

    @Override
    public void onFailure(Call<AddressListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Transport failures, such as no network or an unparsable body, show the error state
        // rather than the list.
        deliveryDetails.showErrorState();
    }

    public AddressListCallback(DeliveryDetails deliveryDetails) {
        this.deliveryDetails = deliveryDetails;
    }

    /**
     * This screen supplies the views, the addressList field and the show methods this callback
     * drives.
     */
    public final DeliveryDetails deliveryDetails;
}
