// Stand-in for the VPN SDK's configuration (outside code that can't be had here).
package com.anchorfree.hydrasdk;

public final class HydraSDKConfig {

    public static a_2 newBuilder() {
        return new a_2();
    }

    public static final class a_2 {
        public HydraSDKConfig a() {
            return new HydraSDKConfig();
        }
    }
}
