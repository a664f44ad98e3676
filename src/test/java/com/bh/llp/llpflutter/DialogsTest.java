/*
 * Shows ConfirmDialog and the two chooser fragments in a plain FragmentActivity and records in one
 * list what their listeners hear. Each dialog is shown and clicked through helpers that drain the
 * main looper, so fragment commits and dismissals finish before the assertions run.
 */
package com.bh.llp.llpflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bh.llp.llpflutter.fragment.ConfirmDialog;
import com.bh.llp.llpflutter.fragment.ImageChooserFragment;
import com.bh.llp.llpflutter.fragment.VideoChooserFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    /**
     * show commits asynchronously; idling the main looper lets the dialog be created so its views
     * exist before the caller looks them up.
     */
    private <T extends DialogFragment> T show(T dialog) {
        dialog.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void click(DialogFragment dialog, int id) {
        // Chooser views are found in the Dialog window, whereas ConfirmDialog's are reached
        // through the fragment's view.
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmDialogAsksItsListener() {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("msg", "Delete it?");
        dialog.setArguments(args);
        // List.add returns true, so the lambda records the answer and returns ok itself: false for
        // cancel, true for OK.
        dialog.setListener(ok -> heard.add("confirm " + ok) && ok);
        show(dialog);
        assertEquals("Delete it?", ((TextView) dialog.getView().findViewById(R.id.tvMessage)).getText().toString());
        dialog.getView().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the listener returned false the dialog is still attached; after it returned true
        // the dialog is gone.
        assertTrue(dialog.isAdded());
        dialog.getView().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertEquals("[confirm false, confirm true]", heard.toString());
    }

    private class Chooser implements ImageChooserFragment.ImageChooserListener, VideoChooserFragment.VideoChooserListener {
        @Override
        public void onSelect(int index) {
            heard.add("select " + index);
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }
    }

    private ImageChooserFragment imageChooser() {
        ImageChooserFragment chooser = new ImageChooserFragment();
        chooser.setListener(new Chooser());
        return show(chooser);
    }

    private VideoChooserFragment videoChooser() {
        VideoChooserFragment chooser = new VideoChooserFragment();
        chooser.setListener(new Chooser());
        return show(chooser);
    }

    @Test
    public void choosersTellTheirChoice() {
        // Each click uses a freshly shown chooser, so image and video interleave: camera gives 0
        // and 200, gallery gives 1 and 201, and cancel calls onCancel on both.
        for (int id : new int[]{R.id.tvCamera, R.id.tvGallery, R.id.btnCancel}) {
            click(imageChooser(), id);
            click(videoChooser(), id);
        }
        // The back key on a chooser's dialog also ends in onCancel, giving the third cancel.
        imageChooser().getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("[select 0, select 200, select 1, select 201, cancel, cancel, cancel]", heard.toString());
    }
}
