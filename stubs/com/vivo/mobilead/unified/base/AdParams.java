// Stand-in for the vivo ad SDK, not the SDK: it lets the bridges run where the real SDK is absent.
package com.vivo.mobilead.unified.base;

/**
 * The values one ad is asked for with. It keeps what it is given.
 */
public class AdParams {

    private String codeId;
    private int fetchTimeout;
    private int refreshIntervalSeconds;
    private int videoPolicy;
    private int nativeExpressWidth;
    private int nativeExpressHeight;
    private boolean videoPlayMute;
    private int splashOrientation;

    public String getCodeId() {
        return codeId;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getNativeExpressHeight() {
        return nativeExpressHeight;
    }

    public static class Builder {
        private final AdParams params = new AdParams();

        public Builder(String codeId) {
            params.codeId = codeId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int refreshIntervalSeconds) {
            params.refreshIntervalSeconds = refreshIntervalSeconds;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            params.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setNativeExpressWidth(int nativeExpressWidth) {
            params.nativeExpressWidth = nativeExpressWidth;
            return this;
        }

        // The misspelt name is the one the bridges call.
        public Builder setNativeExpressHegiht(int nativeExpressHeight) {
            params.nativeExpressHeight = nativeExpressHeight;
            return this;
        }

        public Builder setVideoPlayMute(boolean videoPlayMute) {
            params.videoPlayMute = videoPlayMute;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            params.splashOrientation = splashOrientation;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
