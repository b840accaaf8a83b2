// Stand-in for one of the VPN SDK's tunnel errors (outside code that can't be had here).
package com.anchorfree.hydrasdk.exception;

public class k extends HydraException {
    public k(String message) {
        super(message);
    }
}
