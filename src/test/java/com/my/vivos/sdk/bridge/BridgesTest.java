/*
 * Drives the four ad bridges under Robolectric and checks both the order of their callbacks and
 * the views they leave under android.R.id.content. Each test loads through a bridge with recorder
 * proxies that append callback names to the shared events list. It then advances the main looper
 * with idle or idlePastCountdown and asserts the events and the layout. setUp builds a fresh
 * resumed activity for every test, and JUnit creates a new instance per test, so events and
 * content start empty each time. The container and adViewParams helpers assert exactly one child
 * at each level, so a stray extra view fails the layout checks.
 */
package com.my.vivos.sdk.bridge;

import static android.os.Looper.getMainLooper;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.VSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

    /**
     * Shared by every recorder in a test, so assertions check the order of callbacks across
     * different listener interfaces, for example a splash listener's onAdReady followed by an
     * interaction listener's onAdShow.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity's content frame; a bridge's overlay or container is expected to appear as
        // its only child.
        content = activity.findViewById(android.R.id.content);
    }

    /** A listener as Unity's AndroidJavaProxy gives one: it records the name of every callback. */
    private <T> T recorder(Class<T> type) {
        // Records only the method name, never the arguments, and returns null because every
        // listener method here is void.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            events.add(method.getName());
            return null;
        }));
    }

    private void idle() {
        // Runs the tasks due at the current simulated time without advancing the clock, so delayed
        // work such as a splash countdown stays pending.
        shadowOf(getMainLooper()).idle();
    }

    private void idlePastCountdown() {
        // Advances the clock one second past the countdown, 5000 + 1000 = 6000 ms, so any
        // countdown started by a show has fired unless it was cancelled.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(StandInAd.COUNTDOWN_MILLIS + 1000));
    }

    private FrameLayout container() {
        // Fails unless the content frame has exactly one child, which must be a FrameLayout.
        assertEquals(1, content.getChildCount());
        return (FrameLayout) content.getChildAt(0);
    }

    private FrameLayout.LayoutParams adViewParams() {
        FrameLayout container = container();
        assertEquals(1, container.getChildCount());
        return (FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
    }

    private void assertFullScreenOverlay(int gravity) {
        assertEquals(MATCH_PARENT, container().getLayoutParams().width);
        assertEquals(MATCH_PARENT, container().getLayoutParams().height);
        // The container must fill its parent in both directions (MATCH_PARENT is -1). Note that
        // Gravity.BOTTOM | Gravity.CENTER_VERTICAL equals Gravity.BOTTOM, since 0x50 | 0x10 =
        // 0x50, while BOTTOM | CENTER_HORIZONTAL is 0x51.
        assertEquals(gravity, adViewParams().gravity);
    }

    /**
     * Leaves onAdReady in events and the overlay in place. onAdShow is expected only after the
     * caller idles again.
     */
    private SplashADBridge showSplash(int portraitOrLandscape) {
        SplashADBridge bridge = new SplashADBridge();
        bridge.LoadAD(activity, "splash-code", 3000, portraitOrLandscape, recorder(UnifiedVivoSplashAdListener.class));
        idle();
        bridge.ShowAD();
        return bridge;
    }

    /**
     * The policy value goes into the argument slot that BridgeExample fills with orientation. The
     * idle means onAdReady is already recorded when this returns.
     */
    private NativeTemplateADShowBridge loadNative(int policy, int[] size) {
        NativeTemplateADShowBridge bridge = new NativeTemplateADShowBridge();
        bridge.LoadAD(activity, "native-code", policy, size, false, 3000, recorder(UnifiedVivoNativeExpressAdListener.class));
        idle();
        return bridge;
    }

    @Test
    public void splashAdLoadsShowsOverTheContentAndIsDestroyed() {
        SplashADBridge bridge = new SplashADBridge();
        bridge.LoadAD(activity, "splash-code", 3000, 1, recorder(UnifiedVivoSplashAdListener.class));
        idle();
        // Nothing is reported until the looper idles, and the ready callback comes first.
        assertEquals(List.of("onAdReady"), events);

        bridge.ShowAD();
        // Asserted before any idle, so ShowAD must add the overlay synchronously.
        assertFullScreenOverlay(Gravity.BOTTOM | Gravity.CENTER_VERTICAL);
        idle();
        assertEquals(List.of("onAdReady", "onAdShow"), events);

        // Destroying removes the overlay at once. Even after the countdown has passed, no
        // onAdTimeOver may arrive.
        bridge.DestroyAD();
        assertEquals(0, content.getChildCount());
        idlePastCountdown();
        assertEquals(List.of("onAdReady", "onAdShow"), events);
    }

    @Test
    public void proSplashAdLoadsShowsAndEndsOnClick() {
        ProSplashADBridge bridge = new ProSplashADBridge();
        bridge.LoadAD(activity, "pro-splash-code", 3000, 1, recorder(ProVivoSplashAdListener.class));
        idle();
        assertEquals(List.of("onAdLoadSuccess"), events);

        bridge.ShowAD(recorder(VSplashAd.AdInteractionListener.class));
        assertFullScreenOverlay(Gravity.BOTTOM | Gravity.CENTER_VERTICAL);
        idle();
        // The click runs with no idle in between. It must both report onAdClick and remove the
        // overlay straight away.
        container().getChildAt(0).performClick();
        assertEquals(List.of("onAdLoadSuccess", "onAdShow", "onAdClick"), events);
        assertEquals(0, content.getChildCount());
        // Called after the overlay is already gone; it must not throw.
        bridge.DestroyAD();
    }

    @Test
    public void rewardVideoShowsGrantsTheRewardAndClosesUntilDestroyed() {
        RewardVideoADShowBridge bridge = new RewardVideoADShowBridge();
        bridge.LoadAD(activity, "reward-code", 3000, true, recorder(UnifiedVivoRewardVideoAdListener.class));
        idle();
        assertEquals(List.of("onAdReady"), events);

        bridge.ShowAD();
        idle();
        // A single idle is expected to deliver the whole playback sequence, in exactly this order.
        assertEquals(List.of("onAdReady", "onAdShow", "onRewardVerify", "onAdClose"), events);

        bridge.DestroyAD();
        // After DestroyAD, showing again must add no callback, so the count stays at the four
        // above.
        bridge.ShowAD();
        idle();
        assertEquals(4, events.size());
    }

    @Test
    public void nativeTemplateAdShowsInItsContainerAndGoesOnClose() {
        NativeTemplateADShowBridge bridge = loadNative(1, new int[] {10, 20, 300, 200});
        assertEquals(List.of("onAdReady"), events);

        bridge.ShowAD();
        // The size array is read as {left, top, width, height}: {10, 20, 300, 200} gives a 300x200
        // container with a left margin of 10 and a top margin of 20.
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container().getLayoutParams();
        assertEquals(300, containerParams.width);
        assertEquals(200, containerParams.height);
        assertEquals(10, containerParams.leftMargin);
        assertEquals(20, containerParams.topMargin);
        assertEquals(Gravity.CENTER, adViewParams().gravity);
        idle();

        // Calls the bridge's own onAdClose with its vivoADView field. The container must go at
        // once and the close must be forwarded to the recorder.
        bridge.onAdClose(bridge.vivoADView);
        assertEquals(0, content.getChildCount());
        assertEquals(List.of("onAdReady", "onAdShow", "onAdClose"), events);
        bridge.DestroyAD();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void nativeAsksForTruncatedDpAPolicyOf0To2AndA150SecondRefresh() {
        // xxhdpi has a density of 3, so pixels are turned into dp by dividing by 3 and truncating.
        // Here 110 / 3 = 36.67 gives 36 and 301 / 3 = 100.33 gives 100. A policy of 2 passes
        // through, and the refresh interval is always 150.
        AdParams params = loadNative(2, new int[] {0, 0, 110, 301}).vivoADView.getAdParams();
        assertEquals(36, params.getNativeExpressWidth());
        assertEquals(100, params.getNativeExpressHeight());
        assertEquals(2, params.getVideoPolicy());
        assertEquals(150, params.getRefreshIntervalSeconds());

        // A policy of 3 lies outside 0 to 2 and is expected to become 0.
        assertEquals(0, loadNative(3, new int[] {0, 0, 110, 301}).vivoADView.getAdParams().getVideoPolicy());
    }

    @Test
    public void nativeWithAShortSizeAsksFor0x0AndShowsA1PxContainerAtTheOrigin() {
        NativeTemplateADShowBridge bridge = loadNative(0, new int[] {10, 20, 300});
        // An array with fewer than four values asks for a 0x0 ad.
        assertEquals(0, bridge.vivoADView.getAdParams().getNativeExpressWidth());
        assertEquals(0, bridge.vivoADView.getAdParams().getNativeExpressHeight());

        bridge.ShowAD();
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container().getLayoutParams();
        // With a short array the container is 1x1 pixel and sits at the origin rather than at the
        // given margins.
        assertEquals(1, containerParams.width);
        assertEquals(1, containerParams.height);
        assertEquals(0, containerParams.leftMargin);
        assertEquals(0, containerParams.topMargin);
    }

    @Test
    public void orientation2LaysBothSplashOverlaysOutAsLandscape() {
        // Orientation 2 moves the ad view to bottom and horizontal centre, 0x51, where orientation
        // 1 gave 0x50.
        SplashADBridge splash = showSplash(2);
        assertFullScreenOverlay(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Destroyed first so the pro splash overlay is the only child when container() asserts a
        // single one.
        splash.DestroyAD();

        ProSplashADBridge proSplash = new ProSplashADBridge();
        proSplash.LoadAD(activity, "pro-splash-code", 3000, 2, recorder(ProVivoSplashAdListener.class));
        idle();
        proSplash.ShowAD(recorder(VSplashAd.AdInteractionListener.class));
        assertFullScreenOverlay(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Test
    public void timeOverAndFailureRemoveTheOverlayOrContainer() {
        showSplash(1);
        // Past the countdown, a shown splash must report onAdTimeOver and remove its overlay by
        // itself.
        idlePastCountdown();
        assertEquals(List.of("onAdReady", "onAdShow", "onAdTimeOver"), events);
        assertEquals(0, content.getChildCount());

        events.clear();
        NativeTemplateADShowBridge nativeAd = loadNative(0, new int[] {0, 0, 300, 200});
        nativeAd.ShowAD();
        // The failure arrives right after ShowAD, with no idle, so no onAdShow is recorded. The
        // container must be removed at once.
        nativeAd.onAdFailed(new VivoAdError(500, "render failed"));
        assertEquals(0, content.getChildCount());
        assertEquals(List.of("onAdReady", "onAdFailed"), events);
    }

    @Test
    public void aSecondLoadReplacesTheFirstAdAndItsOverlay() {
        SplashADBridge splash = showSplash(1);
        // A second LoadAD on the same bridge must remove the first overlay immediately. Past the
        // countdown only the new onAdReady appears, with no onAdShow or onAdTimeOver from the
        // first ad.
        splash.LoadAD(activity, "second", 3000, 1, recorder(UnifiedVivoSplashAdListener.class));
        assertEquals(0, content.getChildCount());
        idlePastCountdown();
        assertEquals(List.of("onAdReady", "onAdReady"), events);

        NativeTemplateADShowBridge nativeAd = loadNative(0, new int[] {0, 0, 300, 200});
        nativeAd.ShowAD();
        // The native bridge must likewise drop its shown container as soon as it is loaded again.
        nativeAd.LoadAD(activity, "second", 0, new int[] {0, 0, 300, 200}, false, 3000, recorder(UnifiedVivoNativeExpressAdListener.class));
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void showBeforeTheAdIsReadyAddsNothing() {
        SplashADBridge splash = new SplashADBridge();
        // With no idle after LoadAD, no ad is ready yet. ShowAD on each bridge must then add
        // nothing and must not throw.
        splash.LoadAD(activity, "splash-code", 3000, 1, recorder(UnifiedVivoSplashAdListener.class));
        splash.ShowAD();
        ProSplashADBridge proSplash = new ProSplashADBridge();
        proSplash.LoadAD(activity, "pro-splash-code", 3000, 1, recorder(ProVivoSplashAdListener.class));
        proSplash.ShowAD(recorder(VSplashAd.AdInteractionListener.class));
        NativeTemplateADShowBridge nativeAd = new NativeTemplateADShowBridge();
        nativeAd.LoadAD(activity, "native-code", 0, new int[] {0, 0, 300, 200}, false, 3000, recorder(UnifiedVivoNativeExpressAdListener.class));
        nativeAd.ShowAD();
        assertEquals(0, content.getChildCount());
    }
}
