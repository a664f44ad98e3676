// Stand-in for JPush's JPushInterface (a push service that no registry serves here): init registers the app
// and hands out a registration id, which getRegistrationID returns from then on ("" before).
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {

    private static String registrationId = "";
    static boolean debugMode;
    static boolean smartPushEnabled = true;
    static BasicPushNotificationBuilder defaultBuilder;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString();
        }
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
        smartPushEnabled = enable;
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }
}
