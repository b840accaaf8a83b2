package testsupport;

import android.widget.TextView;

import com.anchorfree.hydrasdk.d_2;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.activity.VPN_Main_Screen;
import stubserver.StubServer;

/**
 * The start command: runs the stand-in backend on 127.0.0.1, starts the app under Robolectric
 * (Robolectric has no entry point outside JUnit) with its backend setting pointed at that server,
 * opens the main screen, waits for the anonymous login and prints what the screen shows.
 */
public final class StartApp {

    public static void main(String[] args) throws Exception {
        StubServer backend = new StubServer(0, StubServer.DATA);
        System.setProperty(LocalBackendApplication.BACKEND, backend.url());
        System.out.println("Backend stand-in: " + backend.url());
        Result result = JUnitCore.runClasses(MainScreen.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = LocalBackendApplication.class)
    public static class MainScreen {
        @Test
        public void show() {
            VPN_Main_Screen main = Robolectric.buildActivity(VPN_Main_Screen.class).setup().get();
            Wait.until(d_2::a);
            System.out.println("Main screen: " + main.getString(R.string.app_name));
            System.out.println("  connection text: " + ((TextView) main.findViewById(R.id.connectionBtnText)).getText());
            System.out.println("  logged in: " + d_2.a());
            System.out.println("  VPN state: " + (d_2.c() ? "CONNECTED" : "IDLE"));
        }
    }
}
