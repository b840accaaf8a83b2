package testsupport;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The in-tunnel host that SocketClient reads from while the VPN is connected, on 127.0.0.1:5555.
 * It accepts and holds each connection, so a reader waits for a message instead of retrying
 * (under Robolectric its five-second sleep takes no time).
 */
public final class TunnelHost implements Closeable {
    private final ServerSocket server = new ServerSocket();
    private final BlockingQueue<Socket> accepted = new LinkedBlockingQueue<>();

    public TunnelHost() throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 5555));
        Thread acceptor = new Thread(() -> {
            try {
                while (true) accepted.add(server.accept());
            } catch (IOException closed) {
                // closed by close()
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The next connection a reader made. */
    public Socket next() throws InterruptedException {
        Socket socket = poll(10000);
        if (socket == null) throw new AssertionError("no reader connected");
        return socket;
    }

    /** The next connection a reader made within the given milliseconds, or null. */
    public Socket poll(long millis) throws InterruptedException {
        return accepted.poll(millis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket socket : accepted) socket.close();
    }
}
