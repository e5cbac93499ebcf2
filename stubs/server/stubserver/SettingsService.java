// Part of the stand-in web service (see StubServer): the settings screen: profile details, password, e-mail and mobile verification.
package stubserver;

class SettingsService {

    static void register(StubServer server) {
    }
}
