package com.SoltaLix.videopenamelikhe.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import com.SoltaLix.videopenamelikhe.model.MediaObject;
import com.SoltaLix.videopenamelikhe.model.MediaType;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Network check, the ad requests and the MediaStore row mapping shared by the screens. The ad ids
 * are placeholders: no ad account is configured, so the ad networks answer with an error and
 * nothing is shown.
 */
public class Utils {
    public static String fb_nativeAds = "YOUR_PLACEMENT_ID_NATIVE";
    public static String fb_bannerAds = "YOUR_PLACEMENT_ID_BANNER";
    public static String fb_interstitialAds = "YOUR_PLACEMENT_ID_INTERSTITIAL";
    public static String ggl_interstitialAds = "ca-app-pub-0000000000000000/0000000000";

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Google interstitial, shown as soon as it has loaded.
     */
    public static void fullScreenAdGgl(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(ggl_interstitialAds);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Facebook interstitial, shown as soon as it has loaded.
     */
    public static void FbFullAd(Context context) {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, fb_interstitialAds);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.destroy();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Facebook banner, added to the container right away; it stays empty until an ad loads.
     */
    public static void loaddBannerAd(Context context, LinearLayout container) {
        AdView adView = new AdView(context, fb_bannerAds, AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }

    /**
     * Facebook native ad in its 100 dp template, added to the container once it has loaded.
     */
    public static void nativeAds100(final Context context, final LinearLayout container) {
        final NativeAd nativeAd = new NativeAd(context, fb_nativeAds);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.addView(NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_100));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * One MediaObject per cursor row: its file path (_data) and its content Uri.
     */
    public static ArrayList<MediaObject> extractMediaList(Cursor cursor, MediaType mediaType) {
        Uri base = mediaType == MediaType.VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : mediaType == MediaType.PHOTO ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ArrayList<MediaObject> list = new ArrayList<>();
        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        if (cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(idColumn);
                list.add(new MediaObject(cursor.getString(dataColumn),
                        ContentUris.withAppendedId(base, id).toString()));
            } while (cursor.moveToNext());
        }
        return list;
    }
}
