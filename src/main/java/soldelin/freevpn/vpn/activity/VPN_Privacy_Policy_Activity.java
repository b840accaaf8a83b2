/*
 * Displays a WebView page under a back icon; tapping the icon finishes the activity, and the back
 * key does the same through onBackPressed.
 */
package soldelin.freevpn.vpn.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import soldelin.freevpn.vpn.R;

public class VPN_Privacy_Policy_Activity extends AppCompatActivity {
    ImageView backButton;
    WebView webView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the default back handling, so the activity ends even if that
        // handling does not end it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_activity_privacy_policy);

        backButton = (ImageView) findViewById(R.id.back_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl("");
    }
}
