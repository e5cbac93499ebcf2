/*
 * Keeps the Context passed to its constructor and does nothing else with it.
 */
package in.solrilio.connectkashmirbynetshell.LoginManagement;

import android.content.Context;

public class LoginManagementBL {

    Context context;
    public LoginManagementBL(Context context)
    {
        this.context=context;
    }
}
