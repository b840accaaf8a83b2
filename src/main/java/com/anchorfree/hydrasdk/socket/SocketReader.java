/*
 * Reads length-prefixed messages from a connected socket's input stream. readLength gets the
 * four-byte length, then readFully reads exactly that many bytes. open returns null when the
 * socket is not connected or its stream cannot be obtained.
 */
package com.anchorfree.hydrasdk.socket;

import com.anchorfree.hydrasdk.logging.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class SocketReader {

    private static final Logger logger = Logger.forClass(SocketReader.class);

    final InputStream stream;

    private SocketReader(InputStream stream) {
        this.stream = stream;
    }

    /**
     * Reads a four-byte big-endian length, so bytes 00 00 01 00 give 256, waiting until all four
     * have arrived. Returns 0 on IOException or end of stream, which callers treat as no message.
     */
    static int readLength(InputStream stream) {
        int msgLength = 0;
        try {
            msgLength = new DataInputStream(stream).readInt();
        } catch (IOException ioe) {
            logger.w("failed", ioe);
        }
        return msgLength;
    }

    /**
     * Loops until size bytes have arrived or read reports end of stream. On end of stream the -1
     * is added to offset and the partly filled buffer is still returned; only an IOException
     * yields null.
     */
    static byte[] readFully(InputStream inputStream, int size) {
        // The buffer is allocated at full size before reading, so the caller's length cap bounds
        // memory. A negative size would throw, so callers pass only positive lengths.
        byte[] buf = new byte[size];

        int offset = 0;
        int nehaveBytes = 0;

        while (offset < size && nehaveBytes >= 0) {
            try {
                nehaveBytes = inputStream.read(buf, offset, size - offset);
                offset += nehaveBytes;
            } catch (IOException ioe) {
                logger.w("failed to read", ioe);
                buf = null;
                break;
            }
        }
        return buf;
    }

    public static SocketReader open(Socket s) {
        // An unconnected socket gives null instead of an exception, and the caller retries on a
        // later pass.
        if (s.isConnected()) {
            try {
                return new SocketReader(s.getInputStream());
            } catch (Throwable e) {
                logger.w("failed", e);
            }
        }
        return null;
    }

    public final void close() {
        try {
            // A failed close is printed, not thrown, so cleanup continues.
            stream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
