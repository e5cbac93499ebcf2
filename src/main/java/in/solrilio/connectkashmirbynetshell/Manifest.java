/*
 * Holds one permission name string, prefixed with this app's package name.
 */
package in.solrilio.connectkashmirbynetshell;

public final class Manifest {
    public static final class permission {

        public static final String C2D_MESSAGE = "in.solrilio.connectkashmirbynetshell.permission.C2D_MESSAGE";
    }
}
