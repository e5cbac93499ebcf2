// Stand-in for the kobjects Base64 encoder that ships with ksoap2, which no package registry serves.
package org.kobjects.base64;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
