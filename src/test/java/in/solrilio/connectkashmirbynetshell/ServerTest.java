/*
 * Base class for each test class here: before every test it starts a new StubServer and points the
 * JVM's HTTP and HTTPS proxy properties at it, so the app's network calls reach that server, and
 * after every test it stops it. HTTP goes to the server's plain port, while HTTPS goes to its
 * tunnel port, with the server's TLS socket factory made the default for HttpsURLConnection.
 * Helpers sign a seed user in locally, poll until background work and the main looper settle, read
 * the latest alert, and gather the visible texts of a view tree.
 */
package in.solrilio.connectkashmirbynetshell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import stubserver.Data;
import stubserver.StubServer;

/** Runs each test against a fresh stand-in server, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port, read back afterwards through port() and
        // tunnelPort().
        server = new StubServer(0).start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", Integer.toString(server.tunnelPort()));
        // HttpsURLConnection then does its handshake with the server's TLS context instead of the
        // platform default.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.tls.getSocketFactory());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores a seed user as signed in, as Splash does after a successful sign-in. */
    protected User signIn(long id) {
        // Only the local store changes and no server call is made, so a test can start past the
        // sign-in screen; the id must belong to a seed user.
        Data.User seed = server.data.user(id);
        User user = new User();
        user.setId(id);
        user.setFirstName(seed.fname);
        user.setLastName(seed.lname);
        user.setEmail(seed.email);
        user.setAddress(seed.address);
        user.setProfilePic(seed.photo);
        user.setProfileViews(seed.profileViews);
        UserLocalStore store = new UserLocalStore(RuntimeEnvironment.getApplication());
        store.storeUserData(user);
        store.setUserLoggedIn(true);
        return user;
    }

    /** Lets background calls finish and the main looper run their results, until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Gives up 15 seconds after the start; the deadline is checked only after a failed check,
        // so a condition that holds on the first pass always returns.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling the main looper runs the results that background calls posted, so each check
            // sees their effect.
            shadowOf(Looper.getMainLooper()).idle();
            Boolean ok;
            try {
                ok = condition.call();
            } catch (RuntimeException e) {
                // A RuntimeException counts as not yet, for example when getChildAt(0) is still
                // null and the next call on it throws.
                ok = false;
            }
            if (Boolean.TRUE.equals(ok)) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // The pause gives background threads time to run between checks.
            Thread.sleep(20);
        }
    }

    protected static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown; String.valueOf turns a missing message into the text
        // "null".
        return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // An invisible view yields an empty list, and its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty TextViews are skipped, so a row showing a name, a text and a time gives exactly
        // three entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
