/*
 * Two static helpers: one reports whether an active network is connected, the other turns the
 * service's date strings into Date objects.
 */
package in.solrilio.connectkashmirbynetshell.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Date;

public class SolrilioFuntions {

    public static boolean IsConnectedToNetwork(Context context)
    {
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // the service sends dates as "/Date(<epoch millis>)/"
    public static Date GetDate(String ackwardDate)
    {
        // Example: "/Date(1000)/" is stripped to "1000" and gives one second after the epoch. Text
        // that leaves anything but a plain number makes Long.valueOf throw NumberFormatException.
        return new Date(Long.valueOf(ackwardDate.replace("/Date(", "").replace(")/", "")));
    }
}
