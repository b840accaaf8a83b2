/*
 * Tests the socket reader used while the VPN is connected. The first test starts a TunnelHost peer
 * and moves a SocketStateListener to CONNECTED. It writes two messages, each prefixed with a
 * four-byte length, and expects both delivered to a registered listener over one connection. It
 * then expects IDLE to clear the reader thread. The second test calls SocketReader's static
 * helpers directly with whole, split and failing streams.
 */
package com.anchorfree.hydrasdk.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.anchorfree.hydrasdk.vpnservice.VPNService;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TunnelHost;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SocketStateListenerTest {

    @Test
    public void whileConnectedReadsALengthPrefixedMessageAndStopsOnIdle() throws Exception {
        // The client is expected to target the loopback address.
        assertEquals("127.0.0.1", new SocketClient().host);
        try (TunnelHost tunnelHost = new TunnelHost()) {
            SocketStateListener listener = new SocketStateListener(new VPNService());
            // A copy-on-write list, because the reader thread adds messages while the test thread
            // reads them.
            List<String> messages = new CopyOnWriteArrayList<>();
            listener.listeners.add(messages::add);

            listener.onVpnStateChanged(VPNState.CONNECTED);
            try (Socket peer = tunnelHost.next()) {
                DataOutputStream out = new DataOutputStream(peer.getOutputStream());
                // writeInt sends the length as four big-endian bytes, and 5 is the UTF-8 byte
                // length of hello.
                out.writeInt(5);
                out.write("hello".getBytes(StandardCharsets.UTF_8));
                out.flush();
                Wait.until(() -> !messages.isEmpty());
                out.writeInt(5);
                out.write("again".getBytes(StandardCharsets.UTF_8));
                out.flush();
                Wait.until(() -> messages.size() == 2);
            }
            assertEquals(List.of("hello", "again"), messages);
            // A null from poll(300) shows that no second connection was opened for the second
            // message.
            assertNull("later passes reuse the first connection", tunnelHost.poll(300));
            assertNotNull(listener.client.readerThread);

            // IDLE is expected to stop reading and set readerThread to null.
            listener.onVpnStateChanged(VPNState.IDLE);
            assertNull(listener.client.readerThread);
        }
    }

    /**
     * Every read fails, as on a reset connection.
     */
    static final InputStream broken = new InputStream() {
        @Override
        public int read() throws IOException {
            throw new IOException("reset");
        }
    };

    /** A stream whose every read returns at most one byte, as when bytes arrive split. */
    static InputStream trickle(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
        return new ByteArrayInputStream(bytes) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Clamping len to 1 makes each bulk read return a single byte, so the reader must
                // loop until it has everything it asked for.
                return super.read(b, off, Math.min(len, 1));
            }
        };
    }

    @Test
    public void readerTakesABigEndianLengthAndReadsUntilTheSizeArrives() {
        // Bytes 0, 0, 1, 0 read big-endian give 1*256 = 256, and a failing stream gives 0 rather
        // than throwing.
        assertEquals(256, SocketReader.readLength(new ByteArrayInputStream(new byte[]{0, 0, 1, 0})));
        assertEquals(0, SocketReader.readLength(broken));

        assertEquals(256, SocketReader.readLength(trickle(0, 0, 1, 0)));
        assertArrayEquals(new byte[]{1, 2, 3}, SocketReader.readFully(trickle(1, 2, 3), 3));
        // readFully returns null when the stream fails partway.
        assertNull(SocketReader.readFully(broken, 3));
    }
}
