// Stand-in for the Facebook SDK's app invite dialog (com.facebook.share.widget.AppInviteDialog),
// because the Facebook SDK is not served here. Showing it sends nothing; it only logs a line.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

    private static final String TAG = "AppInviteDialog";

    public AppInviteDialog(Activity activity) {
    }

    /** Answers yes, so the app's invite path runs through. */
    public static boolean canShow() {
        return true;
    }

    public void show(AppInviteContent content) {
        Log.i(TAG, "invite not sent (no Facebook here): " + content);
    }
}
