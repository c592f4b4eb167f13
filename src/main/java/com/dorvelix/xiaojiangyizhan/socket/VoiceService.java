/*
 * Bound service that exposes IBackService and forwards each print request to a network printer.
 * print returns at once, and a new thread opens a socket, writes the JSON as one line and closes
 * the socket. The binder thread is never blocked, and nothing reports success or failure back to
 * the caller.
 */
package com.dorvelix.xiaojiangyizhan.socket;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/**
 * 小票打印服务：绑定后通过 IBackService.print 把小票 JSON 经 socket 发给小票打印机。
 * 打印机地址由本机设置 com.dorvelix.xiaojiangyizhan.socket 指定（host:port）。
 */
public class VoiceService extends Service {

    private final IBackService.Stub mBinder = new IBackService.Stub() {
        @Override
        public void print(String json) {
            // Each call gets its own thread, so two quick prints may connect in either order; no
            // queue keeps them in sequence.
            new Thread(() -> send(json)).start();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Android O 起由 startForegroundService 启动的服务须尽快调用 startForeground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "16010000";
            String name = "dev.voicecloud";
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH));
            Notification notification = new Notification.Builder(getApplicationContext(), id).build();
            startForeground(2, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * 一行 JSON 发给打印机后关闭连接
     */
    private void send(String json) {
        // Read on every send, so a changed property takes effect on the next print. The part
        // before ':' is the host and the part after it is the port.
        String[] address = System.getProperty("com.dorvelix.xiaojiangyizhan.socket", "127.0.0.1:9100").split(":");
        try (Socket socket = new Socket(address[0], Integer.parseInt(address[1]));
             Writer writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8")) {
            // The newline ends the record. try-with-resources closes the writer and then the
            // socket after the flush.
            writer.write(json + "\n");
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
