// Stand-in for the vivo ad SDK, not the SDK: it lets the bridges run where the real SDK is absent.
package com.vivo.mobilead.unified.splash.pro;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/** A loaded pro splash ad: its view, and the listener that hears what the view does. */
public class VSplashAd {

    public interface AdInteractionListener {
        void onAdShow();

        void onAdFailed(VivoAdError error);

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }

    View adView;
    AdInteractionListener listener;

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }
}
