/*
 * Presents a bottom sheet offering camera or gallery, reporting the choice as index 0 or 1, or a
 * cancel, to an optional listener. The sheet cannot be closed by touching outside or by the back
 * key. Back presses are turned into onCancel calls instead. Views are bound in onCreateDialog and
 * unbound in onDestroyView.
 */
package com.bh.llp.llpflutter.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bh.llp.llpflutter.R;

public class ImageChooserFragment extends BottomSheetDialogFragment {
    Unbinder unbinder;

    private ImageChooserListener listener;

    public void setListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Only ACTION_DOWN counts, so one back press yields one onCancel rather than one for down and
     * one for up.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
            // The key is not consumed, but since the dialog is not cancelable it stays open, and
            // any closing is up to the listener.
            return false;
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        //设置主内容区域

        View contentView = View.inflate(getContext(), R.layout.fragment_image_chooser, null);

        // Binding happens here because the content goes straight into the dialog, and the stored
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);

        dialog.setContentView(contentView);

        //背景透明

        View contentParent = (View) contentView.getParent();

        // The colour 0 is fully transparent, and it is set on the sheet's container view rather
        // than on the inflated content.
        contentParent.setBackgroundColor(0);

        //点击外层不消失，返回不消失

        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(false);

        dialog.setOnKeyListener(keyListener);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.tvCamera, R.id.tvGallery, R.id.btnCancel})
    public void onViewClicked(View view) {
        // Dismiss is requested for every button before the listener is notified.
        dismiss();
        switch (view.getId()) {
            case R.id.tvCamera:
                // With no listener the sheet just closes and the choice is dropped.
                if(listener==null)break;
                listener.onSelect(0);
                break;
            case R.id.tvGallery:
                if(listener==null)break;
                listener.onSelect(1);
                break;
            case R.id.btnCancel:
                if(listener!=null){
                    listener.onCancel();
                }
                break;
        }
    }

    public interface ImageChooserListener {
        /**
         * Receives 0 for camera and 1 for gallery, while onCancel covers both the cancel button
         * and the back key.
         */
        void onSelect(int index);
        void onCancel();
    }
}
