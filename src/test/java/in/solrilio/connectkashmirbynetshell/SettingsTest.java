/*
 * Exercises SettingActivity against the test server: loading user 1's profile, saving edits, the
 * gender and date pickers, changing the password, and verifying email and mobile with the code the
 * server records. open signs user 1 in and waits for the form, after which tests type into the
 * form or into the activity's nagDialog and wait on server.data or on the latest alert. Load and
 * save failures are provoked by making the GU and UU handlers throw.
 */
package in.solrilio.connectkashmirbynetshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends ServerTest {

    /** Opens the settings of user 1 and waits for the form to be filled. */
    private SettingActivity open() throws Exception {
        signIn(1);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The form counts as filled once mainframe is visible.
        waitFor("the form", () -> activity.findViewById(R.id.mainframe).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    @Test
    public void loadShowsTheProfileAndWhatIsVerified() throws Exception {
        // Set before open so the load reads it; the email shows Verified while the mobile, left
        // unverified, shows Verify.
        server.data.user(1).emailVerified = 1;
        SettingActivity activity = open();
        assertEquals("Aamir", text(activity, R.id.u_fname));
        assertEquals("Khan", text(activity, R.id.u_lastname));
        assertEquals("aamir@example.com", text(activity, R.id.u_email));
        assertEquals("9876543210", text(activity, R.id.u_mobile));
        assertEquals("Srinagar", text(activity, R.id.u_address));
        assertEquals("Valley Traders", text(activity, R.id.u_works_at));
        assertEquals("Male", text(activity, R.id.u_gender));
        assertEquals("B.Sc", text(activity, R.id.u_education));
        assertEquals("Likes walks by the lake", text(activity, R.id.u_aboutme));
        assertEquals("12-04-1990", text(activity, R.id.u_dob));
        assertEquals("Verified", text(activity, R.id.Verify_Email));
        assertEquals("Verify", text(activity, R.id.Verify_mobile));
    }

    @Test
    public void saveStoresTheFieldsAndAReloadShowsThem() throws Exception {
        SettingActivity activity = open();
        View form = activity.findViewById(R.id.mainframe);
        type(form, R.id.u_dob, "01-01-2020");
        activity.findViewById(R.id.save).performClick();
        // The birth date in 2020 is refused with an alert right away, without any wait for the
        // server.
        assertEquals("You Must Be At Least 18 Years Old", alertMessage());

        type(form, R.id.u_fname, "Amir");
        type(form, R.id.u_works_at, "Lake Boats");
        type(form, R.id.u_education, "M.Sc");
        type(form, R.id.u_address, "Gulmarg");
        type(form, R.id.u_aboutme, "Rows boats");
        type(form, R.id.u_gender, "Female");
        type(form, R.id.u_dob, "05-06-1991");
        activity.findViewById(R.id.save).performClick();
        // The server value is awaited first and the confirmation alert second.
        waitFor("the update", () -> "M.Sc".equals(server.data.user(1).education));
        waitFor("the confirmation", () -> "Profile Updated Successfully".equals(alertMessage()));

        // open signs in again and builds a new activity, so these values come back from the server
        // and not from the old views.
        SettingActivity reloaded = open();
        assertEquals("Amir", text(reloaded, R.id.u_fname));
        assertEquals("Lake Boats", text(reloaded, R.id.u_works_at));
        assertEquals("M.Sc", text(reloaded, R.id.u_education));
        assertEquals("Gulmarg", text(reloaded, R.id.u_address));
        assertEquals("Rows boats", text(reloaded, R.id.u_aboutme));
        assertEquals("Female", text(reloaded, R.id.u_gender));
        assertEquals("05-06-1991", text(reloaded, R.id.u_dob));
    }

    @Test
    public void failedSaveAndLoadAreShown() throws Exception {
        SettingActivity activity = open();
        // Set after open, so the load has already worked and only the save fails.
        server.on("UU", call -> { throw new Exception("down"); });
        activity.findViewById(R.id.save).performClick();
        waitFor("the save error", () -> "Some Error Occured! Please Check Later".equals(alertMessage()));

        // Reset so the load error is not matched by the save alert left over.
        ShadowAlertDialog.reset();
        server.on("GU", call -> { throw new Exception("down"); });
        Robolectric.buildActivity(SettingActivity.class).setup();
        waitFor("the load error", () -> "Some Error Occured! Please Check Later".equals(alertMessage()));
    }

    @Test
    public void pickersFillGenderAndDateOfBirth() throws Exception {
        SettingActivity activity = open();
        activity.findViewById(R.id.u_gender).performClick();
        // Item 1 of the gender dialog fills in Female.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Female", text(activity, R.id.u_gender));

        activity.findViewById(R.id.u_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 6 is July, and the field shows 20-07-1995 as day,
        // month and year.
        picker.updateDate(1995, 6, 20);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper makes sure whatever the click posted has run before the field is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("20-07-1995", text(activity, R.id.u_dob));
    }

    @Test
    public void changePasswordChecksTheCurrentOneAndSignsOut() throws Exception {
        SettingActivity activity = open();
        activity.findViewById(R.id.Cpassword).performClick();
        // The dialog is reached through the activity's nagDialog field, and the root of its button
        // gives access to the other fields.
        View dialog = activity.nagDialog.findViewById(R.id.ChangePassword1).getRootView();
        type(dialog, R.id.CP, "wrong");
        type(dialog, R.id.NP, "newpass1");
        type(dialog, R.id.CNP, "newpass1");
        dialog.findViewById(R.id.ChangePassword1).performClick();
        waitFor("the refusal", () -> "Invalid Current Password".equals(alertMessage()));

        // Retyping only the current password, with the correct seed value, makes the change go
        // through.
        type(dialog, R.id.CP, "secret1");
        dialog.findViewById(R.id.ChangePassword1).performClick();
        waitFor("the sign-out", activity::isFinishing);
        assertEquals("Password Changed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Splash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserLocalStore store = new UserLocalStore(RuntimeEnvironment.getApplication());
        // The change signs the user out locally as well as closing the screen.
        assertFalse(store.IsUserLoggedIn());

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        type(splash.findViewById(R.id.outer), R.id.username, "aamir@example.com");
        type(splash.findViewById(R.id.outer), R.id.password, "newpass1");
        // Signing in with the new password must land on user 1, so the server stored the new
        // password.
        splash.findViewById(R.id.button).performClick();
        waitFor("the feed", splash::isFinishing);
        assertEquals(1, store.GetLoggedInUser().getId());
    }

    @Test
    public void emailIsVerifiedWithTheCodeSent() throws Exception {
        SettingActivity activity = open();
        activity.findViewById(R.id.Verify_Email).performClick();
        View dialog = activity.nagDialog.findViewById(R.id.Retry).getRootView();
        dialog.findViewById(R.id.Retry).performClick();
        waitFor("the sent code", () -> "Verification Code Send! Please Check Your Email".equals(alertMessage()));
        String code = server.data.user(1).emailCode;

        // Prefixing 9 makes the code one character longer, so it is wrong whatever code was sent.
        type(dialog, R.id.Code, "9" + code);
        dialog.findViewById(R.id.VerifyEmail).performClick();
        waitFor("the refusal", () -> "Invalid Verification Code".equals(alertMessage()));

        type(dialog, R.id.Code, code);
        dialog.findViewById(R.id.VerifyEmail).performClick();
        waitFor("the success", () -> "You Have Successfully Verified Your Email Address".equals(alertMessage()));
        assertEquals("Verified", text(activity, R.id.Verify_Email));
        // open builds a new activity, so Verified has to come from the server's stored state.
        assertEquals("Verified", text(open(), R.id.Verify_Email));
    }

    @Test
    public void mobileIsVerifiedWithTheCodeSent() throws Exception {
        SettingActivity activity = open();
        activity.findViewById(R.id.Verify_mobile).performClick();
        View dialog = activity.nagDialog.findViewById(R.id.Retry).getRootView();
        dialog.findViewById(R.id.Retry).performClick();
        // Only the start is compared, because the message goes on past this text.
        waitFor("the sent code", () -> alertMessage().startsWith("Verification Code Send On Your Phone!"));
        String code = server.data.user(1).mobileCode;

        type(dialog, R.id.Code, "9" + code);
        // The mobile dialog uses the same VerifyEmail button id as the email dialog.
        dialog.findViewById(R.id.VerifyEmail).performClick();
        waitFor("the refusal", () -> "Invalid Verification Code".equals(alertMessage()));

        type(dialog, R.id.Code, code);
        dialog.findViewById(R.id.VerifyEmail).performClick();
        waitFor("the success", () -> "You Have Successfully Verified Your Mobile Number".equals(alertMessage()));
        assertEquals("Verified", text(activity, R.id.Verify_mobile));
        assertEquals("Verified", text(open(), R.id.Verify_mobile));
    }
}
