// Part of the stand-in web service (see StubServer): its in-memory data, loaded at start from
// stubs/seed/seed.json and the pictures in stubs/seed/images, and the JSON shapes shared by several calls.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Data {

    /** The post fields that hold the ids of those who reacted, as the post JSON names them. */
    public static final String[] REACTIONS = {"cool", "agree", "objection", "funny", "sorry", "effected", "omg"};

    public static class User {
        public long id, dob, profileViews;
        public String fname, lname, email, password, phone, address, worksat, city, gender, education, about;
        public String photo, banner;
        public int emailVerified, mobileVerified;
        public String emailCode, mobileCode;

        public String name() {
            return fname + " " + lname;
        }
    }

    public static class Post {
        public long id, userId, time;
        public String text;
        public int photoPost;
        public String photoSource = "";
        public final Map<String, Set<Long>> reactions = new LinkedHashMap<String, Set<Long>>();

        Post() {
            for (String kind : REACTIONS) {
                reactions.put(kind, new LinkedHashSet<Long>());
            }
        }
    }

    public static class Comment {
        public long id, postId, userId, time;
        public String text;
    }

    public static class Message {
        public long id, from, to, time;
        public String text;
        public boolean read;
    }

    public static class Notification {
        public long id, to, from, postId, time;
        public String type, message;
    }

    public final Map<Long, User> users = new LinkedHashMap<Long, User>();
    /** Friendships, each as "smaller id,larger id". */
    public final Set<String> friends = new LinkedHashSet<String>();
    /** Pending friend requests, each as "from id>to id". */
    public final Set<String> requests = new LinkedHashSet<String>();
    public final Map<Long, Post> posts = new LinkedHashMap<Long, Post>();
    public final List<Comment> comments = new ArrayList<Comment>();
    public final List<Message> messages = new ArrayList<Message>();
    public final List<Notification> notifications = new ArrayList<Notification>();
    public final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private long lastId;

    /** A new id, larger than every id used so far, so that ids grow with time. */
    public long nextId() {
        return ++lastId;
    }

    public User user(long id) {
        return users.get(id);
    }

    public User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    public boolean isFriend(long a, long b) {
        return friends.contains(Math.min(a, b) + "," + Math.max(a, b));
    }

    public void befriend(long a, long b) {
        friends.add(Math.min(a, b) + "," + Math.max(a, b));
    }

    public void unfriend(long a, long b) {
        friends.remove(Math.min(a, b) + "," + Math.max(a, b));
    }

    public boolean hasRequest(long from, long to) {
        return requests.contains(from + ">" + to);
    }

    public List<User> friendsOf(long id) {
        List<User> list = new ArrayList<User>();
        for (User u : users.values()) {
            if (u.id != id && isFriend(id, u.id)) {
                list.add(u);
            }
        }
        return list;
    }

    /** What "me" sees of another user: "Add Friend", a pending request either way, or null for friends. */
    public String requestStatus(long me, long other) {
        if (isFriend(me, other)) {
            return null;
        }
        if (hasRequest(me, other)) {
            return "Friend Request Sent";
        }
        if (hasRequest(other, me)) {
            return "Respond To Friend Request";
        }
        return "Add Friend";
    }

    public void notify(long to, long from, String type, long postId, String message) {
        if (to == from) {
            return;
        }
        Notification n = new Notification();
        n.id = nextId();
        n.to = to;
        n.from = from;
        n.type = type;
        n.postId = postId;
        n.message = message;
        n.time = System.currentTimeMillis();
        notifications.add(n);
    }

    /** A picture by the name the app asks for; p_ and s_ name the full and small form of the same picture. */
    public byte[] image(String name) {
        byte[] image = images.get(name);
        if (image == null && (name.startsWith("p_") || name.startsWith("s_"))) {
            image = images.get(name.substring(2));
        }
        return image;
    }

    /** One element of the user lists (GetFR, GI, FListF, GetFRSuggestion) as seen by "me". */
    public JSONObject userJson(User u, long me) throws Exception {
        return new JSONObject().put("id", String.valueOf(u.id)).put("fname", u.fname).put("lname", u.lname)
                .put("Address", u.address).put("ISFriend", isFriend(me, u.id) ? 1 : 0)
                .put("RequestStatus", status(requestStatus(me, u.id))).put("profile_photo", u.photo);
    }

    /** A JSON value for a status that may be null (friends). */
    public static Object status(String status) {
        return status == null ? JSONObject.NULL : status;
    }

    public static String list(List<JSONObject> elements) throws Exception {
        return new JSONObject().put("Posts", new JSONArray(elements)).toString();
    }

    /** One post as the feed, the profile and the comment screen read it. */
    public JSONObject postJson(Post p, StubServer.Call call) throws Exception {
        User author = user(p.userId);
        JSONObject json = new JSONObject().put("id", p.id).put("post_text", p.text).put("photo_post", p.photoPost);
        for (String kind : REACTIONS) {
            StringBuilder ids = new StringBuilder();
            for (long id : p.reactions.get(kind)) {
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            json.put(kind, ids.toString());
        }
        int total = 0;
        for (Comment c : comments) {
            total += c.postId == p.id ? 1 : 0;
        }
        return json.put("PostedUserName", author.name()).put("DisplayDate", date(p.time, "dd MMM yyyy"))
                .put("DisplayTime", date(p.time, "hh:mm a")).put("PostedUserPic", call.imageUrl("p_" + author.photo))
                .put("user_id", p.userId).put("photo_source", p.photoSource).put("TotalComments", total);
    }

    public static String date(long time, String format) {
        return new SimpleDateFormat(format, Locale.US).format(time);
    }

    public static Data load(String dir) throws IOException {
        Data data = new Data();
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()),
                    StandardCharsets.UTF_8));
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            JSONArray users = seed.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject j = users.getJSONObject(i);
                User u = new User();
                u.id = j.getLong("id");
                u.fname = j.getString("fname");
                u.lname = j.getString("lname");
                u.email = j.getString("email");
                u.password = j.getString("password");
                u.phone = j.getString("phone");
                u.address = j.getString("address");
                u.worksat = j.getString("worksat");
                u.city = j.getString("city");
                u.gender = j.getString("gender");
                u.education = j.getString("education");
                u.about = j.getString("about");
                u.dob = day.parse(j.getString("dob")).getTime();
                u.profileViews = j.getLong("profile_views");
                u.photo = j.getString("profile_photo");
                u.banner = j.getString("banner_photo");
                data.users.put(u.id, u);
                data.lastId = Math.max(data.lastId, u.id);
            }
            JSONArray pairs = seed.getJSONArray("friends");
            for (int i = 0; i < pairs.length(); i++) {
                data.befriend(pairs.getJSONArray(i).getLong(0), pairs.getJSONArray(i).getLong(1));
            }
            pairs = seed.getJSONArray("requests");
            for (int i = 0; i < pairs.length(); i++) {
                data.requests.add(pairs.getJSONArray(i).getLong(0) + ">" + pairs.getJSONArray(i).getLong(1));
            }
            JSONArray posts = seed.getJSONArray("posts");
            for (int i = 0; i < posts.length(); i++) {
                JSONObject j = posts.getJSONObject(i);
                Post p = new Post();
                p.id = j.getLong("id");
                data.lastId = Math.max(data.lastId, p.id);
                p.userId = j.getLong("user");
                p.text = j.getString("text");
                p.photoSource = j.optString("photo");
                p.photoPost = p.photoSource.isEmpty() ? 0 : 1;
                p.time = time.parse(j.getString("time")).getTime();
                JSONObject reactions = j.optJSONObject("reactions");
                for (String kind : REACTIONS) {
                    JSONArray ids = reactions == null ? null : reactions.optJSONArray(kind);
                    for (int k = 0; ids != null && k < ids.length(); k++) {
                        p.reactions.get(kind).add(ids.getLong(k));
                    }
                }
                data.posts.put(p.id, p);
                JSONArray comments = j.optJSONArray("comments");
                for (int k = 0; comments != null && k < comments.length(); k++) {
                    Comment c = new Comment();
                    c.id = data.nextId();
                    c.postId = p.id;
                    c.userId = comments.getJSONObject(k).getLong("user");
                    c.text = comments.getJSONObject(k).getString("text");
                    c.time = time.parse(comments.getJSONObject(k).getString("time")).getTime();
                    data.comments.add(c);
                }
            }
            JSONArray messages = seed.getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                JSONObject j = messages.getJSONObject(i);
                Message m = new Message();
                m.id = data.nextId();
                m.from = j.getLong("from");
                m.to = j.getLong("to");
                m.text = j.getString("text");
                m.read = j.getBoolean("read");
                m.time = time.parse(j.getString("time")).getTime();
                data.messages.add(m);
            }
            JSONArray notifications = seed.getJSONArray("notifications");
            for (int i = 0; i < notifications.length(); i++) {
                JSONObject j = notifications.getJSONObject(i);
                data.notify(j.getLong("to"), j.getLong("from"), j.getString("type"), j.optLong("post"),
                        j.getString("message"));
                data.notifications.get(data.notifications.size() - 1).time = time.parse(j.getString("time")).getTime();
            }
        } catch (Exception e) {
            throw new IOException("Bad seed file in " + dir, e);
        }
        File[] images = new File(dir, "images").listFiles();
        for (File image : images == null ? new File[0] : images) {
            data.images.put(image.getName(), Files.readAllBytes(image.toPath()));
        }
        return data;
    }
}
