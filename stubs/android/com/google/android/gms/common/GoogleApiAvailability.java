// Stand-in for Google Play services' availability check
// (com.google.android.gms.common.GoogleApiAvailability), because Play services are not served here.
// It always answers that the services are available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Services are always available, so there is never an error the user could resolve. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /** There is no error to explain, so there is no dialog: answers null. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return null;
    }
}
