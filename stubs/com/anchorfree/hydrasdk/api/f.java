// Stand-in for the VPN SDK's auth method (outside code that can't be had here).
package com.anchorfree.hydrasdk.api;

public final class f {
    final String method;

    public f(String method) {
        this.method = method;
    }

    @Override
    public String toString() {
        return method;
    }
}
