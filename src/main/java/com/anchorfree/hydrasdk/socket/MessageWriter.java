package com.anchorfree.hydrasdk.socket;

import android.os.HandlerThread;

import com.anchorfree.hydrasdk.logging.Logger;

import java.io.OutputStream;
import java.net.Socket;

/**
 * The writing side of the socket: a looper thread that owns the socket's output stream. SocketClient
 * starts it with the reader and quits it in cleanup.
 */
public final class MessageWriter extends HandlerThread {

    private static final Logger logger = Logger.forClass(MessageWriter.class);

    final OutputStream stream;

    private MessageWriter(OutputStream stream) {
        super("MessageWriter");
        this.stream = stream;
    }

    /**
     * Returns null when the socket is not connected or its stream cannot be obtained.
     */
    public static MessageWriter open(Socket s) {
        if (s.isConnected()) {
            try {
                return new MessageWriter(s.getOutputStream());
            } catch (Throwable e) {
                logger.w("failed", e);
            }
        }
        return null;
    }
}
