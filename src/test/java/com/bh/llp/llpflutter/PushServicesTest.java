/*
 * Drives the app's push code on Robolectric through Host, with each vendor SDK replaced by a stub.
 * The token tests set a phone maker, call "notification", wait until that maker's token exists and
 * read "pushDeviceInfo" back as JSON. The message tests hand one payload to each vendor's
 * callback. They then check, through the shadow application's queue of started activities, that it
 * opens PushAgentActivity with the same fields, or MainActivity when there is no pushdata.
 */
package com.bh.llp.llpflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.bh.llp.llpflutter.push.huawei.HuaweiPushHelper;
import com.bh.llp.llpflutter.push.meizu.MeizuPushMsgReceiver;
import com.bh.llp.llpflutter.push.oppo.OAppPushMessageService;
import com.bh.llp.llpflutter.push.oppo.OPushService;
import com.bh.llp.llpflutter.push.vivo.VivoPushReceiver;
import com.bh.llp.llpflutter.push.xiaomi.XiaomiPushReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    /**
     * The payload's pushdata is itself a JSON string, so its title "Sale" must come out as the
     * desc extra, and its url must be merged with pushtype "web" into the extra JSON.
     */
    private static final String CONTENT = "{\"taskId\":\"7\",\"pushtype\":\"web\",\"pushdata\":\"{\\\"title\\\":\\\"Sale\\\",\\\"url\\\":\\\"https://m.example/a\\\"}\"}";

    private final Application app = RuntimeEnvironment.getApplication();

    private JSONObject deviceInfoAfterNotification(String manufacturer, BooleanSupplier tokenKept) throws Exception {
        Host.setManufacturer(manufacturer);
        Host host = new Host();
        assertEquals("1", host.call("notification"));
        Host.idleUntil(tokenKept);
        // getNotificationChannel gives null when "high_system" was never created, so a missing
        // channel fails here as a NullPointerException.
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                app.getSystemService(NotificationManager.class).getNotificationChannel("high_system").getImportance());
        JSONObject info = new JSONObject(host.call("pushDeviceInfo"));
        assertFalse(info.getString("jpushToken").isEmpty());
        assertFalse(info.getString("mainToken").isEmpty());
        assertEquals("android", info.getString("platform"));
        return info;
    }

    @Test
    public void huaweiKeepsItsHmsToken() throws Exception {
        // The HMS stub makes its token on the first getToken call with a non-empty app id, so the
        // test waits until HuaweiPushHelper.getToken gives a non-empty value.
        JSONObject info = deviceInfoAfterNotification("HUAWEI", () -> !HuaweiPushHelper.getToken(app).isEmpty());
        assertEquals("huawei", info.getString("vendor"));
        assertEquals(HuaweiPushHelper.getToken(app), info.getString("mainToken"));
    }

    @Test
    public void oppoRegistersWithHeytap() throws Exception {
        JSONObject info = deviceInfoAfterNotification("OPPO", () -> true);
        assertEquals("oppo", info.getString("vendor"));
        // The OPPO stub's a() is non-empty only after d registers on an initialised client whose
        // Build.MANUFACTURER equals "oppo", ignoring case.
        assertEquals(g.d.b.a.a.a(), info.getString("mainToken"));
    }

    @Test
    public void vivoTurnsPushOn() throws Exception {
        JSONObject info = deviceInfoAfterNotification("vivo", () -> true);
        assertEquals("vivo", info.getString("vendor"));
        // The Vivo stub hands out its id only when e runs after d; otherwise c() stays empty and
        // this comparison fails.
        assertEquals(g.i.a.c.b(app).c(), info.getString("mainToken"));
    }

    @Test
    public void meizuKeepsTheRegisteredPushId() throws Exception {
        // The Meizu stub's register reaches no server, so the push id is fed straight to the
        // receiver, and no "notification" call comes before it is read back.
        new MeizuPushMsgReceiver().onRegisterStatus(app, new RegisterStatus("mz-42"));
        Host.setManufacturer("Meizu");
        JSONObject info = new JSONObject(new Host().call("pushDeviceInfo"));
        assertEquals("meizu", info.getString("vendor"));
        assertEquals("mz-42", info.getString("mainToken"));
    }

    private void assertOpensMessage(boolean dialog) throws Exception {
        // Pops the earliest start not yet taken, so this must run once after each delivery, in the
        // same order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PushAgentActivity.class.getName(), intent.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing dialog extra fails too.
        assertEquals(dialog, intent.getBooleanExtra("dialog", !dialog));
        assertEquals("7", intent.getStringExtra("taskId"));
        assertEquals("Sale", intent.getStringExtra("desc"));
        JSONObject extra = new JSONObject(intent.getStringExtra("extra"));
        assertEquals("web", extra.getString("pushtype"));
        assertEquals("https://m.example/a", extra.getString("url"));
    }

    /**
     * Arrived messages must carry dialog true and clicked ones false; OAppPushMessageService's a
     * counts as arriving and OPushService's a as clicked.
     */
    @Test
    public void eachVendorTurnsItsMessageIntoThePushMessage() throws Exception {
        MiPushMessage mi = new MiPushMessage();
        mi.setContent(CONTENT);
        new XiaomiPushReceiver().onNotificationMessageArrived(app, mi);
        assertOpensMessage(true);
        new XiaomiPushReceiver().onNotificationMessageClicked(app, mi);
        assertOpensMessage(false);

        MzPushMessage mz = new MzPushMessage();
        mz.setSelfDefineContentString(CONTENT);
        new MeizuPushMsgReceiver().onNotificationArrived(app, mz);
        assertOpensMessage(true);

        new OAppPushMessageService().a(app, new g.d.b.a.d.b(CONTENT));
        assertOpensMessage(true);
        new OPushService().a(app, new g.d.b.a.d.b(CONTENT));
        assertOpensMessage(false);

        // Vivo delivers flat custom params rather than JSON, so the payload is split into its
        // three keys, with pushdata kept as its inner JSON string.
        JSONObject content = new JSONObject(CONTENT);
        Map<String, String> params = new HashMap<>();
        for (String key : new String[]{"taskId", "pushtype", "pushdata"}) {
            params.put(key, content.getString(key));
        }
        new VivoPushReceiver().j(app, new g.i.a.t.c(params));
        assertOpensMessage(true);
    }

    @Test
    public void aMessageWithoutPushdataOpensTheApp() {
        MiPushMessage mi = new MiPushMessage();
        mi.setContent("{\"taskId\":\"7\"}");
        new XiaomiPushReceiver().onNotificationMessageClicked(app, mi);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Content that is empty, and so not even JSON, must also fall back to MainActivity rather
        // than fail.
        new OPushService().a(app, new g.d.b.a.d.b(""));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
