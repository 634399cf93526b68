/*
 * Loads one native express ad and places its view in a pixel rectangle over the activity's content
 * view. LoadAD tears down any earlier view, builds ad parameters that turn the requested pixel
 * size into dp, and starts the load with this object as the SDK listener. onAdReady stores the
 * delivered view, and ShowAD works only after that: it wraps the view in a sized, offset
 * FrameLayout added to android.R.id.content. Each SDK callback is logged and passed on to the
 * caller's listener, and failure or close first runs DestroyAD, which detaches the view and drops
 * the ad. LoadAD, ShowAD, DestroyAD and the callbacks all share the view fields.
 */
package com.my.vivos.sdk.bridge;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeTemplateADShowBridge implements UnifiedVivoNativeExpressAdListener
{
    private Activity currentActivity;
    private UnifiedVivoNativeExpressAdListener listener;
    /**
     * Kept from LoadAD so SetADContent can reuse the same rectangle at show time; it is read only
     * when it holds at least 4 entries.
     */
    private int[] targetViewSize;
    boolean isHorizontal;
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private static String TAG = "Unity-NativeTemplateAD";

    /**
     * Set only by onAdReady; ShowAD and SetADContent only log while it is null, and LoadAD and
     * DestroyAD destroy it and set it to null.
     */
    VivoNativeExpressView vivoADView;
    /**
     * Wrapper added to rootLayout for the current show; ClearView removes it and sets it to null,
     * so this object has at most one wrapper attached.
     */
    FrameLayout frameLayout;
    /**
     * Looked up from the first activity passed to SetADContent and reused afterwards, even if a
     * later call passes a different activity.
     */
    FrameLayout rootLayout;

    private AdParams GetInitADParam(String codeId,  int fetchTimeout, int videoPlayPolicy, int nativeExpressWidth, int nativeExpressHeight)
    {
        AdParams.Builder builder = new AdParams.Builder(codeId);

        builder.setFetchTimeout(fetchTimeout);
        // Fixed at 150 seconds for every load; callers cannot change it.
        builder.setRefreshIntervalSeconds(150);

        // 仅接受 0、1、2，其余按 0 处理
        int videoPolicy  = 0;
        switch (videoPlayPolicy) {
            case 0:
                videoPolicy = 0;
                break;
            case 1:
                videoPolicy = 1;
                break;
            case 2:
                videoPolicy = 2;
                break;
            default:
                videoPolicy = 0;
                break;
        }
        builder.setVideoPolicy(videoPolicy);

        //先把 px 转换为 dp
        float density = currentActivity.getResources().getDisplayMetrics().density; // 获得屏幕密度
        // Example: a 720 px width on a density-2.0 screen gives 360 dp, and a fractional result
        // such as 360.5 is cut to 360 by the int cast below; with a missing size array both values
        // stay 0.
        float widthInDp = nativeExpressWidth / density;
        float heightInDp = nativeExpressHeight / density;
        Log.d("SizeReceiver", "Size from Unity in dp: Width = " + widthInDp + ", Height = " + heightInDp);

        builder.setNativeExpressWidth((int)widthInDp);  //View的宽度，单位dp
        builder.setNativeExpressHegiht((int)heightInDp);   //View的高度，单位dp


        return builder.build();
    }

    public void LoadAD(Activity activity, String codeId, int orientation, int[] arraysize, boolean muteAudio, int fetchTimeout, UnifiedVivoNativeExpressAdListener listener)
    {
        this.listener = listener;

        currentActivity = activity;
        isHorizontal = muteAudio;
        targetViewSize = arraysize;
        // Detaches any wrapper from an earlier show before the old ad objects are dropped, so a
        // reload leaves no stale view on screen.
        ClearView();
        if (nativeExpressAd != null) {
            nativeExpressAd = null;
        }

        // The earlier view is destroyed rather than kept, so ShowAD cannot display an old ad
        // before the new onAdReady arrives.
        if (vivoADView != null)
        {
            vivoADView.destroy();
            vivoADView = null;
        }

        int nativeExpressWidth = 0;
        int nativeExpressHeight = 0;
        // A missing or short array is only logged; the load goes on with a 0×0 size, which
        // converts to 0 dp.
        if (arraysize == null || arraysize.length < 4) {
            Log.e(TAG, "广告位置参数viewsize 不能为空");
        }
        else{
            //0,1, 为间隔为距离左上角距离。 2,3为width与height,单位为px
            nativeExpressWidth = arraysize[2];
            nativeExpressHeight = arraysize[3];
        }

        // The orientation argument is what feeds the video play policy here, so any value outside
        // 0–2 becomes policy 0.
        AdParams adParams = GetInitADParam(codeId, fetchTimeout, orientation, nativeExpressWidth, nativeExpressHeight);
        // Passing this makes the bridge the SDK listener, so results reach the overrides below
        // before they are passed to the caller's listener.
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, adParams, this);
        nativeExpressAd.loadAd();
    }

    public void ShowAD()
    {
        // The view exists only after onAdReady, so a call made earlier only logs an error.
        if (nativeExpressAd != null && vivoADView != null)
        {
            Log.d(TAG, "ShowAD 开始填装show");

            // 视频播放时的事件监听
            vivoADView.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    // 视频开始播放。
                    Log.d(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    // 视频暂停播放。
                    Log.d(TAG, "onVideoPause");
                }

                @Override
                public void onVideoPlay() {
                    // 视频开始播放。
                    Log.d(TAG, "onVideoPlay");
                }

                @Override
                public void onVideoError(VivoAdError adError) {
                    // 视频广告播放失败。
                    // adError具体的错误信息见VIVO广告返回码
                    Log.d(TAG, "vivoAdError:"+adError.toString());
                }

                @Override
                public void onVideoCompletion() {
                    // 视频播放完成。
                    Log.d(TAG, "onVideoCompletion");
                }

                @Override
                public void onVideoCached() {
                    // 视频广告素材缓存成功。
                    Log.d(TAG, "onVideoCached");
                }
            });

            SetADContent(currentActivity);
        }
        else{
            Log.e(TAG,  "原生模板 ShowAD 时机有问题，没有获取到adView,必须要在onAdReady的回调中使用" );
        }
    }

    /**
     * When no ad is held this only logs, so a second call, such as one after onAdClose has already
     * run it, changes nothing.
     */
    public void DestroyAD()
    {
        if (nativeExpressAd != null)
        {
            ClearView();
            if (vivoADView != null)
            {
                vivoADView.destroy();
                vivoADView = null;
            }
            nativeExpressAd = null;

            Log.d(TAG, "原生ad，点击DestroyAD()");
        }
        else{
            Log.e(TAG, "原生ad，点击是没有获取 原生ad--DestroyAD()");
        }
    }

    private void SetADContent(Activity activity)
    {
        // The earlier wrapper is removed first, so repeated ShowAD calls do not stack wrappers.
        ClearView();

        if (vivoADView == null)
        {
            Log.e(TAG,  "原生广告 vivoADView == null, 无法展示广告" );
            return ;
        }

        if (rootLayout == null) {
            rootLayout = activity.findViewById(android.R.id.content);
        }

        // Fallback is a 1×1 pixel box at the top-left corner when no valid rectangle is held.
        int x = 0;
        int y = 0;
        int width = 1;
        int height = 1;

        if (targetViewSize == null || targetViewSize.length < 4) {
            Log.e(TAG, "正要显示广告view，但是并没有获取到目标显示位置与尺寸!显示广告将会异常");
        }
        else{
            //0,1, 为间隔为距离左上角距离。 2,3为width与height,单位为px
            x = targetViewSize[0];
            y = targetViewSize[1];
            width = targetViewSize[2];
            height = targetViewSize[3];
        }

        frameLayout = new FrameLayout(activity);
        // The rectangle is applied in raw pixels here, while the ad request used the dp values;
        // for example [10, 20, 720, 300] places a 720×300 px box 10 px from the left and 20 px
        // from the top.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = x;
        lp.topMargin = y;
        rootLayout.addView(frameLayout, lp);

        int layout_gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, layout_gravity);
        // The ad view fills the wrapper and is centred in it.
        frameLayout.addView(vivoADView, lp2);
    }

    private void ClearView() {
        if(frameLayout != null){
            frameLayout.removeAllViews();
            // rootLayout is non-null whenever frameLayout is, because SetADContent sets rootLayout
            // before it creates the wrapper.
            rootLayout.removeView(frameLayout);
        }
        frameLayout = null;

    }

    /*
      广告加载完毕的回调
      */
    @Override
    public void onAdReady(VivoNativeExpressView nativeExpressView) {
        // Stored before the caller is told, so a ShowAD call made inside the caller's onAdReady
        // finds the view.
        vivoADView = nativeExpressView;

        Log.d(TAG, "onAdReady");
        if (listener != null) {
            listener.onAdReady(nativeExpressView);
        }
    }

    /*
     广告加载失败的回调，参数error对应VIVO返回码说明
     */
    @Override
    public void onAdFailed(VivoAdError error) {
        Log.e(TAG, "onAdFailed:"+error.toString());
        // Any shown view is cleared and the ad dropped before the caller hears of the failure.
        DestroyAD();
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    /*
      广告点击时的回调
     */
    @Override
    public void onAdClick(VivoNativeExpressView nativeExpressView) {
        Log.d(TAG, "onAdClick");
        if (listener != null) {
            listener.onAdClick(nativeExpressView);
        }
    }

    /*
      广告曝光时的回调
     */
    @Override
    public void onAdShow(VivoNativeExpressView nativeExpressView) {
        Log.d(TAG, "onAdShow");
        if (listener != null) {
            listener.onAdShow(nativeExpressView);
        }
    }

    /*
      广告关闭时的回调，此时应该让容器view出现
     */
    @Override
    public void onAdClose(VivoNativeExpressView nativeExpressView) {
        // Teardown runs before the event is passed on, so the caller's onAdClose sees the view
        // already removed and can call LoadAD again at once.
        DestroyAD();
        Log.d(TAG, "onAdClose");
        if (listener != null) {
            listener.onAdClose(nativeExpressView);
        }
    }
}
