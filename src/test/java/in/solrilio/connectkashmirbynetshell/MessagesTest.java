package in.solrilio.connectkashmirbynetshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class MessagesTest extends ServerTest {

    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ChatApp openChat(long friend, String group, String name) {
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
        waitFor("the conversations", () -> rows.getChildCount() == 2);
        View bilal = rows.getChildAt(0), sara = rows.getChildAt(1);
        assertEquals("Bilal Ahmad", text(bilal, R.id.FriendName));
        assertEquals("Are you free tomorrow?", text(bilal, R.id.FriendAddress));
        assertEquals("21 Nov 09:00 AM", text(bilal, R.id.date));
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
        waitFor("the newest page", () -> rows.getChildCount() == 15);
        assertEquals("Sara Ali", text(chat.findViewById(R.id.toolbar), R.id.MTitle));
        assertEquals("Message 4", text(rows.getChildAt(0), R.id.MessageM));
        assertEquals("Message 18", text(rows.getChildAt(14), R.id.MessageM));

        // Scrolled up to the top; Robolectric draws no frames, so the frame's scroll report is made here.
        View scroll = chat.findViewById(R.id.mNestedScrollView);
        scroll.scrollTo(0, 0);
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        waitFor("the older page", () -> rows.getChildCount() == 18);
        assertEquals("Message 1", text(rows.getChildAt(0), R.id.MessageM));
        assertEquals("Message 3", text(rows.getChildAt(2), R.id.MessageM));
    }
}
