/*
 * Builds a DeviceInfo from the provider's context on whichever thread runs this task, then posts
 * either the result or the failure to the main looper. Because of the post, the callback's
 * onResult or onError runs on the main thread. A failure is wrapped as a base ApiException before
 * it is posted.
 */
package com.anchorfree.hydrasdk.api.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.api.ResultCallback;
import com.anchorfree.hydrasdk.exception.ApiException;

public final class DeviceInfoTask implements Runnable {

    final DeviceInfoProvider provider;
    final ResultCallback callback;
    final Handler mainHandler;

    public DeviceInfoTask(DeviceInfoProvider provider, ResultCallback callback) {
        this.provider = provider;
        this.callback = callback;
        // The handler is bound to the main looper at construction, whatever thread later calls
        // run.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void run() {
        try {
            Context context = provider.context;
            final DeviceInfo deviceInfo = new DeviceInfo(context);
            mainHandler.post(new Runnable() { @Override public final void run() { callback.onResult(deviceInfo); } });
        } catch (Exception e) {
            // Only Exception is caught; an Error thrown while building DeviceInfo escapes run and
            // reaches no callback.
            final ApiException apiException = ApiException.wrap(e);
            mainHandler.post(new Runnable() { @Override public final void run() { callback.onError(apiException); } });
        }
    }
}
