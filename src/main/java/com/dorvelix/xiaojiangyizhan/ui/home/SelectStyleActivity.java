/*
 * Lets the user choose between OCR-based package entry and the manual putaway screen. The OCR
 * route needs the shared MobileConstants.hasGotToken flag to be set. If it is not, the first tap
 * starts getting the token and disables the button, and a successful result opens the OCR screen
 * automatically unless this activity has already been destroyed.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.base.MobileConstants;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.view.MyLinearLayout;

import org.json.JSONObject;

public class SelectStyleActivity extends BaseActivity{

    @Bind(R.id.style_one)
    MyLinearLayout mOcrBtn;

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        setTitle("选择方式",true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleResponse(JSONObject obj, String api, boolean requestOk) {

    }

    @Override
    protected void handleError(String api, String text, JSONObject obj) {

    }

    @OnClick({R.id.style_one, R.id.style_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.style_one:
                // Without a token the user is told that OCR is still starting, token setup begins,
                // and the button is disabled so repeated taps do not start more setup calls.
                if (!MobileConstants.hasGotToken) {
                    DialogUtils.showShortToast(mContext, "初始化OCR组件中，请稍后。。。");
                    initAccessToken();
                    mOcrBtn.setTouch(false);
                    return;
                }
                UIController.toOtherActivity(mContext, OcrPutInActivity.class);
                break;
            case R.id.style_two:
                UIController.toOtherActivity(mContext, NewPutawayActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_style;
    }

    /**
     * Cleared in onDestroy so that a token arriving after the screen closes does not open the OCR
     * screen.
     */
    private boolean isJumpOcr = true;

    private void initAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                // Views must be changed on the UI thread, so the SDK result is handed over here
                // before the button is re-enabled and the shared flag is set.
                runOnUiThread(() -> {
                    mOcrBtn.setTouch(true);
                    MobileConstants.hasGotToken = true;
                    if (isJumpOcr) {
                        UIController.toOtherActivity(mContext, OcrPutInActivity.class);
                    }
                });
            }
            @Override
            public void onError(OCRError error) {
                runOnUiThread(() -> {
                    // The button is re-enabled on failure as well, so the user can tap again to
                    // retry after the hint dialog.
                    mOcrBtn.setTouch(true);
                    DialogUtils.showHintDialog(mContext, "OCR组件初始化失败，请检查网络后再次尝试。",
                            (dialog, which) -> {

                            });
                });
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isJumpOcr = false;
    }
}
