// Stand-in for the VPN SDK's tunnel service. The tunnel is a device this machine doesn't have:
// this only holds the state and tells the project's SocketStateListener and every registered
// ClientListener of each change.
package com.anchorfree.hydrasdk.vpnservice;

import com.anchorfree.hydrasdk.callbacks.ClientListener;
import com.anchorfree.hydrasdk.socket.SocketStateListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class VPNService {
    private final CopyOnWriteArrayList<ClientListener> listeners = new CopyOnWriteArrayList<>();
    private volatile VPNState state = VPNState.IDLE;

    public VPNService() {
        listeners.add(new SocketStateListener(this));
    }

    public VPNState getState() {
        return state;
    }

    public void setState(VPNState state) {
        this.state = state;
        for (ClientListener listener : listeners) {
            listener.onVpnStateChanged(state);
        }
    }

    public void addListener(ClientListener listener) {
        listeners.addIfAbsent(listener);
    }
}
