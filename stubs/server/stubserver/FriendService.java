// Part of the stand-in web service (see StubServer): profiles, friend lists and friend requests.
package stubserver;

class FriendService {

    static void register(StubServer server) {
    }
}
