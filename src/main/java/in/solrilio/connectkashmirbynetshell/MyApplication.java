/*
 * Process-wide holder of mutable state that activities read and write through public fields or
 * getters and setters, so values survive moving from one screen to another. MessageInbox reads
 * fromstart to decide how to leave, and before opening ChatApp it sets the chat partner, the group
 * key, the display name and TCount. Nothing is initialised in onCreate beyond the framework call,
 * so unset fields keep Java defaults (false, 0, null) until a screen writes them. printhashkey is
 * a standalone diagnostic.
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {


    public boolean YouCanFetch;
    public String url;
    public long CurrentPostID;
    public List<User> FriendSearchListSaved = new ArrayList<User>();
    public  int viewheight;

    public String API_NAMESPACE = "http://www.sitehost.example/";
    public String API_URL = "https://www.sitehost.example/svc/android/v4/";

    public String JIIK = "JIIK_SECRET_PLACEHOLDER";
    public String JIAK = "JIAK_SECRET_PLACEHOLDER";
    public String JIJK = "JIJK_SECRET_PLACEHOLDER";



    public long LastestCommentId;


    public String getMName() {
        return MName;
    }

    public void setMName(String MName) {
        this.MName = MName;
    }

    public String MName;

    public String getMessageGroup() {
        return MessageGroup;
    }

    public void setMessageGroup(String messageGroup) {
        MessageGroup = messageGroup;
    }

    /**
     * Comma-joined pair of user ids; MessageInbox sets the order from the server's
     * LoggedInUserIsGreater flag.
     */
    public String MessageGroup;


    public long getSendFrom() {
        return SendFrom;
    }

    public void setSendFrom(long sendFrom) {
        SendFrom = sendFrom;
    }

    /**
     * MessageInbox stores the friend's id here, and SendTo gets the logged-in user's id.
     */
    public long SendFrom;

    public long getSendTo() {
        return SendTo;
    }

    public void setSendTo(long sendTo) {
        SendTo = sendTo;
    }

    public long SendTo;

    public long getCurrentPostID() {
        return CurrentPostID;
    }

    public void setCurrentPostID(long currentPostID) {
        CurrentPostID = currentPostID;
    }
    public long LastFetchedFeedPostId;
    /**
     * When true, MessageInbox simply finishes on exit; when false, it starts Splash instead.
     */
    public boolean fromstart;
    public String Destination;

    /**
     * MessageInbox sets this to 15 each time a conversation is opened.
     */
    public long TCount;

    public boolean SetNewVersionAvailivle;


    public boolean isSetNewVersionAvailivle() {
        return SetNewVersionAvailivle;
    }

    public void setSetNewVersionAvailivle(boolean setNewVersionAvailivle) {
        SetNewVersionAvailivle = setNewVersionAvailivle;
    }

    public long getTCount() {
        return TCount;
    }

    public long getLastestCommentId() {
        return LastestCommentId;
    }

    public void setLastestCommentId(long lastestCommentId) {
        LastestCommentId = lastestCommentId;
    }

    public void setTCount(long TCount) {
        this.TCount = TCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Hashes each signing certificate of the named package with SHA-1 ("SHA") and logs it
     * Base64-encoded. A missing package or algorithm is caught and ignored, so nothing is logged.
     */
    public void printhashkey(){
        try {

            PackageInfo info = getPackageManager().getPackageInfo(
                    "in.solrilio.connectkashmir",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:",
                        Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }



}
