/*
 * Opens SplashActivity through UIController and finishes at once, so this activity does not remain
 * in the back stack.
 */
package com.dorvelix.xiaojiangyizhan.ui.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvelix.xiaojiangyizhan.utils.UIController;

public class LucencyActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UIController.toOtherActivity(this, SplashActivity.class);
        finish();
    }

}
