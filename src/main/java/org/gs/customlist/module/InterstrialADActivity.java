/*
 * Shows a full-screen custom ad for another app. onCreate binds the layout's views and uses
 * BitmapPreloader.preloadedBitmap as the root background when that bitmap is present. It then
 * fills the name and description from the intent extras appname and desc. Two click handlers
 * follow: the close icon finishes the activity, and the install area opens the store details page
 * for the packagename extra.
 */
package org.gs.customlist.module;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.gs.customlist.R;
import org.gs.customlist.module.ads.BitmapPreloader;

public class InterstrialADActivity extends AppCompatActivity {

    private TextView appNameText, descriptionText, downloadsText;
    private RatingBar ratingBar;
    private ImageView iconImage, closeButton;
    /**
     * These defaults are overwritten in onCreate by the intent extras, which are null when an
     * extra is absent; the name and description are then shown.
     */
    String appName = "App Name", packageName = "Package Name", description = "This is Application description.";
    private LinearLayout headerLayout;
    private LinearLayout adContainer, adLayout;
    RelativeLayout installLayout;
    RelativeLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstrial_ad);
        adContainer = findViewById(R.id.adContainerLayout);
        headerLayout = findViewById(R.id.headerLayout);
        iconImage = findViewById(R.id.iv_image1);
        adLayout = findViewById(R.id.adLayout);

        appNameText = findViewById(R.id.tv_appname);
        ratingBar = findViewById(R.id.ratingbar1);
        downloadsText = findViewById(R.id.tv_downloads);
        descriptionText = findViewById(R.id.tv_discription);

        closeButton = findViewById(R.id.iv_close);
        rootLayout = findViewById(R.id.rootview);
        installLayout = findViewById(R.id.rlt_install);
        // Any failure while building or applying the background is swallowed, and the layout keeps
        // its own background.
        try {
            if (BitmapPreloader.preloadedBitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapPreloader.preloadedBitmap);
                // setBackground exists from API 16 (JELLY_BEAN). Older devices get the same
                // drawable through the deprecated setBackgroundDrawable.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    rootLayout.setBackground(drawable);
                } else {
                    rootLayout.setBackgroundDrawable(drawable);
                }
            }
        } catch (Exception ignored) {
        }
        // The extras are read once here, and the click handler below reads packageName at click
        // time.
        this.appName = getIntent().getStringExtra("appname");
        this.packageName = getIntent().getStringExtra("packagename");
        this.description = getIntent().getStringExtra("desc");
        appNameText.setText(appName);
        descriptionText.setText(description);
        closeButton.setOnClickListener(view -> InterstrialADActivity.this.finish());

        installLayout.setOnClickListener(view -> {
            // Without a packagename extra the install area does nothing when tapped.
            if (packageName != null) {
                // The details-page URL carries a referrer naming customAd as the source, with
                // packageName appended as the id parameter, and it is opened through an
                // ACTION_VIEW intent.
                String storeUrl = "https://play.google.com/store/apps/details?referrer=utm_source%3DcustomAd&id=" + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(storeUrl));
                startActivity(intent);
            }
        });
    }
}
