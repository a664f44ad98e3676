/*
 * Runs downloadApk end to end against a local MockWebServer and checks each path an update can
 * take. An offered version code no greater than the app's own does nothing. A newer one shows a
 * progress dialog, saves the body as llpandroid.apk and starts the installer through the
 * FileProvider URI. Missing install or storage access first opens a settings screen or a
 * permission request, and the download goes on only from the answer. FileDownloader is also driven
 * alone to see that failures reach its callback on the main thread.
 */
package com.bh.llp.llpflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.bh.llp.llpflutter.fragment.ProgressDialog;
import com.bh.llp.llpflutter.fragment.ResolveDialog;
import com.bh.llp.llpflutter.k.FileDownloader;
import com.bh.llp.llpflutter.k.StorageUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final MockWebServer server = new MockWebServer();
    private Host host;
    private ShadowActivity shadow;

    @Before
    public void launch() throws Exception {
        server.start();
        // FileProvider keeps each authority's roots, and the external storage is new in each test
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        host = new Host();
        shadow = shadowOf(host.activity);
        // All-files access is granted by default so downloads are not held back; tests that need
        // it denied turn it off again.
        Host.setAllFilesAccess(host.activity, true);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private String download(String versionCode) {
        // One response is queued per call, whether or not the download actually requests it.
        server.enqueue(new MockResponse().setBody("apk-bytes"));
        return host.call("downloadApk", "url", server.url("/llp.apk").toString(), "versionCode", versionCode);
    }

    @Test
    public void noNewerVersionDoesNothing() {
        assertEquals("1", download(""));
        // The app's own version code is 100 in these tests, so neither an empty offer nor 100
        // counts as newer, while 101 below does.
        assertEquals("1", download("100"));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(host.nextStarted());
    }

    @Test
    public void downloadsWithProgressThenInstalls() throws Exception {
        // With install permission already granted, the installer starts as soon as the file is
        // written.
        shadowOf(host.activity.getPackageManager()).setCanRequestPackageInstalls(true);
        download("101");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The download runs off the main thread; the loop drains the looper until the install
        // intent has been started.
        Host.idleUntil(() -> shadow.peekNextStartedActivity() != null);
        // The circle view's private progress field holds 100 once the whole body has arrived.
        assertEquals(100f, (float) ReflectionHelpers.getField(dialog.findViewById(R.id.circle_view), "progress"), 0f);
        assertFalse(dialog.isShowing());
        File apk = new File(StorageUtils.getDownloadDir(), "llpandroid.apk");
        assertEquals("apk-bytes", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI is built from the provider authority and a download path, with a read grant so
        // the installer can open it.
        assertEquals("content://com.bh.llp.llpflutter.provider/download/llpandroid.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void installAsksForUnknownSourcesFirst() throws Exception {
        shadowOf(host.activity.getPackageManager()).setCanRequestPackageInstalls(false);
        download("101");
        // Without the install permission a ResolveDialog appears first; its OK button opens the
        // unknown-sources settings for this package under request code 10086.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ResolveDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals("package:com.bh.llp.llpflutter", settings.intent.getDataString());
        assertEquals(10086, settings.requestCode);
        shadowOf(host.activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // Returning from settings with the permission now granted starts the installer.
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals("application/vnd.android.package-archive", host.nextStarted().getType());
    }

    @Test
    public void withoutAllFilesAccessTheDownloadWaitsForIt() throws Exception {
        Host.setAllFilesAccess(host.activity, false);
        download("101");
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        // Without all-files access the download waits on the settings screen opened under request
        // code 1024 and shows no dialog yet.
        assertEquals(1024, settings.requestCode);
        assertNull(ShadowDialog.getLatestDialog());
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        Host.setAllFilesAccess(host.activity, true);
        // The cancelled result ends the wait, so a later OK for that same request starts nothing.
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertNull(ShadowDialog.getLatestDialog());

        Host.setAllFilesAccess(host.activity, false);
        // A fresh request, answered with access granted, shows the progress dialog, which closes
        // once the queued body is saved.
        download("101");
        Host.setAllFilesAccess(host.activity, true);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Host.idleUntil(() -> !dialog.isShowing());
    }

    @Test
    public void onAndroid10TheDownloadWaitsForTheStorageGrant() throws Exception {
        // At API level Q the download instead asks for the storage runtime permissions under
        // request code 1024.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        download("101");
        assertEquals(1024, shadow.getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand with 0, PERMISSION_GRANTED, for both permissions.
        host.activity.onRequestPermissionsResult(1024, shadow.getLastRequestedPermission().requestedPermissions, new int[]{0, 0});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Host.idleUntil(() -> !dialog.isShowing());
    }

    /** Downloads with FileDownloader alone; answers what the callback heard, and on which thread. */
    private String fetch(String url) throws Exception {
        StringBuilder heard = new StringBuilder();
        FileDownloader.getInstance().download(url, StorageUtils.getDownloadDir(), "x.apk", new FileDownloader.DownloadCallback() {
            @Override
            public void onFailure() {
                heard.append("failure on main ").append(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onSuccess() {
                heard.append("success");
            }

            @Override
            public void onProgress(l.a.a.c.a progress) {
            }
        });
        Host.idleUntil(() -> heard.length() > 0);
        return heard.toString();
    }

    @Test
    public void httpErrorsAndLostConnectionsFailOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        // A 404 counts as a failure and leaves no x.apk behind.
        assertEquals("failure on main true", fetch(server.url("/x.apk").toString()));
        assertFalse(new File(StorageUtils.getDownloadDir(), "x.apk").exists());
        String url = server.url("/y.apk").toString();
        // With the server stopped the connection itself fails, and that also reaches onFailure on
        // the main thread.
        server.shutdown();
        assertEquals("failure on main true", fetch(url));
    }

    @Test
    public void aFailedDownloadClosesTheDialog() throws Exception {
        String url = server.url("/llp.apk").toString();
        server.shutdown();
        // The progress dialog is shown, then closed when the connection fails.
        host.call("downloadApk", "url", url, "versionCode", "101");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Host.idleUntil(() -> !dialog.isShowing());
    }
}
