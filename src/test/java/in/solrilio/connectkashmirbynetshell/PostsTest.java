/*
 * Exercises the post composer, the comment screen and the profile-picture screen under Robolectric
 * against the server started by ServerTest, then checks both what the server stored and what the
 * screens show. Each test signs a seed user in locally, builds an activity, clicks its views, and
 * calls waitFor so that background calls and the main looper settle before reading server.data.
 * pickFromGallery answers a pending picture pick by registering a cursor and an input stream for
 * one content URI and then delivering a RESULT_OK result. openPost sets the current post id on the
 * application before building the comment screen. Failures are provoked by replacing server
 * handlers with ones that throw.
 */
package in.solrilio.connectkashmirbynetshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import stubserver.Data;

public class PostsTest extends ServerTest {

    /** The newest post on the server. */
    private Data.Post newest() {
        // Keeps whichever post has the larger id, so the result is the post with the largest id,
        // for example 114 over 113. It is null when the map is empty, and with equal ids the first
        // one seen is kept.
        Data.Post last = null;
        for (Data.Post p : server.data.posts.values()) {
            last = last == null || p.id > last.id ? p : last;
        }
        return last;
    }

    /** Answers the gallery pick with a picture file: through the DATA column, or as a stream when the picker has none. */
    private static void pickFromGallery(Activity activity, int item, boolean withPath) throws Exception {
        // A real 40 by 30 PNG is written, so the path route and the stream route both lead to
        // bytes that decode as a picture.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://gallery.example/images/7");
        // getColumnIndex gives 0 when withPath is set and -1 otherwise, so the activity must
        // either read the path through getString(0) or fall back to the stream; getString throws
        // on a negative index, so reading the column after a -1 fails the test.
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return withPath ? 0 : -1; }
            public String getString(int column) {
                if (column < 0) throw new IllegalStateException("no column " + column);
                return file.getPath();
            }
            public void close() { }
        });
        // The same file is also served as the URI's stream, so both routes yield the same picture.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        // A non-negative item means the activity first shows a chooser dialog whose entry at that
        // position starts the pick; -1 is for a screen that starts the pick directly, as the
        // profile screen does.
        if (item >= 0) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
        // The intent the activity started for a result is answered with RESULT_OK and the URI,
        // which reaches the activity's onActivityResult with the request code that intent was
        // started with.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private Commentonpost openPost(long id) throws Exception {
        ((MyApplication) RuntimeEnvironment.getApplication()).setCurrentPostID(id);
        Commentonpost screen = Robolectric.buildActivity(Commentonpost.class).setup().get();
        // The screen counts as loaded only when okokok is visible and the progress bar is gone.
        waitFor("the post and its comments", () -> screen.findViewById(R.id.okokok).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.progressBarfeed).getVisibility() == View.GONE);
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void textPostIsStoredAndAnEmptyOneIsNotSent() throws Exception {
        signIn(1);
        UserPost composer = Robolectric.buildActivity(UserPost.class).setup().get();
        int before = server.data.posts.size();
        // Clicking with no text must neither finish the composer nor start another activity.
        composer.findViewById(R.id.Proceed).performClick();
        assertFalse(composer.isFinishing());
        assertNull(shadowOf(composer).getNextStartedActivity());

        ((EditText) composer.findViewById(R.id.editText2)).setText("Snow in Gulmarg today");
        composer.findViewById(R.id.Proceed).performClick();
        waitFor("the feed", composer::isFinishing);
        // The most recent dialog must no longer be showing once the composer has finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(FeedActivity.class.getName(), shadowOf(composer).getNextStartedActivity().getComponent().getClassName());
        // Comparing with the count taken before the empty click also shows that the empty click
        // stored nothing.
        assertEquals(before + 1, server.data.posts.size());
        Data.Post post = newest();
        assertEquals("Snow in Gulmarg today", post.text);
        assertEquals(1, post.userId);
        // A post with text only is stored with photoPost 0.
        assertEquals(0, post.photoPost);

        // A feed built after the post must show it as its first child, so the newest post comes
        // first.
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        waitFor("the post at the top of the feed", () -> "Snow in Gulmarg today".equals(((TextView)
                ((ViewGroup) feed.findViewById(R.id.feedItems)).getChildAt(0).findViewById(R.id.PostText)).getText().toString()));
    }

    @Test
    public void photoPostsFromGalleryAndCameraAreUploadedAndShown() throws Exception {
        signIn(1);
        UserPost composer = Robolectric.buildActivity(UserPost.class).setup().get();
        composer.findViewById(R.id.choosephoto).performClick();
        // Item 1 of the chooser with no DATA column, so the picture reaches the composer through
        // the stream.
        pickFromGallery(composer, 1, false);
        ((EditText) composer.findViewById(R.id.editText2)).setText("Dal lake");
        composer.findViewById(R.id.Proceed).performClick();
        waitFor("the feed", composer::isFinishing);
        Data.Post post = newest();
        assertEquals("Dal lake", post.text);
        assertEquals(1, post.photoPost);
        byte[] image = server.data.images.get(post.photoSource);
        // Fetching the image by URL goes through the proxy to the server and must give back
        // exactly the stored bytes.
        try (InputStream in = new URL("http://www.social-app.example/images/" + post.photoSource).openStream()) {
            assertTrue(Arrays.equals(image, in.readAllBytes()));
        }
        // The stored bytes start with the JPEG start-of-image marker although a PNG was picked, so
        // the upload is a JPEG encoding of the picture.
        assertEquals((byte) 0xFF, image[0]);
        assertEquals((byte) 0xD8, image[1]);

        Commentonpost screen = openPost(post.id);
        ImageView photo = screen.findViewById(R.id.c_PostPhoto);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals("Dal lake", text(screen, R.id.c_PostText));
        // The photo is loaded in the background, so the test waits for a drawable instead of
        // asserting at once.
        waitFor("the photo", () -> photo.getDrawable() != null);

        UserPost camera = Robolectric.buildActivity(UserPost.class).setup().get();
        // the camera itself can't be started here (SDK 35 converts its file:// output through the media
        // provider), so its answer is handed to the activity as the camera would
        camera.onActivityResult(camera.LOAD_IMAGE_CAMERA, Activity.RESULT_OK, null);
        // After the camera result the composer starts a crop, and its answer carries the cropped
        // picture as a "data" bitmap extra.
        Intent crop = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(camera).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        camera.findViewById(R.id.Proceed).performClick();
        waitFor("the feed", camera::isFinishing);
        // A post sent with no text must still be stored, with a larger id than the gallery post,
        // marked as a photo, and with empty text.
        assertTrue(newest().id > post.id && newest().photoPost == 1 && "".equals(newest().text));
    }

    @Test
    public void failedPostsAndUnreadablePicturesAreToldAndTheComposerStays() throws Exception {
        signIn(1);
        // With these two handlers throwing, the test expects both the text post and the later
        // photo post to end in the error alert.
        server.on("IP", call -> { throw new Exception("down"); });
        server.on("uploadtoserver", call -> { throw new Exception("down"); });
        int before = server.data.posts.size();
        UserPost composer = Robolectric.buildActivity(UserPost.class).setup().get();
        ((EditText) composer.findViewById(R.id.editText2)).setText("Snow in Gulmarg today");
        composer.findViewById(R.id.Proceed).performClick();
        waitFor("the alert", () -> "Some Error Occured! Please Check Later".equals(alertMessage()));
        // After the failure the composer stays open, so the user can try again.
        assertFalse(composer.isFinishing());

        // a picker whose answer has no file path column and is no picture
        Uri uri = Uri.parse("content://gallery.example/images/8");
        // This cursor has no path column and the stream holds plain text, so neither route can
        // produce a picture.
        shadowOf(composer.getContentResolver()).setCursor(uri, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return -1; }
            public String getString(int column) { throw new IllegalStateException("no column " + column); }
        });
        shadowOf(composer.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("not a picture".getBytes()));
        // The result is delivered straight to onActivityResult with the gallery request code, so
        // no chooser or started pick is needed.
        composer.onActivityResult(composer.LOAD_IMAGE_GALLARY, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("Could Not Load The Selected Picture", alertMessage());

        composer.findViewById(R.id.choosephoto).performClick();
        // This time the picture is readable and comes through the DATA column path, so only the
        // upload can fail.
        pickFromGallery(composer, 1, true);
        composer.findViewById(R.id.Proceed).performClick();
        waitFor("the alert", () -> "Some Error Occured! Please Check Later".equals(alertMessage()));
        assertFalse(composer.isFinishing());
        // The count is unchanged, so neither failed send stored a post.
        assertEquals(before, server.data.posts.size());
    }

    @Test
    public void commentScreenShowsThePostAndItsComments() throws Exception {
        signIn(1);
        Commentonpost screen = openPost(113);
        assertEquals("Anyone going to the fair?", text(screen, R.id.c_PostText));
        assertEquals("Aamir Khan", text(screen, R.id.c_PostedUserName));
        ViewGroup comments = screen.findViewById(R.id.commentsgroup);
        // Post 113 has two seed comments, and row i is checked against server.data.comments entry
        // i, so the screen keeps the server's order.
        assertEquals(2, comments.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = comments.getChildAt(i);
            Data.Comment c = server.data.comments.get(i);
            assertEquals(server.data.user(c.userId).name(), ((TextView) row.findViewById(R.id.c_Username)).getText().toString());
            assertEquals(c.text, ((TextView) row.findViewById(R.id.c_CommentText)).getText().toString());
            // Times are shown in the "dd MMM yyyy hh:mm a" pattern, formatted here with the same
            // helper the data uses.
            assertEquals(Data.date(c.time, "dd MMM yyyy hh:mm a"), ((TextView) row.findViewById(R.id.c_Time)).getText().toString());
            ImageView picture = row.findViewById(R.id.c_CommentedUserProfilePiC);
            // Each commenter's picture loads in the background, so every row gets its own wait.
            waitFor("the commenter's picture", () -> picture.getDrawable() != null);
        }
    }

    @Test
    public void commentIsStoredCountedAndNotifiedAndAnEmptyOneIsRefused() throws Exception {
        signIn(1);
        Commentonpost screen = openPost(114);
        ViewGroup comments = screen.findViewById(R.id.commentsgroup);
        // Post 114 starts with no comments; an empty reply is refused with an alert and adds no
        // row.
        screen.findViewById(R.id.ReplyComment).performClick();
        assertEquals("Comment Cannot Be Empty", alertMessage());
        assertEquals(0, comments.getChildCount());

        EditText input = screen.findViewById(R.id.CommentText);
        input.setText("Good morning Sara");
        screen.findViewById(R.id.ReplyComment).performClick();
        // Checked right after the click with no wait, so the screen adds the row itself before the
        // server answers, with "Now" as its time; texts collects the visible, non-empty TextViews
        // in layout order.
        assertEquals(Arrays.asList("Aamir Khan", "Good morning Sara", "Now"), texts(comments.getChildAt(0)));
        // The input is cleared once the comment is sent.
        assertEquals("", input.getText().toString());
        waitFor("the comment", () -> server.data.comments.stream().anyMatch(c -> c.postId == 114 && c.userId == 1
                && c.text.equals("Good morning Sara")));
        // Exactly one comment is stored for post 114, so the click sends it once.
        assertEquals(1, server.data.comments.stream().filter(c -> c.postId == 114).count());
        Data.Notification n = server.data.notifications.get(server.data.notifications.size() - 1);
        // The last notification must go to user 2, come from the commenter, name the post and be
        // of type Comment.
        assertTrue(n.to == 2 && n.from == 1 && n.postId == 114 && n.type.equals("Comment"));
    }

    @Test
    public void commentScreenShowsALinkPostWithoutItsLinkAndTellsOfFailures() throws Exception {
        signIn(1);
        // The post text is replaced with parts joined by a repeated marker; the test expects the
        // title and description parts, without the leading text, in their own views.
        server.data.posts.get(114L).text = "Read this1hdlck33j4i2jmNew road opens1hdlck33j4i2jm1hdlck33j4i2jmThe road is open1hdlck33j4i2jm";
        Commentonpost screen = openPost(114);
        assertEquals("New road opens", text(screen, R.id.newstitle));
        assertEquals("The road is open", text(screen, R.id.newsdisc));

        // Only the IC handler under P.asmx throws, so loading the screen still works and only
        // sending the comment fails.
        server.on("P.asmx", "IC", call -> { throw new Exception("down"); });
        ((EditText) screen.findViewById(R.id.CommentText)).setText("Good morning Sara");
        screen.findViewById(R.id.ReplyComment).performClick();
        waitFor("the alert", () -> "Some Error Occured! Please Check Later".equals(alertMessage()));

        EditText search = screen.findViewById(R.id.search);
        ViewGroup found = screen.findViewById(R.id.friendssgroup);
        // The search box gets focus before typing, as the other test does before the results view
        // shows.
        search.requestFocus();
        search.setText("Nida");
        waitFor("Nida", () -> found.getChildCount() == 1);
        // With GetFR throwing, the next search must still hide its progress bar and leave no rows
        // from the earlier search.
        server.on("GetFR", call -> { throw new Exception("down"); });
        search.setText("Zoya");
        waitFor("the failed search", () -> screen.findViewById(R.id.progressBarfriends).getVisibility() == View.GONE
                && found.getChildCount() == 0);

        server.on("GetPIDWithlinks", call -> { throw new Exception("down"); });
        // Reset so the alert found next can only come from the new screen; the application still
        // holds post 114 from openPost.
        ShadowAlertDialog.reset();
        Commentonpost failed = Robolectric.buildActivity(Commentonpost.class).setup().get();
        waitFor("the alert", () -> "Some Error Occured! Please Check Later".equals(alertMessage()));
        // A failed load must still hide the progress bar.
        assertEquals(View.GONE, failed.findViewById(R.id.progressBarfeed).getVisibility());
    }

    @Test
    public void reactionsSearchAndRequestsWorkOnTheCommentScreen() throws Exception {
        signIn(1);
        // Seeds the request that hasRequest(6, 1) reports, so the search result for that user
        // offers ignore.
        server.data.requests.add("6>1");
        Commentonpost screen = openPost(114);
        TextView cool = screen.findViewById(R.id.c_coolno);
        assertEquals("0", cool.getText().toString());
        cool.performClick();
        // The count changes at once on the click and the text turns #294dff, while the server
        // catches up later.
        assertEquals("1", cool.getText().toString());
        assertEquals(Color.parseColor("#294dff"), cool.getCurrentTextColor());
        waitFor("the cool", () -> server.data.posts.get(114L).reactions.get("cool").contains(1L));
        // A second click takes the reaction back, locally and then on the server.
        cool.performClick();
        assertEquals("0", cool.getText().toString());
        waitFor("the un-cool", () -> server.data.posts.get(114L).reactions.get("cool").isEmpty());

        EditText search = screen.findViewById(R.id.search);
        ViewGroup found = screen.findViewById(R.id.friendssgroup);
        search.requestFocus();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.searchview).getVisibility());
        search.setText("Nida");
        waitFor("Nida's request", () -> found.getChildAt(0).findViewById(R.id.ignore).getVisibility() == View.VISIBLE);
        found.getChildAt(0).findViewById(R.id.ignore).performClick();
        waitFor("the ignore", () -> !server.data.hasRequest(6, 1));
        // The old row is kept so the wait can tell a fresh result for the same query from the
        // stale row.
        View ignored = found.getChildAt(0);
        search.setText("Nida");
        waitFor("Nida to add", () -> found.getChildAt(0) != ignored
                && found.getChildAt(0).findViewById(R.id.SendRequest).getVisibility() == View.VISIBLE);
        found.getChildAt(0).findViewById(R.id.SendRequest).performClick();
        waitFor("the request", () -> server.data.hasRequest(1, 6));
        search.setText("Zoya");
        waitFor("Zoya's request", () -> "Zoya".equals(((TextView) found.getChildAt(0).findViewById(R.id.FriendName))
                .getText().toString().split(" ")[0]));
        found.getChildAt(0).findViewById(R.id.confirm).performClick();
        // Confirming the request makes user 1 and user 4 friends on the server.
        waitFor("the friendship", () -> server.data.isFriend(1, 4));
    }

    @Test
    public void profilePictureIsReplacedFromTheGallery() throws Exception {
        signIn(1);
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        ((android.support.design.widget.NavigationView) feed.findViewById(R.id.navigation)).getHeaderView(0)
                .findViewById(R.id.ProfilePic).performClick();
        // Both the navigation header picture and the settings PP entry must open Setupprofile.
        assertEquals(Setupprofile.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.PP).performClick();
        assertEquals(Setupprofile.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        Setupprofile screen = Robolectric.buildActivity(Setupprofile.class).setup().get();
        ImageView picture = screen.findViewById(R.id.imageView9);
        waitFor("the current picture", () -> picture.getDrawable() != null);
        screen.findViewById(R.id.choosephoto).performClick();
        // -1 because this screen starts the pick without a chooser, and the picture comes through
        // the stream.
        pickFromGallery(screen, -1, false);
        screen.findViewById(R.id.Proceed).performClick();
        waitFor("the feed", screen::isFinishing);
        assertEquals(FeedActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        String name = server.data.user(1).photo;
        // The server gives the new picture a new name, which must differ from the seed name and
        // also be stored in the local user.
        assertFalse(name.equals("u1.png"));
        assertEquals(name, new UserLocalStore(RuntimeEnvironment.getApplication()).GetLoggedInUser().getProfilePic());
        // The server must also hold a non-empty image under that name with the s_ prefix.
        assertTrue(server.data.image("s_" + name).length > 0);
    }
}
