// Stand-in for the LayaNative engine's JS bridge: each callback goes to logcat, where the game's side reads it.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    /**
     * Only logs; the engine calls JS.
     */
    public static void CallBackToJS(Class<?> cls, String methodName, Object value) {
        Log.i("ExportJavaFunction", methodName + ":" + value);
    }
}
