package com.bh.llp.llpflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private PushAgentActivity open(Intent intent) {
        // A notification is posted first so assertClosedAndCleared can see it removed.
        app.getSystemService(NotificationManager.class).notify(1, new Notification.Builder(app, "high_system").build());
        // setClass points the given intent, extras or link, at PushAgentActivity.
        return Robolectric.buildActivity(PushAgentActivity.class, intent.setClass(app, PushAgentActivity.class)).setup().get();
    }

    private JSONObject extraJsonOfMain() throws Exception {
        // Activities started from the push screen are recorded on the application's shadow.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return new JSONObject(main.getStringExtra("extra_json"));
    }

    private void assertClosedAndCleared(PushAgentActivity activity) {
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void aDialogMessageShowsAndViewOpensTheApp() throws Exception {
        // With dialog set and a desc, desc is the message and the View row is offered.
        PushAgentActivity activity = open(new Intent().putExtra("dialog", true).putExtra("desc", "New order")
                .putExtra("extra", "{\"pushtype\":\"web\",\"url\":\"u\",\"title\":\"T\"}"));
        assertEquals("New order", ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llMessage).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llSimple).getVisibility());
        // Nothing starts until View is pressed.
        assertNull(shadowOf(app).getNextStartedActivity());
        activity.findViewById(R.id.btnView).performClick();
        // The url from the extra JSON is passed on inside extra_json.
        assertEquals("u", extraJsonOfMain().getString("url"));
        assertClosedAndCleared(activity);
    }

    @Test
    public void aSimpleMessageShowsItsTitleAndConfirmCloses() {
        // Without desc, the title from the extra JSON is shown with only a confirm button.
        PushAgentActivity activity = open(new Intent().putExtra("dialog", true).putExtra("extra", "{\"title\":\"Hello\"}"));
        assertEquals("Hello", ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llSimple).getVisibility());
        activity.findViewById(R.id.btnConfirm).performClick();
        assertClosedAndCleared(activity);
        // Confirming closes and clears but opens nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aBundlePushGoesStraightToTheApp() throws Exception {
        PushAgentActivity activity = open(new Intent().putExtra("pushtype", "local").putExtra("taskId", "5")
                .putExtra("pushdata", "{\"code\":\"c1\"}"));
        // Without dialog, the message view holds its fixed default text while the app is opened at
        // once.
        assertEquals("\u70b9\u51fb\u67e5\u770b\u8be6\u60c5", ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());
        JSONObject json = extraJsonOfMain();
        assertEquals("local", json.getString("pushtype"));
        assertEquals("5", json.getString("taskId"));
        // pushtype and taskId from the extras and the fields of pushdata end up together in one
        // JSON object.
        assertEquals("c1", json.getString("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPushLinkGoesStraightToTheApp() throws Exception {
        // pushdata is URL-encoded so its own & and = do not split the link's query; the url comes
        // back whole.
        String data = URLEncoder.encode("{\"url\":\"https://m.example/a?b=1&c=2\"}", "utf-8");
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("bianhe://push?pushtype=web&taskId=9&pushdata=" + data)));
        JSONObject json = extraJsonOfMain();
        assertEquals("web", json.getString("pushtype"));
        assertEquals("9", json.getString("taskId"));
        assertEquals("https://m.example/a?b=1&c=2", json.getString("url"));
    }

    @Test
    public void nothingUsableOpensTheApp() {
        // An empty intent, or one whose pushdata is not JSON, still opens the app, only without
        // extra_json.
        assertTrue(open(new Intent()).isFinishing());
        assertFalse(shadowOf(app).getNextStartedActivity().hasExtra("extra_json"));
        assertTrue(open(new Intent().putExtra("pushdata", "not json")).isFinishing());
        assertFalse(shadowOf(app).getNextStartedActivity().hasExtra("extra_json"));
    }

    @Test
    public void theAppSendsAPushToFlutterOnce() throws Exception {
        // extra_json on the launch intent is sent to Dart as pushCall with a pushJson string.
        Host host = new Host(new Intent().putExtra("extra_json", "{\"pushtype\":\"web\",\"url\":\"u\",\"isshare\":\"1\"}"));
        assertEquals(1, host.dartCalls.size());
        assertEquals("pushCall", host.dartCalls.get(0).method);
        JSONObject push = new JSONObject(host.dartCalls.get(0).<String>argument("pushJson"));
        // web maps to pushType 1 with displayType 1, and isshare becomes isShare.
        assertEquals("1", push.getString("pushType"));
        assertEquals("1", push.getString("displayType"));
        assertEquals("u", push.getString("url"));
        assertEquals("1", push.getString("isShare"));
        // Going through stop and restart does not send the same push again.
        host.controller.pause().stop().restart().start().resume();
        assertEquals(1, host.dartCalls.size());

        host.controller.newIntent(new Intent().putExtra("extra_json", "{\"pushtype\":\"local\",\"code\":\"c\"}"));
        push = new JSONObject(host.dartCalls.get(1).<String>argument("pushJson"));
        // A local push maps to pushType 3 and carries no displayType.
        assertEquals("3", push.getString("pushType"));
        assertFalse(push.has("displayType"));
        host.controller.newIntent(new Intent().putExtra("extra_json", "{\"pushtype\":\"sms\"}"));
        // An sms push adds no call, so the count stays at two.
        assertEquals(2, host.dartCalls.size());
    }
}
