/*
 * Keeps the signed-in user's profile and a separate logged-in flag in the app-private
 * SharedPreferences file "UserDetails". storeUserData writes the profile, GetLoggedInUser rebuilds
 * a User from it with defaults for missing keys, and ClearData wipes both.
 */
package in.solrilio.connectkashmirbynetshell;

import android.content.Context;
import android.content.SharedPreferences;

public class UserLocalStore {
    public static final String SP_NAME = "UserDetails";
    SharedPreferences userLocalDatabase;

    public UserLocalStore(Context context) {
        userLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void storeUserData(User user) {
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        // The key "FisrtName" must stay spelled exactly as GetLoggedInUser reads it, or the stored
        // first name is lost on read.
        spEditor.putString("FisrtName", user.getFirstName());
        spEditor.putString("LastName", user.getLastName());
        spEditor.putString("Email", user.getEmail());
        spEditor.putString("Address", user.getAddress());
        spEditor.putString("Gender", user.getGender());
        spEditor.putString("ProfilePic", user.getProfilePic());
        spEditor.putString("banner_photo", user.getBannerPic());
        spEditor.putLong("Id", user.getId());
        spEditor.putLong("profile_views",user.getProfileViews());

        // commit writes synchronously, so a GetLoggedInUser call right after sees the new values.
        spEditor.commit();
    }

    public User GetLoggedInUser() {
        String Firstname = userLocalDatabase.getString("FisrtName", "");
        String LastName = userLocalDatabase.getString("LastName", "");
        String Email = userLocalDatabase.getString("Email", "");
        String Gender = userLocalDatabase.getString("Gender", "");
        // With nothing stored, the id defaults to 0; callers such as the feed request then send 0.
        Long Id = userLocalDatabase.getLong("Id", 0);

        User u = new User();
        u.setFirstName(Firstname);
        u.setLastName(LastName);
        u.setEmail(Email);
        // Address defaults to null rather than "", unlike the other string fields, so callers must
        // handle null.
        u.setAddress(userLocalDatabase.getString("Address", null));
        u.setGender(Gender);
        u.setId(Id);
        u.setProfilePic(userLocalDatabase.getString("ProfilePic", ""));
        u.setBannerPic(userLocalDatabase.getString("banner_photo",""));
        u.setProfileViews(userLocalDatabase.getLong("profile_views",0));

        return u;
    }

    /**
     * Only this method writes the login flag; storeUserData leaves it unchanged.
     */
    public void setUserLoggedIn(boolean LoggedIn) {
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        spEditor.putBoolean("LoggedIn", LoggedIn);
        spEditor.commit();

    }

    public void ClearData() {
        SharedPreferences.Editor spEditor = userLocalDatabase.edit();
        // Removes every key, including LoggedIn, so afterwards IsUserLoggedIn returns false and
        // GetLoggedInUser returns only defaults.
        spEditor.clear();
        spEditor.commit();
    }

    public boolean IsUserLoggedIn() {
        return  userLocalDatabase.getBoolean("LoggedIn", false);
    }
}
