/*
 * Covers the message inbox, the chat screen, the notifications list and the push service under
 * Robolectric against the stub server. A chat is opened by setting the sender, the message group
 * and the name on the shared application object before building ChatApp; an inbox row's click sets
 * the same values. The push tests hand data maps straight to
 * MyFirebaseMessagingService.onMessageReceived and read the posted notification back through the
 * shadow notification manager. They check its title, its text and the screen its tap opens.
 */
package in.solrilio.connectkashmirbynetshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.messaging.RemoteMessage;

import in.solrilio.connectkashmirbynetshell.Utils.MyFirebaseMessagingService;

import stubserver.Data;

public class MessagesTest extends ServerTest {

    @Before
    public void freshProcess() {
        // Robolectric decodes no audio: the chat's sound gets a blank clip's description.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ChatApp.inboxid = 0; // statics outlive a test here, unlike a new process: no chat is open yet
    }

    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    private static String started(android.app.Activity activity) {
        // Pops the next recorded start, so each call reads a new intent.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ChatApp openChat(long friend, String group, String name) {
        // These are the three values an inbox row's click sets, as the end of
        // inboxListsConversationsAndOpensTheChat checks.
        app().setSendFrom(friend);
        app().setMessageGroup(group);
        app().setMName(name);
        return Robolectric.buildActivity(ChatApp.class).setup().get();
    }

    @Test
    public void inboxListsConversationsAndOpensTheChat() throws Exception {
        signIn(1);
        MessageInbox inbox = Robolectric.buildActivity(MessageInbox.class).setup().get();
        ViewGroup rows = inbox.findViewById(R.id.Inbox);
        // User 1 has two conversations, and Bilal's comes first.
        waitFor("the conversations", () -> rows.getChildCount() == 2);
        View bilal = rows.getChildAt(0), sara = rows.getChildAt(1);
        assertEquals("Bilal Ahmad", text(bilal, R.id.FriendName));
        assertEquals("Are you free tomorrow?", text(bilal, R.id.FriendAddress));
        assertEquals("21 Nov 09:00 AM", text(bilal, R.id.date));
        // SendRequest is visible on Bilal's row and gone on Sara's. The send test below shows it
        // visible on the recipient's row while the message there is unread.
        assertEquals(View.VISIBLE, bilal.findViewById(R.id.SendRequest).getVisibility());
        assertEquals("Message 18", text(sara, R.id.FriendAddress));
        assertEquals(View.GONE, sara.findViewById(R.id.SendRequest).getVisibility());
        waitFor("the picture", () -> ((ImageView) sara.findViewById(R.id.ProfileP)).getDrawable() != null);

        bilal.performClick();
        assertEquals(ChatApp.class.getName(), started(inbox));
        assertEquals(3, app().getSendFrom());
        assertEquals("3,1", app().getMessageGroup());
        assertEquals("Bilal Ahmad", app().getMName());
    }

    @Test
    public void chatShowsTheNewestPageAndOlderOnesOnScrollUp() throws Exception {
        signIn(1);
        ChatApp chat = openChat(2, "2,1", "Sara Ali");
        ViewGroup rows = chat.findViewById(R.id.InboxMessages);
        // Sara's chat holds 18 messages and a page holds 15, so the newest page runs from Message
        // 4 to Message 18.
        waitFor("the newest page", () -> rows.getChildCount() == 15);
        assertEquals("Sara Ali", text(chat.findViewById(R.id.toolbar), R.id.MTitle));
        assertEquals("Message 4", text(rows.getChildAt(0), R.id.MessageM));
        assertEquals("Message 18", text(rows.getChildAt(14), R.id.MessageM));

        // Scrolled up to the top; Robolectric draws no frames, so the frame's scroll report is made here.
        View scroll = chat.findViewById(R.id.mNestedScrollView);
        // Scrolling to the top fetches the older page. The 3 remaining messages go above the
        // others, which makes 18 rows with Message 1 at index 0.
        scroll.scrollTo(0, 0);
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        waitFor("the older page", () -> rows.getChildCount() == 18);
        assertEquals("Message 1", text(rows.getChildAt(0), R.id.MessageM));
        assertEquals("Message 3", text(rows.getChildAt(2), R.id.MessageM));
    }

    @Test
    public void sentMessageShowsInTheChatAndUnreadInTheFriendsInboxUntilRead() throws Exception {
        signIn(1);
        ChatApp chat = openChat(2, "2,1", "Sara Ali");
        ViewGroup rows = chat.findViewById(R.id.InboxMessages);
        waitFor("the chat", () -> rows.getChildCount() == 15);
        EditText box = chat.findViewById(R.id.messageText);
        int stored = server.data.messages.size();
        box.setText("   ");
        chat.findViewById(R.id.SendMessage).performClick();
        // Whitespace-only text is not sent, so the count stays at 15 right after the click.
        assertEquals(15, rows.getChildCount());

        box.setText("See you at the lake");
        chat.findViewById(R.id.SendMessage).performClick();
        // The row is added at once at index 15, before the server stores it, and the box is
        // cleared.
        assertEquals("See you at the lake", text(rows.getChildAt(15), R.id.MessageM));
        assertEquals("", box.getText().toString());
        waitFor("the stored message", () -> server.data.messages.size() == stored + 1);
        // The server's list grows at its end, so index stored is this message. sent is the
        // server's own object, so the later read check sees its change.
        Data.Message sent = server.data.messages.get(stored);
        assertEquals(1, sent.from);
        assertEquals(2, sent.to);
        assertFalse(sent.read);

        // Signing in as user 2 reads the same conversation from the other side.
        signIn(2);
        MessageInbox inbox = Robolectric.buildActivity(MessageInbox.class).setup().get();
        ViewGroup conversations = inbox.findViewById(R.id.Inbox);
        waitFor("Sara's inbox", () -> conversations.getChildCount() == 1);
        View aamir = conversations.getChildAt(0);
        assertEquals("Aamir Khan", text(aamir, R.id.FriendName));
        assertEquals("See you at the lake", text(aamir, R.id.FriendAddress));
        assertEquals(View.VISIBLE, aamir.findViewById(R.id.SendRequest).getVisibility());
        aamir.performClick();
        assertEquals("2,1", app().getMessageGroup());
        ChatApp sarasChat = Robolectric.buildActivity(ChatApp.class).setup().get();
        ViewGroup sarasRows = sarasChat.findViewById(R.id.InboxMessages);
        waitFor("Sara's chat", () -> sarasRows.getChildCount() == 15);
        // Sara's chat shows the newest page of 15, which now ends with the new message, and
        // opening it marks the message read on the server.
        assertEquals("See you at the lake", text(sarasRows.getChildAt(14), R.id.MessageM));
        assertTrue(sent.read);
    }

    @Test
    public void notificationsListMineWithPicturesAndOpenTheirTarget() throws Exception {
        signIn(1);
        Noti noti = Robolectric.buildActivity(Noti.class).setup().get();
        ViewGroup rows = noti.findViewById(R.id.notiigroup);
        // User 1 has three notifications, newest first.
        waitFor("the notifications", () -> rows.getChildCount() == 3);
        assertEquals("Bilal Ahmad reacted to your post", text(rows.getChildAt(0), R.id.subheading));
        assertEquals("13 Nov 07:10 PM", text(rows.getChildAt(0), R.id.timenoto));
        assertEquals("Sara Ali is now your friend", text(rows.getChildAt(2), R.id.subheading));
        waitFor("the pictures", () -> ((ImageView) rows.getChildAt(0).findViewById(R.id.PPq)).getDrawable() != null);

        // A row's click opens the post it names (113) in Commentonpost. A click on its picture
        // opens the profile of the user who acted (3).
        rows.getChildAt(0).performClick();
        assertEquals(Commentonpost.class.getName(), started(noti));
        assertEquals(113, app().getCurrentPostID());
        rows.getChildAt(0).findViewById(R.id.PPq).performClick();
        assertEquals(Friendsprofile.class.getName(), started(noti));
        assertEquals(3, app().getCurrentPostID());
        // The friendship notification opens Sara's profile.
        rows.getChildAt(2).performClick();
        assertEquals(Friendsprofile.class.getName(), started(noti));
        assertEquals(2, app().getCurrentPostID());
    }

    @Test
    public void aSendThatFailsIsToldAndTouchingTheChatWithNothingFocusedIsSafe() throws Exception {
        signIn(1);
        ChatApp chat = openChat(2, "2,1", "Sara Ali");
        ViewGroup rows = chat.findViewById(R.id.InboxMessages);
        waitFor("the chat", () -> rows.getChildCount() == 15);
        // The helper is called here with no view focused and must not throw.
        ChatApp.hideSoftKeyboard(chat); // what a touch on the chat's outer layout does

        // This form of on targets the IC call of the conkashmir.asmx service; the failed send must
        // end in an alert.
        server.on("conkashmir.asmx", "IC", call -> { throw new Exception("down"); });
        EditText box = chat.findViewById(R.id.messageText);
        box.setText("Are you there?");
        chat.findViewById(R.id.SendMessage).performClick();
        waitFor("the alert", () -> "Message Not Sent! Please Try Later!".equals(alertMessage()));
    }

    /** Plays FCM's part: a data message as FCM hands it to the service. */
    private static RemoteMessage message(String... keysAndValues) {
        Map<String, String> data = new HashMap<String, String>();
        // The arguments come as key-value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    /** Hands the service a message and returns the notification it posts. */
    private Notification push(MyFirebaseMessagingService service, String... keysAndValues) throws Exception {
        ShadowNotificationManager posted = shadowOf((NotificationManager) service.getSystemService(
                Context.NOTIFICATION_SERVICE));
        // The list taken before the push lets the new notification be picked out by removing the
        // older ones.
        List<Notification> before = posted.getAllNotifications();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the code numbers notifications by the time
        service.onMessageReceived(message(keysAndValues));
        // The count is polled rather than checked at once, and it must rise by exactly one, so a
        // push that posts nothing or posts two fails here.
        waitFor("the notification", () -> posted.size() == before.size() + 1);
        List<Notification> now = posted.getAllNotifications();
        now.removeAll(before);
        return now.get(0);
    }

    private static String[] chatMessage(String fromId, String fromName, String picture) {
        // A chat-message push: link carries the sender's ID, bottomright the name and bannerurl
        // the picture, while destination is the time the chat row shows in MTime.
        return new String[] {"newsid", "IM", "text", "NA", "subtitle", "NA", "title", "Are you there?",
                "bottomright", fromName, "link", fromId, "bannerurl", picture, "destination", "10:30 AM"};
    }

    private static String target(Notification n) {
        // Yields, for example, "Sara Ali: Scanned your code -> .Splash": the title, the text and
        // the short class name of the activity the tap's PendingIntent starts.
        return n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT)
                + " -> " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName();
    }

    @Test
    public void pushMessagesPostTheirNotificationsAndChatMessagesJoinTheOpenChat() throws Exception {
        signIn(1);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Notification qr = push(service, "newsid", "QR", "bottomright", "Sara Ali", "title", "Scanned your code",
                "bannerurl", "u2.png");
        // A QR push opens Splash, and its banner picture becomes the large icon.
        assertEquals("Sara Ali: Scanned your code -> .Splash", target(qr));
        assertTrue(qr.getLargeIcon() != null);
        assertEquals("Sara Ali: Commented on your post -> .Commentonpost", target(push(service, "newsid", "NP",
                "bottomright", "Sara Ali", "title", "Commented on your post", "bannerurl", "u2.png", "subsubtite", "113")));
        // An NP push carries the post ID in subsubtite and leaves it as the current post ID, so a
        // tap opens post 113.
        assertEquals(113, app().getCurrentPostID());
        assertEquals("Zoya Mir: Sent you a friend request -> .FriendRequests", target(push(service, "newsid", "FR",
                "bottomright", "Zoya Mir", "title", "Sent you a friend request", "bannerurl", "u4.png")));
        assertEquals("Connect: Welcome -> .Splash", target(push(service, "newsid", "GN", "bottomright", "Connect",
                "title", "Welcome", "bannerurl", "u1.png")));
        assertEquals("Connect: New version -> .Splash", target(push(service, "newsid", "All", "bottomright", "Connect",
                "title", "New version", "version", "2", "bannerurl", "http://www.app-server.example/images/banner1.png")));
        // An All push with a version field sets the new-version flag on the application.
        assertTrue(app().isSetNewVersionAvailivle());
        // An IM push with destination NC and no banner still posts, and it opens Splash.
        assertEquals("Offer: Half price -> .Splash", target(push(service, "newsid", "IM", "title", "Offer",
                "text", "Half price", "subtitle", "Today", "bannerurl", "NA", "destination", "NC")));

        ChatApp chat = openChat(2, "2,1", "Sara Ali");
        ViewGroup rows = chat.findViewById(R.id.InboxMessages);
        waitFor("the chat", () -> rows.getChildCount() == 15);
        // While Sara's chat is open, her message is added to it at once as row 16 with its time
        // and is not notified, which is why push is not used here.
        service.onMessageReceived(message(chatMessage("2", "Sara Ali", "u2.png")));
        assertEquals(16, rows.getChildCount());
        assertEquals("Are you there?", text(rows.getChildAt(15), R.id.MessageM));
        assertEquals("10:30 AM", text(rows.getChildAt(15), R.id.MTime));
        // A message from Bilal while Sara's chat is open posts a notification that opens the
        // inbox.
        assertEquals("Bilal Ahmad: Are you there? -> .MessageInbox",
                target(push(service, chatMessage("3", "Bilal Ahmad", "u3.png"))));

        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Once the back key has left the chat, Sara's messages are notified again.
        assertEquals("Sara Ali: Are you there? -> .MessageInbox",
                target(push(service, chatMessage("2", "Sara Ali", "u2.png"))));
    }

    @Test
    public void eachPushKeepsItsOwnTapAndABroadcastMayComeWithoutABanner() throws Exception {
        signIn(1);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Notification first = push(service, "newsid", "IM", "title", "Offer", "text", "Half price", "subtitle", "Today",
                "bannerurl", "NA", "link", "http://www.sitehost.example/a", "destination", "web");
        Notification second = push(service, "newsid", "IM", "title", "Offer", "text", "Two for one", "subtitle", "Today",
                "bannerurl", "NA", "link", "http://www.sitehost.example/b", "destination", "web");
        // Each web push keeps its own link: the first tap still carries /a after the second push
        // has posted.
        assertEquals("http://www.sitehost.example/a", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("link"));
        assertEquals("http://www.sitehost.example/b", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("link"));
        Notification zoya = push(service, "newsid", "FR", "bottomright", "Zoya Mir", "title", "Sent you a friend request",
                "bannerurl", "u4.png");
        Notification bilal = push(service, "newsid", "FR", "bottomright", "Bilal Ahmad", "title", "Sent you a friend request",
                "bannerurl", "u3.png");
        // Both friend-request taps must be sendable, so each notification needs its own
        // PendingIntent.
        zoya.contentIntent.send();
        bilal.contentIntent.send(); // a one-shot intent that was already sent throws here

        // A broadcast without bannerurl must still post and open Splash.
        assertEquals("Connect: Welcome -> .Splash", target(push(service, "newsid", "All", "bottomright", "Connect",
                "title", "Welcome")));
    }
}
