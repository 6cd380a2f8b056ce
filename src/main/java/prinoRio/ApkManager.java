/*
 * Static bridge between the game's script layer and Android: most calls answer through
 * ExportJavaFunction.CallBackToJS, using the method's own name as the key. setLoadingProgress
 * forwards progress and arms a timer watchdog that hides the splash once positive updates stop.
 * Umeng events are sent at most once each, and only after the user agrees. sendMsg with initSDK
 * stores the version, runs agreement and SDK setup, then tries a vivo login. myApp must be set
 * before any method that uses it.
 */
package prinoRio;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.vivo.unionsdk.open.VivoUnionSDK;

import demo.AdApplication;
import demo.JSBridge;
import demo.MainActivity;
import demo.Params;

import java.util.Timer;
import java.util.TimerTask;

import layaair.game.browser.ExportJavaFunction;

public class ApkManager {


    /**
     * Methods that dereference this throw NullPointerException if it is still null.
     */
    public static MainActivity myApp =null;


    /**
     * CheckChannel reports this value unchanged, and nothing here modifies it.
     */
    private static int channelType = 3;

    /**
     * When true, PressBack ignores the request; it is set through setBackBtnPress.
     */
    private static boolean backBtnPress;



    /**
     * Shared timer thread for the watchdog; the countdown is how many 200 ms ticks may pass
     * without a positive update.
     */
    private static Timer loadingTimer = new Timer();
    private static int loadingCountDown = 5;



    public static void GetAppName(){
        ExportJavaFunction.CallBackToJS(ApkManager.class, "GetAppName", myApp.getAppName());
    }

    public static void GetApplicationId(){
        ExportJavaFunction.CallBackToJS(ApkManager.class, "GetApplicationId", myApp.getApplicationId());
    }

    public static void GetAppInfo(){

        String pkg = Params.getApplicationId();
        String appName = Params.getAppName();
        String appVersion = Params.getVersionName();

        // Example: pkg a.b, name X and version 1.6.0 give
        // {"packageName":"a.b","appName":"X","appVersion":"1.6.0"}.
        String jsonStr = "{\"packageName\":\"" + pkg + "\",\"appName\":"
                + "\"" + appName + "\"" + ",\"appVersion\":\""
                + appVersion + "\"}";
        ExportJavaFunction.CallBackToJS(ApkManager.class, "GetAppInfo", jsonStr);
    }

    public static void ExitGame(){
        myApp.exitMyself();
    }

    public static void IsFromGameCenter(){
        // The boolean is sent as 1 or 0.
        ExportJavaFunction.CallBackToJS(ApkManager.class, "IsFromGameCenter", myApp.IsFromGameCenter()?1:0);
    }

    public static void JumpToGameCenter(){
        myApp.JumpToGameCenter();
    }

    public static void CheckChannel(){
        ExportJavaFunction.CallBackToJS(ApkManager.class, "CheckChannel", channelType);
    }

    public static void PressBack(){

        if (backBtnPress) {
            return;
        }
        myApp.PressBack();
    }

    public static void LogFromGame(String msg){
        Log.d(Params.TAG, "GameLog: "+msg);
    }

    public static void GetUserInfo(){

    }

    public static void ErrorFromGame(String msg){
        Log.e(Params.TAG, "GameLog: "+msg);
    }

    public static void setBackBtnPress(boolean backBtnPress) {
        ApkManager.backBtnPress = backBtnPress;
    }


    private static TimerTask loadWaitingTask = null;

    public static void ReportJSError(String message){
        myApp.reportJSError(message);
    }

    public static synchronized void setLoadingProgress(String strProgress){
        // parseInt throws NumberFormatException on non-numeric text; zero or negative progress is
        // forwarded but neither arms nor resets the watchdog.
        int progress = Integer.parseInt(strProgress);

        JSBridge.loading(progress);

        if (progress > 0) {

            if (loadWaitingTask == null) {

                loadWaitingTask = new TimerTask() {
                    public void run() {
                        checkLoadingProgress();
                    }
                };

                // With no further updates, the ticks at 500 to 1300 ms count 5 down to 0, and the
                // tick at 1500 ms hides the splash.
                loadingTimer.schedule(loadWaitingTask, 500, 200);
            }
            // Each positive update restarts the countdown, so six more ticks (about 1.2 s) must
            // pass before hiding.
            loadingCountDown = 5;
        }
    }

    /**
     * Runs on the timer thread; synchronized with setLoadingProgress so that resets and decrements
     * do not interleave.
     */
    private static synchronized void checkLoadingProgress(){

        if (loadingCountDown > 0) {

            loadingCountDown--;
            return;

        }

        loadWaitingTask.cancel();
        // Clearing the field lets a later positive update arm a new task.
        loadWaitingTask = null;


        hideLoadingView();
    }

    /**
     * When called directly it cancels the task but leaves the field set, so later positive
     * progress does not re-arm the watchdog.
     */
    public static synchronized void hideLoadingView(){
        if (loadWaitingTask != null) {
            loadWaitingTask.cancel();
        }
        updateUmengStat(UmengEvent.loadingComplete);

        JSBridge.hideSplash();

    }

    /**
     * One flag per event, so each event is sent at most once per process.
     */
    private static boolean updateOpenApp = false;
    private static boolean updateLoadingComplete = false;
    private static boolean updateStartGame = false;
    enum UmengEvent
    {
        openApp,
        startGame,
        loadingComplete
    };

    private static void updateUmengStat(UmengEvent event){
        Log.d(Params.TAG, "updateUmengStat:"+event);
        boolean userAgreed = Params.getUserAgreed();
        Log.d(Params.TAG, "userAgreed:"+userAgreed);
        // Nothing is sent or flagged before agreement, so an event skipped now can still be sent
        // later.
        if (!userAgreed) {
            return ;
        }

        if (event == UmengEvent.openApp) {
            if (updateOpenApp) {
                return ;
            }
            updateOpenApp = true;
            MobclickAgent.onEvent(AdApplication.myAdAPP, "openApp");
        } else if (event == UmengEvent.startGame){
            if (updateStartGame) {
                return ;
            }
            updateStartGame = true;
            MobclickAgent.onEvent(AdApplication.myAdAPP, "startGame");
        } else if (event == UmengEvent.loadingComplete){
            if (updateLoadingComplete) {
                return ;
            }
            updateLoadingComplete = true;
            MobclickAgent.onEvent(AdApplication.myAdAPP, "loadingComplete");
        }
    }

    public static void updateUmengOpenApp() {
        updateUmengStat(UmengEvent.openApp);
    }

    public static void updateUmengStartGame() {
        updateUmengStat(UmengEvent.startGame);
    }

    public static void sendMsg(String msg, String value){
        Log.d(Params.TAG, "=sendMsg:"+msg+","+value);

        // Only initSDK triggers work, but every message gets a reply of 0.
        if ("initSDK".equals(msg)){

            Params.validVer = value;

            Log.d(Params.TAG, "=validVer:"+Params.validVer);
            Log.d(Params.TAG, "=start init sdk,Params.platformSdkInited:"+Params.platformSdkInited);

            MainActivity.myMainActivity.onUserAgreed();
            AdApplication.myAdAPP.sdkInit();
            // Runs last because it proceeds only when Params reports agreement and an initialized
            // platform SDK.
            checkLogin();

        }

        ExportJavaFunction.CallBackToJS(ApkManager.class, "sendMsg", 0);
    }

    public static void checkLogin() {
        // Login happens at most once, because userLogined is set right after the call.
        if (Params.userAgreed && !Params.userLogined &&  Params.platformSdkInited && MainActivity.myMainActivity != null) {
            Log.d(Params.TAG, "checkLogin,validVer:"+Params.validVer);
            int length = 0;
            if (Params.validVer != null && Params.validVer.length() > 0){
                String[] verArr = Params.validVer.split("\\.", 10);
                Log.d(Params.TAG, "checkLogin,validVer:"+verArr.length);
                length = verArr.length;
            }

            // Log in only when the version has at most three dot-separated parts
            if (length <= 3) {
                VivoUnionSDK.login(MainActivity.myMainActivity);
                Params.userLogined = true;
            }
        }
    }
}
