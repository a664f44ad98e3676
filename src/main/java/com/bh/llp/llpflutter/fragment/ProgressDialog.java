/*
 * A dialog that cannot be cancelled, showing a message and a DownloadCircleView. The view
 * references are looked up in onCreate, so setMessage and setProgress work only after the dialog
 * has been created, for example after show(); before that, both fields are null.
 */
package com.bh.llp.llpflutter.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bh.llp.llpflutter.R;

public class ProgressDialog extends Dialog {

    TextView messageView;
    DownloadCircleView circleView;

    public ProgressDialog(Context context) {
        super(context, R.style.Theme_Ios_Dialog);
    }

    public void setMessage(String message){
        messageView.setText(message);
    }

    public void setProgress(int progress){
        // The int is widened to float and drawn against the circle view's maximum of 100.
        circleView.setProgress(progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_circle_dialog_layout);
        setCancelable(false);
        circleView=findViewById(R.id.circle_view);
        messageView= findViewById(R.id.tv_msg);
    }
}
