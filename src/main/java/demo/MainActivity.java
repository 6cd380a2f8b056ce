/*
 * Hosts the game screen, whose only view is a TextView splash showing the load percent, and
 * publishes itself statically so JSBridge and ApkManager reach it; its public methods answer
 * app-info, game-center and consent queries.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import prinoRio.ApkManager;

public class MainActivity extends Activity {

    public static MainActivity myMainActivity = null;

    private static final String GAME_CENTER = "com.vivo.game";

    TextView splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both static references must be set before JSBridge.loading(0) below, which reads
        // myMainActivity.
        myMainActivity = this;
        ApkManager.myApp = this;
        splash = new TextView(this);
        setContentView(splash);
        JSBridge.loading(0);
    }

    public String getAppName(){
        return Params.getAppName();
    }

    public String getApplicationId(){
        return Params.getApplicationId();
    }

    public void exitMyself(){
        finish();
    }

    public boolean IsFromGameCenter(){
        Uri referrer = getReferrer();
        return referrer != null && GAME_CENTER.equals(referrer.getHost());
    }

    public void JumpToGameCenter(){
        Intent intent = getPackageManager().getLaunchIntentForPackage(GAME_CENTER);
        // Null when no launchable game center is installed, and then nothing starts.
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void PressBack(){
        runOnUiThread(this::onBackPressed);
    }

    public void reportJSError(String msg){
        MobclickAgent.reportError(this, msg);
    }

    public void onUserAgreed(){
        Params.userAgreed = true;
    }
}
