/*
 * Counts seconds down on a TextView in an AsyncTask. The constructor disables the view and shows
 * the starting count. doInBackground sleeps params[0] ms per step and publishes the remaining
 * count, which onProgressUpdate writes on the main thread. At 0 it re-enables the view and shows
 * the string resource res. getInstance keeps one static task, and requesting a new one cancels the
 * previous task and restores its view. Callers must execute the returned task with the step
 * length. For example, execute(1000) with totalTime 60 runs for 60 seconds.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

/**
 * 异步实现倒计时功能
 */
public class MyTimeAsyncTask extends AsyncTask<Integer, Integer, Integer> {

    //倒计时控件
    private TextView timeText;

    //总时间
    private int totalTime;

    //倒计时结束时显示的文字资源
    private int res = 0;

    @Override
    protected Integer doInBackground(Integer... params) {
        return runCountdown(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        finishCountdown(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    //单例对象
    private static MyTimeAsyncTask instance;

    //同步锁
    public static synchronized MyTimeAsyncTask getInstance(TextView timeText, int totalTime, int res) {
        // synchronized keeps two callers from creating tasks at once. cancel(true) interrupts the
        // old task's sleep, and its view is reset to the get-code text.
        if (instance == null) {
            //如果instance为空的话，就初始化一个
            instance = new MyTimeAsyncTask(timeText, totalTime, res);
        } else {
            //取消上一个倒计时并恢复其控件
            instance.cancel(true);
            instance.timeText.setText("获取验证码");
            instance.timeText.setEnabled(true);
            instance = new MyTimeAsyncTask(timeText, totalTime, res);
        }
        return instance;
    }

    public MyTimeAsyncTask(TextView timeText, int totalTime, int res) {
        this.timeText = timeText;
        this.totalTime = totalTime;
        this.res = res;

        this.timeText.setEnabled(false);
        this.timeText.setText("剩（" + totalTime + "S)");
    }

    protected Integer runCountdown(Integer... params) {
        int i = this.totalTime;
        while (i > 0) {
            if (this.isCancelled()) {
                break;
            }
            try {
                // With totalTime 3, the task publishes 2, 1, 0 at one step each. If cancel(true)
                // interrupts the sleep, i is not decremented, and the next loop check sees
                // isCancelled and stops.
                Thread.sleep(params[0]);
                i--;
                //这里复用了publishProgress()的功能：启动onProgressUpdate()
                this.publishProgress(i);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void finishCountdown(Integer result) {
        super.onPostExecute(result);
    }

    protected void updateProgress(Integer... values) {
        //ui只能主线程改，此方法其实是运行在主线程上的
        if (timeText instanceof TextView) {
            // res goes through setText(int), so it must be a valid string resource id.
            if (values[0] == 0) {
                timeText.setEnabled(true);
                timeText.setAlpha(1.0f);
                timeText.setText(res);
            } else {
                timeText.setText("剩（" + values[0] + "S)");
            }
        } else {
            if (values[0] == 0) {
                timeText.setEnabled(true);
                timeText.setAlpha(1.0f);
                ((Button) timeText).setText(res);
            } else {
                ((Button) timeText).setText("剩（" + values[0] + "S)");
            }
        }
        super.onProgressUpdate(values);
    }
}
