package testsupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Runs the app as its users do, against the stand-in backend on 127.0.0.1, with the in-tunnel
 * host that a connected VPN reads from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalBackendApplication.class)
public abstract class AppTestBase {
    protected static StubServer backend;
    static TunnelHost tunnelHost;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new StubServer(0, StubServer.DATA);
        System.setProperty(LocalBackendApplication.BACKEND, backend.url());
        tunnelHost = new TunnelHost();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        tunnelHost.close();
        backend.stop();
    }
}
