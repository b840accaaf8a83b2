// Stand-in for one of the VPN SDK's API errors (outside code that can't be had here).
package com.anchorfree.hydrasdk.b;

import com.anchorfree.hydrasdk.exception.ApiException;

public class c_2 extends ApiException {
    public c_2(String message) {
        super(message);
    }
}
