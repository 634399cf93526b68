// Stand-in for the vivo ad SDK, not the SDK: it lets the bridges run where the real SDK is absent.
package com.vivo.mobilead.unified.splash.pro;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A pro splash ad: it hands over a VSplashAd whose view reports to its interaction listener. */
public class ProVivoSplashAd extends StandInAd {

    private final ProVivoSplashAdListener listener;

    public ProVivoSplashAd(Activity activity, ProVivoSplashAdListener listener, AdParams adParams) {
        super(activity, adParams);
        this.listener = listener;
    }

    @Override
    protected void onLoadFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onLoaded() {
        VSplashAd ad = new VSplashAd();
        ad.adView = watch(new View(activity),
                () -> { if (ad.listener != null) ad.listener.onAdShow(); },
                () -> { if (ad.listener != null) ad.listener.onAdClick(); },
                () -> { if (ad.listener != null) ad.listener.onAdTimeOver(); });
        listener.onAdLoadSuccess(ad);
    }
}
