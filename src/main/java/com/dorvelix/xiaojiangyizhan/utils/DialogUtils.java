/*
 * Shows short and long toasts, logs JSON text, and builds the app's dialogs: a system alert with
 * confirm and cancel, a dropdown list in a PopupWindow under an anchor view, and several custom
 * Dialogs. Each custom Dialog is built the same way: use the MyDialog style, drop the title, go
 * full screen, inflate a layout, show it, then find its views to fill in text and listeners. Each
 * is returned so the caller can dismiss it. The success case of the two status dialogs runs the
 * caller's OnIntentListener after a delay on the UI thread, so it needs an Activity as context.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.PullListAdapter;
import com.dorvelix.xiaojiangyizhan.view.MyButton;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONTokener;

public class DialogUtils {
    private static String content = "";


    /**
     * 展示短toast
     *
     * @param context 上下文
     * @param msg     信息
     */
    public static void showShortToast(Context context, String msg) {
        new CustomToast();
        // The only difference from showLongToast is the duration passed to CustomToast: 2000 here
        // and 5000 there.
        CustomToast.showToast(context, msg, 2000);
    }

    /**
     * 显示长toast
     *
     * @param context 上下文
     * @param msg     信息
     */
    public static void showLongToast(Context context, String msg) {
        new CustomToast();
        CustomToast.showToast(context, msg, 5000);
    }


    public static void showLog(String tag, String msg) {
        try {
            // nextValue parses msg as a JSON value and toString writes it back compactly at error
            // level. If parsing throws, the stack trace is printed and nothing is logged under
            // tag.
            Log.e(tag, new JSONTokener(msg).nextValue().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示信息对话框
     *
     * @param context 上下文
     * @param msg     提示内容
     * @param ml      点击事件
     */
    public static void showHintDialog(Context context, String msg, DialogInterface.OnClickListener ml) {
        // The cancel listener is an empty lambda, so cancel only closes the dialog through
        // AlertDialog's default button handling. Only the confirm button runs ml.
        new AlertDialog.Builder(context).setTitle("系统提示").setMessage(msg).setPositiveButton("确定", ml).setNegativeButton("取消", (DialogInterface dialogInterface, int i) -> {

        }).show();
    }

    /**
     * 下拉框
     */
    public static PopupWindow pullPopupWindow(Context context, View FirstLine, List<String> items, RecyclerOnItemClick recyclerOnItemClick) {
        // The inflate root is null, so the popup itself sets the content size on the next line
        // rather than the layout's root params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_layout, null);
        AutoUtils.auto(view);
        // The popup takes the anchor's width and four times its height. For example, a 300×80 px
        // anchor gives a 300×320 px list. The anchor must already be laid out, or both sizes read
        // as 0. Passing true makes the popup focusable, so it receives touches and the back key.
        PopupWindow popupWindow = new PopupWindow(view, FirstLine.getWidth(), FirstLine.getHeight() * 4, true);
        popupWindow.setAnimationStyle(R.style.AnimationCouti);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is shown before the adapter is attached. The list fills in once setAdapter
        // runs below, within this same call.
        popupWindow.showAsDropDown(FirstLine);
        popupInputMethodWindow(context);
        RecyclerView itemRecycler = (RecyclerView) view.findViewById(R.id.item_recycler);
        itemRecycler.setLayoutManager(new LinearLayoutManager(context));
        PullListAdapter pullListAdapter = new PullListAdapter(context, items, recyclerOnItemClick);
        itemRecycler.setAdapter(pullListAdapter);

        return popupWindow;
    }

    public static void popupInputMethodWindow(final Context context) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a Looper
        // thread such as the main one. A delay of 0 still defers the toggle until the current
        // message finishes, which here is after the popup is shown. toggleSoftInput flips keyboard
        // visibility, and HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED in place.
        new Handler().postDelayed(()->{
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 0);
    }

    /**
     * 作用:弹出框
     */
    public static Dialog showHintDialog(Context context, final boolean flag, String tv_one, String tv_two, OnIntentListener intentListener) {
        // The title feature must be requested before setContentView, or Android throws. That is
        // why these first steps keep this order here and in the other dialog builders.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.popupwindow_hit_addcard);
        dialog.show();
        ImageView imageView = (ImageView) dialog.findViewById(R.id.pop_imag);
        TextView textView_1 = (TextView) dialog.findViewById(R.id.pop_tv_1);
        TextView textView_2 = (TextView) dialog.findViewById(R.id.pop_tv_2);
        textView_1.setText(tv_one);
        // Success branch: green icon, tv_two text, no closing by touching outside. After 1500 ms
        // the listener runs and then the dialog is dismissed. context must be an Activity or the
        // cast throws. An interrupted sleep only prints a trace, and the listener and dismiss
        // still run.
        if (flag) {
            dialog.setCanceledOnTouchOutside(false);
            imageView.setImageResource(R.mipmap.icon_popup_success);
            textView_2.setText(tv_two);
            // Nothing cancels this thread, so the listener fires even if the caller dismissed the
            // returned dialog first.
            new Thread(() -> {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ((Activity) context).runOnUiThread(() -> {
                    intentListener.onIntent();
                    dialog.dismiss();
                });
            }).start();
        } else {
            // Failure branch: tv_two is ignored, a fixed check-your-input message is shown
            // instead, and touching outside closes the dialog.
            dialog.setCanceledOnTouchOutside(true);
            imageView.setImageResource(R.mipmap.icon_popup_fail);
            textView_2.setText("请检查信息是否填写无误");
        }
        // Dialog's own back handling acts on key-up, so consuming ACTION_UP blocks it. On failure
        // the listener dismisses the dialog itself. On success, back does nothing and the dialog
        // waits for its timer. Key-down events return false.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            boolean result = false;
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (!flag) {
                    dialog.dismiss();
                }
                result = true;
            }
            return result;
        });

        return dialog;
    }


    /**
     * Called on the UI thread when a success dialog's delay ends, just before that dialog is
     * dismissed.
     */
    public interface OnIntentListener {
        void onIntent();
    }

    /**
     * Handed to PullListAdapter with the clicked row view and its position.
     */
    public interface RecyclerOnItemClick {
        void setOnItemClick(View view, int position);
    }

    /**
     * 作用:弹出框
     */
    public static Dialog showHintDialog(Context context, final boolean flag, String message, OnIntentListener intentListener) {
        // Same layout and back-key rules as the five-argument overload. It differs in a fixed
        // second line of text and a 2000 ms delay.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.popupwindow_hit_addcard);
        dialog.show();
        ImageView imageView = (ImageView) dialog.findViewById(R.id.pop_imag);
        TextView textView_1 = (TextView) dialog.findViewById(R.id.pop_tv_1);
        TextView textView_2 = (TextView) dialog.findViewById(R.id.pop_tv_2);
        textView_1.setText(message);
        // The success path waits 2000 ms and then runs intentListener on the UI thread before
        // dismissing; context must then be an Activity.
        if (flag) {
            dialog.setCanceledOnTouchOutside(false);
            imageView.setImageResource(R.mipmap.icon_popup_success);
            textView_2.setText("页面将自动跳转");
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // runOnUiThread sits inside the try here. If the sleep is interrupted, the
                    // listener and dismiss are both skipped and the dialog stays open.
                    try {
                        Thread.sleep(2000);
                        ((Activity) context).runOnUiThread(() -> {
                            intentListener.onIntent();
                            dialog.dismiss();
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            dialog.setCanceledOnTouchOutside(true);
            imageView.setImageResource(R.mipmap.icon_popup_fail);
            textView_2.setText("请检查信息是否填写无误");
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!flag) {
                        dialogInterface.dismiss();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    /**
     * 上架
     */
    public static Dialog showPutawayDialog(final Context context, final String number, final View.OnClickListener onClickListener) {
        // Putaway dialog: the number goes in pop_num, and pop_del or dismiss() on the returned
        // Dialog are the ways it closes. pop_btn only runs onClickListener, which receives the
        // button view.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.popupwindow_hit_putaway);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView pop_del = (ImageView) dialog.findViewById(R.id.pop_del);
        pop_del.setOnClickListener((VIEW) -> dialog.dismiss());
        TextView pop_num = (TextView) dialog.findViewById(R.id.pop_num);
        pop_num.setText(number);
        MyButton pop_btn = (MyButton) dialog.findViewById(R.id.pop_btn);
        pop_btn.setOnClickListener(onClickListener);
        return dialog;
    }

    /**
     * 领券
     */
    public static Dialog showGetDialog(final Context context, final String phone, final String name, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.popupwindow_hit_get);
        // Only the cancel view closes this dialog. phone is shown in pop_phone, name in
        // pop_name, and the confirm click does not dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        View pop_btn_cancel = dialog.findViewById(R.id.pop_btn_cancel);
        // dismiss() is called directly rather than cancel(), so an OnCancelListener set by the
        // caller would not fire.
        pop_btn_cancel.setOnClickListener((VIEW) -> dialog.dismiss());

        TextView pop_phone = (TextView) dialog.findViewById(R.id.pop_phone);
        TextView pop_name = (TextView) dialog.findViewById(R.id.pop_name);
        pop_phone.setText(phone);
        pop_name.setText(name);
        View pop_btn_confire = dialog.findViewById(R.id.pop_btn_confire);
        pop_btn_confire.setOnClickListener(onClickListener);
        return dialog;

    }

    /**
     * 全部发布代理例
     */
    public static Dialog showMyHintDialog(final Context context, String message, final View.OnClickListener onClickListener) {
        // Two-button hint: the left view dismisses, the right one runs onClickListener without
        // dismissing, and touching outside is ignored.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_hint);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        View pop_btn_cancel = dialog.findViewById(R.id.pop_syxmjhs_left);
        pop_btn_cancel.setOnClickListener((VIEW) -> dialog.dismiss());
        TextView pop_content = (TextView) dialog.findViewById(R.id.pop_syxmjhs_content);
        pop_content.setText(message);
        View pop_btn_confire = dialog.findViewById(R.id.pop_syxmjhs_right);
        pop_btn_confire.setOnClickListener(onClickListener);
        return dialog;

    }


}
