/*
 * Checks the banner, native and interstitial ad loaders, which each load from one network and fall
 * back to the other when that load fails. A failNextLoad call on the Google or Facebook ads class
 * makes that network's next load fail. idle then runs the main looper so the loaders' callbacks
 * complete before the assertions. The interstitial test wires the AdHelper, AdManager and
 * FacebookInterstitial singletons by hand, then checks both fallback directions and the
 * close-callback count.
 */
package org.gs.customlist.module.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.StandIn;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.gs.customlist.R;
import org.gs.customlist.module.AdHelper;
import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {
    final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    static void idle() {
        // Runs every task queued on the main looper, so posted ad callbacks have finished before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    RelativeLayout container() {
        return new RelativeLayout(activity);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bannersShowTheirAdOrFallBackToTheOtherNetwork() {
        RelativeLayout admob = container();
        // The banner loader takes the AdMob unit id first and the Facebook id second, and the test
        // expects the loaded view as the container's first child.
        new AdmobBannerLoader(activity).loadAdmobBanner("admob-banner", "fb-banner", admob);
        idle();
        assertTrue(admob.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, admob.getChildAt(0).getVisibility());

        RelativeLayout fallback = container();
        StandIn.failNextLoad();
        new AdmobBannerLoader(activity).loadAdmobBanner("admob-banner", "fb-banner", fallback);
        idle();
        // After a forced AdMob failure the container holds the Facebook ad, whose title is
        // expected to be "Ad " followed by the placement id.
        assertEquals("Ad fb-banner", text(fallback, R.id.native_ad_title));

        RelativeLayout facebook = container();
        AdSettings.failNextLoad();
        // The Facebook loader takes the ids in the same order, and when Facebook fails it is
        // expected to fall back to an AdMob AdView.
        new FacebookBannerAd(activity).loadBannerAd("admob-banner", "fb-banner", facebook);
        idle();
        assertTrue(facebook.getChildAt(0) instanceof AdView);
    }

    @Test
    public void nativeAdsBindTheirAssetsOrFallBackToTheOtherNetwork() {
        // The native loader is given an AdMob app id through SharedPrefs before it loads.
        SharedPrefs.setPrefString(activity, AppConfig.googleAdmobAppId, "admob-app");
        RelativeLayout admob = container();
        new NativeAdLoader(activity).loadAd("admob-native", "fb-native", admob);
        idle();
        UnifiedNativeAdView adView = (UnifiedNativeAdView) admob.getChildAt(0);
        assertEquals("Ad admob-native", text(adView, R.id.ad_headline));
        // The price view is expected INVISIBLE, not GONE, for this ad.
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.ad_price).getVisibility());

        RelativeLayout fallback = container();
        StandIn.failNextLoad();
        new NativeAdLoader(activity).loadAd("admob-native", "fb-native", fallback);
        idle();
        assertEquals("Ad fb-native", text(fallback, R.id.native_ad_title));
        assertEquals("An ad from placement fb-native", text(fallback, R.id.native_ad_body));

        RelativeLayout facebook = container();
        AdSettings.failNextLoad();
        // FacebookNativeAd takes the Facebook id first, the reverse of NativeAdLoader.
        new FacebookNativeAd(activity).loadNativeAd("fb-native", "admob-native", facebook);
        idle();
        assertTrue(facebook.getChildAt(0) instanceof UnifiedNativeAdView);
    }

    @Test
    public void interstitialFallsBackOnceAndItsCloseReachesTheCallback() {
        AdHelper helper = AdHelper.getInstance();
        helper.context = activity;
        helper.firstAdUnitId = "admob-interstitial";
        helper.secondAdUnitId = "fb-interstitial";
        SharedPrefs.setPrefInt(activity, AppConfig.activeId, 2);
        int[] closed = {0};
        // Counts closes, so each dismissed ad can be checked to reach the callback exactly once.
        helper.adClosedCallback = () -> closed[0]++;

        // adNetwork is static and outlives a single test, so it is set to 1 before the first flow,
        // and after the AdMob failure it is expected to switch to 2.
        AdHelper.adNetwork = 1;
        helper.prepareFirstInterstitial();
        // The listener is attached to AdManager by hand before loading, so the load failure
        // reaches AdHelper.
        AdManager.getInstance().callback = helper.firstAdListener;
        StandIn.failNextLoad();
        AdManager.getInstance().loadInterstitial(activity, helper.firstAdUnitId);
        idle();
        assertEquals(2, AdHelper.adNetwork);
        helper.showInterstitial();
        // showInterstitial shows the Facebook ad as a dialog. Dismissing it and idling delivers
        // the close, and a new Facebook ad is expected to be loaded afterwards.
        Dialog facebookAd = ShadowDialog.getLatestDialog();
        facebookAd.dismiss();
        idle();
        assertEquals(1, closed[0]);
        assertTrue(FacebookInterstitial.getInstance().interstitialAd.isAdLoaded());

        // The reverse flow: the Facebook load fails, adNetwork goes back to 1, and the dialog
        // shown is a different one, the AdMob ad.
        helper.prepareSecondInterstitial();
        FacebookInterstitial.getInstance().callback = helper.secondAdListener;
        AdSettings.failNextLoad();
        FacebookInterstitial.getInstance().loadInterstitial(activity, helper.secondAdUnitId);
        idle();
        assertEquals(1, AdHelper.adNetwork);
        helper.showInterstitial();
        Dialog admobAd = ShadowDialog.getLatestDialog();
        assertTrue(admobAd != facebookAd && admobAd.isShowing());
        admobAd.dismiss();
        idle();
        assertEquals(2, closed[0]);
        // After its close, the AdMob interstitial is expected not to be loaded.
        assertFalse(AdManager.getInstance().interstitialAd.isLoaded());
    }
}
