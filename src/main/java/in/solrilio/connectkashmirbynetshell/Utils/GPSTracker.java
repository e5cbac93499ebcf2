/*
 * Reads one position from the network location provider when constructed and exposes it through
 * two getters; it never listens for updates. A missing location permission raises
 * SecurityException, which is caught, so both coordinates stay 0, just as when no fix is stored.
 */
package in.solrilio.connectkashmirbynetshell.Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

// the device's last known position, read once without waiting for a fix; 0 when there is none
public class GPSTracker {

    private double latitude, longitude;

    public GPSTracker(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException ex) {
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
