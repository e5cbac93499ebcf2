/*
 * Drives the app's friend screens under Robolectric against the stub server: the profile screen,
 * the friends list and the friend-request list. Each test signs a user in, builds an activity and
 * acts on its views. It then waits on a condition until the asynchronous calls have landed, and
 * checks both the views and the server's data. A profile is opened by setting the application's
 * shared current post ID and then building Friendsprofile, so that ID must be set before each
 * build. The failure tests swap a server call's handler for one that throws, then check the toast
 * and that the rows are unchanged.
 */
package in.solrilio.connectkashmirbynetshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Data;

public class FriendsTest extends ServerTest {

    /**
     * Every activity in a test shares this application object, so a value set on it here is what
     * the next built activity reads.
     */
    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Opens the profile of a user as Friendsprofile's callers do, and waits until it has loaded. */
    private Friendsprofile profile(long id) throws Exception {
        // Set before the build, just as the drawer and a friend row leave it set before
        // Friendsprofile is started (see ownProfileOpensFromTheDrawer and the end of
        // myFriendsListsFriendsAndSearches).
        app().setCurrentPostID(id);
        Friendsprofile profile = Robolectric.buildActivity(Friendsprofile.class).setup().get();
        // Both conditions are needed: the content must be shown and the loading bar must be gone
        // before the test reads the screen.
        waitFor("the profile", () -> profile.findViewById(R.id.cord).getVisibility() == View.VISIBLE
                && profile.findViewById(R.id.progressBarfeed).getVisibility() == View.GONE);
        return profile;
    }

    private static ViewGroup posts(Activity activity) {
        return activity.findViewById(R.id.feedItems);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String target(Activity activity) {
        // Robolectric records started intents without starting them. Each call pops the next
        // recorded intent and returns the class it names, so a second call reads the next start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The rows of a friend list. */
    private static ViewGroup rows(Activity activity) {
        // MyFriends and FriendRequests both put their rows in the view with this id, so the row
        // helpers serve either screen.
        return activity.findViewById(R.id.friendssgroup);
    }

    /**
     * A row matches when one of its texts equals the name exactly, because List.contains compares
     * whole strings. It returns null when no row matches, which the search tests poll for until
     * the row appears.
     */
    private static View row(Activity activity, String name) {
        for (int i = 0; i < rows(activity).getChildCount(); i++) {
            if (texts(rows(activity).getChildAt(i)).contains(name)) {
                return rows(activity).getChildAt(i);
            }
        }
        return null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
    }

    /** Scrolls a profile to its end and runs what the window runs after a scroll (Robolectric draws no frames). */
    private static void scrollDown(Friendsprofile profile) {
        NestedScrollView scroll = profile.findViewById(R.id.postview);
        // scrollTo clamps the value to the last scroll position, so this reaches the end whatever
        // the content's height.
        scroll.scrollTo(0, 100000);
        // dispatchOnScrollChanged is not public API, hence the reflective call; it notifies the
        // scroll listeners registered on the tree observer.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    private static void waitForToast(String text) throws Exception {
        waitFor("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the recorded toasts makes the next wait need a new toast. Otherwise a second
        // wait for the same text would pass at once on the old one.
        ShadowToast.reset();
    }

    /**
     * The text the screens toast when loading a list fails (FETCH_FAILED) and when an action call
     * fails (CALL_FAILED).
     */
    private static final String FETCH_FAILED = "Issue In Fetching! Please Check Your Internet Connection";
    private static final String CALL_FAILED = "Some Error Occured! Please Try Later!";

    @Test
    public void friendsProfileShowsTheUserHisPostsAndPictures() throws Exception {
        signIn(1);
        // Data.Post's constructor is called reflectively. The post is put in the server's data
        // before the profile loads, and the test expects it at the top of the list.
        Data.Post removed = ReflectionHelpers.callConstructor(Data.Post.class);
        removed.id = server.data.nextId();
        removed.userId = 2;
        // The text holds the caption "Old link" and a link address; the row is expected to show
        // both the caption and the removed-link message.
        removed.text = "Old link1hdlck33j4i2jm1hdlck33j4i2jm1hdlck33j4i2jm1hdlck33j4i2jmhttp://www.news.example/gone";
        removed.time = System.currentTimeMillis();
        server.data.posts.put(removed.id, removed);
        Friendsprofile profile = profile(2);
        assertEquals("Sara Ali", text(profile, R.id.FriendName));
        assertEquals("Works At City School", text(profile, R.id.WorksAt));
        assertEquals("Lives In Baramulla", text(profile, R.id.Address));
        assertEquals("2", text(profile, R.id.TFriends));
        // Opening the profile counts one view: the label and the server's counter both read 4
        // after it.
        assertEquals(" 4 Profile Views", text(profile, R.id.views));
        assertEquals(4, server.data.user(2).profileViews);
        assertTrue(shown(profile, R.id.p2) && !shown(profile, R.id.p3));
        // The post box is hidden on another user's profile; ownProfileOpensFromTheDrawer shows it
        // on the signed-in user's own profile.
        assertFalse(shown(profile, R.id.postit));
        // Sara's six posts, newest first: the link post whose link is gone, the plain-text ones and a link post
        assertEquals(6, posts(profile).getChildCount());
        // Index 0 is the post added above.
        assertTrue(texts(posts(profile).getChildAt(0)).contains("Resource Not Found or posted link has been removed"));
        assertTrue(texts(posts(profile).getChildAt(0)).contains("Old link"));
        assertTrue(texts(posts(profile).getChildAt(1)).contains("Good morning from Baramulla"));
        assertTrue(texts(posts(profile).getChildAt(3)).contains("New road opens"));
        assertTrue(texts(posts(profile).getChildAt(5)).contains("Parent-teacher meeting next Friday"));
        // The pictures are awaited separately from the text, which the profile helper already
        // waited for.
        waitFor("the pictures", () -> ((ImageView) profile.findViewById(R.id.FriendProfilePic)).getDrawable() != null
                && ((ImageView) profile.findViewById(R.id.jjjj)).getDrawable() != null);
        // Users 1 and 2 are friends in the stub data (MyFriends lists Sara for user 1), so
        // Unfriend is shown instead of Add.
        assertTrue(shown(profile, R.id.UnfriendMenu) && !shown(profile, R.id.AddButtonMenu));
    }

    @Test
    public void scrollingLoadsTheOlderPosts() throws Exception {
        signIn(1);
        // Note 12 is added last and is expected first.
        for (int i = 1; i <= 12; i++) {
            Data.Post post = ReflectionHelpers.callConstructor(Data.Post.class);
            post.id = server.data.nextId();
            post.userId = 6;
            post.text = "Note " + i;
            post.time = System.currentTimeMillis();
            server.data.posts.put(post.id, post);
        }
        Friendsprofile profile = profile(6);
        // The first page holds 10 posts, Note 12 down to Note 3. The scroll fetches the other 2,
        // which gives 12 rows with Note 1 at index 11.
        assertEquals(10, posts(profile).getChildCount());
        assertTrue(texts(posts(profile).getChildAt(0)).contains("Note 12"));
        NestedScrollView scroll = profile.findViewById(R.id.postview);
        scroll.scrollTo(0, 100000);
        // what the window does on its next frame after a scroll (Robolectric draws no frames)
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        waitFor("the older posts", () -> posts(profile).getChildCount() == 12);
        assertTrue(texts(posts(profile).getChildAt(11)).contains("Note 1"));
    }

    @Test
    public void olderPostsAreAskedOnceAndForTheProfileShown() throws Exception {
        signIn(1);
        Friendsprofile profile = profile(3);
        profile(2); // another profile opened on top loads its own posts
        // By now profile 2 has rewritten the shared current post ID, yet the scroll on the first
        // profile must still fetch user 3's older posts; the 5 rows expected belong to that
        // profile.
        scrollDown(profile);
        waitFor("the end of the posts", () -> texts(posts(profile)).contains("No more posts"));
        assertEquals(5, posts(profile).getChildCount());
        // A second scroll at the end must not add anything. The test waits for the activity's
        // getPostsAgain task to report FINISHED and then checks the count is still 5.
        scrollDown(profile);
        waitFor("the scroll", () -> ReflectionHelpers.<AsyncTask<?, ?, ?>>getField(profile, "getPostsAgain").getStatus()
                == AsyncTask.Status.FINISHED);
        assertEquals(5, posts(profile).getChildCount());
    }

    @Test
    public void ownProfileOpensFromTheDrawer() throws Exception {
        signIn(1);
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        ((android.support.design.widget.NavigationView) feed.findViewById(R.id.navigation)).getHeaderView(0)
                .findViewById(R.id.item2).performClick();
        assertEquals(Friendsprofile.class.getName(), target(feed));
        // Only the intent was recorded, so the profile is built here from the ID the drawer click
        // left on the application.
        Friendsprofile profile = profile(app().getCurrentPostID());
        assertEquals("Aamir Khan", text(profile, R.id.FriendName));
        assertEquals(" 7 Profile Views", text(profile, R.id.views));
        // The own profile shows the post box and the edit menu, and no Add or Unfriend action.
        assertTrue(shown(profile, R.id.postit) && shown(profile, R.id.Editprofilemenu));
        assertFalse(shown(profile, R.id.AddButtonMenu) || shown(profile, R.id.UnfriendMenu));
        assertEquals(4, posts(profile).getChildCount());
    }

    @Test
    public void addFriendSendsARequest() throws Exception {
        signIn(1);
        Friendsprofile profile = profile(6);
        profile.findViewById(R.id.AddButtonMenu).performClick();
        // The click only starts the call, so the request is polled on the server before the
        // buttons are checked.
        waitFor("the request", () -> server.data.hasRequest(1, 6));
        assertTrue(shown(profile, R.id.FriendRequestSentButton) && !shown(profile, R.id.AddButtonMenu));
    }

    @Test
    public void respondConfirmsOrIgnoresARequest() throws Exception {
        signIn(1);
        Friendsprofile profile = profile(4);
        // User 4 has a request to user 1 pending in the stub data; the dialog names her, and its
        // positive button confirms it.
        profile.findViewById(R.id.respondfriendrequestmenu).performClick();
        assertEquals("Zoya Mir", alertMessage());
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor("the friendship", () -> server.data.isFriend(1, 4));
        assertTrue(shown(profile, R.id.UnfriendMenu) && !shown(profile, R.id.respondfriendrequestmenu));

        // Adds a pending request from user 6 to user 1, the direction that hasRequest(6, 1) checks
        // below.
        server.data.requests.add("6>1");
        profile = profile(6);
        profile.findViewById(R.id.respondfriendrequestmenu).performClick();
        // The negative button drops the request without making a friendship, and Add comes back.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        waitFor("the dropped request", () -> !server.data.hasRequest(6, 1));
        assertFalse(server.data.isFriend(1, 6));
        assertTrue(shown(profile, R.id.AddButtonMenu));
    }

    @Test
    public void unfriendEndsTheFriendship() throws Exception {
        signIn(1);
        Friendsprofile profile = profile(3);
        profile.findViewById(R.id.UnfriendMenu).performClick();
        waitFor("the unfriending", () -> !server.data.isFriend(1, 3));
        assertTrue(shown(profile, R.id.AddButtonMenu) && !shown(profile, R.id.UnfriendMenu));
    }

    @Test
    public void messageButtonOpensTheChatWithThatFriend() throws Exception {
        signIn(1);
        Friendsprofile profile = profile(3);
        // The first post's comment button opens Commentonpost; target pops that intent, so the
        // next target reads the message button's start.
        posts(profile).getChildAt(0).findViewById(R.id.viewcomment).performClick();
        assertEquals(Commentonpost.class.getName(), target(profile));
        profile.findViewById(R.id.messageButton).performClick();
        assertEquals(ChatApp.class.getName(), target(profile));
        // The group is the friend's ID followed by the signed-in user's, and the friend's ID and
        // name are kept on the application for ChatApp.
        assertEquals("3,1", app().getMessageGroup());
        assertEquals(3, app().getSendFrom());
        assertEquals("Bilal Ahmad", app().getMName());
    }

    @Test
    public void myFriendsListsFriendsAndSearches() throws Exception {
        signIn(1);
        MyFriends friends = Robolectric.buildActivity(MyFriends.class).setup().get();
        // User 1 has two friends, and Bilal's row comes before Sara's.
        waitFor("the friends", () -> rows(friends).getChildCount() == 2);
        assertEquals("Bilal Ahmad", texts(rows(friends).getChildAt(0)).get(0));
        assertEquals("Sara Ali", texts(rows(friends).getChildAt(1)).get(0));
        assertTrue(row(friends, "Sara Ali").findViewById(R.id.SendRequest).getVisibility() == View.VISIBLE);

        ((EditText) friends.findViewById(R.id.search)).setText("nida");
        // The search results replace the list, so the test polls until Nida's row appears before
        // clicking it.
        waitFor("the match", () -> row(friends, "Nida Shah") != null);
        row(friends, "Nida Shah").findViewById(R.id.SendRequest).performClick();
        waitFor("the request", () -> server.data.hasRequest(1, 6));
        ((EditText) friends.findViewById(R.id.search)).setText("zoya");
        waitFor("the match", () -> row(friends, "Zoya Mir") != null);
        // Confirm on Zoya's search row accepts the request she has pending.
        row(friends, "Zoya Mir").findViewById(R.id.confirm).performClick();
        waitFor("the friendship", () -> server.data.isFriend(1, 4));

        // The picture on a row opens that user's profile and leaves their ID (4) as the current
        // post ID.
        row(friends, "Zoya Mir").findViewById(R.id.ProfileP).performClick();
        assertEquals(Friendsprofile.class.getName(), target(friends));
        assertEquals(4, app().getCurrentPostID());
    }

    @Test
    public void myFriendsSaysSoWhenThereAreNone() throws Exception {
        signIn(6);
        MyFriends friends = Robolectric.buildActivity(MyFriends.class).setup().get();
        // User 6 has no friends, so the list shows a single message row instead.
        waitFor("the message", () -> texts(rows(friends)).contains("You Have No Friends"));
    }

    @Test
    public void friendRequestsAreConfirmedOrIgnored() throws Exception {
        // Added before signing in so that the list loads two requests: Zoya's from the stub data
        // and this one from Nida.
        server.data.requests.add("6>1");
        signIn(1);
        FriendRequests requests = Robolectric.buildActivity(FriendRequests.class).setup().get();
        waitFor("the requests", () -> rows(requests).getChildCount() == 2);
        row(requests, "Zoya Mir").findViewById(R.id.confirm).performClick();
        waitFor("the friendship", () -> server.data.isFriend(1, 4) && !server.data.hasRequest(4, 1));
        row(requests, "Nida Shah").findViewById(R.id.ignore).performClick();
        waitFor("the dropped request", () -> !server.data.hasRequest(6, 1));
        assertFalse(server.data.isFriend(1, 6));

        // A new screen reloads from the server; with both requests handled, it shows the
        // empty-list message.
        FriendRequests again = Robolectric.buildActivity(FriendRequests.class).setup().get();
        waitFor("the empty list", () -> texts(rows(again)).contains("No Friend Request Pending"));
    }

    @Test
    public void friendRequestsSearchSendsARequest() throws Exception {
        signIn(1);
        FriendRequests requests = Robolectric.buildActivity(FriendRequests.class).setup().get();
        ((EditText) requests.findViewById(R.id.search)).setText("nida");
        waitFor("the match", () -> row(requests, "Nida Shah") != null);
        View nida = row(requests, "Nida Shah");
        nida.findViewById(R.id.SendRequest).performClick();
        waitFor("the request", () -> server.data.hasRequest(1, 6));
        // After the send, the row's confirm view reports the sent request.
        assertEquals("Friend Request Sent", ((TextView) nida.findViewById(R.id.confirm)).getText());
    }

    @Test
    public void friendRequestsSayWhenTheListCannotBeLoaded() throws Exception {
        // Each on call replaces the named server call's handler with one that throws, so both the
        // first load and the search fail; each must toast and hide the progress bar.
        server.on("GI", call -> { throw new Exception("down"); });
        server.on("GetFR", call -> { throw new Exception("down"); });
        signIn(1);
        FriendRequests requests = Robolectric.buildActivity(FriendRequests.class).setup().get();
        waitForToast(FETCH_FAILED);
        assertFalse(shown(requests, R.id.progressBarfriends));
        ((EditText) requests.findViewById(R.id.search)).setText("nida");
        waitForToast(FETCH_FAILED);
        assertFalse(shown(requests, R.id.progressBarfriends));
    }

    @Test
    public void friendRequestRowsStayAsTheyWereWhenTheServerFails() throws Exception {
        // Confirming and sending both fail, and the rows must stay as they were so the user can
        // try again.
        server.on("CR", call -> { throw new Exception("down"); });
        server.on("SendFr", call -> { throw new Exception("down"); });
        signIn(1);
        FriendRequests requests = Robolectric.buildActivity(FriendRequests.class).setup().get();
        waitFor("the requests", () -> row(requests, "Zoya Mir") != null);
        View zoya = row(requests, "Zoya Mir");
        zoya.findViewById(R.id.confirm).performClick();
        waitForToast(CALL_FAILED);
        assertTrue(texts(zoya).contains("Confirm") && zoya.findViewById(R.id.ignore).getVisibility() == View.VISIBLE);
        assertFalse(server.data.isFriend(1, 4));

        ((EditText) requests.findViewById(R.id.search)).setText("nida");
        waitFor("the match", () -> row(requests, "Nida Shah") != null);
        View nida = row(requests, "Nida Shah");
        nida.findViewById(R.id.SendRequest).performClick();
        waitForToast(CALL_FAILED);
        assertTrue(nida.findViewById(R.id.SendRequest).getVisibility() == View.VISIBLE);
        assertFalse(texts(nida).contains("Friend Request Sent") || server.data.hasRequest(1, 6));
    }
}
