/*
 * Checks the maker-specific permission guide two ways: through the notification channel method,
 * and through PermissionGuide with a PermissionGuard that records each callback. The maker is
 * chosen by overwriting Build.MANUFACTURER before each run.
 */
package com.bh.llp.llpflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import app.autostart.model.PermissionGuide;
import app.permission.PermissionGuard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {

    /**
     * Class name of the screen the guide opens for this maker.
     */
    private static final String PERMISSIONS_EDITOR = "com.miui.permcenter.permissions.PermissionsEditorActivity";

    @Test
    public void notificationOpensTheMakersScreensThatResolve() {
        Host.setManufacturer("Xiaomi");
        Host host = new Host();
        host.call("notification");
        // Two intents to the same screen, each naming this package, then no more.
        for (int i = 0; i < 2; i++) {
            Intent screen = host.nextStarted();
            assertEquals(PERMISSIONS_EDITOR, screen.getComponent().getClassName());
            assertEquals("com.bh.llp.llpflutter", screen.getStringExtra("extra_pkgname"));
        }
        assertNull(host.nextStarted());
    }

    @Test
    public void theGuardHearsWhatWasOpenedSkippedOrMissing() {
        Host.setManufacturer("XIAOMI");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        PermissionGuard guard = new PermissionGuard() {
            @Override
            public void notifyStart(String title) {
                heard.add("start " + title);
            }

            @Override
            public void notifyStop(String title) {
                heard.add("stop " + title);
            }

            @Override
            public void setMode(String title, InterceptMode mode) {
                heard.add(mode + " " + title);
            }

            @Override
            public boolean isSupported(String title) {
                return title.equals("auto_start");
            }
        };
        // PermissionGuide.start calls the guard before it returns, so the list can be checked at
        // once.
        PermissionGuide.start(activity, guard);
        // The guard hears the start, stop and mode calls in this order for this maker.
        assertEquals("[start common_perm, stop notification, start no_clean, start float_window]", heard.toString());

        heard.clear();
        Host.setManufacturer("robolectric");
        PermissionGuide.start(activity, guard);
        // For a maker the guide does not know, the guard hears nothing.
        assertEquals("[]", heard.toString());
    }
}
