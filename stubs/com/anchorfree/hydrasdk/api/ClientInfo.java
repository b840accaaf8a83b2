// Stand-in for the VPN SDK's client settings (outside code that can't be had here).
package com.anchorfree.hydrasdk.api;

public final class ClientInfo {
    final String carrierId;
    final String baseUrl;

    public ClientInfo(a_2 builder, Object unused) {
        this.carrierId = builder.a;
        this.baseUrl = builder.c;
    }

    public static a_2 newBuilder() {
        return new a_2();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Builder: a the carrier id, c the backend's base URL, d the app's package, e debug. */
    public static final class a_2 {
        public String a;
        public String c;
        public String d;
        public boolean e;
    }
}
