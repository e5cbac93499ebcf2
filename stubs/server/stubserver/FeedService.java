// Part of the stand-in web service (see StubServer): the feed's calls: posts, counters and reactions.
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FeedService {

    /** The posts in one answer of the feed. */
    static final int PAGE = 10;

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
        server.on("GetPWithlinks", call -> page(call, call.id("UID"), Long.MAX_VALUE));
        // LID is the last post the app shows: the next page is the posts older than it
        server.on("GetPWithLinksAppend", call -> page(call, call.id("UID"), call.id("LID")));
        // Testfeed (GetP) sends the user's id; it gets the newest posts of everyone
        server.on("GetP", call -> page(call, -1, Long.MAX_VALUE));
        server.on("GPM", call -> {
            int unread = 0;
            for (Data.Message m : call.data.messages) {
                unread += m.to == call.id("SID") && !m.read ? 1 : 0;
            }
            return Integer.toString(unread);
        });
    }

    /**
     * One page of posts, newest first (ids grow with time), below the post id given: the posts of
     * "me" and of my friends, or everyone's when me is -1.
     */
    private static String page(StubServer.Call call, long me, long below) throws Exception {
        List<Long> ids = new ArrayList<Long>(call.data.posts.keySet());
        Collections.sort(ids, Collections.reverseOrder());
        List<JSONObject> page = new ArrayList<JSONObject>();
        for (long id : ids) {
            long author = call.data.posts.get(id).userId;
            if (page.size() < PAGE && id < below && (me == -1 || author == me || call.data.isFriend(me, author))) {
                page.add(call.data.postJson(call.data.posts.get(id), call));
            }
        }
        return Data.list(page);
    }
}
