/*
 * Keeps one process-wide downloader whose tasks stream a URL into app-private storage on a new
 * thread. get replaces the stored Context on each call. download only builds the target File, and
 * no network work happens until start runs. extras and create return the same task unchanged, and
 * neither id nor name affects the target.
 */
package com.example.finfs.xycz.Download.library;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Minimal downloader: download(id, url, name).extras(..).create().start() fetches the url on a
 * background thread into getFilesDir()/download/&lt;last path segment of the url&gt;.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private Context context;

    public static synchronized DownloadManager get(Context context) {
        if (instance == null) instance = new DownloadManager();
        // Storing the application context means the static instance does not hold on to the
        // calling Activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public DownloadTask download(long id, String url, String name) {
        // Two urls ending in the same segment share one file; for example, .../a/v.mp4 and
        // .../b/v.mp4 both write download/v.mp4.
        return new DownloadTask(url, new File(context.getFilesDir(), "download/" + url.substring(url.lastIndexOf('/') + 1)));
    }

    public static class DownloadTask {
        final String url;
        final File file;

        DownloadTask(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public DownloadTask extras(String extras) {
            return this;
        }

        public DownloadTask create() {
            return this;
        }

        /** Writes a ".part" file and renames it when complete; a failure leaves no file. */
        public void start() {
            new Thread() {
                @Override
                public void run() {
                    File part = new File(file.getPath() + ".part");
                    try {
                        // Creates the download directory on first use; the false result when it
                        // already exists is ignored.
                        file.getParentFile().mkdirs();
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(part);
                        try {
                            byte[] buffer = new byte[8192];
                            // Copies in 8 KB chunks until read returns -1 at the end of the
                            // stream.
                            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                        } finally {
                            out.close();
                            in.close();
                            connection.disconnect();
                        }
                        // Only a finished copy is renamed to the final name; if the rename fails,
                        // the part file is removed.
                        if (!part.renameTo(file)) part.delete();
                    } catch (Exception e) {
                        // Any error, including a failed connection, discards the partial data, and
                        // nothing is reported back to the caller.
                        part.delete();
                    }
                }
            }.start();
        }
    }
}
