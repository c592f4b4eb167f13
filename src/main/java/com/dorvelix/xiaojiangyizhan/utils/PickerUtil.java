/*
 * Shows simple pickers in system dialogs and reports the choice through listener interfaces: a
 * list of strings picked by index, and a date picked within a range.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择器：单列选项、日期
 */
public class PickerUtil {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * 单列选项选择
     *
     * @param view 触发选择的控件，回传给监听
     */
    public static void showOptionssPickerView(Context context, List<String> list, View view, OnOptionsSelectListener listener) {
        // The tapped row's index becomes options1. The other two options are always 0 because
        // there is only one column.
        new AlertDialog.Builder(context)
                .setItems(list.toArray(new String[0]), (dialog, which) -> listener.onOptionsSelect(which, 0, 0, view))
                .show();
    }

    /**
     * 日期选择；不选日（day 为 false）时取当月1号
     */
    public static void showTimePickerView(Context context, boolean year, boolean month, boolean day,
                                          Calendar startDate, Calendar endDate, Calendar selectedDate,
                                          OnTimeSelectListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(context, (picker, y, m, d) -> {
            Calendar calendar = Calendar.getInstance();
            // DatePicker months are zero-based, like Calendar's, so m passes straight through.
            // With day false, picking the 17th still yields the 1st. The time of day stays that of
            // the moment of picking, because set only changes year, month and day.
            calendar.set(y, m, day ? d : 1);
            listener.onTimeSelect(calendar.getTime(), null);
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // startDate and endDate limit what can be picked, while selectedDate only sets where the
        // picker starts.
        dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        dialog.show();
    }
}
