// Stand-in for OkGo 3's FileCallback (com.lzy.okgo.callback.FileCallback), a replacement in stubs/: saves the body as a file in a folder.
package com.lzy.okgo.callback;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    /** Saves into <external storage>/download under the last segment of the url. */
    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir != null ? destFileDir
                : Environment.getExternalStorageDirectory().getPath() + File.separator + "download");
        String name = destFileName;
        if (name == null) {
            List<String> segments = response.request().url().pathSegments();
            // Only the url's last path segment names the file here, whereas OkGo 3 first takes a
            // file name from the Content-Disposition header.
            name = segments.get(segments.size() - 1);
            if (name.isEmpty()) name = "download";
        }
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new java.io.IOException("cannot create " + dir);
        File file = new File(dir, name);
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
        }
        return file;
    }
}
