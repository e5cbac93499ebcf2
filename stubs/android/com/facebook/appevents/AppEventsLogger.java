// Stand-in for the Facebook SDK's app-events logger (com.facebook.appevents.AppEventsLogger),
// because the Facebook SDK is not served here; no event is sent anywhere.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
        // no analytics here
    }
}
