package com.anchorfree.hydrasdk.api.device;

import android.content.Context;

/**
 * Hands DeviceInfoTask the context that DeviceInfo reads the device facts from.
 */
public final class DeviceInfoProvider {

    final Context context;

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }
}
