/*
 * Shared static state read and written across the app: consent, login and SDK flags plus build and
 * app info; getAppName needs AdApplication.onCreate to have run.
 */
package demo;

import com.velvenia.apk.BuildConfig;
import com.velvenia.apk.R;

public class Params {

    public static final String TAG = "LayaGame";

    public static String validVer = null;
    public static boolean userAgreed = false;
    public static boolean userLogined = false;
    public static boolean platformSdkInited = false;

    public static String getApplicationId(){
        return BuildConfig.APPLICATION_ID;
    }

    public static String getAppName(){
        return AdApplication.myAdAPP.getString(R.string.app_name);
    }

    public static String getVersionName(){
        return BuildConfig.VERSION_NAME;
    }

    public static boolean getUserAgreed(){
        return userAgreed;
    }
}
