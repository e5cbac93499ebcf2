/*
 * Drives FeedActivity, Testfeed and externalLink under Robolectric against a stub server whose
 * data a test can change before or after opening a screen. Most tests sign a user in, build the
 * activity, then poll with waitFor until background calls have filled the views, because posts,
 * counters, suggestions and search results all load asynchronously. Helpers find rows by post text
 * or by person name inside the feed's containers, and Robolectric's shadows report which activity
 * a click started. Assertions check both the views and, where a click writes something, the
 * server's data.
 */
package in.solrilio.connectkashmirbynetshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.Data;

public class FeedTest extends ServerTest {

    /**
     * MINE is the colour of a count the signed-in user has reacted with; OTHERS is the colour of
     * one they haven't.
     */
    private static final int MINE = Color.parseColor("#294dff");
    private static final int OTHERS = Color.parseColor("#464646");

    /** Signs user 1 in and opens the feed, once its first page of posts is shown. */
    private FeedActivity openFeed() throws Exception {
        signIn(1);
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        // Ten rows is the first page size these tests expect from the stub's posts.
        waitFor("the first page", () -> postTexts(feed).size() == 10);
        return feed;
    }

    /** The post texts of the feed's rows, in order. */
    private static List<String> postTexts(Activity feed) {
        List<String> texts = new ArrayList<String>();
        LinearLayout items = feed.findViewById(R.id.feedItems);
        // Rows without a PostText view, such as the no-post row, are skipped, so the list holds
        // posts only.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(R.id.PostText);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The feed row of the post whose text starts so. */
    private static View row(Activity feed, String start) {
        LinearLayout items = feed.findViewById(R.id.feedItems);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(R.id.PostText);
            // Matches by prefix and returns the first such row, or null when no post starts so;
            // the reload waits rely on that null.
            if (text != null && text.getText().toString().startsWith(start)) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    /** The row or card, under a group, of the person so named. */
    private static View person(ViewGroup group, String name) {
        // Needs an exact FriendName match and returns null when the person is absent, which the
        // suggestions test asserts for an existing friend.
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView text = group.getChildAt(i).findViewById(R.id.FriendName);
            if (text != null && text.getText().toString().equals(name)) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    private static TextView text(View parent, int id) {
        return parent.findViewById(id);
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View header(Activity feed) {
        return ((NavigationView) feed.findViewById(R.id.navigation)).getHeaderView(0);
    }

    /**
     * The shadow hands out each started intent once, so later calls see later starts; it gives
     * null when nothing was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fires the toolbar's refresh item as a tap would, without opening the menu.
     */
    private static void refresh(Activity feed) {
        ((Toolbar) feed.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
    }

    /** Scrolls the feed to its end, as a user's swipe does. */
    private static void scrollToEnd(Activity feed) {
        View postview = feed.findViewById(R.id.postview);
        // Asks for a position past any content. Robolectric sends no scroll callback on its own,
        // so the observer's dispatch is called by reflection to reach the feed's scroll listener.
        postview.scrollTo(0, Integer.MAX_VALUE);
        ReflectionHelpers.callInstanceMethod(postview.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /** Types a search key, once the calls made at start have answered, and waits for the rows it gives. */
    private static ViewGroup search(FeedActivity feed, String key, int rows) throws Exception {
        // A non-empty unread label shows that the calls made at start have answered, so typing now
        // doesn't race them.
        waitFor("the counters", () -> text(feed, R.id.messagelabel).getText().length() > 0);
        ViewGroup panel = feed.findViewById(R.id.friendssgroup);
        EditText search = feed.findViewById(R.id.search);
        search.requestFocus();
        search.setText(key);
        // The progress bar must be hidden and the row count must match, so a count left from an
        // earlier search can't pass while a call is still running.
        waitFor("the search rows", () -> !feed.findViewById(R.id.progressBarfriends).isShown()
                && panel.getChildCount() == rows);
        return panel;
    }

    @Test
    public void postsShowNewestFirstEachByItsKind() throws Exception {
        signIn(1);
        // Set before the activity opens so the first load carries HTML, which the row must show as
        // plain text with a tappable link.
        server.data.posts.get(110L).text = "Need a <a href=\"http://www.news.example/c\">carpenter</a>";
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        waitFor("the first page", () -> postTexts(feed).size() == 10);
        List<String> texts = postTexts(feed);
        // Index 0 is the newest post and index 9 the tenth; a post by someone who isn't a friend
        // must not appear.
        assertEquals("Good morning from Baramulla", texts.get(0));
        assertEquals("Apple harvest is done", texts.get(9));
        assertFalse(texts.contains("Not a friend's post: never in Aamir's feed"));

        TextView plain = text(row(feed, "Need a"), R.id.PostText);
        assertEquals("Need a carpenter", plain.getText().toString());
        assertEquals("http://www.news.example/c", plain.getUrls()[0].getURL());
        assertTrue(plain.getMovementMethod() instanceof LinkMovementMethod);

        ImageView photo = row(feed, "Tea by the lake").findViewById(R.id.PostPhoto);
        assertEquals(View.VISIBLE, photo.getVisibility());
        // The photo loads in the background, so the test waits until the view has a drawable.
        waitFor("the photo from /images/lake.png", () -> photo.getDrawable() != null);

        View link = row(feed, "Read about the new road");
        assertEquals("New road opens", text(link, R.id.newstitle).getText().toString());
        assertEquals("news.example", text(link, R.id.via).getText().toString());
        // Clicking a link card must start externalLink with the post's address in the "link"
        // extra.
        link.findViewById(R.id.newsframe1).performClick();
        Intent open = next(feed);
        assertEquals(externalLink.class.getName(), open.getComponent().getClassName());
        assertEquals("http://www.news.example/road", open.getStringExtra("link"));

        View fair = row(feed, "Anyone going to the fair?");
        assertEquals("Comments ( 2 )", text(fair, R.id.viewcomment).getText().toString());
        assertEquals("2", text(fair, R.id.coolno).getText().toString());
        assertEquals(OTHERS, text(fair, R.id.coolno).getCurrentTextColor());
        // A count the user has joined shows in MINE; one only others have joined shows in OTHERS.
        assertEquals("1", text(row(feed, "Good morning"), R.id.agreeno).getText().toString());
        assertEquals(MINE, text(row(feed, "Good morning"), R.id.agreeno).getCurrentTextColor());
    }

    @Test
    public void scrollingToTheEndAppendsOlderPostsThenNoPostRow() throws Exception {
        FeedActivity feed = openFeed();
        scrollToEnd(feed);
        // The first scroll to the end appends the next, older page: three more rows, thirteen in
        // all.
        waitFor("the older page", () -> postTexts(feed).size() == 13);
        assertEquals("First snow of the season in Anantnag", postTexts(feed).get(12));
        scrollToEnd(feed);
        // The second scroll finds nothing older, so a no-post row is added while the post count
        // stays at 13.
        waitFor("the no-post row", () -> texts(feed.findViewById(R.id.feedItems)).contains("No more posts"));
        assertEquals(13, postTexts(feed).size());

        // A third scroll must not add a second no-post row. Waiting for the progress bar to hide
        // lets any call finish before the check.
        scrollToEnd(feed);
        waitFor("no call running", () -> !feed.findViewById(R.id.progressBarfeed).isShown());
        List<String> all = texts(feed.findViewById(R.id.feedItems));
        assertEquals(all.indexOf("No more posts"), all.lastIndexOf("No more posts"));
    }

    @Test
    public void reactionsToggleAndTheServerKeepsThem() throws Exception {
        FeedActivity feed = openFeed();
        View row = row(feed, "School trip photos soon");
        Data.Post post = server.data.posts.get(112L);
        // The seven reaction counts on this post, in the order they are clicked; each click must
        // raise its count to 1.
        int[] counts = {R.id.coolno, R.id.agreeno, R.id.objectno, R.id.funnyno, R.id.sorryno, R.id.omgno,
                R.id.effectedno};
        for (int id : counts) {
            text(row, id).performClick();
            assertEquals("1", text(row, id).getText().toString());
            // Count and colour change at once on click, before the server answers.
            assertEquals(MINE, text(row, id).getCurrentTextColor());
        }
        // Data.REACTIONS names the kinds the server keeps, and each one's set must contain user 1.
        waitFor("all seven recorded", () -> {
            for (String kind : Data.REACTIONS) {
                if (!post.reactions.get(kind).contains(1L)) {
                    return false;
                }
            }
            return true;
        });
        // A second click on the same count withdraws it at once on screen, then on the server.
        text(row, R.id.agreeno).performClick();
        assertEquals("0", text(row, R.id.agreeno).getText().toString());
        assertEquals(OTHERS, text(row, R.id.agreeno).getCurrentTextColor());
        waitFor("the agree removed", () -> !post.reactions.get("agree").contains(1L));

        refresh(feed);
        // The wait needs a new row object, so the checks read reloaded views and not the row built
        // before.
        waitFor("the reload", () -> row(feed, "School trip photos soon") != null
                && row(feed, "School trip photos soon") != row);
        View again = row(feed, "School trip photos soon");
        // After the reload from the server, omg stays the user's and agree stays withdrawn.
        assertEquals(MINE, text(again, R.id.omgno).getCurrentTextColor());
        assertEquals("0", text(again, R.id.agreeno).getText().toString());
        assertEquals(OTHERS, text(again, R.id.agreeno).getCurrentTextColor());
    }

    @Test
    public void countersShowRequestsUnreadMessagesAndFriends() throws Exception {
        signIn(1);
        // A request from user 6 to user 1, in the from>to form the stub's hasRequest reads; it
        // brings the pending count to 2.
        server.data.requests.add("6>1");
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        TextView requests = feed.findViewById(R.id.friendlabel);
        TextView unread = feed.findViewById(R.id.messagelabel);
        // The toolbar labels and the drawer header load separately, and the wait covers all three
        // so the asserts below read settled values.
        waitFor("the counters", () -> "2".equals(requests.getText().toString())
                && "1".equals(unread.getText().toString())
                && "2".equals(text(header(feed), R.id.FriendCount1).getText().toString()));
        assertTrue(requests.isShown() && unread.isShown());
        assertEquals("2", text(header(feed), R.id.textView5).getText().toString());
        assertEquals("1", text(header(feed), R.id.mesage).getText().toString());
        assertEquals("1", text(header(feed), R.id.inboxnoti).getText().toString());
        assertEquals("2", text(header(feed), R.id.FriendCount2).getText().toString());
    }

    @Test
    public void suggestionsListPeopleNotYetFriends() throws Exception {
        FeedActivity feed = openFeed();
        waitFor("the suggestions", () -> ((ViewGroup) feed.findViewById(R.id.SFrame)).getChildCount() == 3);
        ViewGroup strip = feed.findViewById(R.id.SFrame);
        // A current friend is never suggested. Of the others, one has sent user 1 a request and
        // gets confirm and ignore, one already has a request from user 1, and one can still be
        // sent a request.
        assertNull(person(strip, "Sara Ali"));
        View zoya = person(strip, "Zoya Mir");
        assertTrue(zoya.findViewById(R.id.confirm).isShown() && zoya.findViewById(R.id.ignore).isShown());
        View imran = person(strip, "Imran Dar");
        assertEquals("Friend Request Sent", text(imran, R.id.confirm).getText().toString());
        assertFalse(imran.findViewById(R.id.SendRequest).isShown());

        View nida = person(strip, "Nida Shah");
        // The card changes at once on click, and the server records a request from 1 to 6
        // afterwards.
        nida.findViewById(R.id.SendRequest).performClick();
        assertEquals("Friend Request Sent", text(nida, R.id.confirm).getText().toString());
        waitFor("the request recorded", () -> server.data.hasRequest(1, 6));
    }

    @Test
    public void searchShowsEachPersonsRequestStatusOrNoMatch() throws Exception {
        FeedActivity feed = openFeed();
        // The five rows for "exam" each show the control that fits their status: none for a
        // friend, confirm and ignore for a received request, "Friend Request Sent" for one already
        // sent, and SendRequest otherwise.
        ViewGroup found = search(feed, "exam", 5);
        assertTrue(feed.findViewById(R.id.searchview).isShown());
        View sara = person(found, "Sara Ali");
        assertFalse(sara.findViewById(R.id.confirm).isShown() || sara.findViewById(R.id.ignore).isShown());
        View zoya = person(found, "Zoya Mir");
        assertTrue(zoya.findViewById(R.id.confirm).isShown() && zoya.findViewById(R.id.ignore).isShown());
        assertFalse(zoya.findViewById(R.id.SendRequest).isShown());
        View imran = person(found, "Imran Dar");
        assertEquals("Friend Request Sent", text(imran, R.id.confirm).getText().toString());
        View nida = person(found, "Nida Shah");
        assertTrue(nida.findViewById(R.id.SendRequest).isShown());
        assertFalse(nida.findViewById(R.id.confirm).isShown());

        // A key that matches nobody leaves a single no-match row in the same panel.
        search(feed, "qqqq", 1);
        assertEquals("[No Match Found]", texts(found).toString());
    }

    @Test
    public void requestActionsReachTheServerAndTheCountsFollow() throws Exception {
        signIn(1);
        // User 3 stops being a friend and sends a request instead, so with user 4's request two
        // are pending.
        server.data.unfriend(1, 3);
        server.data.requests.add("3>1");
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        ViewGroup found = search(feed, "exam", 5);
        assertEquals("2", text(feed, R.id.friendlabel).getText().toString());
        person(found, "Zoya Mir").findViewById(R.id.confirm).performClick();
        person(found, "Bilal Ahmad").findViewById(R.id.ignore).performClick();
        person(found, "Nida Shah").findViewById(R.id.SendRequest).performClick();
        // Confirm makes 1 and 4 friends and clears 4's request, ignore clears 3's request without
        // a friendship, and send records a request from 1 to 6.
        waitFor("the three actions", () -> server.data.isFriend(1, 4) && !server.data.hasRequest(4, 1)
                && !server.data.hasRequest(3, 1) && !server.data.isFriend(1, 3) && server.data.hasRequest(1, 6));

        // A fresh activity loads everything again, so the counts below come from the server rather
        // than from the old screen.
        FeedActivity again = Robolectric.buildActivity(FeedActivity.class).setup().get();
        // Friends stay at 2, since setup removed one and confirm added one. No requests remain, so
        // the toolbar label is hidden.
        waitFor("the new counts", () -> "2".equals(text(header(again), R.id.FriendCount1).getText().toString())
                && "0".equals(text(header(again), R.id.textView5).getText().toString()));
        assertFalse(text(again, R.id.friendlabel).isShown());
        ViewGroup now = search(again, "exam", 5);
        assertFalse(person(now, "Zoya Mir").findViewById(R.id.confirm).isShown());
        assertEquals("Friend Request Sent", text(person(now, "Nida Shah"), R.id.confirm).getText().toString());
    }

    @Test
    public void drawerShowsTheUserOpensItsScreensAndRefreshReloads() throws Exception {
        FeedActivity feed = openFeed();
        View header = header(feed);
        assertEquals("Aamir Khan", text(header, R.id.UserName).getText().toString());
        assertEquals("Srinagar", text(header, R.id.UserAddress).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.UserAddress).getVisibility());
        assertEquals("aamir@example.com", text(header, R.id.UserEmail).getText().toString());
        assertEquals("7", text(header, R.id.profile_views).getText().toString());

        // Each header item is paired with the activity its click must start, and the pairs are
        // checked in order.
        int[] items = {R.id.ProfilePic, R.id.item2, R.id.item4, R.id.FrBox, R.id.item3, R.id.item7};
        Class<?>[] screens = {Setupprofile.class, Friendsprofile.class, MyFriends.class, FriendRequests.class,
                MessageInbox.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            header.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), next(feed).getComponent().getClassName());
        }
        assertEquals(1, ((MyApplication) RuntimeEnvironment.getApplication()).getCurrentPostID());

        // With the newest post removed, the refresh must show the next ten, each one place
        // earlier.
        server.data.posts.remove(114L);
        refresh(feed);
        waitFor("the reload", () -> postTexts(feed).size() == 10);
        assertEquals("Anyone going to the fair?", postTexts(feed).get(0));
        assertEquals("Hello everyone, glad to be here", postTexts(feed).get(9));
    }

    @Test
    public void shareAndInvitePostNothingAndRateOpensTheMarket() throws Exception {
        FeedActivity feed = openFeed();
        DrawerLayout drawer = feed.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // Share and invite start no activity, so the intent queue is still empty afterwards.
        header(feed).findViewById(R.id.itemshare).performClick();
        header(feed).findViewById(R.id.itemfb).performClick();
        assertNull(next(feed));
        // Rate must start an ACTION_VIEW intent for this package's store page.
        header(feed).findViewById(R.id.itemrate).performClick();
        Intent rate = next(feed);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=in.solrilio.connectkashmirbynetshell", rate.getDataString());
        // Drains the main looper so the drawer finishes closing before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void externalLinkShowsThePageItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), externalLink.class)
                .putExtra("link", "http://www.news.example/road");
        externalLink page = Robolectric.buildActivity(externalLink.class, intent).setup().get();
        // The WebView is the only child of the content view, because externalLink sets it directly
        // as its content.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.news.example/road", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void testfeedListsTheNewestPostsOfEveryone() throws Exception {
        signIn(1);
        Testfeed testfeed = Robolectric.buildActivity(Testfeed.class).setup().get();
        waitFor("the posts", () -> postTexts(testfeed).size() == 10);
        assertEquals("Good morning from Baramulla", postTexts(testfeed).get(0));
        // Unlike the feed, Testfeed also lists the post by someone who isn't a friend.
        assertTrue(postTexts(testfeed).contains("Not a friend's post: never in Aamir's feed"));
    }

    @Test
    public void testfeedAsksForTheSignedInUsersPosts() throws Exception {
        signIn(2);
        String[] uid = {null};
        // Replaces the stub's GetP reply to capture the UID the activity sends, and answers with
        // an empty post list.
        server.on("GetP", call -> {
            uid[0] = call.p("UID");
            return "{\"Posts\":[]}";
        });
        Robolectric.buildActivity(Testfeed.class).setup();
        waitFor("the call", () -> uid[0] != null);
        // The id of the signed-in user, 2, must be the UID sent.
        assertEquals("2", uid[0]);
    }
}
