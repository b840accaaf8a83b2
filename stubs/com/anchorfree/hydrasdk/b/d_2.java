// Stand-in for one of the VPN SDK's tunnel errors (outside code that can't be had here).
package com.anchorfree.hydrasdk.b;

import com.anchorfree.hydrasdk.exception.HydraException;

public class d_2 extends HydraException {
    public d_2(String message) {
        super(message);
    }
}
