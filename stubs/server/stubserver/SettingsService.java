// Part of the stand-in web service (see StubServer): the settings screen: profile details, password, e-mail and mobile verification.
package stubserver;

import org.json.JSONObject;

import java.util.GregorianCalendar;
import java.util.Random;

/**
 * Registers the settings methods: reading and updating a user's details, changing the password
 * once the old one matches, and e-mail and mobile verification. For verification, a six-digit code
 * is printed to standard output, and the flag is set to 1 only when that code comes back.
 */
class SettingsService {

    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        server.on("GU", call -> {
            Data.User u = call.data.user(call.id("SID"));
            if (u == null) {
                return new JSONObject().put("id", "0").toString();
            }
            return new JSONObject().put("id", String.valueOf(u.id)).put("fname", u.fname).put("lname", u.lname)
                    .put("email", u.email).put("phone", u.phone).put("Address", u.address).put("worksat", u.worksat)
                    .put("gender", u.gender).put("education", u.education).put("about_u", u.about)
                    .put("MobileVerified", u.mobileVerified).put("EmailVerified", u.emailVerified)
                    .put("dob", "/Date(" + u.dob + ")/").toString();
        });
        server.on("UU", call -> {
            Data.User u = call.data.user(call.id("SID"));
            if (u == null) {
                return "NotDone";
            }
            u.fname = call.p("FN").trim();
            u.lname = call.p("LN").trim();
            u.worksat = call.p("WA");
            u.education = call.p("E");
            u.address = call.p("A");
            u.about = call.p("AM");
            u.gender = call.p("G");
            u.dob = new GregorianCalendar((int) call.id("Y"), (int) call.id("M") - 1, (int) call.id("D"))
                    .getTimeInMillis();
            return "Done";
        });
        server.on("CP", call -> {
            Data.User u = call.data.user(call.id("SID"));
            if (u == null || !u.password.equals(call.p("CP"))) {
                return "NotDone";
            }
            u.password = call.p("NP");
            return "Done";
        });
        server.on("Re", call -> {
            Data.User u = call.data.user(call.id("SID"));
            u.emailCode = code();
            System.out.println("E-mail to " + u.email + ": your verification code is " + u.emailCode);
            return "Done";
        });
        server.on("CE", call -> {
            Data.User u = call.data.user(call.id("SID"));
            if (u.emailCode == null || !u.emailCode.equals(call.p("CO").trim())) {
                return "NotDone";
            }
            u.emailVerified = 1;
            u.emailCode = null;
            return "Done";
        });
        server.on("RMN", call -> {
            Data.User u = call.data.user(call.id("SID"));
            u.mobileCode = code();
            System.out.println("SMS to " + u.phone + ": your verification code is " + u.mobileCode);
            return "Done";
        });
        // the app takes only "Done" with its quote marks as success here
        server.on("CM", call -> {
            Data.User u = call.data.user(call.id("SID"));
            if (u.mobileCode == null || !u.mobileCode.equals(call.p("CO").trim())) {
                return "\"NotDone\"";
            }
            u.mobileVerified = 1;
            u.mobileCode = null;
            return "\"Done\"";
        });
    }

    /** A fresh six-digit code. */
    private static String code() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }
}
