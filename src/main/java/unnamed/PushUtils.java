/*
 * Starts the push service with the api_key read from app metadata, and resumes it whenever the
 * service reports push as disabled.
 */
package unnamed;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.fintech.receipt.App;

public class PushUtils {
    public static void startPush(Context context) {
        PushManager.startWork(context.getApplicationContext(),
                0,
                App.getInstance().getMetaData("api_key"));
    }

    public static void resumePush(Context context) {
        if (!PushManager.isPushEnabled(context)) {
            PushManager.resumeWork(context);
        }
    }
}
