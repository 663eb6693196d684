/*
 * Wraps a Dialog behind a small fluent builder. createDialog must run first, because setContent,
 * show and dismiss use the dialog and text view it creates; calling them earlier throws a
 * NullPointerException. setListener may come before or after createDialog, because the button
 * reads the field only when it is tapped.
 */
package com.ixlefen.game.unionsdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.ixlefen.game.unionsdk.R;

/**
 * Anti-addiction tip. It cannot be cancelled; its button dismisses it and calls the listener.
 */
public class IndulgeDialog {

    private final Activity activity;
    private Dialog dialog;
    private TextView alertText;
    private ClickListener listener;

    public IndulgeDialog(Activity activity) {
        this.activity = activity;
    }

    public IndulgeDialog createDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_indulge);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        alertText = dialog.findViewById(R.id.tv_alert_text);
        dialog.findViewById(R.id.bt_sure).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so a listener that opens another
            // screen or dialog finds this one already gone.
            dialog.dismiss();
            if (listener != null) {
                listener.click();
            }
        });
        return this;
    }

    public IndulgeDialog setContent(String msg) {
        alertText.setText(msg);
        return this;
    }

    public IndulgeDialog setListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface ClickListener {
        void click();
    }
}
