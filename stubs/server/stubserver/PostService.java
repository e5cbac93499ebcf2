// Part of the stand-in web service (see StubServer): writing posts, photo uploads, profile pictures and comments.
package stubserver;

class PostService {

    static void register(StubServer server) {
    }
}
