/*
 * Keeps the running Application in a static field for Params, and sdkInit starts Umeng and vivo,
 * then flags them ready.
 */
package demo;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.velvenia.apk.BuildConfig;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class AdApplication extends Application {

    public static AdApplication myAdAPP = null;

    @Override
    public void onCreate() {
        super.onCreate();
        myAdAPP = this;
    }

    public void sdkInit(){
        UMConfigure.init(this, "UMENG_APP_KEY", BuildConfig.FLAVOR, UMConfigure.DEVICE_TYPE_PHONE, null);
        VivoUnionSDK.initSdk(this, "VIVO_APP_ID", BuildConfig.DEBUG);
        // Set last, so it turns true only after both init calls have returned.
        Params.platformSdkInited = true;
    }
}
