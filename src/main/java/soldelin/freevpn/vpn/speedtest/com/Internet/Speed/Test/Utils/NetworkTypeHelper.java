/*
 * Reports the type name of the first network the system lists as connected, using the context
 * given at construction. If no network is connected or anything fails, it returns the string
 * "not".
 */
package soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class NetworkTypeHelper {

    private Context context;

    public NetworkTypeHelper(Context context)
    {
        this.context=context;

    }


    // Get  Network Type
    @SuppressLint("WrongConstant")
    public final String getActiveNetworkType(){
        try {

            ConnectivityManager connManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connManager != null){

                // Scans every network the system knows of, not just the default one, so when
                // several are connected the first one in the returned array wins.
                NetworkInfo[] networks = connManager.getAllNetworkInfo();

                if (networks != null) {
                    for(NetworkInfo connectedNetworkInfo : networks){
                        if (connectedNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            Log.d("Network","NETWORKnAME: "+connectedNetworkInfo.getTypeName());
                            return connectedNetworkInfo.getTypeName();
                        }
                    }
                }
            }
            return "not";
        }catch (Exception e)
        {
            // Any exception ends the lookup with the same "not" result as having no connection.
            return "not";
        }
    }
}
