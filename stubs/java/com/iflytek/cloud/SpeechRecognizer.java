// iFlytek MSC's dictation engine (com.iflytek.cloud.SpeechRecognizer): a plain stand-in in stubs/ for the
// microphone and the cloud. Listening hears the words of the system property "com.iflytek.cloud" and
// answers in the service's result JSON: one result a word (split at spaces), the last one closing the
// session ("ls":true, isLast), so a short utterance comes in the closing result alone. With no words it
// reports a "no speech" SpeechError. Callbacks on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static final String SETTING = "com.iflytek.cloud";
    private static final int ERROR_NO_SPEECH = 10118;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(() -> listener.onInit(0));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        // Parameters are stored here but never read, so settings such as language or timeouts
        // change nothing, unlike iFlytek MSC, which applies them to the session.
        parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        handler.post(() -> {
            String words = System.getProperty(SETTING, "").trim();
            listener.onBeginOfSpeech();
            if (words.isEmpty()) {
                listener.onError(new SpeechError(ERROR_NO_SPEECH, "没有听到说话"));
                return;
            }
            listener.onEndOfSpeech();
            String[] heard = words.split("\\s+");
            for (int i = 0; i < heard.length; i++) {
                boolean last = i == heard.length - 1;
                listener.onResult(new RecognizerResult(result(i + 1, last, heard[i])), last);
            }
        });
        return 0;
    }

    /** Recording ends with the words heard; the answer still arrives. */
    public void stopListening() {
    }

    private static String result(int sn, boolean last, String word) {
        try {
            JSONArray ws = new JSONArray().put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
            return new JSONObject().put("sn", sn).put("ls", last).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
