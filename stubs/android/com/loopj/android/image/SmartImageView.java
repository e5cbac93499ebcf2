// Stand-in for loopj's android-smart-image-view library (com.loopj.android.image.SmartImageView),
// because that library is not served by the package registries reachable from this build.
// Written from the app's calls only: XML inflation and setImageUrl(String).
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SmartImageView extends ImageView {

    private static final int TIMEOUT_MS = 15000;

    // the last URL asked for; a slower, older load must not replace a newer picture
    private volatile String requestedUrl;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Downloads the picture on a background thread and shows it on the main thread.
     * If the download or the decoding fails, the view keeps what it shows now.
     */
    public void setImageUrl(final String url) {
        requestedUrl = url;
        if (url == null) {
            return;
        }
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(requestedUrl)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }, "SmartImageView");
        loader.setDaemon(true);
        loader.start();
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception ex) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
