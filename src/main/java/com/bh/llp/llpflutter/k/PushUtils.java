/*
 * Identifies the device's push vendor from the manufacturer string and gathers push tokens.
 * getPushInfo calls detectVendor and always records the JPush registration ID. It then fills
 * mainToken from the single vendor branch that matches, and returns everything in a PushInfo
 * holder.
 */
package com.bh.llp.llpflutter.k;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bh.llp.llpflutter.push.huawei.HuaweiPushHelper;
import com.bh.llp.llpflutter.push.meizu.MeizuTokenStore;
import com.xiaomi.mipush.sdk.m_2;

public class PushUtils {

    /**
     * 获取手机厂商枚举类型
     */
    public enum PushVendor {

        HUAWEI("huawei"),
        XIAOMI("xiaomi"),
        OPPO("oppo"),
        VIVO("vivo"),
        MEIZU("meizu"),
        OTHER("other");

        /**
         * Lower-case label returned by toString; name() still gives the upper-case constant.
         */
        private String label;

        PushVendor(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Plain mutable holder whose package-private fields stay null until their setters run.
     */
    public static class PushInfo {
        PushVendor vendor;
        String jpushToken;
        String mainToken;

        public String getJpushToken() {
            return jpushToken;
        }

        public String getMainToken() {
            return mainToken;
        }

        public PushVendor getVendor() {
            return vendor;
        }

        public void setJpushToken(String jpushToken) {
            this.jpushToken = jpushToken;
        }

        public void setMainToken(String mainToken) {
            this.mainToken = mainToken;
        }

        public void setVendor(PushVendor vendor) {
            this.vendor = vendor;
        }
    }

    public static PushInfo getPushInfo(Context context) {
        String mainToken;
        PushVendor pushVendor = detectVendor();
        PushInfo pushInfo = new PushInfo();
        pushInfo.setVendor(pushVendor);
        pushInfo.setJpushToken(JPushInterface.getRegistrationID(context));
        // For OTHER no branch runs, so mainToken stays null.
        if (pushVendor.equals(PushVendor.HUAWEI)) {
            //华为推送
            mainToken = HuaweiPushHelper.getToken(context);
            pushInfo.setMainToken(mainToken);
        } else if (pushVendor.equals(PushVendor.XIAOMI)) {
            //小米推送
            mainToken = m_2.C(context);
            pushInfo.setMainToken(mainToken);
        } else if (pushVendor.equals(PushVendor.VIVO)) {
            //vivo推送
            mainToken = g.i.a.c.b(context).c();
            pushInfo.setMainToken(mainToken);
        } else if (pushVendor.equals(PushVendor.OPPO)) {
            // When this check fails, only a log line is written and mainToken stays null.
            if (!g.d.b.a.a.c(context)) {
                Log.d("PushUtils", "OPPO is not support push");
            } else {
                mainToken = g.d.b.a.a.a();
                pushInfo.setMainToken(mainToken);
            }
        } else if (pushVendor.equals(PushVendor.MEIZU)) {
            //魅族推送
            mainToken = MeizuTokenStore.getToken(context);
            pushInfo.setMainToken(mainToken);
        }
        Log.d("PushUtils", "setJpushToken：" + pushInfo.getJpushToken());
        Log.d("PushUtils", "getMainToken：" + pushInfo.getMainToken());
        return pushInfo;
    }

    public static PushVendor detectVendor() {
        // Matching is by substring on the lower-cased manufacturer, checked in this order.
        // 'Xiaomi' gives XIAOMI, and a name containing none of the five words gives OTHER.
        String manufacture = Build.MANUFACTURER.toLowerCase();
        if (manufacture.contains("xiaomi")) {
            return PushVendor.XIAOMI;
        } else if (manufacture.contains("huawei")) {
            return PushVendor.HUAWEI;
        } else if (manufacture.contains("oppo")) {
            return PushVendor.OPPO;
        } else if (manufacture.contains("vivo")) {
            return PushVendor.VIVO;
        } else if (manufacture.contains("meizu")) {
            return PushVendor.MEIZU;
        }
        return PushVendor.OTHER;
    }
}
