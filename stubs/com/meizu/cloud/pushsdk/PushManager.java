// Stand-in for Meizu Push's PushManager (a push service that no registry serves here). There is no push server
// to register with: the push id reaches the app only through MzPushMessageReceiver.onRegisterStatus.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
    }
}
