/*
 * Picks one bridge by the ad property, loads it, lets the main looper run, then destroys the ad
 * and prints the views that remain. Each listener is a dynamic proxy built by listener. On a ready
 * callback that proxy calls the bridge's show step and then printContent, which walks the view
 * tree through printView. The content field must be set before any load, because the proxy reads
 * it as soon as a ready callback arrives.
 */
package com.my.vivos.sdk.bridge;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.VSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

/**
 * Does Unity's part, under Robolectric: loads one ad through its bridge with a listener that
 * prints every callback and shows the ad when it is ready, lets a few seconds pass, and destroys it.
 * Not a test: it asserts nothing. Started by the README's command, e.g.
 * mvn -q test -Dtest=BridgeExample -Dad=native -DcodeId=example -Dsize=0,100,1080,300
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {

    /**
     * Set in run before any bridge loads. Both the listener's dump and the final dump read it, so
     * it must hold the activity's content frame by the time the first callback arrives.
     */
    private FrameLayout content;

    @Test
    public void run() {
        // Sends android.util.Log output to the console, so anything the bridges log is printed in
        // order among the callback lines.
        ShadowLog.stream = System.out;
        String ad = System.getProperty("ad", "native");
        String codeId = System.getProperty("codeId", "example");
        // Integer.getInteger falls back to the default both when the property is missing and when
        // it is not a valid integer.
        int fetchTimeout = Integer.getInteger("fetchTimeout", 3000);
        int orientation = Integer.getInteger("orientation", 1);
        // Any value other than "true", ignoring case, gives false, so a typo such as -Dmute=yes
        // leaves sound on.
        boolean mute = Boolean.parseBoolean(System.getProperty("mute", "false"));
        String size = System.getProperty("size", "0,100,1080,300");
        // -Dsize= gives an empty string and so a null array for the native bridge. Otherwise each
        // comma-separated part is trimmed and parsed, so "0, 100,1080,300" gives {0, 100, 1080,
        // 300}. An empty or non-numeric part, as in "1,,2", throws NumberFormatException and ends
        // the run.
        int[] arraysize = size.isEmpty() ? null : Arrays.stream(size.split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray();

        // setup() takes the activity through create, start and resume. After that it has a window,
        // so its content frame exists for the bridges to add overlays to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        Runnable destroy;
        // Any ad value other than splash, prosplash or reward, including a misspelt one, falls
        // through to the native template bridge.
        switch (ad) {
            case "splash":
                SplashADBridge splash = new SplashADBridge();
                splash.LoadAD(activity, codeId, fetchTimeout, orientation, listener(UnifiedVivoSplashAdListener.class, splash::ShowAD));
                destroy = splash::DestroyAD;
                break;
            case "prosplash":
                ProSplashADBridge proSplash = new ProSplashADBridge();
                // The pro splash show step needs its own interaction listener. It gets a second
                // printing proxy whose show is null, so that proxy only prints and never triggers
                // another show.
                proSplash.LoadAD(activity, codeId, fetchTimeout, orientation, listener(ProVivoSplashAdListener.class,
                        () -> proSplash.ShowAD(listener(VSplashAd.AdInteractionListener.class, null))));
                destroy = proSplash::DestroyAD;
                break;
            case "reward":
                RewardVideoADShowBridge reward = new RewardVideoADShowBridge();
                reward.LoadAD(activity, codeId, fetchTimeout, mute, listener(UnifiedVivoRewardVideoAdListener.class, reward::ShowAD));
                destroy = reward::DestroyAD;
                break;
            default:
                NativeTemplateADShowBridge nativeAd = new NativeTemplateADShowBridge();
                // The native bridge takes its arguments in a different order from the others:
                // orientation, the size array and mute come before the fetch timeout.
                nativeAd.LoadAD(activity, codeId, orientation, arraysize, mute, fetchTimeout, listener(UnifiedVivoNativeExpressAdListener.class, nativeAd::ShowAD));
                destroy = nativeAd::DestroyAD;
        }
        // Advances the simulated clock by eight seconds, running every main-looper task that falls
        // due meanwhile. Work posted for later than that is never run before the destroy.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        System.out.println("-- DestroyAD");
        // The dump that follows runs after DestroyAD, so it lists only the views the bridge left
        // behind.
        destroy.run();
        printContent();
    }

    /** A listener as Unity's AndroidJavaProxy gives one: it prints each callback, and shows the ad once it is ready. */
    private <T> T listener(Class<T> type, Runnable show) {
        // Every call on the proxy is printed with its arguments and then returns null; the
        // listener methods used here are void.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            System.out.println("-- " + type.getSimpleName() + "." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
            // Only the two ready callbacks trigger a show, so a load failure is printed but
            // nothing is shown. The name check works for whichever listener interface the proxy
            // implements.
            if (show != null && (method.getName().equals("onAdReady") || method.getName().equals("onAdLoadSuccess"))) {
                System.out.println("-- ShowAD");
                show.run();
                // Runs right after the show step and before the looper runs again, so it lists the
                // views that show added synchronously.
                printContent();
            }
            return null;
        }));
    }

    /**
     * Prints one line per direct child of the content frame, with each child's subtree indented
     * below it.
     */
    private void printContent() {
        System.out.println("-- under android.R.id.content: " + content.getChildCount() + " view(s)");
        for (int i = 0; i < content.getChildCount(); i++) {
            printView(content.getChildAt(i), "   ");
        }
    }

    private void printView(View view, String indent) {
        // Casts the params of every view to FrameLayout.LayoutParams, so a view whose parent uses
        // another layout type would throw ClassCastException here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // MATCH_PARENT prints as -1 and WRAP_CONTENT as -2. Gravity is printed in hex, so
        // Gravity.CENTER shows as 0x11 and Gravity.BOTTOM as 0x50.
        System.out.println(indent + view.getClass().getSimpleName() + " size " + lp.width + "x" + lp.height
                + " margins " + lp.leftMargin + "," + lp.topMargin + " gravity 0x" + Integer.toHexString(lp.gravity));
        // Recurses into view groups, adding three spaces of indent per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent + "   ");
            }
        }
    }
}
