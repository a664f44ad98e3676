/*
 * Checks helper classes outside the Flutter channels in a plain Activity: the JsBridge a web page
 * calls, toasts from worker threads, the token store, the app name and log trimming. Calls that
 * hand work to the main thread are made on a separate thread and checked after the main looper
 * drains.
 */
package com.bh.llp.llpflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.logging.LogHelper;

import com.bh.llp.llpflutter.callback.Callback;
import com.bh.llp.llpflutter.j.JsBridge;
import com.bh.llp.llpflutter.j.TokenStore;
import com.bh.llp.llpflutter.k.AppNameUtils;
import com.bh.llp.llpflutter.k.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void jsBridgeServesTheWebPage() throws Exception {
        WebView webView = new WebView(activity);
        List<String> heard = new ArrayList<>();
        JsBridge bridge = new JsBridge(webView, new Callback() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onFinish() {
                heard.add("finish");
            }
        });
        // Values set on the bridge are read back by key, and the client value through its own pair
        // of methods.
        bridge.setkeyvalue("user", "42");
        assertEquals("42", bridge.getkeyvalue("user"));
        assertEquals("1.0.0", bridge.appversion());
        bridge.setClientValue("v");
        assertEquals("v", bridge.getClientValue());

        bridge.sendsms("10086", "hi");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        // An empty URL opens nothing; a real one starts a view intent with that address.
        bridge.opensystembrowser("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge.opensystembrowser("https://m.example/");
        assertEquals("https://m.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        // the page calls these on the bridge's own thread; the WebView is called on its thread
        activity.setContentView(webView);
        onOtherThread(bridge::onWindowResume);
        // Each window event becomes a javascript: URL that calls the page's handler only if it is
        // defined.
        assertEquals("javascript:if(window.onWindowResume){onWindowResume();}", shadowOf(webView).getLastLoadedUrl());
        onOtherThread(bridge::onWindowPause);
        assertEquals("javascript:if(window.onWindowPause){onWindowPause();}", shadowOf(webView).getLastLoadedUrl());
        onOtherThread(bridge::onWindowDestroy);
        assertEquals("javascript:if(window.onWindowDestroy){onWindowDestroy();}", shadowOf(webView).getLastLoadedUrl());

        bridge.appBackRefresh();
        bridge.finishActivity();
        // appBackRefresh and finishActivity reach the Callback, which records finish then start.
        assertEquals("[finish, start]", heard.toString());
        bridge.appclosewindow();
        // appclosewindow finishes the hosting activity.
        assertTrue(activity.isFinishing());
    }

    /** Runs the call on a thread of its own, which must end, then what it handed to the main thread. */
    private static void onOtherThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        // join waits at most two seconds; a thread still alive then fails the test rather than
        // hanging it.
        thread.join(2000);
        assertFalse(thread.isAlive());
        // Draining the looper afterwards runs what the thread posted, such as the WebView load or
        // a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toastsFromAWorkerThreadShowOnTheMainThread() throws Exception {
        onOtherThread(() -> DeviceUtils.showShortToast(activity, "short"));
        // The toast is shown only once the posted work has run on the main thread.
        assertEquals("short", ShadowToast.getTextOfLatestToast());
        onOtherThread(() -> DeviceUtils.showLongToast(activity, "long"));
        assertEquals("long", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storesAndNames() {
        TokenStore tokens = new TokenStore(activity);
        // An empty token is answered when nothing is stored.
        assertEquals("", tokens.getToken());
        // The token is written straight to the auth preferences under KEY_TOKEN and the same store
        // then reads it, so it is not fixed at construction.
        activity.getSharedPreferences("auth", Context.MODE_PRIVATE).edit().putString("KEY_TOKEN", "t-1").commit();
        assertEquals("t-1", tokens.getToken());
        assertEquals("llpflutter", AppNameUtils.getAppName(activity));
    }

    @Test
    public void logHelperCutsLongLines() {
        String longLine = new String(new char[130]).replace('\0', 'x');
        LogHelper.logMessage("short");
        LogHelper.logMessage(longLine);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LogSink");
        assertEquals("short", logs.get(0).msg);
        // A 130-character line is cut to its first 124 characters plus "...", 127 in all, while a
        // short line passes unchanged; both go to the LogSink tag.
        assertEquals(longLine.substring(0, 124) + "...", logs.get(1).msg);
    }
}
