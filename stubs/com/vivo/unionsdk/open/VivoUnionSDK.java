// Stand-in for vivo's sign-in SDK: logs what each call was given.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {
    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i("VivoUnionSDK", "initSdk:" + appId + "," + debug);
    }

    /**
     * Only logs; vivo's real call starts sign-in.
     */
    public static void login(Activity activity) {
        Log.i("VivoUnionSDK", "login:" + activity.getLocalClassName());
    }
}
