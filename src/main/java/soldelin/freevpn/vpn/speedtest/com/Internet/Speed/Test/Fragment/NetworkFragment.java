/*
 * Inflates one text view and sets it once, in onCreateView, from NetworkTypeHelper; it does not
 * watch for changes, so the text only updates when the view is built again.
 */
package soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Utils.NetworkTypeHelper;

/**
 * The Network tab: the type of the connected network, or "not" when there is none.
 */
public class NetworkFragment extends Fragment {

    private Activity activity;

    public NetworkFragment() {
    }

    public NetworkFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any activity passed to the constructor with the one actually attached, which a
        // fragment restored through the empty constructor needs.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network, container, false);
        ((TextView) view.findViewById(R.id.networkTypeTxt)).setText(new NetworkTypeHelper(activity).getActiveNetworkType());
        return view;
    }
}
