// Stand-in for JPush's JPushInterface (a push service that no registry serves here): init registers the app
// and hands out a registration id, which getRegistrationID returns from then on ("" before). The stand-in shows
// no notifications, so the settings for them keep nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {

    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
    }

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString();
        }
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }
}
