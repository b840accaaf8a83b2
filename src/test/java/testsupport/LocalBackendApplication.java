package testsupport;

import soldelin.freevpn.vpn.utility.VPN_MyApplication;

/**
 * The app as tests and the start command run it: VPN_MyApplication with its backend setting
 * pointed at the local stand-in server named by the system property stub.backend.
 */
public class LocalBackendApplication extends VPN_MyApplication {
    public static final String BACKEND = "stub.backend";

    @Override
    public void onCreate() {
        getSharedPreferences("NORTHGHOST_SHAREDPREFS", MODE_PRIVATE).edit()
                .putString("soldelin.freevpn.vpn.STORED_HOST_KEY", System.getProperty(BACKEND)).commit();
        super.onCreate();
    }
}
