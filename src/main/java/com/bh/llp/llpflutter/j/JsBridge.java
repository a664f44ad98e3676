/*
 * Exposes @JavascriptInterface methods to the page loaded in the given WebView. A call is
 * forwarded to the Callback listener, read from or stored in private SharedPreferences through the
 * WebView's context, turned into an intent, or sent back into the page as JavaScript. clientValue
 * is the only field the page writes, and native code reads it through getClientValue. These
 * methods run on the JavaScript bridge thread, not the UI thread.
 */
package com.bh.llp.llpflutter.j;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bh.llp.llpflutter.callback.Callback;

import com.google.gson.Gson;

public class JsBridge {

    private WebView webView;
    private Callback listener;
    /**
     * Null until the page calls setClientValue; each later call replaces the previous value.
     */
    private String clientValue = null;

    public JsBridge(WebView webView, Callback listener) {
        new Gson();
        this.webView = webView;
        this.listener = listener;
    }

    public String getClientValue() {
        return clientValue;
    }

    /**
     * 处理web页返回事件,通知调用方刷新数据
     */
    @JavascriptInterface
    public void appBackRefresh() {
        // A bridge built without a listener ignores this call; otherwise onFinish runs on the
        // bridge thread.
        if (listener != null) {
            listener.onFinish();
        }
    }

    @JavascriptInterface
    public void setClientValue(String value) {
        clientValue = value;
    }

    /**
     * 处理web页返回事件,通知调用方关闭webview
     */
    @JavascriptInterface
    public void finishActivity() {
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * 发起短信的JS处理方法
     *
     * @param phoneNumbers 号码
     * @param smsBody      内容
     */
    @JavascriptInterface
    public void sendsms(String phoneNumbers, String smsBody) {
        // A null number becomes empty so Uri.fromParts gets a non-null part. For example, ('123',
        // 'hi') yields smsto:123 with both extras, while an empty value adds no extra.
        if (phoneNumbers == null) {
            phoneNumbers = "";
        }
        Uri smstoUri = Uri.fromParts("smsto", phoneNumbers, null);
        Intent intent = new Intent(Intent.ACTION_VIEW, smstoUri);
        intent.setData(smstoUri);
        // 添加短信的内容
        if ((null != phoneNumbers) && (phoneNumbers.length() > 0)) {
            intent.putExtra("address", phoneNumbers);
        }
        if ((null != smsBody) && (smsBody.length() > 0)) {
            intent.putExtra("sms_body", smsBody);
        }
        // The SMS screen is started only from an Activity context, with request code 1002 so its
        // result reaches that Activity's onActivityResult. With any other context the call does
        // nothing.
        Context c = webView.getContext();
        if (c instanceof Activity) {
            ((Activity) c).startActivityForResult(intent, 1002);
        }

    }

    /**
     * 关闭当前的webview
     */
    @JavascriptInterface
    public void appclosewindow() {
        // Finishes the whole hosting Activity. Without a WebView or an Activity context, nothing
        // happens.
        if (webView == null) {
            return;
        }
        Context c = webView.getContext();
        if (c instanceof Activity) {
            ((Activity) c).finish();
        }
    }

    @Override
    @JavascriptInterface
    public String toString() {
        return "JsWebCore";
    }

    @JavascriptInterface
    public String webcore() {
        return "frxandroid";
    }

    /**
     * 通过文件名返回设置的内容
     */
    @JavascriptInterface
    public String getkeyvalue(String keyname) {
        // Shares the 'userinfo' file with setkeyvalue; an absent key gives an empty string.
        SharedPreferences preferences = webView.getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        return preferences.getString(keyname, "");
    }

    /**
     * 设置保存键值的参数
     *
     * @param keyname 键
     * @param data    值
     */
    @JavascriptInterface
    public void setkeyvalue(String keyname, String data) {
        SharedPreferences preferences = webView.getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(keyname, data);
        // commit writes synchronously, so the value is stored before control returns to the page.
        editor.commit();
    }

    /**
     * 获取版本号
     */
    @JavascriptInterface
    public String appversion() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    /**
     * 获取推送的token
     */
    @JavascriptInterface
    public String getpushtoken() {
        // Reads 'aliyundeviceid' from the 'pushdatatag' file, which this class only reads; an
        // absent key gives an empty string.
        SharedPreferences preferences = webView.getContext().getSharedPreferences("pushdatatag", Context.MODE_PRIVATE);
        return preferences.getString("aliyundeviceid", "");
    }

    @JavascriptInterface
    public void opensystembrowser(String openurl) {
        // Null or empty URLs are ignored. If no app can handle the URL, the
        // ActivityNotFoundException is printed and swallowed.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(openurl)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(openurl);
        intent.setData(contentUrl);
        try {
            webView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onWindowResume() {
        // The injected script calls the page's handler only if it is defined, so a page without
        // one sees no error.
        loadUrlOnUiThread("javascript:if(window.onWindowResume){onWindowResume();}");
    }

    @JavascriptInterface
    public void onWindowPause() {
        loadUrlOnUiThread("javascript:if(window.onWindowPause){onWindowPause();}");
    }

    @JavascriptInterface
    public void onWindowDestroy() {
        loadUrlOnUiThread("javascript:if(window.onWindowDestroy){onWindowDestroy();}");
    }

    //JS桥接线程不能直接调用WebView
    private void loadUrlOnUiThread(String url) {
        // post queues the Runnable, so the load runs asynchronously and the caller gets no result
        // from it.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }
}
