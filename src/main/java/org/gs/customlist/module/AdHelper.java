/*
 * Keeps one shared instance whose public fields the screens fill in, while the static adNetwork
 * decides which loader showInterstitial reads. Native ads and banners go to their loaders with
 * both networks' ids, taken from stored config when not given. The prepare methods build listeners
 * that, once fired, switch adNetwork and start a load on the other network. showInterstitial wraps
 * the loaded ad's listener for a single show so that adClosedCallback runs after the loader's own
 * close handling.
 */
package org.gs.customlist.module;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import org.gs.customlist.module.ads.AdManager;
import org.gs.customlist.module.ads.AdmobBannerLoader;
import org.gs.customlist.module.ads.FacebookInterstitial;
import org.gs.customlist.module.ads.FacebookNativeAd;
import org.gs.customlist.module.ads.FacebookNativeBannerAd;
import org.gs.customlist.module.ads.NativeAdLoader;
import org.gs.customlist.module.callbacks.AdCallback;
import org.gs.customlist.module.callbacks.AdClosedCallback;
import org.gs.customlist.module.callbacks.OnAdCallback;
import org.gs.customlist.module.callbacks.OnDismissCallback;
import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;

/**
 * The ad facade the screens use: native ads, banners and the interstitial of the current network
 * (1 AdMob, 2 Facebook), with a failed interstitial load falling back once to the other network.
 */
public final class AdHelper {

    /**
     * Created on the first getInstance call and never replaced afterwards, so every screen reads
     * and writes the same fields.
     */
    private static AdHelper instance;
    /** The network whose interstitial is in use; savedAdNetwork is the configured one. */
    public static int adNetwork = 1;
    public static int savedAdNetwork = 1;
    /**
     * Must be set before getVersionCode, showNativeAd or a fallback listener runs, since the
     * package manager, stored config and fallback loads all use it.
     */
    public Activity context;
    public Activity currentActivity;
    /**
     * AdMob interstitial unit used by the fallback in prepareSecondInterstitial; null or empty
     * turns that fallback off.
     */
    public String firstAdUnitId;
    /**
     * Facebook interstitial unit used by the fallback in prepareFirstInterstitial; null or empty
     * turns that fallback off.
     */
    public String secondAdUnitId;
    public OnDismissCallback firstAdListener;
    public OnAdCallback secondAdListener;
    public AdCallback adCallback;
    /**
     * Optional hook, run by adClosed only for interstitials shown through showInterstitial.
     */
    public AdClosedCallback adClosedCallback;
    public Dialog exitDialog;

    public static AdHelper getInstance() {
        if (instance == null)
            instance = new AdHelper();
        return instance;
    }

    /** The installed version code, or 0 when it can't be read. */
    public int getVersionCode() {
        try {
            // Flags 0 asks for the plain package info; any exception, including a null context,
            // falls through to 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** A null id is taken from the stored config; the current network's ad goes first. */
    public void showNativeAd(String fbId, String admobId, RelativeLayout container) {
        if (fbId == null) fbId = SharedPrefs.getPrefString(context, AppConfig.firstPafeFbAdId);
        if (admobId == null) admobId = SharedPrefs.getPrefString(context, AppConfig.googleAdmobNativeAdId);
        // The AdMob loader takes the AdMob id first and the Facebook id second, and the Facebook
        // loader takes them the other way round.
        if (adNetwork == 1) new NativeAdLoader(context).loadAd(admobId, fbId, container);
        else new FacebookNativeAd(context).loadNativeAd(fbId, admobId, container);
    }

    /** Loads the configured banner (active banner 1 AdMob, else Facebook) into the container. */
    public void showBanner(RelativeLayout container) {
        // The container must sit inside an Activity, or this cast throws.
        Activity activity = (Activity) container.getContext();
        String admobId = SharedPrefs.getPrefString(activity, AppConfig.googleBanner);
        String fbId = SharedPrefs.getPrefString(activity, AppConfig.fbNativeBanner);
        // Banner choice comes from its own stored int defaulting to 1 and ignores adNetwork, so
        // banners and interstitials can run on different networks.
        if (SharedPrefs.getPrefInt(activity, AppConfig.activeBannerAd, 1) == 1) {
            new AdmobBannerLoader(activity).loadAdmobBanner(admobId, fbId, container);
        } else {
            new FacebookNativeBannerAd(activity).loadNativeBannerAd(fbId, admobId, container);
        }
    }

    /** A failed AdMob load falls back once to Facebook's interstitial. */
    public void prepareFirstInterstitial() {
        firstAdListener = new OnDismissCallback() {
            @Override
            public void onDismiss() {
                if (secondAdUnitId == null || secondAdUnitId.length() == 0) return;
                // Switching first makes showInterstitial read the Facebook loader from now on,
                // even while its ad is still loading.
                adNetwork = 2;
                FacebookInterstitial fallback = FacebookInterstitial.getInstance();
                // This empty callback takes the place of any earlier one on the Facebook loader,
                // so its report of this load starts nothing further.
                fallback.callback = new OnAdCallback() {
                    @Override
                    public void onComplete() {
                    }
                };
                fallback.loadInterstitial(context, secondAdUnitId);
            }
        };
    }

    /** A failed Facebook load falls back once to AdMob's interstitial. */
    public void prepareSecondInterstitial() {
        secondAdListener = new OnAdCallback() {
            @Override
            public void onComplete() {
                if (firstAdUnitId == null || firstAdUnitId.length() == 0) return;
                adNetwork = 1;
                AdManager fallback = AdManager.getInstance();
                // Same as the other direction: the empty callback takes the place of any earlier
                // one, so this load's report starts nothing further.
                fallback.callback = new OnDismissCallback() {
                    @Override
                    public void onDismiss() {
                    }
                };
                fallback.loadInterstitial(context, firstAdUnitId);
            }
        };
    }

    /**
     * Shows the current network's interstitial if one is loaded. Its close goes to the loader's own
     * listener, then to adClosedCallback.
     */
    public void showInterstitial() {
        // With no loaded ad on the current network nothing is shown and adClosedCallback never
        // fires, so callers waiting on it must cover that case.
        if (adNetwork == 1) {
            final com.google.android.gms.ads.InterstitialAd ad = AdManager.getInstance().interstitialAd;
            if (ad == null || !ad.isLoaded()) return;
            // The existing listener must not be null, because the wrapper calls it without a
            // check.
            final AdListener listener = ad.getAdListener();
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Restoring before forwarding makes the wrapper one-shot: a later show wraps
                    // the loader's own listener, not this wrapper.
                    ad.setAdListener(listener);
                    listener.onAdClosed();
                    adClosed();
                }
            });
            ad.show();
            return;
        }
        final InterstitialAd ad = FacebookInterstitial.getInstance().interstitialAd;
        if (ad == null || !ad.isAdLoaded()) return;
        final InterstitialAdListener listener = ad.getAdListener();
        // The Facebook listener is an interface with six callbacks, so each is forwarded by hand;
        // only dismissal adds a step.
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad shown) {
                listener.onInterstitialDisplayed(shown);
            }

            @Override
            public void onInterstitialDismissed(Ad shown) {
                ad.setAdListener(listener);
                listener.onInterstitialDismissed(shown);
                adClosed();
            }

            @Override
            public void onError(Ad failed, AdError error) {
                listener.onError(failed, error);
            }

            @Override
            public void onAdLoaded(Ad loaded) {
                listener.onAdLoaded(loaded);
            }

            @Override
            public void onAdClicked(Ad clicked) {
                listener.onAdClicked(clicked);
            }

            @Override
            public void onLoggingImpression(Ad seen) {
                listener.onLoggingImpression(seen);
            }
        });
        ad.show();
    }

    private void adClosed() {
        if (adClosedCallback != null) adClosedCallback.onAdClosed();
    }
}
