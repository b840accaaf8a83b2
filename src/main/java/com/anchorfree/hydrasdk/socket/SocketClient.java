package com.anchorfree.hydrasdk.socket;

import android.os.SystemClock;

import com.anchorfree.hydrasdk.logging.Logger;

import java.io.IOException;
import java.net.Socket;

/**
 * Polls a host and a fixed port from a background thread; the no-argument constructor is the only
 * public way to build one. The host is the system property hydrasdk.socket.host, by default the
 * in-tunnel address.
 */
public class SocketClient {

    private final Logger logger = Logger.forClass(SocketClient.class);

    final String host;
    final int port;
    public MessageListener listener;

    ReaderThread readerThread;

    public SocketClient() {
        this(System.getProperty("hydrasdk.socket.host", "100.64.250.1"));
    }

    private SocketClient(String _host) {
        this.host = _host;
        this.port = 5555;
    }

    /**
     * Clearing readerThread lets the next CONNECTED state start a fresh thread. Does nothing if
     * the thread has not yet set running.
     */
    public final void disconnect() {
        if (readerThread != null && readerThread.running) {
            readerThread.stopReader();
            readerThread = null;
        }
    }

    final class ReaderThread extends Thread {

        private Socket socket;

        private SocketReader reader;
        private MessageWriter writer;
        private volatile boolean running = false;

        ReaderThread() {
        }

        /**
         * Called from both stopReader and the end of run. Each step checks for null, and closing a
         * closed socket has no effect, so a second call is harmless.
         */
        private synchronized void cleanup() {
            if (writer != null) {
                writer.quit();
                writer = null;
            }
            if (reader != null) {
                reader.close();
                reader = null;
            }
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                logger.w("close failed", e);
            }
        }

        /**
         * The socket is closed after the interrupt because a blocking socket read does not wake on
         * interrupt alone.
         */
        public final void stopReader() {
            running = false;
            this.interrupt();
            cleanup();
        }

        @Override public final void run() {
            running = true;

            // Each pass reads at most one message, then sleeps five seconds while running. The
            // socket is opened once, on the first pass that connects, and kept for later passes.
            while (!isInterrupted() && running) {
                if (socket == null) {
                    try {
                        socket = new Socket(host, port);
                    } catch (Throwable e) {
                        logger.w("failed", e);
                    }
                }

                if (socket != null) {

                    // create writer if not
                    if (writer == null) {
                        // The writer and reader are created once and reused by later passes.
                        writer = MessageWriter.open(socket);
                        if (writer != null) {
                            writer.start();
                        }
                    }

                    // read data
                    final SocketReader localReader;
                    if (reader == null) {
                        localReader = SocketReader.open(socket);
                        reader = localReader;
                    } else {
                        localReader = reader;
                    }
                    if (localReader != null) {
                        // length-prefixed message, at most 64 MiB
                        String message = null;
                        int messageLength = SocketReader.readLength(localReader.stream);
                        // Allows 1 to 67,108,864 bytes. A zero or negative length, or a failed
                        // read, skips delivery for this pass.
                        if (messageLength > 0 && messageLength <= 1024 * 1024 * 64) {
                            byte[] buf = SocketReader.readFully(localReader.stream, messageLength);
                            if (buf != null) {
                                // Decoded with the platform default charset.
                                message = new String(buf);
                            }
                        }
                        if (message != null && listener != null) {
                            listener.onMessage(message);
                        }
                    }
                }

                // SystemClock.sleep ignores interrupts, so a stop during the wait takes effect
                // only after the wait ends.
                if (!running) {
                    break;
                } else {
                    // retry in 5 seconds
                    SystemClock.sleep(5000);
                }
            }
            // Also runs when the loop ends by interrupt.
            cleanup();
        }
    }
}
