// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common.ConnectionResult),
// because Play services are not served here; only the result code the app checks is given.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
