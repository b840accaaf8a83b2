// Stand-in for the VPN SDK's failed-start error (outside code that can't be had here): the
// connection could not start, for the reason its cause gives.
package com.anchorfree.hydrasdk.b;

import com.anchorfree.hydrasdk.exception.HydraException;

public class f extends HydraException {
    public f(Throwable cause) {
        super("VPN start failed", cause);
    }
}
