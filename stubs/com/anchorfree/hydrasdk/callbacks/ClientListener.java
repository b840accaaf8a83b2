// Stand-in for the VPN SDK's client listener (outside code that can't be had here).
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.exception.ErrorCodeException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

public interface ClientListener {
    void onVpnStateChanged(VPNState state);

    void onError(ErrorCodeException error);
}
