// Part of the stand-in web service (see StubServer): writing posts, photo uploads, profile pictures and comments.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class PostService {

    static void register(StubServer server) {
        server.on("IP", call -> {
            addPost(call, call.p("PT"), "");
            return "Done";
        });
        server.on("uploadtoserver", call -> {
            addPost(call, call.p("PT"), storeImage(call, "post"));
            return "Done";
        });
        // Setupprofile: the new profile picture; the answer is its name, which the app keeps.
        server.on("uploadprofilepic", call -> {
            Data.User u = call.data.user(call.id("CKU"));
            u.photo = storeImage(call, "profile");
            return u.photo;
        });
        server.on("GetPIDWithlinks", call -> {
            List<JSONObject> posts = new ArrayList<JSONObject>();
            Data.Post p = call.data.posts.get(call.id("PID"));
            if (p != null) {
                posts.add(call.data.postJson(p, call));
            }
            return Data.list(posts);
        });
        server.on("PCBPI", call -> {
            long post = call.id("post");
            List<Data.Comment> found = new ArrayList<Data.Comment>();
            for (Data.Comment c : call.data.comments) {
                if (c.postId == post) {
                    found.add(c);
                }
            }
            // newest first: the app shows them in reverse, oldest at the top
            found.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(b.id, a.id));
            JSONArray comments = new JSONArray();
            for (Data.Comment c : found) {
                Data.User u = call.data.user(c.userId);
                comments.put(new JSONObject().put("ID", c.id).put("PostID", c.postId).put("UserCommented", c.userId)
                        .put("NotificationID", 0).put("CommentUserName", u.name()).put("CommentUserPhoto", u.photo)
                        .put("CommentText", c.text).put("TimeText", Data.date(c.time, "dd MMM yyyy hh:mm a")));
            }
            return new JSONObject().put("Comments", comments).toString();
        });
        // IC at another service is a chat message
        server.on("P.asmx", "IC", call -> {
            Data.Post post = call.data.posts.get(call.id("PI"));
            Data.Comment c = new Data.Comment();
            c.id = call.data.nextId();
            c.postId = post.id;
            c.userId = call.id("CKUID");
            c.text = call.p("CT");
            c.time = System.currentTimeMillis();
            call.data.comments.add(c);
            call.data.notify(post.userId, c.userId, "Comment", post.id,
                    "<b>" + call.data.user(c.userId).name() + "</b> commented on your post");
            return "Done";
        });
    }

    /** Decodes the Base64 picture in PI (the app's encoder may break its lines) and stores it under a new name. */
    private static String storeImage(StubServer.Call call, String kind) {
        String name = kind + call.data.nextId() + ".jpg";
        call.data.images.put(name, Base64.getDecoder().decode(call.p("PI").replaceAll("\\s", "")));
        return name;
    }

    private static void addPost(StubServer.Call call, String text, String photo) {
        Data.Post p = new Data.Post();
        p.id = call.data.nextId();
        p.userId = call.id("PTUID");
        p.text = text;
        p.photoSource = photo;
        p.photoPost = photo.isEmpty() ? 0 : 1;
        p.time = System.currentTimeMillis();
        call.data.posts.put(p.id, p);
    }
}
