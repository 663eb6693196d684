/*
 * Shows the privacy dialog and reports the choice. Each button first dismisses the dialog and then
 * calls listener.onAgree with true or false. The dialog is a local variable, kept alive only by
 * the two click listeners, which need it in order to dismiss it.
 */
package com.seldenix.unity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalvaro.doupo.bt2aiqu.R;

/**
 * The privacy agreement asked for at the end of the splash. It can only be left through its two
 * buttons.
 */
public class AgreeDialog {

    public interface AgreeListener {
        void onAgree(boolean agree);
    }

    public static void showDialog(Activity activity, final AgreeListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.xsdk_privacy_agreement);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView content = dialog.findViewById(R.id.fyagreedlg_content);
        // The title and the first description line come from string resources and are joined by a
        // line break in one text view.
        content.setText(activity.getString(R.string.agree_xsdk_title) + "\n" + activity.getString(R.string.agree_xsdk_desc1));

        dialog.findViewById(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onAgree(true);
            }
        });
        dialog.findViewById(R.id.noagree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onAgree(false);
            }
        });
        dialog.show();
    }
}
