/*
 * Retrofit callback for a StatusResponse call made for ProfileFragment. On failure and on any
 * response alike, it only calls the fragment's getRootView and discards the result. It reads no
 * body, changes no fragment state and leaves the loading indicator as it was.
 */
package app.profile.callback;

import app.model.status.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReloadCallback implements Callback<StatusResponse> {
    public final ProfileFragment fragment;

    public ReloadCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        this.fragment.getRootView();
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        this.fragment.getRootView();
    }
}
