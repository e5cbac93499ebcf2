// Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget.ShareDialog),
// because the Facebook SDK is not served here. Showing it posts nothing; it only logs a line.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private static final String TAG = "ShareDialog";

    public ShareDialog(Activity activity) {
    }

    /** Answers yes, so the app's share path runs through. */
    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void show(ShareLinkContent content) {
        Log.i(TAG, "share not posted (no Facebook here): " + content);
    }
}
