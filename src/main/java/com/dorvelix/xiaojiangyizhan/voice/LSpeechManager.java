/*
 * Runs one cloud Mandarin dictation session at a time and reports the spoken amount as a number
 * string. The constructor configures the recognizer and builds a Handler. start() collects every
 * recognized word chunk into a buffer. When the result marked last arrives, start() stops
 * listening and converts the text with LDataFormat.format. Every outcome is posted as a Message to
 * the Handler. The Handler then calls the listener given to setResultListener on the Handler's
 * thread.
 */
package com.dorvelix.xiaojiangyizhan.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别管理类
 */
public class LSpeechManager {

    private Context mContext;

    //语音识别对象
    private SpeechRecognizer mIat;

    private LSpeechResultListener resultListener;

    private Handler mHandler;

    /**
     * These are the Message.what codes shared by the recognizer callbacks and handleMessage.
     */
    public static final int SPEECH_FAIL = -1;
    public static final int SPEECH_SUCCESS = 0;
    public static final int SPEECH_START = 1;
    public static final int SPEECH_ERROR = 2;

    @SuppressLint("HandlerLeak")
    public LSpeechManager(Context context) {
        this.mContext = context;

        //1.使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(mContext, null);

        //2.设置听写参数
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        //设置引擎模式
        mIat.setParameter("engine_mode", "msc");
        //设置云端引擎
        mIat.setParameter("engine_type", "cloud");
        //设置文本编码
        mIat.setParameter("text_encoding", "utf-8");

        // The no-argument Handler binds to the Looper of the thread running the constructor. That
        // thread must have one, and the callbacks run there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SPEECH_START://开始识别
                        if (resultListener != null) {
                            resultListener.onStart();
                        }
                        break;
                    case SPEECH_FAIL://识别失败
                        // Unlike the other cases, this toast is shown even when no listener is
                        // set.
                        Toast.makeText(mContext, "请将金额数字按普通话讲出", Toast.LENGTH_SHORT).show();
                        break;
                    case SPEECH_SUCCESS://识别成功
                        String str = (String) msg.obj;
                        if (resultListener != null) {
                            resultListener.onSuccess(str);
                        }
                        break;
                    case SPEECH_ERROR:
                        if (resultListener != null) {
                            String errorString = (String) msg.obj;
                            resultListener.onError(errorString);
                        }
                        break;
                }
            }
        };
    }

    public void start() {
        // A fresh buffer per start call, captured by the callback, keeps each session's words
        // apart.
        StringBuilder resultBuffer = new StringBuilder();
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                try {
                    JSONObject json = new JSONObject(result.getResultString());
                    // Every chunk's words are kept, the closing one's too
                    JSONArray items = json.getJSONArray("ws");
                    for (int i = 0; i < items.length(); i++) {
                        // Each "ws" entry holds a "cw" array of candidate words, and every
                        // candidate's "w" text is appended in order.
                        JSONArray itemArray = items.getJSONObject(i).getJSONArray("cw");
                        for (int j = 0; j < itemArray.length(); j++) {
                            JSONObject itemObject = itemArray.getJSONObject(j);
                            resultBuffer.append(itemObject.getString("w"));
                        }
                    }
                    // "ls"为true时会话结束
                    if (json.getBoolean("ls")) {
                        mIat.stopListening();
                        //将识别到的语音数据获取到
                        String contentText = resultBuffer.toString();
                        contentText = LDataFormat.format(contentText);
                        // "0" counts as failure. Text with no numerals also reaches here as "0",
                        // because format returns "0" when filtering leaves nothing.
                        if (contentText == null || "".equals(contentText) || "0".equals(contentText)) {
                            //格式化之后发现不是数字，提示重新回答问题
                            Message message = mHandler.obtainMessage();
                            message.what = SPEECH_FAIL;
                            mHandler.sendMessage(message);
                        } else {
                            Message message = mHandler.obtainMessage();
                            message.what = SPEECH_SUCCESS;
                            message.obj = contentText;
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed chunk is only logged. If it was the last one, no success or
                    // failure message is sent for the session.
                    e.printStackTrace();
                }
            }


            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onBeginOfSpeech() {
                // The start callback is forwarded through the Handler so that onStart runs on the
                // Handler's thread.
                Message message = mHandler.obtainMessage();
                message.what = SPEECH_START;
                mHandler.sendMessage(message);
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }

            @Override
            public void onError(SpeechError speechError) {
                // The readable error text travels in msg.obj, and handleMessage casts it back to
                // String.
                String errorMsg = speechError.getPlainDescription(true);
                Message message = mHandler.obtainMessage();
                message.what = SPEECH_ERROR;
                message.obj = errorMsg;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Until this is called, start, success and error events reach no one.
     */
    public void setResultListener(LSpeechResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Every method is called on the Handler's thread. onSuccess receives a non-zero number string.
     */
    public interface LSpeechResultListener {
        void onSuccess(String result);

        void onError(String errorMsg);

        void onStart();
    }
}
