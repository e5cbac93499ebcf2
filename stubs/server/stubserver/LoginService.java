// Part of the stand-in web service (see StubServer): signing in, auto sign-in, creating an
// account and resetting a password.
package stubserver;

import org.json.JSONObject;

import java.util.Random;

/**
 * Registers sign-in, auto sign-in, account creation and password reset; a failed sign-in or an
 * e-mail already in use answers with id "0".
 */
class LoginService {

    static void register(StubServer server) {
        server.on("GetUserByUsername", call -> {
            Data.User u = call.data.userByEmail(call.p("CKUID"));
            return userJson(u != null && u.password.equals(call.p("CKP")) ? u : null);
        });
        server.on("Autologin", call -> userJson(call.data.user(call.id("CKUID"))));
        server.on("RegisterUser", call -> {
            if (call.p("E").trim().isEmpty() || call.data.userByEmail(call.p("E")) != null) {
                return userJson(null);
            }
            Data.User u = new Data.User();
            u.id = call.data.nextId();
            u.fname = call.p("FN").trim();
            u.lname = call.p("LN").trim();
            u.email = call.p("E").trim();
            u.password = call.p("P");
            u.phone = u.address = u.worksat = u.city = u.gender = u.education = u.about = u.photo = u.banner = "";
            u.dob = 0;
            call.data.users.put(u.id, u);
            return userJson(u);
        });
        server.on("PR", call -> {
            Data.User u = call.data.userByEmail(call.p("SF"));
            if (u == null) {
                return "No account with that email";
            }
            u.password = Long.toString(Math.abs(new Random().nextLong()) % 100000000L, 36);
            System.out.println("E-mail to " + u.email + ": your new password is " + u.password);
            return "Password Reset Sucessfully";
        });
    }

    /** The signed-in user's JSON, or id "0" when the e-mail and password don't match. */
    private static String userJson(Data.User u) throws Exception {
        if (u == null) {
            return new JSONObject().put("id", "0").toString();
        }
        return new JSONObject().put("id", String.valueOf(u.id)).put("fname", u.fname).put("lname", u.lname)
                .put("email", u.email).put("phone", u.phone).put("address", u.address)
                .put("profile_views", u.profileViews).put("profile_photo", u.photo)
                .put("dob", "/Date(" + u.dob + ")/").toString();
    }
}
