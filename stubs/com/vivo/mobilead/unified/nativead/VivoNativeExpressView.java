// Stand-in for the vivo ad SDK, not the SDK: it lets the bridges run where the real SDK is absent.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The view of a loaded native template ad, made from the values the ad was asked for. */
public class VivoNativeExpressView extends FrameLayout {

    private final UnifiedVivoNativeExpressAd ad;
    private MediaListener mediaListener;

    VivoNativeExpressView(Context context, UnifiedVivoNativeExpressAd ad) {
        super(context);
        this.ad = ad;
    }

    public AdParams getAdParams() {
        return ad.getAdParams();
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Stops every further callback of the ad this view belongs to. */
    public void destroy() {
        ad.destroy();
    }
}
