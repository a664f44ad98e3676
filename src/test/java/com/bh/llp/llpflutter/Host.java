/*
 * Test support shared by the channel, download, permission and push tests. A Host is built once
 * per scenario: call() sends a method call and reads the reply at once, and nextStarted() pops
 * started intents off the activity's shadow. The static helpers change state outside the activity:
 * Build.MANUFACTURER, the all-files app op, and how long the main looper is driven.
 */
package com.bh.llp.llpflutter;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Launches MainActivity as the launcher does, and plays Dart's part on its two channels. */
public class Host {

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /** What MainActivity invoked on the flutter channel, as Dart received it. */
    public final List<MethodCall> dartCalls = new ArrayList<>();

    public Host() {
        this(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public Host(Intent intent) {
        // External storage is registered before create so storage paths exist while the activity
        // starts.
        ShadowEnvironment.addExternalDir("sdcard");
        controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        activity = controller.get();
        // The handler is set after create, once the engine exists, and before start and resume, so
        // Dart calls made from those steps are recorded.
        activity.getFlutterEngine().h().setDartHandler("com.bh.llp.llpflutter/flutter", (call, result) -> dartCalls.add(call));
        controller.start().resume().visible();
    }

    /** Calls a device channel method with name/value pairs; answers the success value, "error CODE: MESSAGE" or "not implemented". */
    public String call(String method, String... args) {
        Map<String, Object> arguments = new HashMap<>();
        // Arguments come in name/value pairs; an odd count throws on the missing value.
        for (int i = 0; i < args.length; i += 2) {
            arguments.put(args[i], args[i + 1]);
        }
        // The reply is read right after send returns, so it is captured only if the handler
        // answers within the same call; otherwise call answers null.
        String[] answer = new String[1];
        activity.getFlutterEngine().h().send("com.bh.llp.llpflutter/device", new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                // A null success value becomes the text "null".
                answer[0] = String.valueOf(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer[0] = "error " + errorCode + ": " + errorMessage;
            }

            @Override
            public void notImplemented() {
                answer[0] = "not implemented";
            }
        });
        return answer[0];
    }

    public Intent nextStarted() {
        // Removes and returns the oldest started intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void setManufacturer(String manufacturer) {
        // Build.MANUFACTURER is static, so the change holds for everything that reads it
        // afterwards.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    public static void setAllFilesAccess(Context context, boolean granted) {
        // Sets the op for this app's uid and package, with denial mapped to MODE_ERRORED.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Runs the main looper until the condition holds, for work that other threads hand back to it. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep and a looper drain, about five seconds, before
        // giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
