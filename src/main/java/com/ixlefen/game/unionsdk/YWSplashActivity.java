/*
 * Shows an optional channel image and then an optional second image before handing control to the
 * subclass through onSplashEnd. Timing runs through a Handler: message 0 waits 3 seconds and then
 * moves to the second-image check, and message 1 waits 2 seconds and then ends. With both images
 * shown, the subclass is called about 5 seconds after onCreate. With neither, it is called inside
 * onCreate itself. onDestroy clears the handler, so no pending step fires afterwards.
 */
package com.ixlefen.game.unionsdk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.YWResourceUtils;

import java.lang.ref.WeakReference;

/**
 * 闪屏页：先展示渠道闪屏，再按配置展示阅文闪屏，结束后回调 onSplashEnd.
 */

public abstract class YWSplashActivity extends Activity {

    private static final String TAG = "YWSplashActivity";
    private SplashHandler mSplashHandler;
    private ImageView mSplashContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any splash decision, so it comes ahead of the getYWIsSplashShow read in
        // showYWSplash.
        ConfigManager.getInstance().initGameConfig(this);
        // Created on the main thread in onCreate, so it uses the main looper and its posted steps
        // may touch views; it must exist before showYWSplash can run.
        mSplashHandler = new SplashHandler(this);
        setContentView(R.layout.activity_channel_splash);
        // Must be set before showYWSplash, which can be called directly below.
        mSplashContent = findViewById(R.id.ivSplash);
        Drawable drawable = YWResourceUtils.getMipMapResId(this, "channel_splash");
        if (drawable != null) {
            mSplashContent.setImageDrawable(drawable);
            // With a channel splash, message 0 shows it for 3 s before the YW splash check.
            // Without one, the YW splash check runs at once.
            mSplashHandler.obtainMessage(0).sendToTarget();
        } else {
            showYWSplash();
        }

    }


    private void showYWSplash() {
        if (ConfigManager.getInstance().getYWIsSplashShow()) {
            Drawable ywSplashDrawable = YWResourceUtils.getMipMapResId(this, "yw_splash");
            // A null drawable clears the image rather than failing, and the 2-second timer still
            // starts.
            mSplashContent.setImageDrawable(ywSplashDrawable);
            mSplashHandler.obtainMessage(1).sendToTarget();

        } else {
            onSplashEnd();
        }
    }


    private void runHandlerMessage(Message msg) {
        try {
            // Any other what value does nothing.
            switch (msg.what) {
                case 0:
                    mSplashHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showYWSplash();
                            mSplashHandler.obtainMessage(1);
                        }
                    }, 3000);
                    break;
                case 1:
                    // 2s 后结束闪屏
                    mSplashHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSplashEnd();
                        }
                    }, 2000);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy()");
        super.onDestroy();
        if (mSplashHandler != null) {
            // Passing null removes every pending message and posted runnable, so onSplashEnd
            // cannot fire after the activity is destroyed.
            mSplashHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * May be called synchronously from onCreate, before the first frame, when there is no channel
     * image and the second splash is turned off.
     */
    protected abstract void onSplashEnd();

    /**
     * Handler
     */
    private class SplashHandler extends Handler {
        private final WeakReference<YWSplashActivity> weakReference;

        public SplashHandler(YWSplashActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message whose activity has been collected is dropped.
            YWSplashActivity activity = weakReference.get();
            if (activity != null) {
                activity.runHandlerMessage(msg);
            }
        }
    }
}
