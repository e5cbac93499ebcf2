// Part of the stand-in web service (see StubServer): profiles, friend lists and friend requests.
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the friend methods: searching by name or e-mail, suggestions, incoming requests,
 * friend lists, sending, accepting and ignoring requests, ending a friendship, a profile view that
 * counts visits by other users, and pages of ten of a profile owner's posts. Each of them works
 * through the shared data's friend and request keys and its user records.
 */
class FriendService {

    static void register(StubServer server) {
        server.on("GetFR", call -> {
            String key = call.p("key").trim().toLowerCase();
            long me = call.id("UID");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (Data.User u : call.data.users.values()) {
                if (u.id != me && !key.isEmpty()
                        && (u.name().toLowerCase().contains(key) || u.email.toLowerCase().contains(key))) {
                    found.add(call.data.userJson(u, me));
                }
            }
            return Data.list(found);
        });
        server.on("GetFRSuggestion", call -> {
            long me = call.id("UID");
            List<JSONObject> people = new ArrayList<JSONObject>();
            for (Data.User u : call.data.users.values()) {
                if (u.id != me && !call.data.isFriend(me, u.id)) {
                    people.add(call.data.userJson(u, me));
                }
            }
            return Data.list(people);
        });
        server.on("GI", call -> {
            long me = call.id("SID");
            List<JSONObject> waiting = new ArrayList<JSONObject>();
            for (Data.User u : call.data.users.values()) {
                if (call.data.hasRequest(u.id, me)) {
                    waiting.add(call.data.userJson(u, me));
                }
            }
            return Data.list(waiting);
        });
        server.on("FListF", call -> {
            long me = call.id("SID");
            List<JSONObject> friends = new ArrayList<JSONObject>();
            for (Data.User u : call.data.friendsOf(me)) {
                friends.add(call.data.userJson(u, me));
            }
            return Data.list(friends);
        });
        server.on("SendFr", call -> {
            long me = call.id("SF"), other = call.id("ST");
            if (me != other && "Add Friend".equals(call.data.requestStatus(me, other))) {
                call.data.requests.add(me + ">" + other);
            }
            return "Done";
        });
        server.on("CR", call -> {
            long me = call.id("SF"), other = call.id("ST");
            if (call.data.requests.remove(other + ">" + me)) {
                call.data.befriend(me, other);
                call.data.notify(other, me, "FriendsNow", 0,
                        "<b>" + call.data.user(me).name() + "</b> accepted your friend request");
            }
            return "Done";
        });
        server.on("IR", call -> {
            call.data.requests.remove(call.id("ST") + ">" + call.id("SF"));
            return "Done";
        });
        server.on("UFF", call -> {
            call.data.unfriend(call.id("UID"), call.id("SID"));
            return "Done";
        });
        server.on("GF", call -> {
            long id = call.id("SID"), me = call.id("UID");
            Data.User u = call.data.user(id);
            if (id != me) {
                u.profileViews++;
            }
            List<Data.User> friends = call.data.friendsOf(id);
            StringBuilder pictures = new StringBuilder();
            for (Data.User f : friends) {
                pictures.append(pictures.length() == 0 ? "" : ",").append(f.photo);
            }
            String status = id == me ? "My Profile" : call.data.requestStatus(me, id);
            return Data.list(Collections.singletonList(call.data.userJson(u, me)
                    .put("RequestStatus", Data.status(status)).put("TotalFriends", friends.size())
                    .put("ProfilePicList", pictures.toString()).put("worksat", u.worksat).put("city", u.city)
                    .put("banner_photo", u.banner).put("ProfileViews", u.profileViews)));
        });
        server.on("GetFPWithLinks", call -> postsOf(call, Long.MAX_VALUE));
        server.on("GetFPWithlinksAppend", call -> postsOf(call, call.id("LID")));
    }

    /** A page of 10 of the profile owner's (UID) posts older than the post "before", newest first. */
    private static String postsOf(StubServer.Call call, long before) throws Exception {
        List<Data.Post> posts = new ArrayList<Data.Post>(call.data.posts.values());
        posts.sort((a, b) -> Long.compare(b.id, a.id));
        List<JSONObject> page = new ArrayList<JSONObject>();
        for (Data.Post p : posts) {
            if (p.userId == call.id("UID") && p.id < before && page.size() < 10) {
                page.add(call.data.postJson(p, call));
            }
        }
        return Data.list(page);
    }
}
