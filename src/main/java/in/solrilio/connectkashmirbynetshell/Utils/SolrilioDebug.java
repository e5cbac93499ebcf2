/*
 * Shows a short toast of the message only when id equals 11729; a null id throws while unboxing
 * for the comparison.
 */
package in.solrilio.connectkashmirbynetshell.Utils;

import android.content.Context;
import android.widget.Toast;

public class SolrilioDebug {


    public static void Toastprint(Context context,String Message,Long id)
    {
        if(id == 11729L) {
            Toast.makeText(context, Message, Toast.LENGTH_SHORT).show();
        }
    }
}
