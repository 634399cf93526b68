/*
 * Loads and shows a rewarded video ad for one activity, acting as the SDK listener and passing
 * every ad event unchanged to the caller's listener. LoadAD destroys any earlier ad, builds
 * parameters from the fetch timeout and mute flag, attaches a media listener that only logs
 * playback events, and starts the load. ShowAD asks the SDK to display the current ad on the
 * activity saved by LoadAD, and DestroyAD releases it. The caller grants rewards in its
 * onRewardVerify, which this class passes on without checks.
 */
package com.my.vivos.sdk.bridge;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

//广告管理器
public class RewardVideoADShowBridge implements UnifiedVivoRewardVideoAdListener
{
    private Activity currentActivity;
    /**
     * Replaced on each LoadAD; every callback checks it for null before use.
     */
    UnifiedVivoRewardVideoAdListener listener;
    private static String TAG = "Unity-RewardVideoAD";
    UnifiedVivoRewardVideoAd mRewardVideoAd;



    private AdParams GetInitADParam(String codeId ,boolean isMute, int fetchTimeout)
    {
        AdParams.Builder builder = new AdParams.Builder(codeId);

        builder.setFetchTimeout(fetchTimeout);
        builder.setVideoPlayMute(isMute);

        return builder.build();
    }

    public void LoadAD(Activity activity, String codeId , int fetchTimeout, boolean isMute, UnifiedVivoRewardVideoAdListener listener)
    {
        this.listener = listener;

        currentActivity = activity;
        AdParams adParams = GetInitADParam(codeId, isMute, fetchTimeout);

        // Only one ad is held at a time; a second LoadAD destroys the previous one before creating
        // the next.
        if (mRewardVideoAd != null)
        {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }

        // Passing this routes load and show events to the overrides below.
        mRewardVideoAd = new UnifiedVivoRewardVideoAd(currentActivity, adParams, this);

        // 视频播放时的事件监听
        mRewardVideoAd.setMediaListener(new MediaListener() {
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

        mRewardVideoAd.loadAd();
    }

    public void ShowAD()
    {
        // Checks only that LoadAD ran, not that onAdReady has arrived; showing before the ad is
        // ready is left to the SDK.
        if (mRewardVideoAd != null)
        {
            Log.d(TAG, "ShowAD 开始填装show");
            mRewardVideoAd.showAd(currentActivity);
        }
        else{
            Log.e(TAG,  "ShowAD 是却并没有执行LoadAD" );
        }
    }

    public void DestroyAD()
    {
        // No views are cleared here, because this class never adds views of its own.
        if (mRewardVideoAd != null)
        {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;

            Log.d(TAG, "DestroyAD");
        }
        else{
            Log.e(TAG, "DestroyAD");
        }
    }

    /**
     * 视频加载成功回调
     */
    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady");
        if (listener != null) {
            listener.onAdReady();
        }
    }

    /**
     * 视频加载失败回调
     */
    @Override
    public void onAdFailed(VivoAdError error) {
        Log.e(TAG, "onAdFailed ："+error.toString());
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * 广告展示成功回调(视频广告展示成功时回调)
     */
    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * 视频广告关闭时的事件回调。
     */
    @Override
    public void onAdClose() {
        Log.d(TAG, "onAdClose");
        if (listener != null) {
            listener.onAdClose();
        }
    }

    /**
     * 视频广告达到激励条件回调（激励广告专用）。在该回调里面实现给用户发放奖励
     */
    @Override
    public void onRewardVerify() {
        Log.d(TAG, "onRewardVerify-发放奖励");
        if (listener != null) {
            listener.onRewardVerify();
        }
    }
}
