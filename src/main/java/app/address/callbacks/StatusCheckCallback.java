package app.address.callbacks;

import com.welmeto.ordering.ui.address.AddressList_Page;

import app.address.model.ResultEnvelope;
import app.address.model.ResultStatus;
import app.model.address.AddressData;
import app.ui.helpers.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to making the address primary. When the status is confirmed, it goes on to
 * load the settings of the address's zone (AddressList_Page.verifyAddress).
 */
public final class StatusCheckCallback implements Callback<ResultEnvelope> {
    public final AddressData addressInfo;
    public final AddressList_Page page;

    public StatusCheckCallback(final AddressList_Page page, final AddressData addressInfo) {
        this.page = page;
        this.addressInfo = addressInfo;
    }

    @Override
    public void onResponse(Call<ResultEnvelope> call, Response<ResultEnvelope> response) {
        if (AppUtils.checkAndGetValue(call, "call", response, "response") == 200) {
            final ResultEnvelope resultEnvelope = response.body();
            if (response.isSuccessful() && resultEnvelope != null) {
                final Integer code = resultEnvelope.code;
                if (code != null && code == 200) {
                    final ResultStatus result = resultEnvelope.result;
                    Intrinsics.checkNotNull(result);
                    // Only this status value sets the confirmation flag and starts the settings
                    // request with the address's zoneId.
                    if (StringsKt.startsWith(result.status, "1", false)) {
                        app.imagepicker.AppUtils.addressConfirmed = true;
                        final AddressList_Page page = this.page;
                        page.verifyAddress(this.addressInfo.zoneId, this.addressInfo);
                    } else {
                        app.imagepicker.AppUtils.INSTANCE.hideProgress();
                    }
                    // A 200 envelope returns here; the progress indicator stays shown only while
                    // the settings request runs.
                    return;
                }
            }
        }
        // Reached for any non-200 or empty reply.
        app.imagepicker.AppUtils.INSTANCE.hideProgress();
    }

    @Override
    public void onFailure(Call<ResultEnvelope> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        app.imagepicker.AppUtils.INSTANCE.hideProgress();
    }
}
