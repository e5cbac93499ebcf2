// Part of the stand-in web service (see StubServer): the inbox, chat messages and the notifications list.
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatService {

    static final int PAGE = 15;

    static void register(StubServer server) {
        // IC at P.asmx is another call; the chat's IC is the one at conkashmir.asmx.
        server.on("conkashmir.asmx", "IC", call -> {
            Data.Message m = new Data.Message();
            m.id = call.data.nextId();
            m.from = call.id("SID");
            m.to = call.id("f_id");
            m.text = call.p("message");
            m.time = System.currentTimeMillis();
            call.data.messages.add(m);
            return "Done";
        });
        // The newest page of a conversation, newest first; reading it marks the messages to me as read.
        server.on("GM", call -> {
            long me = call.id("SID");
            List<Data.Message> all = conversation(call);
            List<JSONObject> page = new ArrayList<JSONObject>();
            for (int i = all.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                page.add(messageJson(all.get(i), call));
            }
            for (Data.Message m : all) {
                m.read |= m.to == me;
            }
            return Data.list(page);
        });
        // The page just older than "index" (the smallest id loaded), oldest first: the app inserts each at the top.
        server.on("GMAgain", call -> {
            long index = call.id("index");
            List<JSONObject> page = new ArrayList<JSONObject>();
            List<Data.Message> all = conversation(call);
            for (int i = all.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                if (all.get(i).id < index) {
                    page.add(0, messageJson(all.get(i), call));
                }
            }
            return Data.list(page);
        });
        // One row per conversation, the most recent first.
        server.on("InUs", call -> {
            long me = call.id("SID");
            Map<Long, Data.Message> last = new LinkedHashMap<Long, Data.Message>();
            Map<Long, Boolean> unread = new LinkedHashMap<Long, Boolean>();
            for (Data.Message m : call.data.messages) {
                if (m.from == me || m.to == me) {
                    long friend = m.from == me ? m.to : m.from;
                    last.remove(friend);
                    last.put(friend, m);
                    unread.put(friend, Boolean.TRUE.equals(unread.get(friend)) || m.to == me && !m.read);
                }
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Map.Entry<Long, Data.Message> e : last.entrySet()) {
                Data.User friend = call.data.user(e.getKey());
                rows.add(new JSONObject().put("Friend_id", friend.id).put("ProfilePic", friend.photo)
                        .put("LoggedInUserIsGreater", me > friend.id ? 1 : 0).put("read", unread.get(friend.id) ? 1 : 0)
                        .put("FriendName", friend.name()).put("LastMessage", e.getValue().text)
                        .put("LastTime", Data.date(e.getValue().time, "dd MMM hh:mm a")));
            }
            Collections.reverse(rows);
            return Data.list(rows);
        });
        // My notifications, the newest first.
        server.on("GN", call -> {
            long me = call.id("UID");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Data.Notification n : call.data.notifications) {
                if (n.to == me) {
                    rows.add(0, new JSONObject().put("Message", n.message).put("NotificationType", n.type)
                            .put("NotiTime", Data.date(n.time, "dd MMM hh:mm a"))
                            .put("FImage", call.imageUrl("p_" + call.data.user(n.from).photo))
                            .put("postid", n.postId).put("From", n.from).put("To", n.to));
                }
            }
            return Data.list(rows);
        });
    }

    /** The messages between the two users of the group "larger id,smaller id", oldest first. */
    private static List<Data.Message> conversation(StubServer.Call call) {
        String[] ids = call.p("id").split(",");
        long a = Long.parseLong(ids[0].trim()), b = Long.parseLong(ids[1].trim());
        List<Data.Message> list = new ArrayList<Data.Message>();
        for (Data.Message m : call.data.messages) {
            if (m.from == a && m.to == b || m.from == b && m.to == a) {
                list.add(m);
            }
        }
        return list;
    }

    private static JSONObject messageJson(Data.Message m, StubServer.Call call) throws Exception {
        Data.User from = call.data.user(m.from), to = call.data.user(m.to);
        return new JSONObject().put("id", m.id).put("SenderName", from.name()).put("RecievedName", to.name())
                .put("sender_id", m.from).put("recieved_id", m.to).put("message", m.text).put("read", m.read ? 1 : 0)
                .put("RecievedTime", Data.date(m.time, "dd MMM hh:mm a"))
                .put("SenderProfilePic", call.imageUrl("p_" + from.photo));
    }
}
