/*
 * A confirmation dialog that shows a message with OK and cancel buttons. The dialog itself handles
 * clicks for both buttons, calls the matching callback when one is set, and then closes. The
 * message and the OK callback are passed to the constructor and applied in onCreate.
 */
package com.bh.llp.llpflutter.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bh.llp.llpflutter.R;

public class ResolveDialog extends Dialog implements
		View.OnClickListener {

    private CharSequence message;
    private OkListener okListener;
	private CancelListener cancelListener;

	public ResolveDialog(Context context, CharSequence message,OkListener okListener) {
		super(context, R.style.Theme_Loading_Dialog);
        this.message=message;
        this.okListener =okListener;

	}

	@Override
	public void onClick(View v) {

		// Clicks from any other view return early, so the dialog stays open.
		switch (v.getId()) {
		case R.id.btn_cancle:
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
			break;
		case R.id.btn_ok:
			if (okListener != null) {
				okListener.onOk();
			}
			break;
		default:
			return;
		}
		// Reached after either button, so the dialog closes whether or not a callback was set.
		cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resolve_dialog);
		// The back key and touches outside the dialog do not close it, so only the two buttons end
		// it.
		setCancelable(false);
		View cancelButton = findViewById(R.id.btn_cancle);
		View okButton = findViewById(R.id.btn_ok);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		((TextView)findViewById(R.id.tv_msg)).setText(message);
	}

	// --------------------- Interfaces ----------------------------------
	public interface OkListener {
		public void onOk();
	}

	public interface CancelListener {
		public void onCancel();
	}

}
