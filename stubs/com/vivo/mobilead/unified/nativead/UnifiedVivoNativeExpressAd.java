// Stand-in for the vivo ad SDK, not the SDK: it lets the bridges run where the real SDK is absent.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A native template ad: its view reports show and click. */
public class UnifiedVivoNativeExpressAd extends StandInAd {

    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    AdParams getAdParams() {
        return adParams;
    }

    @Override
    protected void onLoadFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onLoaded() {
        VivoNativeExpressView view = new VivoNativeExpressView(activity, this);
        listener.onAdReady(watch(view, () -> listener.onAdShow(view), () -> listener.onAdClick(view), null));
    }
}
