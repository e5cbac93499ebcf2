package in.solrilio.connectkashmirbynetshell.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Date;

public class SolrilioFuntions {

    /** True when the device has an active network that is connected (or connecting). */
    public static boolean IsConnectedToNetwork(Context context)
    {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The service sends dates as "/Date(<epoch millis>)/" (a .NET JSON date, which may carry a
     * "+hhmm" or "-hhmm" offset after the millis; the millis are UTC either way).
     * Returns null when the text is not in that form, e.g. "null" for a user with no date of birth.
     */
    public static Date GetDate(String ackwardDate)
    {
        if (ackwardDate == null) {
            return null;
        }
        String s = ackwardDate.trim();
        int start = s.indexOf('(');
        int end = s.lastIndexOf(')');
        if (!s.startsWith("/Date(") || end < start) {
            return null;
        }
        String millis = s.substring(start + 1, end);
        // drop a time-zone offset such as "+0530" (a leading '-' is the sign of the millis)
        int offset = Math.max(millis.lastIndexOf('+'), millis.lastIndexOf('-'));
        if (offset > 0) {
            millis = millis.substring(0, offset);
        }
        try {
            return new Date(Long.parseLong(millis));
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
