/*
 * Drives the login and home screens against a saved base URL where no server should answer, then
 * checks which toast appears and which URL the app saves back. The first test changes the first
 * slot of the shared HttpCode.BASE_ONE_STR array and puts it back in a finally block, so a failed
 * wait cannot leave the changed entry in place for later tests.
 */
package com.dorvelix.xiaojiangyizhan.net;

import android.widget.EditText;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.StationTestBase;
import com.dorvelix.xiaojiangyizhan.cache.SharedPreferencesUtils;
import com.dorvelix.xiaojiangyizhan.ui.MainActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The reply rules every request rests on (Internet) and the home screen's turn to the next server (MainActivity). */
public class NetTest extends StationTestBase {
    /**
     * Port 1 on the loopback address, where no server is expected to answer; both tests use it as
     * the dead server.
     */
    private static final String DEAD = "http://127.0.0.1:1/";

    @Test
    public void homeTurnsFromADeadServerToTheNextBaseUrl() {
        SharedPreferencesUtils.saveServiceData(app(), DEAD);
        // as if the setting named a dead server first, then the one at work
        String first = HttpCode.BASE_ONE_STR[0];
        HttpCode.BASE_ONE_STR[0] = DEAD;
        try {
            MainActivity home = start(MainActivity.class);
            // The footer title becoming non-empty is the sign the home screen has loaded; the
            // array slot is restored only after that, or after the wait fails.
            waitUntil(() -> !text(home, R.id.home_tv_title_foot).isEmpty());
        } finally {
            HttpCode.BASE_ONE_STR[0] = first;
        }
        // Passes only if the home screen went past the dead entry and saved the local test
        // server's base URL in its place.
        assertEquals("http://localhost:" + server.getPort() + "/", SharedPreferencesUtils.getServiceData(app()));
    }

    @Test
    public void aFailedConnectionAndABodyThatIsNoReplyAreToasted() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(TEL);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);

        SharedPreferencesUtils.saveServiceData(app(), DEAD);
        click(login, R.id.btn_confirm);
        waitUntil(() -> "无法连接到服务器(1,-1),请检查你的网络或稍后重试".equals(toast()));

        // The working base with a page path appended still reaches the server, but the body that
        // comes back is no reply, so the data-error toast is expected instead of the connection
        // one.
        SharedPreferencesUtils.saveServiceData(app(), HttpCode.BASE_ONE_STR[0] + "page/invite?");
        click(login, R.id.btn_confirm);
        waitUntil(() -> "服务器数据异常".equals(toast()));
    }
}
