// Part of the stand-in web service (see StubServer): the feed's calls: posts, counters, suggestions, search and reactions.
package stubserver;

class FeedService {

    static void register(StubServer server) {
    }
}
