/*
 * Posts splash changes from any thread onto the UI thread of the current MainActivity, which must
 * already exist or a NullPointerException follows.
 */
package demo;

import android.view.View;

public class JSBridge {

    public static void loading(final int percent){
        final MainActivity activity = MainActivity.myMainActivity;
        activity.runOnUiThread(() -> activity.splash.setText(percent + "%"));
    }

    // Called from ApkManager's Timer thread too.
    public static void hideSplash(){
        final MainActivity activity = MainActivity.myMainActivity;
        activity.runOnUiThread(() -> activity.splash.setVisibility(View.GONE));
    }
}
