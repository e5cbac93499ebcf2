// Stand-in for the Facebook SDK entry point (com.facebook.FacebookSdk), because the Facebook SDK
// is not served here and there is no Facebook app id to talk to; initialising does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
        // nothing to initialise: no Facebook services here
    }
}
