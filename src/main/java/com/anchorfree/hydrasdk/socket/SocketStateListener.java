/*
 * Ties the SocketClient's lifetime to VPN state. On CONNECTED it starts the client's reader thread
 * if none exists, and on any other state or on a client error it disconnects. It installs itself
 * as the client's single listener and forwards each message to every entry in listeners.
 */
package com.anchorfree.hydrasdk.socket;

import com.anchorfree.hydrasdk.callbacks.ClientListener;
import com.anchorfree.hydrasdk.exception.ErrorCodeException;
import com.anchorfree.hydrasdk.logging.Logger;
import com.anchorfree.hydrasdk.vpnservice.VPNService;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SocketStateListener implements ClientListener, MessageListener {

    private final Logger logger = Logger.forClass(SocketStateListener.class);

    public final SocketClient client = new SocketClient();
    /**
     * Copy-on-write, so listeners can be added from other threads while a message is being
     * forwarded.
     */
    public final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    public final AtomicBoolean connected = new AtomicBoolean();
    public final VPNService vpnService;

    public SocketStateListener(VPNService vpnService) {
        this.vpnService = vpnService;
        // The client holds one listener, which is replaced here, so additional receivers must
        // register in listeners instead.
        client.listener = this;
    }

    @Override public final void onError(ErrorCodeException e) {
        logger.w(e.getMessage());
        client.disconnect();
    }

    @Override public final void onVpnStateChanged(VPNState state) {
        // Comparing with the constant first means a null state takes the disconnect path.
        if (VPNState.CONNECTED == state) {
            SocketClient socketClient = client;
            logger.d("a = " + socketClient.host + ", b = " + socketClient.port);
            // Repeated CONNECTED events start no second thread; disconnect clears the field, so a
            // later CONNECTED creates a fresh one.
            if (socketClient.readerThread == null) {
                logger.d("init with " + socketClient.host + ":" + socketClient.port);
                socketClient.readerThread = socketClient.new ReaderThread();
                socketClient.readerThread.start();
            }
            return;
        }
        client.disconnect();
    }

    @Override public final void onMessage(String message) {
        // Iterates over a snapshot of the list, so a listener added during delivery misses only
        // the current message.
        for (MessageListener listener : listeners) {
            listener.onMessage(message);
        }
    }
}
