/*
 * Covers sign-in, account creation, password reset and sign-out through the Splash, Register,
 * Verification, ForgotPasswordActivity and FeedActivity screens, against the stub server. Each
 * flow types into the fields and clicks. It then waits for the alert text, for the screen to
 * finish or for the server's data, and checks the user saved in UserLocalStore.
 */
package in.solrilio.connectkashmirbynetshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends ServerTest {

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Returns null when no activity was started, so a check fails as a mismatch rather than
        // with a NullPointerException.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private Splash signInWith(String email, String password) {
        // A fresh Splash is built for every attempt, so no field or alert carries over from a
        // previous one.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ((EditText) splash.findViewById(R.id.username)).setText(email);
        ((EditText) splash.findViewById(R.id.password)).setText(password);
        splash.findViewById(R.id.button).performClick();
        return splash;
    }

    private UserLocalStore store() {
        // A new store is made on the application context at each call, so it reads whatever user
        // is saved at that moment.
        return new UserLocalStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        // Neither attempt waits, so each alert must appear at once on the click.
        signInWith("", "secret1");
        assertEquals("Please enter a valid Email Adrress", alertMessage());
        signInWith("aamir@example.com", "");
        assertEquals("Please enter a valid Password!", alertMessage());
    }

    @Test
    public void signInStoresTheUserAndOpensTheFeed() throws Exception {
        Splash splash = signInWith("aamir@example.com", "secret1");
        // Splash finishes after starting the feed, so isFinishing marks that the sign-in has
        // completed.
        waitFor("the feed", () -> splash.isFinishing());
        assertEquals(FeedActivity.class.getName(), target(next(splash)));
        assertTrue(store().IsUserLoggedIn());
        assertEquals(1, store().GetLoggedInUser().getId());
        assertEquals("Aamir", store().GetLoggedInUser().getFirstName());
        assertEquals("u1.png", store().GetLoggedInUser().getProfilePic());
    }

    @Test
    public void wrongPasswordShowsTheInvalidAlert() throws Exception {
        signInWith("aamir@example.com", "wrong");
        waitFor("the alert", () -> "Invalid username / password".equals(alertMessage()));
        assertFalse(store().IsUserLoggedIn());
    }

    @Test
    public void storedUserGoesStraightToTheFeedAndIsRefreshed() throws Exception {
        User stale = signIn(1);
        // Saving an outdated first name makes a stale local copy of the user.
        stale.setFirstName("Old");
        store().storeUserData(stale);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Checked without waiting: the saved user alone sends Splash to the feed, and the refresh
        // from the server lands later and restores "Aamir".
        assertEquals(FeedActivity.class.getName(), target(next(splash)));
        waitFor("the refreshed user", () -> "Aamir".equals(store().GetLoggedInUser().getFirstName()));
    }

    @Test
    public void forgotPasswordResetsAKnownEmailOnly() throws Exception {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.username);
        activity.findViewById(R.id.forget).performClick();
        // An empty email is refused at once with an alert.
        assertEquals("please enter a valid email address", alertMessage());

        email.setText("nobody@example.com");
        activity.findViewById(R.id.forget).performClick();
        // An email the server does not know makes the reset fail.
        waitFor("the failure", () -> "Password Reset Request Failed".equals(alertMessage()));

        String before = server.data.user(1).password;
        email.setText("aamir@example.com");
        activity.findViewById(R.id.forget).performClick();
        waitFor("the success", () -> alertMessage().startsWith("Password Reset Successfull!"));
        // A known email gets a new password on the server, so the stored password changes.
        assertFalse(before.equals(server.data.user(1).password));
    }

    @Test
    public void createdAccountVerifiesAndSignsIn() throws Exception {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        register.findViewById(R.id.button).performClick();
        // An empty form is stopped at the first field.
        assertEquals("Please enter your First Name", alertMessage());
        ((EditText) register.findViewById(R.id.fname)).setText("Rafiq");
        ((EditText) register.findViewById(R.id.lname)).setText("Lone");
        ((EditText) register.findViewById(R.id.username)).setText("aamir@example.com");
        ((EditText) register.findViewById(R.id.password)).setText("pass9");
        register.findViewById(R.id.button).performClick();
        // The email of user 1 is already taken, so the server refuses it.
        waitFor("the taken-email alert", () -> "This Email is already registered".equals(alertMessage()));

        ((EditText) register.findViewById(R.id.username)).setText("rafiq@example.com");
        register.findViewById(R.id.button).performClick();
        // A new email finishes Register and starts Verification.
        waitFor("verification", register::isFinishing);
        assertEquals(Verification.class.getName(), target(next(register)));

        Verification verification = Robolectric.buildActivity(Verification.class).setup().get();
        verification.findViewById(R.id.acc).performClick();
        assertEquals(Splash.class.getName(), target(next(verification)));
        // Verification signs no one in, and the saved user's ID is 0. The new account then signs
        // in with the password it was created with.
        assertEquals(0, store().GetLoggedInUser().getId());

        Splash splash = signInWith("rafiq@example.com", "pass9");
        waitFor("the feed", splash::isFinishing);
        assertEquals("Rafiq", store().GetLoggedInUser().getFirstName());
    }

    @Test
    public void signOutClearsTheStoreAndReturnsToSignIn() {
        signIn(1);
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        LinearLayout logout = (LinearLayout) ((android.support.design.widget.NavigationView)
                feed.findViewById(R.id.navigation)).getHeaderView(0).findViewById(R.id.item8);
        logout.performClick();
        assertEquals(Splash.class.getName(), target(next(feed)));
        assertFalse(store().IsUserLoggedIn());
        // After sign-out the store answers with an empty first name.
        assertEquals("", store().GetLoggedInUser().getFirstName());
    }
}
