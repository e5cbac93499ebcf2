// Part of the stand-in web service (see StubServer): the feed's calls: posts, counters and reactions.
package stubserver;

class FeedService {

    /** The reaction methods and the post field each one changes. */
    private static final String[][] REACTIONS = {{"Cool", "cool"}, {"Agree", "agree"}, {"Object", "objection"},
            {"Funny", "funny"}, {"Sorry", "sorry"}, {"Effected", "effected"}, {"OMG", "omg"}};

    static void register(StubServer server) {
        for (String[] reaction : REACTIONS) {
            server.on(reaction[0], call -> {
                Data.Post post = call.data.posts.get(call.id("param0"));
                long me = call.id("UserID");
                if (call.p("param1").startsWith("un")) {
                    post.reactions.get(reaction[1]).remove(me);
                } else if (post.reactions.get(reaction[1]).add(me)) {
                    call.data.notify(post.userId, me, "Reaction", post.id,
                            "<b>" + call.data.user(me).name() + "</b> reacted to your post");
                }
                return "Done";
            });
        }
    }
}
