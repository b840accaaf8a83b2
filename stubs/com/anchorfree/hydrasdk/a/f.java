// Stand-in for the VPN SDK's traffic listener (outside code that can't be had here).
package com.anchorfree.hydrasdk.a;

public interface f {
    void a(long received, long sent);
}
