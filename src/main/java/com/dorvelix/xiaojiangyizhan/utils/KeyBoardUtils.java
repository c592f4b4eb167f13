/*
 * Opens or closes the soft keyboard for an EditText through the InputMethodManager taken from the
 * given Context.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/*
 *打开或关闭软键盘
 */
public class KeyBoardUtils
{
    /**
     * 打开软键盘
     */
    public static void openKeybord(EditText mEditText, Context mContext)
    {

        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        // This toggle's HIDE_IMPLICIT_ONLY does not hide a keyboard opened with SHOW_FORCED, so it
        // keeps a keyboard shown above open and forces it open if showSoftInput did not open it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    /**
     *关闭软键盘
     */
    public static void closeKeybord(EditText mEditText, Context mContext)
    {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is hidden by the EditText's window token, so the EditText must be attached
        // to a window.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
