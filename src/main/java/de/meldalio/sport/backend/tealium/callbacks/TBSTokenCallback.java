/*
 * Retrofit callback for a request whose string body is ignored: both outcomes are only logged, so
 * callers get no result, retry or error passed on from it.
 */
package de.meldalio.sport.backend.tealium.callbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TBSTokenCallback implements Callback<String> {

    @Override
    public void onFailure(Call<String> call, Throwable error) {
        Timber.Forest.e(getClass().getSimpleName(), "Revoke RefreshToken onFailure...%s", error.getMessage());
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Timber.Forest.d(getClass().getSimpleName(), "Revoke RefreshToken onResponse... Code %s", response.code());
    }
}
