// Station server replacement in stubs/: stand-in for the receipt printer (a device) that socket.VoiceService prints to.
package stationserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens on 127.0.0.1 and takes one receipt per line, or the rest of a connection up to its end.
 * Each receipt is appended to the file named by the system property stationserver.receipts
 * (default target/receipts.log) and kept in memory.
 */
public class ReceiptPrinter {
    private final ServerSocket socket;
    private final List<String> receipts = new ArrayList<>();
    private final File file = new File(System.getProperty("stationserver.receipts", "target/receipts.log"));

    private ReceiptPrinter(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> read(client), "receipt-printer-client").start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "receipt-printer");
        accept.setDaemon(true);
        accept.start();
    }

    public static ReceiptPrinter start(int port) {
        try {
            return new ReceiptPrinter(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Every receipt printed since start, oldest first. */
    public synchronized List<String> getReceipts() {
        return new ArrayList<>(receipts);
    }

    private void read(Socket client) {
        try (Socket c = client; BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; )
                if (!line.trim().isEmpty()) print(line.trim());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized void print(String receipt) throws IOException {
        receipts.add(receipt);
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            w.write(receipt + "\n");
        }
    }
}
