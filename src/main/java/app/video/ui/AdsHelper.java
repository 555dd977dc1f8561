/*
 * Shows ads from the Google Mobile Ads library and falls back to an Appnext BannerView when a load
 * fails. showBannerAd and showNativeAd first call isNetworkAvailable and do nothing while offline,
 * so the passed views keep whatever visibility they had. Loading is asynchronous: each show method
 * builds a request and returns at once, and the listener callbacks later switch visibility between
 * the primary ad view and the fallback banner. Ad unit and placement ids are read from string
 * resources through the context given to the constructor.
 */
package app.video.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;

import java.util.List;

public class AdsHelper {
    public Context context;
    /**
     * Holds the banner built by the latest online showBannerAd call; it is null before the first
     * such call and replaced on each one.
     */
    public com.google.android.gms.ads.AdView adView;
    public AdsHelper(Context context2) {
        context = context2;
    }



    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline; a
        // network still connecting counts as available, so a request may still fail and reach the
        // fallback.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }


    public void showBannerAd(BannerView bannerView, FrameLayout bannerAdView) {


        if (isNetworkAvailable()) {
            // The fallback banner is hidden up front and is shown again only from
            // onAdFailedToLoad.
            bannerView.setVisibility(View.GONE);
            // Each online call builds a new AdView, adds it to bannerAdView and keeps it in the
            // adView field.
            adView = new com.google.android.gms.ads.AdView(context);
            adView.setAdUnitId(context.getResources().getString(R.string.ad_mobe_banner));
            bannerAdView.addView(adView);
            AdRequest build = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            // The library needs the ad size set before loadAd is called.
            adView.setAdSize(AdSize.BANNER);
            adView.loadAd(build);



            // Failure hides the AdView and starts the fallback banner with the app_next_banner
            // placement; success makes the AdView visible.
            adView.setAdListener(new AdListener() {
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    adView.setVisibility(View.GONE);
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.setPlacementId(context.getResources().getString(R.string.app_next_banner));
                    bannerView.loadAd(new BannerAdRequest());
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.setBannerListener(new BannerListener() {
                        @Override
                        public void onError(AppnextError appnextError) {
                            // Errors from the fallback banner are only passed to the base class,
                            // and the banner stays visible.
                            super.onError(appnextError);
                        }
                    });
                }

                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Layout must inflate to a UnifiedNativeAdView root holding the appinstall_* ids used below,
     * or the casts throw; mAdViewSmall is hidden on both success and failure, and mAdBanner is
     * shown only on failure.
     */
    public void showNativeAd(FrameLayout mAdViewNative, int Layout, LinearLayout mAdViewSmall, BannerView mAdBanner) {

        if (isNetworkAvailable()) {
            AdLoader.Builder builder = new AdLoader.Builder(this.context, this.context.getResources().getString(R.string.native_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The view is inflated without a parent and placed into mAdViewNative;
                    // removeAllViews runs first, so a second load replaces the earlier ad instead
                    // of stacking under it.
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(Layout, null);
                    mAdViewNative.removeAllViews();
                    mAdViewNative.addView(unifiedNativeAdView);
                    mAdViewNative.setVisibility(View.VISIBLE);
                    // hasVideoContent on this controller decides below whether the MediaView or
                    // the image view shows the main content.
                    VideoController videoController = unifiedNativeAd.getVideoController();
                    videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                        }
                    });
                    // Each asset view is registered with the ad view before it is filled, which
                    // tells the library which view shows which asset.
                    unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.appinstall_headline));
                    unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.appinstall_body));
                    unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.appinstall_call_to_action));
                    unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.appinstall_app_icon));
                    unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.appinstall_price));
                    unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.appinstall_stars));
                    unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.appinstall_store));
                    ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                    ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
                    ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                    // Any exception, such as an ad without an icon, is logged and the icon stays
                    // unset.
                    try {
                        ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The MediaView is always registered; for an ad with video it shows the video,
                    // and the static image view is hidden.
                    MediaView mediaView = unifiedNativeAdView.findViewById(R.id.appinstall_media);
                    ImageView imageView = unifiedNativeAdView.findViewById(R.id.appinstall_image);
                    unifiedNativeAdView.setMediaView(mediaView);
                    if (videoController.hasVideoContent()) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        // Without video, the first entry of getImages is drawn into the image
                        // view; a null or empty list leaves it blank.
                        unifiedNativeAdView.setImageView(imageView);
                        mediaView.setVisibility(View.VISIBLE);
                        List images = unifiedNativeAd.getImages();
                        if (images != null && images.size() > 0) {
                            imageView.setImageDrawable(((NativeAd.Image) images.get(0)).getDrawable());
                        }
                    }
                    // A missing price or rating uses GONE and takes no space, while a missing
                    // store below uses INVISIBLE, which keeps its space.
                    if (unifiedNativeAd.getPrice() == null) {
                        unifiedNativeAdView.getPriceView().setVisibility(View.GONE);
                    } else {
                        unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
                    }
                    if (unifiedNativeAd.getStore() == null) {
                        unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
                    }
                    if (unifiedNativeAd.getStarRating() == null) {
                        unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
                    } else {
                        ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                        unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    // setNativeAd comes last, after every asset view has been set and filled, so
                    // the ad is bound to a fully populated view.
                    unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                }
            });
            // The listener, default native options, build and loadAd are chained in one statement,
            // so the load starts only after both listeners are attached.
            builder.withAdListener(new AdListener() {
                // On failure both native containers are hidden and the Appnext banner loads with
                // the app_next_native placement instead.
                public void onAdFailedToLoad(int i) {
                    mAdViewSmall.setVisibility(View.GONE);
                    mAdViewNative.setVisibility(View.GONE);
                    mAdBanner.setPlacementId(context.getResources().getString(R.string.app_next_native));
                    mAdBanner.loadAd(new BannerAdRequest());
                    mAdBanner.setVisibility(View.VISIBLE);
                    mAdBanner.setBannerListener(new BannerListener() {
                        @Override
                        public void onError(AppnextError appnextError) {
                            super.onError(appnextError);
                        }
                    });
                }

                // On success only the native container stays visible; the small view and the
                // fallback banner are hidden.
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdViewNative.setVisibility(View.VISIBLE);
                    mAdViewSmall.setVisibility(View.GONE);
                    mAdBanner.setVisibility(View.GONE);
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());
        }
    }



}
