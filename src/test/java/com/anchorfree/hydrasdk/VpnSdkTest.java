/*
 * Drives the SDK end to end against the test backend from AppTestBase. startSdk configures it with
 * a carrier and a base URL, and login sends an anonymous request whose answer an Answer collects.
 * The tests then list countries, connect, disconnect and check which exception type each backend
 * failure produces. Answer and the connect and disconnect callbacks record results in fields or
 * one-element arrays that the test thread polls with Wait.until. Each test calls startSdk first
 * because every later call depends on the URL it passes, and the second test calls it again to aim
 * at a missing path and then at a closed port.
 */
package com.anchorfree.hydrasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.anchorfree.hydrasdk.api.ApiRequest;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.a_2;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.b.g;
import com.anchorfree.hydrasdk.callbacks.ClientListener;
import com.anchorfree.hydrasdk.exception.ApiException;
import com.anchorfree.hydrasdk.exception.ErrorCodeException;
import com.anchorfree.hydrasdk.exception.HttpResponseException;
import com.anchorfree.hydrasdk.exception.HydraException;
import com.anchorfree.hydrasdk.exception.UnauthorizedException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.Wait;

public class VpnSdkTest extends AppTestBase {
    /**
     * Builds client info with a fixed carrier name and the given base URL, and passes it with
     * default notification and SDK configs to d_2.a. The second test calls it again with other
     * URLs and expects later requests to reach them.
     */
    static void startSdk(String baseUrl) {
        ClientInfo.a_2 builder = ClientInfo.newBuilder();
        builder.a = "carrier";
        builder.c = baseUrl;
        d_2.a(RuntimeEnvironment.getApplication(), new ClientInfo(builder, null),
                NotificationConfig.newBuilder().a(), HydraSDKConfig.newBuilder().a());
    }

    /** Collects one API answer and checks that it came on the main thread. */
    static final class Answer implements a_2 {
        /**
         * result or error is set by whichever callback runs, and done is what await polls from the
         * test thread.
         */
        Object result;
        ApiException error;
        boolean done;

        @Override
        public void a(ApiRequest request, Object result) {
            this.result = result;
            finish();
        }

        @Override
        public void a(ApiException error) {
            this.error = error;
            finish();
        }

        /**
         * The main-looper assertion fails the test if an answer arrives on a background thread,
         * and done is set only after that check, so such an answer never ends await normally.
         */
        void finish() {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            done = true;
        }

        Answer await() {
            Wait.until(() -> done);
            return this;
        }
    }

    /**
     * Sends the request built with "anonymous" and blocks until an answer arrives, and callers
     * read error, which stays null on success.
     */
    static Answer login() {
        Answer answer = new Answer();
        d_2.a(new com.anchorfree.hydrasdk.api.f("anonymous"), answer);
        return answer.await();
    }

    @Test
    public void logsInListsCountriesConnectsToTheBusiestAndDisconnects() {
        startSdk(backend.url());
        List<VPNState> states = new ArrayList<>();
        d_2.a(new ClientListener() {
            @Override
            public void onVpnStateChanged(VPNState state) {
                states.add(state);
            }

            @Override
            public void onError(ErrorCodeException error) {
            }
        });

        // The test expects the no-argument d_2.a() to be false before login and true after it.
        assertEquals(false, d_2.a());
        assertEquals(null, login().error);
        assertTrue(d_2.a());

        Answer countries = new Answer();
        d_2.a(countries);
        List<String> counts = new ArrayList<>();
        // The result is cast to a list of Country and each entry is written as code=server count,
        // so the expected string fixes both the order and the counts the backend serves.
        for (Country country : (List<Country>) countries.await().result) {
            counts.add(country.getCountry() + "=" + country.getServers());
        }
        assertEquals("[de=2, fr=1, gb=1, us=3]", counts.toString());

        // A one-element array lets the anonymous callback, which may only capture effectively
        // final locals, hand back either the credentials or the error.
        Object[] connected = new Object[1];
        // No country is passed, and the test expects credentials for "us", which has the most
        // servers (3) in the list above.
        d_2.a((String) null, new com.anchorfree.hydrasdk.a.b_2() {
            @Override
            public void a(Object credentials) {
                connected[0] = credentials;
            }

            @Override
            public void a(HydraException error) {
                connected[0] = error;
            }
        });
        // If an error was stored instead of credentials, the cast below throws and fails the test.
        Wait.until(() -> connected[0] != null);
        ServerCredentials credentials = (ServerCredentials) connected[0];
        assertEquals("us", credentials.getCountry());
        assertTrue(credentials.getIp().startsWith("203.0.113.1"));
        // d_2.c() is expected true while connected and false after the disconnect.
        assertTrue(d_2.c());

        boolean[] disconnected = new boolean[1];
        d_2.a(new com.anchorfree.hydrasdk.a.c_2() {
            @Override
            public void a() {
                disconnected[0] = true;
            }

            @Override
            public void a(HydraException error) {
            }
        });
        // This is checked right after the call without any wait, so the test expects the
        // disconnect callback to run before d_2.a returns.
        assertTrue(disconnected[0]);
        assertEquals(false, d_2.c());
        // Only CONNECTED then IDLE are expected, and any other state reported to the listener
        // would fail the test.
        assertEquals(List.of(VPNState.CONNECTED, VPNState.IDLE), states);
    }

    @Test
    public void reportsEachKindOfBackendFailure() throws Exception {
        startSdk(backend.url());
        Answer countries = new Answer();
        d_2.a(countries);
        // No login precedes this call in this test, so listing countries is expected to fail as
        // unauthorized.
        assertEquals(UnauthorizedException.class, countries.await().error.getClass());

        startSdk(backend.url() + "missing/");
        ApiException notFound = login().error;
        // Against the missing/ path the login fails with HTTP status 404, and the no-argument
        // check stays false.
        assertEquals(404, ((HttpResponseException) notFound).statusCode);
        assertEquals(false, d_2.a());

        int closedPort;
        // Port 0 makes the OS pick a free port, and closing the socket at the end of the try
        // leaves nothing listening there, so the login cannot connect and error class g is
        // expected.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        startSdk("http://127.0.0.1:" + closedPort + "/");
        assertEquals(g.class, login().error.getClass());
    }
}
