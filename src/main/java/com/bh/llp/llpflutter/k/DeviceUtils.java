/*
 * Groups several device helpers: a READ_PHONE_STATE check-and-request, identifiers read through
 * TelephonyManager with version-dependent fallbacks, toasts that retry on the main thread, and
 * copying JSON fields into a PushMessage. parseJson returns null on bad input, while bindAppConfig
 * dereferences its JSONObject, so a caller chaining the two must check for null first.
 */
package com.bh.llp.llpflutter.k;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bh.llp.llpflutter.R;
import com.bh.llp.llpflutter.h.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {

    /**
     * 检查申请手机硬件信息权限
     */
    public static boolean checkPhonePermission(Activity activity){
        if(activity==null){
            return false;
        }
        // Reports the state before any request is made. When the permission is missing, the
        // request is started but false is still returned. The user's answer arrives later in the
        // Activity's onRequestPermissionsResult with request code 20220702, so the caller must
        // check again there.
        boolean permission=hasPhonePermission(activity);
        if(!permission){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int REQUEST_CODE = 20220702;
                String permissions[] = {Manifest.permission.READ_PHONE_STATE};
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            } else {
                DeviceUtils.showLongToast(activity,"");
            }
        }
        return permission;
    }

    /**
     * 是否已经有申请硬件信息权限
     */
    private static boolean hasPhonePermission(Activity activity) {
        if(activity == null)
            return false;
        // Runtime permissions start at Android M; below it the permission counts as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        return (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber(Context context) {
        // Nothing here checks the permission before calling TelephonyManager; the lint warning is
        // only suppressed.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimSerialNumber();
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context){
        String imei = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // On Android P and later the MEID is tried first. If it is null or empty, or the read is
        // refused with SecurityException, ANDROID_ID is returned instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String meid = null;
            try {
                meid = telephonyManager.getMeid();
            } catch (SecurityException e) { //Android 10及以上普通应用无权读取，使用ANDROID_ID
            }
            if(meid == null || meid.isEmpty()){
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }else{
                return meid;
            }
        } else {
            // Below P, getImei exists only from O, and getDeviceId is the fallback when getImei
            // gives nothing, so this branch can return null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            }

            if (imei == null || imei.isEmpty()) {
                imei = telephonyManager.getDeviceId();
            }
            return imei;
        }
    }

    public static void showShortToast(Context context,String msg){
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context,String msg){
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * Toast.makeText throws on a thread without a Looper, so that exception triggers one retry
     * posted to the main looper. A failure in the retry is ignored and no toast appears.
     */
    private static void showToast(Context context, String msg, int duration) {
        try {
            makeToast(context, msg, duration);
        } catch (Exception e) {
            //非主线程：在主线程显示
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        makeToast(context, msg, duration);
                    } catch (Exception ignored) {

                    }
                }
            });
        }
    }

    /**
     * The text color is changed only when getView returns a view; text toasts on newer platform
     * versions return null and keep the default style. A recoloring error is printed, and the
     * toast is still shown.
     */
    private static void makeToast(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        try {
            if(toast.getView() != null) {
                TextView messageTextView = toast.getView().findViewById(android.R.id.message);
                messageTextView.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        toast.setText(msg);
        toast.show();
    }

    /**
     * 解析消息
     */
    public static JSONObject parseJson(String extrajson) {
        // Returns null for text that is not a JSON object, such as '[1]' or 'abc'.
        try {
            return new JSONObject(extrajson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 数据绑定值
     */
    public static void bindAppConfig(PushMessage message, JSONObject jo) {
        // optString returns an empty string for an absent key, so all fifteen fields are set, and
        // missing ones become empty strings. Each lower-case key maps one-to-one onto the setter
        // below.
        String url = jo.optString("url");
        String code = jo.optString("code");
        String title = jo.optString("title");
        String isshowtitle = jo.optString("isshowtitle");
        String isauthen = jo.optString("isauthen");
        String fundomain = jo.optString("fundomain");
        String template = jo.optString("template");
        String category = jo.optString("category");
        String needrealname = jo.optString("needrealname");
        String isshare = jo.optString("isshare");
        String isshowrtbtn = jo.optString("isshowrtbtn");
        String linkid = jo.optString("linkid");
        String linkname = jo.optString("linkname");
        String extrajson = jo.optString("extrajson");
        String classname = jo.optString("classname");
        //代码
        message.setCode(code);
        message.setUrl(url);
        message.setTitle(title);
        message.setIsShowTitle(isshowtitle);
        message.setIsAuthen(isauthen);
        message.setFunDomain(fundomain);
        message.setTemplate(template);
        message.setCategory(category);
        message.setNeedRealName(needrealname);
        message.setIsShare(isshare);
        message.setIsShowRtBtn(isshowrtbtn);
        message.setLinkId(linkid);
        message.setLinkName(linkname);
        message.setExtraJson(extrajson);
        message.setClassName(classname);
    }
}
