/*
 * Chains the passport opening into the login: whatever the value of opened, SdkOpenApi.login runs
 * next, and the new UucunLoginCallback is given this object, which holds the adapter and the
 * activity.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;

import com.uucun.android.passport.openApi.SdkCallback;
import com.uucun.android.passport.openApi.SdkOpenApi;

/**
 * Answers openPassportSdk: once the passport is open, its login goes to a UucunLoginCallback.
 */
class UucunPassportCallback extends SdkCallback {

    final UucunSdkImpl sdk;
    final Activity activity;

    UucunPassportCallback(UucunSdkImpl sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean opened) {
        SdkOpenApi.login(activity, new UucunLoginCallback(this));
    }
}
