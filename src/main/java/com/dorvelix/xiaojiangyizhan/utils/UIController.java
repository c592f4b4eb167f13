/*
 * Static helpers that build Intents and start either system screens (dialer, SMS, mail chooser,
 * contacts, settings, file picker) or the app's own activities. Each method creates an Intent, may
 * pack extras into a Bundle under fixed keys ("value", "title", "url", "code"), and starts it from
 * the given Context. The receiving activity must read the same key. Methods that cast the Context
 * to Activity need an Activity. No state is kept between calls.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.dorvelix.xiaojiangyizhan.base.WebViewActivity;
import com.dorvelix.xiaojiangyizhan.bean.PutawayPackageBean;
import com.dorvelix.xiaojiangyizhan.ui.expressage.ExpressageDetailActivity;
import com.dorvelix.xiaojiangyizhan.ui.expressage.MoveExpressageActivity;
import com.dorvelix.xiaojiangyizhan.ui.expressage.ReturnExpressageActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.GetParcelActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.PutawayActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.ForgetPsdActivity;
import com.dorvelix.xiaojiangyizhan.ui.mine.RechargeActivity;

import java.io.Serializable;

/*
* 本类用于控制界面跳转
* */
public class UIController {

    /*拨打电话*/
    public static void toCall(Context context, String phone) {
        // A null or empty number only shows a long toast, and no activity is started.
        if (ValidationUtils.isEmpty(phone)) {
            DialogUtils.showLongToast(context, "手机号为空");
        } else {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }

    }

    /*发送短信息*/
    public static void toSms(Context context, String phone, String content) {
        // The phone string is used as given, with no empty check, so an empty value opens the SMS
        // screen with no recipient.
        Uri uri = Uri.parse("smsto:" + phone); //联系人地址
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // The "sms_body" extra pre-fills the message text in the messaging app.
        it.putExtra("sms_body", content);//短信内容
        context.startActivity(it);
    }

    //发送邮件
    public static void toEmail(Context context, String emailContent) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, "");
        // 内容
        intent.putExtra(Intent.EXTRA_TEXT, emailContent);
        intent.setType("text/plain"); // 纯文本
        // The chooser lets the user pick any app that accepts a plain-text ACTION_SEND.
        context.startActivity(Intent.createChooser(intent, ""));

    }

    //添加联系人
    public static void toContact(Context context) {
        Intent it = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        it.setType("vnd.android.cursor.item/person");
        it.setType("vnd.android.cursor.item/contact");
        it.setType("vnd.android.cursor.item/raw_contact");
        // Marks the phone number the contacts app adds as a work number.
        it.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        context.startActivity(it);
    }

    //跳转声音设置界面
    public static void toSettingSound(Context context) {
        // Opens the system sound settings; nothing is returned to the caller.
        context.startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
    }

    /*跳转应用程序设置*/
    public static void toYingYSet(Context context) {
        // The package name is a fixed string, so this opens the details page of that package
        // whatever app calls it.
        Uri packageURI = Uri.parse("package:" + "com.dorvelix.xiaojiangyizhan");
        Intent it = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        context.startActivity(it);
    }

    //调起系统文件管理器
    public static void openSystemFile(Context context, int FILE_SELECT_CODE) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The Activity cast is inside the try, so a non-Activity context shows the toast instead
        // of crashing. The picked file comes back in onActivityResult with FILE_SELECT_CODE.
        try {
            ((Activity) context).startActivityForResult(intent, FILE_SELECT_CODE);
        } catch (Exception ex) {
            DialogUtils.showLongToast(context, "没有正确打开文件管理器");
        }
    }

    /*由Act跳转到XAct--普通*/
    public static void toOtherActivity(Context context, Class xactivity) {
        // Uses a plain explicit Intent with no extras and no result.
        Intent intent = new Intent(context, xactivity);
        context.startActivity(intent);
    }

    /*由Act跳转到XAct--带请求码，等待返回结果*/
    public static void toOtherActivity(Context context, Class xactivity, int code) {
        // The context must be an Activity or the cast throws ClassCastException. The result
        // arrives in that Activity's onActivityResult with the given code.
        Intent intent = new Intent(context, xactivity);
        ((Activity) context).startActivityForResult(intent, code);
    }

    /*XAct返回Act的回调*/
    public static void onBack(Context context, Serializable value) {
        // Ends the current Activity with result code 101 and the value under key "value". A caller
        // started through the request-code overload should check for 101 and read that key.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", value);
        intent.putExtras(bundle);
        ((Activity) context).setResult(101, intent);
        ((Activity) context).finish();
    }

    /*跳转到WebViewActivity*/
    public static void toWebViewActivity(Context thisActivity, String title, String url) {
        // WebViewActivity reads the title and url strings from the extras keys "title" and "url".
        Intent intent = new Intent(thisActivity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putSerializable("url", url);
        intent.putExtras(bundle);
        thisActivity.startActivity(intent);
    }

    /*跳转到ForgetPsdActivity*/
    public static void toForgetPsdActivity(Context thisActivity, int code) {
        // The int is passed under key "code" for ForgetPsdActivity to read.
        Intent intent = new Intent(thisActivity, ForgetPsdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        intent.putExtras(bundle);
        thisActivity.startActivity(intent);
    }

    /*跳转到PutawayActivity*/
    public static void toPutawayActivity(Context thisActivity, String value) {
        // Sends the string under key "value". The context must be an Activity because of the cast
        // on the start call.
        Intent intent = new Intent(thisActivity, PutawayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        intent.putExtras(bundle);
        ((Activity) thisActivity).startActivity(intent);
    }

    /*跳转到ReturnExpressageActivity*/
    public static void toReturnExpressageActivity(Context thisActivity, PutawayPackageBean.PackageBean packageBean) {
        // The package bean is sent serialized under key "value".
        Intent intent = new Intent(thisActivity, ReturnExpressageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", packageBean);
        intent.putExtras(bundle);
        ((Activity) thisActivity).startActivity(intent);
    }

    /*跳转到ExpressageDetailActivity*/
    public static void toRExpressageDetailActivity(Context thisActivity, PutawayPackageBean.PackageBean packageBean) {
        // Same extras layout as the return screen: the serialized bean is under key "value".
        Intent intent = new Intent(thisActivity, ExpressageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", packageBean);
        intent.putExtras(bundle);
        ((Activity) thisActivity).startActivity(intent);
    }

    /*跳转到MoveExpressageActivity*/
    public static void toMoveExpressageActivity(Context thisActivity, PutawayPackageBean.PackageBean packageBean) {
        // The serialized package bean is sent under key "value" for the move screen.
        Intent intent = new Intent(thisActivity, MoveExpressageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", packageBean);
        intent.putExtras(bundle);
        ((Activity) thisActivity).startActivity(intent);
    }

    /*跳转到RechargeActivity*/
    public static void toRechargeActivity(Context thisActivity, int code) {
        // The int is passed under key "code"; the context must be an Activity.
        Intent intent = new Intent(thisActivity, RechargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        intent.putExtras(bundle);
        ((Activity) thisActivity).startActivity(intent);
    }

    /*跳转到GetParcelActivity*/
    public static void toGetParcelActivity(Context thisActivity,String recode) {
        // The recode string is stored under key "url", so GetParcelActivity must read "url" to get
        // it.
        Intent intent = new Intent(thisActivity, GetParcelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url",recode);
        intent.putExtras(bundle);
        thisActivity.startActivity(intent);
    }
}
