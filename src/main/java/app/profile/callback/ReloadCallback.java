package app.profile.callback;

import app.model.status.StatusResponse;

import k.r.c.Intrinsics;

import o.Call;
import o.Callback;
import o.Response;

/**
 * Success and failure run the same single step: reading the fragment's binder through the
 * accessor. Neither the response nor the error is inspected.
 */
public final class ReloadCallback implements Callback<StatusResponse> {
    public final ProfileFragment fragment;

    public ReloadCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.e(call, "call");
        Intrinsics.e(t, "t");
        ProfileFragment.access$getmBinder$p(this.fragment);
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.e(call, "call");
        Intrinsics.e(response, "response");
        ProfileFragment.access$getmBinder$p(this.fragment);
    }
}
