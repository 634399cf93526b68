// Stand-in for the vivo ad SDK, not the SDK: the plumbing that the stand-in ads share.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Reports every result on the main looper, as an ad service would, and nothing once destroyed.
 * A load without a code id fails; any other load succeeds with a plain view made on the activity.
 */
public abstract class StandInAd {

    /** How long a shown splash ad counts down before it reports its time over. */
    public static final long COUNTDOWN_MILLIS = 5000;

    protected final Activity activity;
    protected final AdParams adParams;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;
    protected boolean ready;

    protected StandInAd(Activity activity, AdParams adParams) {
        this.activity = activity;
        this.adParams = adParams;
    }

    protected abstract void onLoadFailed(VivoAdError error);

    protected abstract void onLoaded();

    public void loadAd() {
        post(0, () -> {
            String codeId = adParams.getCodeId();
            if (codeId == null || codeId.isEmpty()) {
                onLoadFailed(new VivoAdError(402, "the code id is empty"));
            } else {
                ready = true;
                onLoaded();
            }
        });
    }

    /** Runs event on the main looper after delayMillis, unless this ad is destroyed by then. */
    protected void post(long delayMillis, Runnable event) {
        handler.postDelayed(() -> {
            if (!destroyed) {
                event.run();
            }
        }, delayMillis);
    }

    /**
     * Makes view report onShow when it is attached to the window and onClick when it is clicked.
     * With an onTimeOver, the view then counts down and reports it while it is still attached.
     */
    protected <V extends View> V watch(V view, Runnable onShow, Runnable onClick, Runnable onTimeOver) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                post(0, onShow);
                if (onTimeOver != null) {
                    post(COUNTDOWN_MILLIS, () -> {
                        if (v.isAttachedToWindow()) {
                            onTimeOver.run();
                        }
                    });
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> {
            if (!destroyed) {
                onClick.run();
            }
        });
        return view;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
