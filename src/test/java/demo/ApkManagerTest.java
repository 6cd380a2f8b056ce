/*
 * Runs MainActivity under Robolectric and drives ApkManager's static entry points, checking
 * results through what reaches logcat under the stub tags ExportJavaFunction and VivoUnionSDK, and
 * through a shadow that records Umeng calls. Splash checks first drain the main looper, because
 * JSBridge posts view changes instead of applying them directly.
 */
package demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import prinoRio.ApkManager;

/**
 * The shadow replaces MobclickAgent's onEvent and reportError for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApkManagerTest.ShadowMobclickAgent.class)
public class ApkManagerTest {

    /** Records what reaches Umeng. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static, so it outlives each test; setUp clears it.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String event) {
            calls.add(event);
        }

        @Implementation
        protected static void reportError(Context context, String error) {
            // The error: prefix keeps reports apart from events in the one list.
            calls.add("error:" + error);
        }
    }

    private MainActivity activity;

    @Before
    public void setUp() {
        // Params and ApkManager keep static state between tests, so every flag is reset before a
        // fresh activity is built.
        Params.userAgreed = false;
        Params.userLogined = false;
        Params.platformSdkInited = false;
        ApkManager.setBackBtnPress(false);
        ShadowMobclickAgent.calls.clear();
        // setup() runs the activity through resume, so onCreate has already set the statics and
        // shown 0%.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> logs(String tag) {
        // Priority then message, e.g. Log.i gives "4 GetAppName:Velvenia" since INFO is 4, DEBUG 3
        // and ERROR 6.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.type + " " + l.msg).collect(Collectors.toList());
    }

    private static long logins() {
        // Counts the login lines the stub logged; initSdk lines never contain login.
        return logs("VivoUnionSDK").stream().filter(l -> l.contains("login")).count();
    }

    private boolean splashShown() {
        // Runs tasks posted to the main thread, such as JSBridge updates from other threads,
        // before reading visibility.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.splash.isShown();
    }

    @Test
    public void startShowsSplash() {
        assertSame(RuntimeEnvironment.getApplication(), AdApplication.myAdAPP);
        assertSame(activity, ApkManager.myApp);
        assertTrue(splashShown());
        assertEquals("0%", activity.splash.getText().toString());
    }

    @Test
    public void appInfoCallbacks() {
        ApkManager.GetAppName();
        ApkManager.GetApplicationId();
        ApkManager.GetAppInfo();
        ApkManager.CheckChannel();
        assertEquals(List.of("4 GetAppName:Velvenia", "4 GetApplicationId:com.velvenia.apkjqdzz.vivo",
                "4 GetAppInfo:{\"packageName\":\"com.velvenia.apkjqdzz.vivo\",\"appName\":\"Velvenia\",\"appVersion\":\"1.6.0\"}",
                "4 CheckChannel:3"), logs("ExportJavaFunction"));
    }

    @Test
    public void gameCenterByReferrerAndJump() throws Exception {
        // The default activity has no referrer, so the first answer is 0; the second activity
        // replaces ApkManager.myApp and carries EXTRA_REFERRER with host com.vivo.game, giving 1.
        ApkManager.IsFromGameCenter();
        Intent intent = new Intent().putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.vivo.game"));
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ApkManager.IsFromGameCenter();
        assertEquals(List.of("4 IsFromGameCenter:0", "4 IsFromGameCenter:1"), logs("ExportJavaFunction"));
        ComponentName center = new ComponentName("com.vivo.game", "com.vivo.game.Main");
        // A MAIN/LAUNCHER activity must resolve for com.vivo.game, otherwise
        // getLaunchIntentForPackage returns null and nothing starts.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(center);
        pm.addIntentFilterForActivity(center, filter);
        ApkManager.JumpToGameCenter();
        assertEquals(center, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void exitGameFinishes() {
        ApkManager.ExitGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pressBackFinishesUnlessHeld() {
        // While back is held, PressBack leaves the activity open; once released, it finishes
        // through onBackPressed.
        ApkManager.setBackBtnPress(true);
        ApkManager.PressBack();
        assertFalse(activity.isFinishing());
        ApkManager.setBackBtnPress(false);
        ApkManager.PressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameLogsAndJsErrors() {
        ApkManager.LogFromGame("hi");
        ApkManager.ErrorFromGame("oops");
        ApkManager.ReportJSError("TypeError");
        // Logs go out at debug (3) and errors at error (6), both under Params.TAG with a GameLog
        // prefix.
        assertEquals(List.of("3 GameLog: hi", "6 GameLog: oops"), logs(Params.TAG));
        assertEquals(List.of("error:TypeError"), ShadowMobclickAgent.calls);
    }

    @Test
    public void splashStaysWhileProgressComesThenHides() throws Exception {
        // Progress every 50 ms keeps the splash up for 40 steps; after it stops, the loop waits up
        // to 200 × 50 ms = 10 s for the splash to hide.
        for (int i = 1; i <= 40; i++) {
            ApkManager.setLoadingProgress(String.valueOf(i));
            Thread.sleep(50);
            assertTrue(splashShown());
        }
        assertEquals("40%", activity.splash.getText().toString());
        for (int i = 0; i < 200 && splashShown(); i++) {
            Thread.sleep(50);
        }
        assertFalse(splashShown());
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericProgressThrows() {
        // Progress text is parsed as a number, so a word throws.
        ApkManager.setLoadingProgress("ten");
    }

    @Test
    public void hideLoadingViewAndUmengEventsOnceAfterConsent() {
        // Before consent none of the three reaches Umeng, yet hideLoadingView still hides the
        // splash.
        ApkManager.updateUmengOpenApp();
        ApkManager.updateUmengStartGame();
        ApkManager.hideLoadingView();
        assertFalse(splashShown());
        assertTrue(ShadowMobclickAgent.calls.isEmpty());
        activity.onUserAgreed();
        // Each call runs twice after consent, yet each event is recorded once.
        for (int i = 0; i < 2; i++) {
            ApkManager.updateUmengOpenApp();
            ApkManager.updateUmengStartGame();
            ApkManager.hideLoadingView();
        }
        assertEquals(List.of("openApp", "startGame", "loadingComplete"), ShadowMobclickAgent.calls);
    }

    @Test
    public void initSdkLogsInOnceAndEverySendMsgAnswersZero() {
        // Only the initSDK message sets consent, and every message is answered with 0.
        ApkManager.sendMsg("hello", "1");
        assertFalse(Params.getUserAgreed());
        ApkManager.sendMsg("initSDK", "1.6.0");
        // A repeated initSDK still leads to a single login.
        ApkManager.sendMsg("initSDK", "1.6.0");
        assertTrue(Params.getUserAgreed() && Params.platformSdkInited);
        assertEquals(1, logins());
        assertEquals(List.of("4 sendMsg:0", "4 sendMsg:0", "4 sendMsg:0"), logs("ExportJavaFunction"));
    }

    @Test
    public void noLoginBeforeSdkInitNorForFourPartVersion() {
        activity.onUserAgreed();
        // Consent alone brings no login before SDK init.
        ApkManager.checkLogin();
        assertEquals(0, logins());
        ApkManager.sendMsg("initSDK", "1.6.0.1");
        assertEquals(0, logins());
    }
}
