/*
 * Loads a splash ad and shows it full-screen over the activity's content view. LoadAD destroys any
 * earlier ad, builds parameters from the timeout and splash orientation, and registers an inner
 * listener that passes on load results and keeps the loaded VSplashAd. ShowAD must follow
 * onAdLoadSuccess: it attaches an interaction listener and adds the ad's view inside a full-size
 * FrameLayout. Interaction events other than onAdShow clear the view, and ClearView also drops the
 * loaded ad, so ShowAD succeeds at most once per load.
 */
package com.my.vivos.sdk.bridge;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAd;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.VSplashAd;

public class ProSplashADBridge {

    private ProVivoSplashAd mProSplashAd;
    private Activity currentActivity;
    /**
     * Set by onAdLoadSuccess and cleared by ClearView, which SetViewContent itself calls, so after
     * one ShowAD it is null and a second ShowAD only logs an error until the next load.
     */
    private VSplashAd vspAd;
    /**
     * Kept for ShowAD, where the value 2 selects the landscape gravity.
     */
    private int portraitOrLandscape;
    private static String TAG = "Unity-SplashAD";


    FrameLayout frameLayout;
    FrameLayout rootLayout;


    private AdParams GetInitADParam(String codeId ,  int fetchTimeout,  int portraitOrLandscape)
    {
        AdParams.Builder builder = new AdParams.Builder(codeId);

        builder.setFetchTimeout(fetchTimeout);
        builder.setSplashOrientation(portraitOrLandscape);
        return builder.build();
    }

    public void LoadAD(final Activity activity, String codeId, int fetchTimeout, int portraitOrLandscape, final ProVivoSplashAdListener listener)
    {
        currentActivity = activity;
        this.portraitOrLandscape = portraitOrLandscape;

        AdParams adParams = GetInitADParam(codeId, fetchTimeout, portraitOrLandscape);

        // The old ad is destroyed before a new one is made, and vspAd is dropped with it so ShowAD
        // cannot show a view from the earlier load.
        if (mProSplashAd != null) {
            mProSplashAd.destroy();
            vspAd = null;
            mProSplashAd = null;
        }

        mProSplashAd = new ProVivoSplashAd(activity, new ProVivoSplashAdListener() {

            @Override
            public void onAdFailed(final VivoAdError vivoAdError) {
                Log.d(TAG, "onAdFailed:" + vivoAdError.toString());
                if (listener != null) {
                    listener.onAdFailed(vivoAdError);
                }
            }

            @Override
            public void onAdLoadSuccess(final VSplashAd vSplashAd) {
                Log.d(TAG, "onAdLoadSuccess");
                // Stored before the caller is told, so the caller can call ShowAD from within its
                // own onAdLoadSuccess.
                vspAd = vSplashAd;
                if (listener != null) {
                    listener.onAdLoadSuccess(vSplashAd);
                }
            }
        }, adParams);
        mProSplashAd.loadAd();
    }

    public void ShowAD(final VSplashAd.AdInteractionListener listener)
    {
        // Both are set only between onAdLoadSuccess and the next ClearView or DestroyAD.
        if (mProSplashAd != null && vspAd != null)
        {
            Log.d(TAG, "ShowAD 开始填装show");
            vspAd.setSplashInteractionListener(new VSplashAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "OnAdShow");
                    if (listener != null) {
                        listener.onAdShow();
                    }

                }

                @Override
                public void onAdFailed(VivoAdError failError) {
                    Log.e(TAG, "onAdFailed:code" + failError.toString());
                    // Failure, click, skip and time-over each remove the splash view before the
                    // caller is told; onAdShow leaves it in place.
                    ClearView();
                    if (listener != null) {
                        listener.onAdFailed(failError);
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
            });

            // The view is read before SetViewContent runs, because the ClearView inside
            // SetViewContent sets vspAd to null.
            View adView = vspAd.getAdView();
            SetViewContent(currentActivity, adView, this.portraitOrLandscape == 2);
        }
        else{
            Log.e(TAG,  "ShowAD 时机有问题，没有获取到adView,必须要在onAdReady的回调中使用" );
        }
    }

    public void DestroyAD()
    {
        // Acts only while an ad is held; a second call does nothing.
        if (mProSplashAd != null)
        {
            mProSplashAd.destroy();
            mProSplashAd = null;
            vspAd = null;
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

        // Example: any value other than 2 gives BOTTOM | CENTER_VERTICAL, and 2 gives BOTTOM |
        // CENTER_HORIZONTAL; since the content is MATCH_PARENT both ways, gravity matters only if
        // the ad view measures smaller than the wrapper.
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
            // rootLayout is set before any wrapper is created, so it is non-null here.
            rootLayout.removeView(frameLayout);
        }
        frameLayout = null;
        vspAd = null;
    }
}
