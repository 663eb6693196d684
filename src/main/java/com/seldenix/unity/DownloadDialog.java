/*
 * A Dialog subclass with two states, buttons and progress. The constructor fills in the texts and
 * wires the buttons. Confirm switches to the progress state, resets it to 0 and calls onConfirm,
 * and from then on the caller drives setProgress. The visibility reset in onStart is what makes
 * showing the same instance again safe.
 */
package com.seldenix.unity;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvaro.doupo.bt2aiqu.R;

/**
 * The app-update dialog of DownLoader. Confirm swaps the buttons for the download progress; each
 * show starts with the buttons again, since DownLoader shows the same dialog again. An empty cancelText hides
 * the cancel button (forced update); Back never closes the dialog.
 */
public class DownloadDialog extends Dialog {

    public interface DownloadListener {
        void onConfirm();
    }

    private final ProgressBar progressBar;
    private final TextView progressText;
    private final TextView confirm;
    private final TextView cancel;

    public DownloadDialog(Activity activity, String title, String info, String confirmText, String cancelText,
                          final DownloadListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xsdk_download_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ((TextView) findViewById(R.id.xsdk_download_title)).setText(title);
        ((TextView) findViewById(R.id.xsdk_download_desc)).setText(info);
        confirm = findViewById(R.id.xsdk_download_confirm);
        cancel = findViewById(R.id.xsdk_download_cancel);
        progressBar = findViewById(R.id.xsdk_download_progressbar);
        progressText = findViewById(R.id.xsdk_download_progress);
        // The maximum matches the 0..100 range of setProgress, so a percent maps straight onto the
        // bar.
        progressBar.setMax(100);

        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                // Reset before onConfirm, so a second download does not start by showing the
                // previous one's percentage.
                setProgress(0);
                listener.onConfirm();
            }
        });

        cancel.setText(cancelText);
        // With an empty cancelText no click listener is set, and onStart keeps the button hidden.
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Each show starts with the buttons.
     */
    @Override
    protected void onStart() {
        super.onStart();
        confirm.setVisibility(View.VISIBLE);
        // Visibility is decided from the text, the same test the constructor uses, so cancelText
        // "" keeps the button GONE on every show.
        cancel.setVisibility(TextUtils.isEmpty(cancel.getText()) ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    /**
     * percent is 0..100.
     */
    public void setProgress(int percent) {
        // Touches views, so calls from a download thread must be posted to the UI thread first.
        progressBar.setProgress(percent);
        // The bar stops at its maximum but the text is not clamped, so 150 fills the bar and reads
        // "150%".
        progressText.setText(percent + "%");
    }
}
