/*
 * Loads a splash ad whose view arrives in onAdReady and shows it over the activity's content view
 * in a full-size FrameLayout. LoadAD destroys the earlier ad and clears any shown view, then
 * creates the ad with an inner listener that stores the ready view and passes every event to the
 * caller. ShowAD works only after onAdReady, and because the ClearView in SetViewContent sets the
 * stored view to null after it has been passed in as a parameter, each load can be shown once.
 * Failure, click, skip and time-over remove the view before the caller is told.
 */
package com.my.vivos.sdk.bridge;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashADBridge {

    private UnifiedVivoSplashAd mSplashAd;
    private Activity currentActivity;
    private static String TAG = "Unity-SplashAD";

    /**
     * Set only in onAdReady and set to null by every ClearView, including the one at the start of
     * SetViewContent.
     */
    private View adView;

    /**
     * Splash orientation sent to the SDK; ShowAD treats 2 as landscape.
     */
    int portraitOrLandscape;

    FrameLayout frameLayout;
    FrameLayout rootLayout;

    private AdParams GetInitADParam(String codeId ,  int fetchTimeout,  int portraitOrLandscape)
    {
        AdParams.Builder builder = new AdParams.Builder(codeId);

        builder.setFetchTimeout(fetchTimeout);
        builder.setSplashOrientation(portraitOrLandscape);
        return builder.build();
    }

    public void LoadAD(Activity activity, String codeId, int fetchTimeout, int portraitOrLandscape, final UnifiedVivoSplashAdListener listener)
    {

        currentActivity = activity;
        this.portraitOrLandscape = portraitOrLandscape;

        AdParams adParams = GetInitADParam(codeId, fetchTimeout, portraitOrLandscape);

        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }

        // Also sets adView to null, so a view from the earlier load cannot be shown for the new
        // ad.
        ClearView();

        mSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "OnAdShow");
                if (listener != null) {
                    listener.onAdShow();
                }

            }

            @Override
            public void onAdFailed(VivoAdError errorCode) {
                Log.e(TAG, "onAdFailed:code" + errorCode.toString());
                ClearView();
                if (listener != null) {
                    listener.onAdFailed(errorCode);
                }
            }

            @Override
            public void onAdReady(View view) {
                Log.i(TAG, "onAdReady");
                // Stored before the caller is told, so a ShowAD call made from the caller's
                // onAdReady finds it.
                adView = view;
                if (listener != null) {
                    listener.onAdReady(view);
                }
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "onAdClick");
                ClearView();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdSkip() {
                Log.i(TAG, "onAdSkip");
                ClearView();
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                Log.i(TAG, "onAdTimeOver");
                ClearView();
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        }, adParams);
        mSplashAd.loadAd();
    }

    public void ShowAD()
    {
        // Only logs if called before onAdReady, or again after the view has already been shown.
        if (mSplashAd != null && adView != null)
        {
            Log.d(TAG, "ShowAD 开始填装show");

            SetViewContent(currentActivity, adView, this.portraitOrLandscape == 2);
        }
        else{
            Log.e(TAG,  "SplashAD ShowAD 时机有问题，没有获取到adView,必须要在onAdReady的回调中使用：" );
        }
    }

    public void DestroyAD()
    {
        // Does nothing when no ad is held.
        if (mSplashAd != null)
        {
            mSplashAd.destroy();
            mSplashAd = null;
            ClearView();
            Log.d(TAG, "splashAD - DestroyAD");
        }
    }

    private void SetViewContent(Activity activity, View content, boolean isLandscape)
    {
        ClearView();
        if (rootLayout == null) {
            rootLayout = activity.findViewById(android.R.id.content);
        }
        frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(frameLayout, lp);

        // Any orientation value other than 2 gives BOTTOM | CENTER_VERTICAL, and 2 gives BOTTOM |
        // CENTER_HORIZONTAL.
        int centerGravity = Gravity.CENTER_VERTICAL;
        if (isLandscape) {
            centerGravity = Gravity.CENTER_HORIZONTAL;
        }

        int layout_gravity = Gravity.BOTTOM | centerGravity;
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, layout_gravity);
        frameLayout.addView(content, lp2);
    }

    private void ClearView() {
        if(frameLayout != null){
            frameLayout.removeAllViews();
            // rootLayout is set before any wrapper is created, so it is non-null whenever
            // frameLayout is.
            rootLayout.removeView(frameLayout);
        }
        frameLayout = null;
        adView = null;

    }

}
