/*
 * Shows a centered toast with a custom layout, reusing a single static Toast across calls. Each
 * call inflates a fresh view through the Activity's inflater, puts the text in it, and schedules a
 * cancel for duration plus 200 ms after dropping any cancel still pending from an earlier call.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvelix.xiaojiangyizhan.R;

public class CustomToast {
    /**
     * A Handler built without a Looper binds to the looper of the thread that loads this class, so
     * first use must happen on a thread that has one.
     */
    private static Handler mHandler = new Handler();
    private static Toast mToast;

    private static Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();

        }
    };

    public static void showToast(Context context, String info, int duration) {

        LayoutInflater inflate = ((Activity) context).getLayoutInflater();

        final View v = inflate.inflate(R.layout.toast_layout, null);

        try {
            TextView tv =  (TextView) v

                    .findViewById(R.id.text);

            // Removing the earlier hide first keeps a previous call's timer from cutting the new
            // text short.
            mHandler.removeCallbacks(hideToastTask);

            if (mToast != null) {

                tv.setText(info);

                mToast.setView(v);

            } else {
                // Gravity is set only when the toast is first created; later calls just swap in
                // the new view.
                mToast = new Toast(context.getApplicationContext());

                mToast.setGravity(Gravity.CENTER, 0, 0);

                mToast.setView(v);

                tv.setText(info);

            }

            // duration is in milliseconds, so 2000 cancels the toast 2200 ms after this call.
            mHandler.postDelayed(hideToastTask, duration + 200);

            mToast.show();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

}
