/*
 * Replays in one Robolectric test the order of calls the game makes over the bridge: SDK init and
 * consent first, then the open event, app info, loading to 100, hiding and the start event, with
 * every callback printed to stdout. It asserts nothing.
 */
package demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import prinoRio.ApkManager;

/** Plays the JS game's side of the bridge. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        ApkManager.sendMsg("initSDK", "1.6.0");
        ApkManager.updateUmengOpenApp();
        ApkManager.GetAppInfo();
        ApkManager.CheckChannel();
        ApkManager.IsFromGameCenter();
        ApkManager.setLoadingProgress("100");
        ApkManager.hideLoadingView();
        ApkManager.updateUmengStartGame();
    }
}
