/*
 * Shows a message dialog with OK and Cancel buttons, taking its text from the "msg" argument.
 * Views are bound when the view is created and unbound when it is destroyed. Each button click
 * goes to an optional listener, whose boolean answer decides whether the dialog closes, and with
 * no listener either button simply closes it.
 */
package com.bh.llp.llpflutter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bh.llp.llpflutter.R;

public class ConfirmDialog extends DialogFragment {

    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    Unbinder unbinder;


    /**
     * May stay null, in which case both buttons just dismiss.
     */
    private ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_confirm, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Without arguments the message view keeps whatever text the layout gives it.
        Bundle args = getArguments();
        if (args != null) {
            tvMessage.setText(args.getString("msg"));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binding throws, so this must pair with exactly one bind.
        unbinder.unbind();
    }


    @OnClick({R.id.btnOk, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                if (listener != null) {
                    // A false answer returns before dismiss, so the dialog stays open.
                    if (!listener.onConfirm(true)) {
                        return;
                    }
                }
                break;
            case R.id.btnCancel:
                if (listener != null) {
                    if (!listener.onConfirm(false)) {
                        return;
                    }
                }
                break;
            // Clicks from any other view neither notify nor dismiss.
            default:
                return;
        }
        this.dismiss();
    }

    public interface ConfirmListener {
        /**
         * ok is true for the OK button and false for Cancel, and returning true lets the dialog
         * close.
         */
        boolean onConfirm(boolean ok);
    }

}
