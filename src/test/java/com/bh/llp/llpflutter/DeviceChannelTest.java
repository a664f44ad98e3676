/*
 * Sends method calls to MainActivity's device channel through Host and checks both the answer
 * string and any activity the call starts. Dialing and texting open system screens. Identity
 * answers depend on Build and the phone permission, and the storage check follows the
 * all-files-access app op. An unknown method or a failing handler answers Dart rather than
 * throwing.
 */
package com.bh.llp.llpflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceChannelTest {

    @Test
    public void callPhoneDialsOnlyAMobileNumber() {
        Host host = new Host();
        // A ten-digit number still answers "1" but starts nothing; only an eleven-digit number
        // reaches the dialer, which ACTION_DIAL opens without placing the call.
        assertEquals("1", host.call("callPhone", "phoneNo", "1380013800"));
        assertNull(host.nextStarted());
        assertEquals("1", host.call("callPhone", "phoneNo", "13800138000"));
        Intent dial = host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());
    }

    @Test
    public void sendSmsOpensTheMessageApp() {
        Host host = new Host();
        // The number goes into both the smsto URI and the address extra, and the text into
        // sms_body.
        assertEquals("1", host.call("sendSms", "phoneNo", "10086", "content", "hello"));
        Intent sms = host.nextStarted();
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("10086", sms.getStringExtra("address"));
        assertEquals("hello", sms.getStringExtra("sms_body"));
    }

    @Test
    public void answersAppTypeVersionCodeAndDeviceName() {
        // deviceName answers Build.MANUFACTURER, which this static field replaces.
        Host.setManufacturer("HUAWEI");
        Host host = new Host();
        assertEquals("", host.call("appType"));
        assertEquals("100", host.call("appVersionCode"));
        assertEquals("HUAWEI", host.call("deviceName"));
    }

    @Test
    public void iccidAndDeviceIdNeedThePhonePermission() {
        Host host = new Host();
        ShadowTelephonyManager phone = shadowOf(host.activity.getSystemService(TelephonyManager.class));
        phone.setSimSerialNumber("89860012345678901234");
        phone.setMeid("A1000012345678");
        // Without READ_PHONE_STATE the answer is empty and the call asks for that permission.
        assertEquals("", host.call("iccid"));
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(host.activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("", host.call("deviceID"));
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("89860012345678901234", host.call("iccid"));
        assertEquals("A1000012345678", host.call("deviceID"));
        // Android 10+ keeps the MEID from ordinary apps: the Android id stands in
        phone.setReadPhoneStatePermission(false);
        Settings.Secure.putString(host.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", host.call("deviceID"));
    }

    @Test
    public void startActivityThirdOpensTheNamedActivity() {
        Host host = new Host();
        // The JSON travels unparsed as the result extra of an intent aimed at the given package
        // and class.
        assertEquals("1", host.call("startActivityThird", "packageName", "com.other", "className", "com.other.Main", "json", "{\"a\":1}"));
        Intent third = host.nextStarted();
        assertEquals("com.other.Main", third.getComponent().getClassName());
        assertEquals("{\"a\":1}", third.getStringExtra("result"));
    }

    @Test
    public void storagePermissionAsksForAllFilesAccess() {
        Host host = new Host();
        Host.setAllFilesAccess(host.activity, false);
        // Both answers are "1" while the app op is denied; the request opens the all-files
        // settings page for this package with startActivityForResult.
        assertEquals("1", host.call("needCheckExternalStoragePermission"));
        assertEquals("1", host.call("requestExternalStoragePermission"));
        Intent settings = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:com.bh.llp.llpflutter", settings.getDataString());
        Host.setAllFilesAccess(host.activity, true);
        assertEquals("", host.call("needCheckExternalStoragePermission"));
    }

    @Test
    public void unknownMethodsAndFailuresAnswerDart() {
        Host host = new Host();
        // vibrate has no handler, so the channel answers notImplemented.
        assertEquals("not implemented", host.call("vibrate"));
        // A versionCode that is not a number fails to parse, and the failure comes back as error
        // code 100 with the parse message.
        assertEquals("error 100: For input string: \"x\"", host.call("downloadApk", "url", "http://127.0.0.1/a.apk", "versionCode", "x"));
    }
}
