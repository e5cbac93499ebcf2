/*
 * Shows one user's profile screen: a collapsing header with name, work, address, view count,
 * friend thumbnails, profile picture and banner, followed by a growing column of that user's posts
 * with reaction counters and comment links. The id of the user to show is read from the
 * application object's shared id slot, which is set before the activity starts; this screen sets
 * it itself when a poster's picture is tapped. onCreate starts the first page of posts, while
 * onCreateOptionsMenu binds the friend-action icons and only then starts the profile fetch,
 * because the profile result decides which icon is visible. Profile, post and friend-request calls
 * are SOAP requests run in AsyncTasks whose results are applied on the UI thread. Scrolling near
 * the end of the column asks for the next page after LastFetchedFriendPostId until a page comes
 * back empty.
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.SmartImageView;

import in.solrilio.connectkashmirbynetshell.Utils.SolrilioDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements the app bar offset listener, which fades the toolbar title and the header details in
 * and out as the bar collapses. It also implements the list scroll listener, but paging is driven
 * by a separate scroll-changed listener that onCreate puts on the NestedScrollView.
 */
public class Friendsprofile extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, AbsListView.OnScrollListener {
    ListView listView;
    /**
     * Users parsed from the profile response; GetProfile.onPostExecute clears and refills it on
     * every result and reads only element 0 as the profile being shown.
     */
    private List<User> FriendSearchList = new ArrayList<User>();
    /**
     * Menu passed to onCreateOptionsMenu, kept so its share item's action view can be searched for
     * the friend-action icons.
     */
    private Menu MyMenu;


    private Toolbar mToolbar;
    private TextView mTitle;
    /**
     * Collapsing app bar; its offset callbacks reach onOffsetChanged, which turns them into the
     * collapse fraction used by both title handlers.
     */
    private AppBarLayout mAppBarLayout;
    /**
     * First-page loader, built in onCreate and executed once through FillListView. Retries after a
     * failure use a new GetPosts built in DataNotFetched, because an AsyncTask instance can be
     * executed only once.
     */
    GetPosts getPosts;
    /**
     * Next-page loader; the scroll listener replaces it with a new instance for every page and
     * checks the current instance's status first, so at most one page request runs at a time.
     */
    GetPostsAgain getPostsAgain;
    /**
     * Id of the user whose profile is shown, copied from the shared application slot in onCreate
     * and again in onCreateOptionsMenu; it is sent as the profile or post owner in every fetch and
     * as the target of friend requests.
     */
    private long FriendID;
    /**
     * FillEntry overwrites it for every row it appends, so after a page it holds the id of that
     * page's last post; GetPostsAgain sends it as LID. It stays 0 until the first page has
     * rendered a row.
     */
    private long LastFetchedFriendPostId; // the oldest post shown on this profile
    /**
     * The scroll listener checks it before starting a request; the shown code only ever sets it to
     * true, so once a page is empty paging is over for the life of the activity.
     */
    private boolean NoMorePosts; // set once a page came back empty
    /**
     * Gives the logged-in user; that user's id is compared with FriendID to tell the own profile
     * from someone else's and is sent with reactions, friend requests and fetches.
     */
    public UserLocalStore userLocalStore;


    /**
     * Friend-action icons inside the share item's action view. They stay null until
     * onCreateOptionsMenu binds them, so GetProfile.onPostExecute, ResponsToFriendRequest and the
     * request tasks rely on the menu having been created first.
     */
    ImageView AddButton, UnfriendButton, FriendRequestSentButton, RespondToFriendRequestButton, MessageButton;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendsprofile);
        // Application object that carries ids between screens: the profile id, the post id for the
        // comment screen, the chat group and the chat partner all pass through it.
        myApplication = ((MyApplication) getApplicationContext());
        // Both loaders are built up front; only getPosts runs here, through FillListView, while
        // getPostsAgain is replaced and run by the scroll listener.
        getPosts = new GetPosts(this.getApplicationContext());
        getPostsAgain = new GetPostsAgain(this.getApplicationContext());
        userLocalStore = new UserLocalStore(this);
        // Header views must be bound before mToolbar and mAppBarLayout are used a few lines below.
        bindActivity();
        // The id comes from the shared application slot; the same slot also carries post ids to
        // Commentonpost, so it must be set to a user id before this activity starts.
        FriendID = ((MyApplication) getApplicationContext()).getCurrentPostID();
        SmartImageView pp = (SmartImageView) findViewById(R.id.PProfilePic);
        // On the own profile the header picture is loaded at once from the stored user's picture
        // name with the s_ prefix; for other users the picture arrives later through
        // DownloadProfilePic.
        if (FriendID == userLocalStore.GetLoggedInUser().getId()) {
            pp.setImageUrl("http://www.sampleportal.example/images/s_" + userLocalStore.GetLoggedInUser().getProfilePic());
        }

        TextView FriendStatus = (TextView) findViewById(R.id.FriendStatus);
        // The status text starts hidden; GetProfile.onPostExecute fills it in, wires its click
        // handler and hides it again at the end of its update.
        FriendStatus.setVisibility(View.GONE);
        // The toolbar title is blanked; the user's name goes into mTitle, which fades in as the
        // app bar collapses.
        mToolbar.setTitle("");
        // Registering this activity makes onOffsetChanged run on every app bar move, which drives
        // both title fades.
        mAppBarLayout.addOnOffsetChangedListener(this);
        setSupportActionBar(mToolbar);
        FloatingActionButton fab = (FloatingActionButton)

                findViewById(R.id.fab);
        // The floating button closes the profile and returns to the previous screen.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Zero duration hides the collapsed-toolbar title at once, matching the initial false of
        // mIsTheTitleVisible, so the first crossing of the threshold fades it in.
        startAlphaAnimation(mTitle, 0, View.INVISIBLE);
        // Starts the first page of posts; the profile itself is fetched later, from
        // onCreateOptionsMenu.
        FillListView();


        final NestedScrollView postview = (NestedScrollView) findViewById(R.id.postview);
        // Paging trigger: runs on every scroll change of the post area, so it must stay cheap and
        // must not start a second request while one is in flight.
        postview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View view = postview.getChildAt(postview.getChildCount() - 1);
                // Distance between the bottom of the scroll view's last child and the bottom of
                // the visible area; for example child bottom 3000, view height 1800 and scroll 900
                // give 300, which is within the 400-pixel trigger.
                int diff = (view.getBottom() - (postview.getHeight() + postview.getScrollY()));
                // NoMorePosts ends paging for good once a page comes back empty; otherwise every
                // scroll event inside the 400 pixels reaches the status check.
                if (diff <= 400 && !NoMorePosts) {
                    try {
                        getPostsAgain.getStatus();
                        // A running task means a page is already on its way, so nothing new
                        // starts; a pending or finished instance is replaced, since execute may be
                        // called only once per instance.
                        if (getPostsAgain.getStatus() == android.os.AsyncTask.Status.RUNNING) {
                            SolrilioDebug.Toastprint(getApplicationContext(), "End Reached", userLocalStore.GetLoggedInUser().getId());
                            SolrilioDebug.Toastprint(getApplicationContext(), "Already Running", userLocalStore.GetLoggedInUser().getId());
                        } else {
                            SolrilioDebug.Toastprint(getApplicationContext(), " End Reached", userLocalStore.GetLoggedInUser().getId());
                            SolrilioDebug.Toastprint(getApplicationContext(), "Start Dowload", userLocalStore.GetLoggedInUser().getId());
                            getPostsAgain = new GetPostsAgain(getApplicationContext());
                            getPostsAgain.execute();
                            SolrilioDebug.Toastprint(getApplicationContext(), "Downlaod Started", userLocalStore.GetLoggedInUser().getId());
                        }
                    } catch (Exception ex) {
                        // Any failure while starting the request is only passed to the debug
                        // helper; scrolling again retries.
                        SolrilioDebug.Toastprint(getApplicationContext(), ex.getMessage(), userLocalStore.GetLoggedInUser().getId());
                    }
                }
            }
        });
    }

    /**
     * Runs the first-page loader unless it is already running. It is called from onCreate; the
     * instance here is never replaced, and retries after a failure build a fresh GetPosts in
     * DataNotFetched instead.
     */
    protected void FillListView() {
        if (getPosts.getStatus() != android.os.AsyncTask.Status.RUNNING) {
            getPosts.execute();
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Groups the views of one post row. FillEntry builds a new holder for every row and its click
     * listeners capture it, so each row's handlers only touch that row's own counters and labels.
     */
    class ImgHolder {
        SmartImageView PostImage;
        TextView PostText, CoolNo, AgreeNo, ObjectionNo, FunnyNo, OMGNo, EffectedNo, PostedUserName, DisplayDate, DisplayTime, DisplayComment;
        SmartImageView ProfilePic;
        TextView Cool, Agree, Objection, Funny, Sorry, OMG, Effected, NewsTitle, NewsDisc;
        SmartImageView NewsPhoto;
        TextView WriteComment, via;
        TextView SorryNo;
        LinearLayout newsFrame;
    }

    /**
     * Inflates one row for a post, fills text, media, author and reaction counts, wires the row's
     * click handlers and appends it to the feedItems column. Both loaders call it for each post in
     * server order; index 0 (first page) and 1 (later pages) take the same path, appending at the
     * end and moving LastFetchedFriendPostId to this post. Any exception inside is swallowed, in
     * which case the row is not added and the cursor is not moved.
     */
    public void FillEntry(Post CurrentPost, int index) {
        try {


            // Collapses the doubled apostrophe entity into a single apostrophe before any
            // splitting or rendering, so "it&#39;&#39;s" becomes "it's" in every later use of the
            // text.
            CurrentPost.setPostText(CurrentPost.getPostText().replace("&#39;&#39;", "'"));
            int PhotoPost = CurrentPost.getIsPhotoPost();
            // Rows go straight into this LinearLayout instead of an adapter, so every loaded post
            // stays inflated and later pages only add to the end.
            LinearLayout list = (LinearLayout) findViewById(R.id.feedItems);
            View row = null;
            LinearLayout mainframe;
            String s = CurrentPost.getPostText();
            // Link posts hold text, title, image, description and link separated by this marker
            final String parts[] = s.split("1hdlck33j4i2jm", -1);

            // More than three parts marks a link post: photo posts still use the plain item
            // layout, other link posts get the news layout with title, description and image
            // views; text without the marker is one part and uses the plain layout.
            if (parts.length > 3) {
                if (CurrentPost.isPhotoPost() == 1) {
                    row = getLayoutInflater().inflate(R.layout.post_item, null);
                } else {
                    row = getLayoutInflater().inflate(R.layout.post_item_news, null);
                }
            } else {
                row = getLayoutInflater().inflate(R.layout.post_item, null);
            }

            // Every row gets the bottom-border background whichever layout was inflated, which
            // gives the separators between posts.
            mainframe = (LinearLayout) row.findViewById(R.id.MainFrame);
            mainframe.setBackgroundResource(R.drawable.bottom_border_items);
            ImgHolder holder = new ImgHolder();
            holder.PostText = (TextView) row.findViewById(R.id.PostText);
            holder.PostImage = (SmartImageView) row.findViewById(R.id.PostPhoto);
            LinearLayout layout = (LinearLayout) row.findViewById(R.id.photoframe);
            holder.CoolNo = (TextView) row.findViewById(R.id.coolno);
            holder.AgreeNo = (TextView) row.findViewById(R.id.agreeno);
            holder.ObjectionNo = (TextView) row.findViewById(R.id.objectno);
            holder.FunnyNo = (TextView) row.findViewById(R.id.funnyno);
            holder.SorryNo = (TextView) row.findViewById(R.id.sorryno);
            holder.OMGNo = (TextView) row.findViewById(R.id.omgno);
            holder.EffectedNo = (TextView) row.findViewById(R.id.effectedno);
            holder.WriteComment = (TextView) row.findViewById(R.id.writecomment);
            holder.Cool = (TextView) row.findViewById(R.id.cool);
            holder.Agree = (TextView) row.findViewById(R.id.agree);
            holder.Objection = (TextView) row.findViewById(R.id.object);
            holder.Funny = (TextView) row.findViewById(R.id.funny);
            holder.Sorry = (TextView) row.findViewById(R.id.sorry);
            holder.OMG = (TextView) row.findViewById(R.id.omg);
            holder.Effected = (TextView) row.findViewById(R.id.effected);
            holder.PostedUserName = (TextView) row.findViewById(R.id.PostedUserName);
            holder.DisplayDate = (TextView) row.findViewById(R.id.DisplayDate);
            holder.DisplayTime = (TextView) row.findViewById(R.id.DisplayTime);
            holder.ProfilePic = (SmartImageView) row.findViewById(R.id.ProfilePic);
            holder.DisplayComment = (TextView) row.findViewById(R.id.viewcomment);

            // Tapping the author's picture opens a new instance of this activity for that author,
            // passing the id through the shared application slot that onCreate reads.
            holder.ProfilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyApplication) getApplicationContext()).setCurrentPostID(CurrentPost.getUserId());
                    Intent myIntent22 = new Intent(Friendsprofile.this, Friendsprofile.class);
                    startActivity(myIntent22);
                }
            });

            String PostText = CurrentPost.getPostText();
            String PostSource = CurrentPost.getPostSource();
            // Photo posts show the image from PostSource, which the loaders built from the
            // photo_source file name, and render the whole text as HTML with clickable links.
            if (CurrentPost.isPhotoPost() > 0) {
                holder.PostImage.setVisibility(View.VISIBLE);
                holder.PostImage.setImageUrl(CurrentPost.getPostSource());
                holder.PostText.setText(CurrentPost.getPostText());
                holder.PostText.setText(Html.fromHtml(CurrentPost.getPostText()));
                holder.PostText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {

                // Blank typed text is hidden; for a link post parts[0] is the text typed with the
                // link, for a plain post it is the whole text because the marker is absent.
                if (parts[0].trim().length() == 0) {
                    holder.PostText.setVisibility(View.GONE);
                } else {
                    holder.PostText.setVisibility(View.VISIBLE);
                }
                holder.NewsTitle = (TextView) row.findViewById(R.id.newstitle);
                holder.NewsDisc = (TextView) row.findViewById(R.id.newsdisc);
                holder.via = (TextView) row.findViewById(R.id.via);

                // Link post with an empty title: the card shows a fixed not-found message, hides
                // the description and still shows the domain of the link field.
                if (parts.length > 3 && parts[1].trim().length() == 0) {
                    holder.PostText.setText(Html.fromHtml(parts[0]).toString());
                    holder.NewsTitle.setText("Resource Not Found or posted link has been removed");
                    holder.NewsDisc.setVisibility(View.GONE);
                    holder.via.setText(getDomainName(parts[4]).toString());
                } else {
                    // Full link card: typed text, title, description, domain and optional preview
                    // image, all taken from the split parts.
                    if (parts.length > 3) {
                        holder.newsFrame = (LinearLayout) row.findViewById(R.id.newsframe1);

                        // The card becomes clickable only when the link field is longer than three
                        // characters; a tap opens externalLink with the raw link in the "link"
                        // extra.
                        if (parts[4].trim().length() > 3) {
                            holder.newsFrame.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Friendsprofile.this, externalLink.class);
                                    i.putExtra("link", parts[4]);
                                    startActivity(i);
                                }
                            });
                        }

                        holder.NewsPhoto = (SmartImageView) row.findViewById(R.id.newsimage);
                        // fromHtml followed by toString keeps only plain text, with tags stripped
                        // and entities decoded, before it is shown above the card.
                        holder.PostText.setText(Html.fromHtml(parts[0]).toString());
                        holder.PostText.setMovementMethod(LinkMovementMethod.getInstance());
                        if (parts[0].toString().trim().length() == 0) {
                            holder.PostText.setVisibility(View.GONE);
                        }
                        holder.NewsTitle.setText(Html.fromHtml(parts[1]).toString());
                        holder.NewsDisc.setText(Html.fromHtml(parts[3]).toString());
                        holder.via.setText(getDomainName(parts[4]).toString());

                        // getDomainName returns "NA" when the link has no host it can parse; the
                        // raw link text is shown in that case.
                        if (holder.via.getText().toString().equals("NA")) {
                            holder.via.setText(parts[4]);
                        }
                        // The image is cleared first; it is loaded only when the image field is
                        // longer than three characters, otherwise the view is hidden.
                        holder.NewsPhoto.setImageDrawable(null);
                        if (parts[2].length() > 3) {
                            holder.NewsPhoto.setVisibility(View.VISIBLE);
                            holder.NewsPhoto.setImageUrl(parts[2]);
                        } else {
                            holder.NewsPhoto.setVisibility(View.GONE);
                        }

                    } else {
                        // Text without the marker: the whole post is rendered as HTML with
                        // clickable links.
                        holder.PostText.setText(Html.fromHtml(CurrentPost.getPostText()));
                        holder.PostText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }

            holder.PostedUserName.setText(CurrentPost.getPostedUserName());
            holder.DisplayDate.setText(CurrentPost.getDisplayDate());
            holder.DisplayTime.setText(CurrentPost.getDisplayTime());
            holder.ProfilePic.setImageUrl(CurrentPost.getPostedUserPic());
            // Each reaction field is a comma-separated list of user ids and its length is the
            // count, so "7,19,42" shows 3. An empty field splits into one empty element, which is
            // why the not-reacted branches below test for an empty field and show 0.
            String[] CoolNo = CurrentPost.getCool().split(",");
            String[] AgreeNo = CurrentPost.getAgree().split(",");
            String[] ObjectionNo = CurrentPost.getObjection().split(",");
            String[] FunnyNo = CurrentPost.getFunny().split(",");
            String[] SorryNo = CurrentPost.getSorry().split(",");
            String[] OMGNo = CurrentPost.getOMG().split(",");
            String[] EffectedNo = CurrentPost.getEffected().split(",");

            // Reaction labels start in the neutral grey; only the counters switch to blue when the
            // logged-in user is among the reactors.
            holder.Agree.setTextColor(Color.parseColor("#464646"));
            holder.Funny.setTextColor(Color.parseColor("#464646"));
            holder.Sorry.setTextColor(Color.parseColor("#464646"));
            holder.OMG.setTextColor(Color.parseColor("#464646"));
            holder.Objection.setTextColor(Color.parseColor("#464646"));
            holder.Effected.setTextColor(Color.parseColor("#464646"));

            // Flag 0 shows the count in grey. Flag 1 shows the count and turns it blue when the
            // logged-in user's id is in the list; the loaders set the flag from that same list, so
            // both normally agree.
            if (CurrentPost.getIsCool() == 0) {
                if (CurrentPost.getCool().equalsIgnoreCase("")) {
                    holder.CoolNo.setText(Integer.toString(0));
                } else {
                    holder.CoolNo.setText(Integer.toString(CoolNo.length));
                }
                holder.CoolNo.setTextColor(Color.parseColor("#464646"));
            } else {
                holder.CoolNo.setText(Integer.toString(CoolNo.length));
                for (String x : CoolNo) {
                    if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                        holder.CoolNo.setTextColor(Color.parseColor("#294dff"));
                    }

                }
            }

            // The same rule repeats for agree, funny, sorry, OMG, objection and effected, each
            // reading its own flag and its own id list.
            if (CurrentPost.isAgree() == 0) {
                if (CurrentPost.getAgree().equalsIgnoreCase("")) {
                    holder.AgreeNo.setText(Integer.toString(0));
                } else {
                    holder.AgreeNo.setText(Integer.toString(AgreeNo.length));
                }

                holder.AgreeNo.setTextColor(Color.parseColor("#464646"));
            } else {
                holder.AgreeNo.setText(Integer.toString(AgreeNo.length));
                for (String x : AgreeNo) {
                    if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                        holder.AgreeNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }
            if (CurrentPost.getIsFunny() == 0) {
                if (CurrentPost.getFunny().equalsIgnoreCase("")) {
                    holder.FunnyNo.setText(Integer.toString(0));
                } else {
                    holder.FunnyNo.setText(Integer.toString(FunnyNo.length));
                }
                holder.FunnyNo.setTextColor(Color.parseColor("#464646"));
            } else {
                holder.FunnyNo.setText(Integer.toString(FunnyNo.length));
                for (String x : FunnyNo) {
                    if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                        holder.FunnyNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }
            if (CurrentPost.getIsSorry() == 0) {
                if (CurrentPost.getSorry().equalsIgnoreCase("")) {
                    holder.SorryNo.setText(Integer.toString(0));
                } else {
                    holder.SorryNo.setText(Integer.toString(SorryNo.length));
                }
                holder.SorryNo.setTextColor(Color.parseColor("#464646"));

            } else {
                holder.SorryNo.setText(Integer.toString(SorryNo.length));
                for (String x : SorryNo) {
                    if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                        holder.SorryNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }
            if (CurrentPost.getIsOMG() == 0) {
                if (CurrentPost.getOMG().equalsIgnoreCase("")) {
                    holder.OMGNo.setText(Integer.toString(0));
                } else {
                    holder.OMGNo.setText(Integer.toString(OMGNo.length));
                }
                holder.OMGNo.setTextColor(Color.parseColor("#464646"));
            } else {
                holder.OMGNo.setText(Integer.toString(OMGNo.length));

                for (String x : OMGNo) {
                    if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                        holder.OMGNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }
            if (CurrentPost.getIsObjection() == 0) {
                if (CurrentPost.getObjection().equalsIgnoreCase("")) {
                    holder.ObjectionNo.setText(Integer.toString(0));
                } else {
                    holder.ObjectionNo.setText(Integer.toString(ObjectionNo.length));
                }
                holder.ObjectionNo.setTextColor(Color.parseColor("#464646"));
            } else {
                holder.ObjectionNo.setText(Integer.toString(ObjectionNo.length));
                for (String x : ObjectionNo) {
                    if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                        holder.ObjectionNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }
            if (CurrentPost.getIsEffected() == 0) {
                if (CurrentPost.getEffected().equalsIgnoreCase("")) {
                    holder.EffectedNo.setText(Integer.toString(0));
                } else {
                    holder.EffectedNo.setText(Integer.toString(EffectedNo.length));
                }
                holder.EffectedNo.setTextColor(Color.parseColor("#464646"));
            } else {
                holder.EffectedNo.setText(Integer.toString(EffectedNo.length));
                for (String x : EffectedNo) {
                    if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                        holder.EffectedNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }

            // Tapping a counter toggles the reaction at once: flag, colour and number change on
            // screen, then a background thread reports "agree" or "unagree" through
            // QuickResponses. Starting at 3 with flag 0, a tap shows 4 in blue and sets the flag
            // to 1; a second tap returns to 3 in grey. The thread's result is not read, so the
            // display does not wait on the server.
            holder.AgreeNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CurrentPost.isAgree() == 0) {
                        holder.AgreeNo.setTextColor(Color.parseColor("#294dff"));
                        holder.Agree.setText("Agree");
                        CurrentPost.setIsAgree(1);
                        // The count is read back from the label text, so the label must always
                        // hold a plain integer string, as the code above sets it.
                        int c = Integer.parseInt((String) holder.AgreeNo.getText());
                        c = c + 1;
                        holder.AgreeNo.setText(Integer.toString(c));
                        // The report runs on its own thread to keep network work off the UI
                        // thread; it sends the post id, an action word and the logged-in user's
                        // id.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageAgree(CurrentPost.getId(), "agree", Long.toString(u.getId()));
                            }
                        }).start();
                    } else {
                        holder.AgreeNo.setTextColor(Color.parseColor("#464646"));
                        holder.Agree.setText("Agree");
                        CurrentPost.setIsAgree(0);
                        int c = Integer.parseInt((String) holder.AgreeNo.getText());
                        c = c - 1;
                        holder.AgreeNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageAgree(CurrentPost.getId(), "unagree", Long.toString(u.getId()));
                            }
                        }).start();
                    }
                }
            });

            // Same toggle for cool, adjusting the number by one and sending "cool" or "uncool"
            // through ManageCool.
            holder.CoolNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CurrentPost.getIsCool() == 0) {
                        holder.CoolNo.setTextColor(Color.parseColor("#294dff"));
                        holder.Cool.setText("Cool");
                        CurrentPost.setIsCool(1);
                        int c = Integer.parseInt((String) holder.CoolNo.getText());
                        c = c + 1;
                        holder.CoolNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageCool(CurrentPost.getId(), "cool", Long.toString(u.getId()));
                            }
                        }).start();
                    } else {
                        holder.CoolNo.setTextColor(Color.parseColor("#464646"));
                        holder.Cool.setText("Cool");
                        CurrentPost.setIsCool(0);
                        int c = Integer.parseInt((String) holder.CoolNo.getText());
                        c = c - 1;
                        holder.CoolNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageCool(CurrentPost.getId(), "uncool", Long.toString(u.getId()));
                            }
                        }).start();
                    }
                }
            });


            // Label taps are given empty handlers; only the counters toggle a reaction.
            holder.Cool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Same toggle for funny, sending "funny" or "unfunny" through ManageFunny.
            holder.FunnyNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CurrentPost.getIsFunny() == 0) {
                        holder.FunnyNo.setTextColor(Color.parseColor("#294dff"));
                        holder.Funny.setText("Funny");
                        CurrentPost.setIsFunny(1);
                        int c = Integer.parseInt((String) holder.FunnyNo.getText());
                        c = c + 1;
                        holder.FunnyNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageFunny(CurrentPost.getId(), "funny", Long.toString(u.getId()));
                            }
                        }).start();
                    } else {
                        holder.FunnyNo.setTextColor(Color.parseColor("#464646"));
                        holder.Funny.setText("Funny");
                        CurrentPost.setIsFunny(0);
                        int c = Integer.parseInt((String) holder.FunnyNo.getText());
                        c = c - 1;
                        holder.FunnyNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageFunny(CurrentPost.getId(), "unfunny", Long.toString(u.getId()));
                            }
                        }).start();
                    }


                }
            });
            holder.Funny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Same toggle for sorry, sending "sorry" or "unsorry" through ManageSorry.
            holder.SorryNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CurrentPost.getIsSorry() == 0) {
                        holder.SorryNo.setTextColor(Color.parseColor("#294dff"));
                        holder.Sorry.setText("Sorry");
                        CurrentPost.setIsSorry(1);
                        int c = Integer.parseInt((String) holder.SorryNo.getText());
                        c = c + 1;
                        holder.SorryNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageSorry(CurrentPost.getId(), "sorry", Long.toString(u.getId()));
                            }
                        }).start();
                    } else {
                        holder.SorryNo.setTextColor(Color.parseColor("#464646"));
                        holder.Sorry.setText("Sorry");
                        CurrentPost.setIsSorry(0);
                        int c = Integer.parseInt((String) holder.SorryNo.getText());
                        c = c - 1;
                        holder.SorryNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageSorry(CurrentPost.getId(), "unsorry", Long.toString(u.getId()));
                            }
                        }).start();
                    }


                }
            });
            holder.Sorry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Same toggle for OMG, sending "omg" or "unomg" through ManageOMG.
            holder.OMGNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CurrentPost.getIsOMG() == 0) {
                        holder.OMGNo.setTextColor(Color.parseColor("#294dff"));
                        holder.OMG.setText("OMG");
                        CurrentPost.setIsOMG(1);
                        int c = Integer.parseInt((String) holder.OMGNo.getText());
                        c = c + 1;
                        holder.OMGNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageOMG(CurrentPost.getId(), "omg", Long.toString(u.getId()));
                            }
                        }).start();
                    } else {
                        holder.OMGNo.setTextColor(Color.parseColor("#464646"));
                        holder.OMG.setText("OMG");
                        CurrentPost.setIsOMG(0);
                        int c = Integer.parseInt((String) holder.OMGNo.getText());
                        c = c - 1;
                        holder.OMGNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageOMG(CurrentPost.getId(), "unomg", Long.toString(u.getId()));
                            }
                        }).start();
                    }

                }
            });

            holder.OMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Same toggle for objection, sending "i object" or "uni object" through ManageObject.
            holder.ObjectionNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CurrentPost.getIsObjection() == 0) {
                        holder.ObjectionNo.setTextColor(Color.parseColor("#294dff"));
                        holder.Objection.setText("Objection");
                        CurrentPost.setIsObjection(1);
                        int c = Integer.parseInt((String) holder.ObjectionNo.getText());
                        c = c + 1;
                        holder.ObjectionNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageObject(CurrentPost.getId(), "i object", Long.toString(u.getId()));
                            }
                        }).start();
                    } else {
                        holder.ObjectionNo.setTextColor(Color.parseColor("#464646"));
                        holder.Objection.setText("Objection");
                        CurrentPost.setIsObjection(0);
                        int c = Integer.parseInt((String) holder.ObjectionNo.getText());
                        c = c - 1;
                        holder.ObjectionNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageObject(CurrentPost.getId(), "uni object", Long.toString(u.getId()));
                            }
                        }).start();
                    }

                }
            });

            holder.Objection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Same toggle for effected, sending "i am being effected" or "uni am being effected"
            // through ManageEffected.
            holder.EffectedNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CurrentPost.getIsEffected() == 0) {
                        holder.EffectedNo.setTextColor(Color.parseColor("#294dff"));
                        holder.Effected.setText("Effected");
                        CurrentPost.setIsEffected(1);
                        int c = Integer.parseInt((String) holder.EffectedNo.getText());
                        c = c + 1;
                        holder.EffectedNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageEffected(CurrentPost.getId(), "i am being effected", Long.toString(u.getId()));
                            }
                        }).start();
                    } else {
                        holder.EffectedNo.setTextColor(Color.parseColor("#464646"));
                        holder.Effected.setText("Effected");
                        CurrentPost.setIsEffected(0);
                        int c = Integer.parseInt((String) holder.EffectedNo.getText());
                        c = c - 1;
                        holder.EffectedNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageEffected(CurrentPost.getId(), "uni am being effected", Long.toString(u.getId()));
                            }
                        }).start();
                    }
                }
            });
            holder.Effected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The header, the comment link, the photo and the comment count all store the post id
            // in the shared slot and open Commentonpost. They start it from the post's context
            // with FLAG_ACTIVITY_NEW_TASK because the loaders set that context to the application
            // context, which is not an activity.
            LinearLayout linearLayout1 = (LinearLayout) row.findViewById(R.id.namehead);
            linearLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        myApplication.setCurrentPostID(CurrentPost.getId());
                        CurrentPost.getContext().startActivity(new Intent(CurrentPost.getContext(), Commentonpost.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception ex) {
                    }
                }
            });
            holder.WriteComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((MyApplication) getApplicationContext()).setCurrentPostID(CurrentPost.getId());
                        CurrentPost.getContext().startActivity(new Intent(CurrentPost.getContext(), Commentonpost.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception ex) {
                    }
                }
            });
            holder.PostImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((MyApplication) getApplicationContext()).setCurrentPostID(CurrentPost.getId());
                        CurrentPost.getContext().startActivity(new Intent(CurrentPost.getContext(), Commentonpost.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception ex) {
                    }
                }
            });
            holder.DisplayComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((MyApplication) getApplicationContext()).setCurrentPostID(CurrentPost.getId());
                        CurrentPost.getContext().startActivity(new Intent(CurrentPost.getContext(), Commentonpost.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception ex) {
                    }
                }
            });
            // The comment count comes from TotalComments in the post JSON and is not updated while
            // this screen is open.
            holder.DisplayComment.setText("Comments ( " + CurrentPost.getTotalComments() + " )");


            holder.Cool.setTextColor(holder.Cool.getCurrentTextColor());
            holder.Agree.setTextColor(holder.Agree.getCurrentTextColor());
            holder.Funny.setTextColor(holder.Funny.getCurrentTextColor());
            holder.Sorry.setTextColor(holder.Sorry.getCurrentTextColor());
            holder.OMG.setTextColor(holder.OMG.getCurrentTextColor());
            holder.Objection.setTextColor(holder.Objection.getCurrentTextColor());
            holder.Effected.setTextColor(holder.Effected.getCurrentTextColor());
            // Both branches append at the end of the column, so index only names the caller; the
            // recorded id becomes the cursor the next page request sends.
            if (index == 0) {
                list.addView(row);
                LastFetchedFriendPostId = CurrentPost.getId();
            } else {
                list.addView(row, list.getChildCount());
                LastFetchedFriendPostId = CurrentPost.getId();
            }
        } catch (Exception ex) {

        }
    }


    public static String getDomainName(String url) {
        try {
            URI uri = new URI(url);
            String domain = uri.getHost();
            return domain.startsWith("www.") ? domain.substring(4) : domain;
        } catch (Exception ex) {
            return "NA";
        }

    }

    /**
     * Shows an alert with the given message; OK starts a fresh GetPosts, which loads the first
     * page again into the same column. Both loaders call it only when their page failed and the
     * column still has no rows.
     */
    private void DataNotFetched(String Message, final String InApp, final String Link) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(Friendsprofile.this).create();
            alertDialog.setTitle("Sample Portal");
            alertDialog.setMessage(Message);
            alertDialog.setIcon(R.drawable.ckicon);


            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    GetPosts p = new GetPosts(getApplicationContext());
                    p.execute();
                }
            });

            alertDialog.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Looks up the header views used by the offset handlers; onCreate calls it before using
     * mToolbar and mAppBarLayout. mTitleContainer is the block that handleAlphaOnTitle fades out
     * as the bar collapses.
     */
    private void bindActivity() {
        try {
            mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
            mTitle = (TextView) findViewById(R.id.main_textview_title);
            mTitleContainer = (LinearLayout) findViewById(R.id.main_linearlayout_title);
            mAppBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        } catch (Exception ex) {
        }
    }

    public void clickEvent(View v) {

    }

    /**
     * Starts the profile fetch for FriendID. It is called at the end of onCreateOptionsMenu, after
     * the friend-action icons exist, because GetProfile.onPostExecute changes their visibility.
     */
    public void getFriend() {
        try {
            GetProfile gp = new GetProfile(getApplicationContext());
            gp.execute(Long.toString(FriendID));
        } catch (Exception ex) {
        }
    }

    /**
     * Back finishes the activity, then the key still goes on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the profile for the id passed as params[0] and fills the header, friend thumbnails,
     * status text and friend-action icons. onPreExecute shows the progress bar and onPostExecute
     * hides it on both success and failure.
     */
    public class GetProfile extends AsyncTask<String, String, String> {
        Context context;

        public GetProfile(Context ctx) {
            context = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar pp = (ProgressBar) findViewById(R.id.progressBarfriends);
            pp.setVisibility(View.VISIBLE);
            SolrilioDebug.Toastprint(context, "Profile Fetch Started", userLocalStore.GetLoggedInUser().getId());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            SolrilioDebug.Toastprint(context, "Profile Fetch End, UI Start", userLocalStore.GetLoggedInUser().getId());
            SolrilioDebug.Toastprint(context, result, userLocalStore.GetLoggedInUser().getId());
            // A result that is not JSON, such as an exception message from doInBackground, leaves
            // json null; the getJSONArray call just below then throws a NullPointerException that
            // only the outer catch handles, by hiding the progress bar and showing the connection
            // toast.
            JSONObject json = null;
            try {
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String TAG_CONTACTS = "Posts";
                try {
                    json.getJSONArray(TAG_CONTACTS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                User p = new User();
                // Cleared so that only this response's users are in the list when element 0 is
                // read.
                FriendSearchList.clear();


                if (json != null) {
                    try {
                        String TAG_CONTACTS1 = "Posts";
                        contacts = json.getJSONArray(TAG_CONTACTS1);
                        SolrilioDebug.Toastprint(context, contacts.length() + " Posts fetched", userLocalStore.GetLoggedInUser().getId());
                        contacts.length();
                        // Each element becomes a User; its full name is also stored in the
                        // application object, so with several elements the last one's name is the
                        // one kept there.
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);

                            p = new User();
                            p.setId(Long.parseLong(c.getString("id")));
                            p.setFirstName(c.getString("fname"));
                            p.setLastName(c.getString("lname"));
                            p.setAddress(c.getString("Address"));
                            p.setIsFriend(c.getInt("ISFriend"));
                            p.setTotalFriends(c.getInt("TotalFriends"));
                            p.setProfilePicList(c.getString("ProfilePicList"));
                            p.setWorksAt(c.getString("worksat"));
                            // profile_photo is stored in the email field and banner_photo in the
                            // banner field; both are read back at the end to build the image URLs.
                            p.setCity(c.getString("city"));
                            ((MyApplication) getApplicationContext()).setMName(c.getString("fname") + " " + c.getString("lname"));
                            p.setRequestStatus(c.getString("RequestStatus"));
                            p.setEmail(c.getString("profile_photo"));
                            p.setBannerPic(c.getString("banner_photo"));
                            try {
                                // ProfileViews is treated as optional: a missing or non-numeric
                                // value shows as 0 views instead of failing the whole profile.
                                p.setProfileViews(c.getLong("ProfileViews"));
                            } catch (Exception ex) {
                                p.setProfileViews(0L);
                            }
                            FriendSearchList.add(p);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SolrilioDebug.Toastprint(context, e.getMessage(), userLocalStore.GetLoggedInUser().getId());
                    }
                }
                // Element 0 is the profile shown; an empty array makes get throw, and the outer
                // catch shows the connection toast.
                User FriendProfile = FriendSearchList.get(0);
                TextView FriendProfileName = (TextView) findViewById(R.id.main_textview_title);
                TextView FriendProfile_Name = (TextView) findViewById(R.id.FriendName);
                TextView FriendProfile_WorksAT = (TextView) findViewById(R.id.WorksAt);
                TextView FriendProfile_Address = (TextView) findViewById(R.id.Address);
                TextView FriendProfile_City = (TextView) findViewById(R.id.City);
                TextView FriendProfile_TotalFriends = (TextView) findViewById(R.id.TFriends);
                SmartImageView p1 = (SmartImageView) findViewById(R.id.p1);
                SmartImageView p2 = (SmartImageView) findViewById(R.id.p2);
                SmartImageView p3 = (SmartImageView) findViewById(R.id.p3);
                SmartImageView p4 = (SmartImageView) findViewById(R.id.p4);
                SmartImageView p5 = (SmartImageView) findViewById(R.id.p5);
                TextView views = (TextView) findViewById(R.id.views);
                TextView more = (TextView) findViewById(R.id.more);
                LinearLayout postit = (LinearLayout) findViewById(R.id.postit);
                // The post box and its text field open UserPost; the block is hidden below unless
                // the profile belongs to the logged-in user.
                postit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myintent = new Intent(getApplicationContext(), UserPost.class);
                        startActivity(myintent);
                    }
                });
                EditText posttext1 = (EditText) findViewById(R.id.posttext1);
                posttext1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myintent = new Intent(getApplicationContext(), UserPost.class);
                        startActivity(myintent);
                    }
                });
                if (userLocalStore.GetLoggedInUser().getId() != FriendProfile.getId()) {
                    postit.setVisibility(View.GONE);
                    postit.setVisibility(View.GONE);
                }

                FriendProfileName.setText(FriendProfile.getFirstName() + " " + FriendProfile.getLastName());
                FriendProfile_Name.setText(FriendProfile.getFirstName() + " " + FriendProfile.getLastName());

                FriendProfile_WorksAT.setText("Works At " + FriendProfile.getWorksAt());
                FriendProfile_Address.setText("Lives In " + FriendProfile.getAddress());
                FriendProfile_City.setText(FriendProfile.getCity());
                views.setText(" " + Long.toString(FriendProfile.getProfileViews())+" Profile Views");
                FriendProfile_TotalFriends.setText(Integer.toString(FriendProfile.getTotalFriends()));

                // Extra-friends label: when TotalFriends exceeds the number of thumbnail names it
                // shows TotalFriends minus that number plus 2, so 12 friends and 5 names give
                // "9+"; otherwise it is hidden. The text set here is always replaced or hidden
                // below.
                more.setText(FriendProfile.getTotalFriends() - 1 + "+");
                String pplist = FriendProfile.getProfilePicList();
                String[] picNames = pplist.split(",");

                more.setVisibility(View.GONE);
                if (FriendProfile.getTotalFriends() > picNames.length) {
                    more.setText((FriendProfile.getTotalFriends() - picNames.length + 2) + "+");
                    more.setVisibility(View.VISIBLE);
                } else {
                    more.setVisibility(View.GONE);
                }

                // Thumbnails are filled in order from picNames after all five are hidden; when the
                // names run out, the array index throws and the catch leaves the rest hidden. Two
                // names show p1 and p2 only.
                try {

                    p1.setVisibility(View.GONE);
                    p2.setVisibility(View.GONE);
                    p3.setVisibility(View.GONE);
                    p4.setVisibility(View.GONE);
                    p5.setVisibility(View.GONE);
                    String picName = picNames[0];
                    p1.setImageUrl("http://www.sampleportal.example/images/p_" + picName);
                    p1.setVisibility(View.VISIBLE);
                    picName = picNames[1];
                    p2.setImageUrl("http://www.sampleportal.example/images/p_" + picName);
                    p2.setVisibility(View.VISIBLE);
                    picName = picNames[2];
                    p3.setImageUrl("http://www.sampleportal.example/images/p_" + picName);
                    p3.setVisibility(View.VISIBLE);
                    picName = picNames[3];
                    p4.setImageUrl("http://www.sampleportal.example/images/p_" + picName);
                    p4.setVisibility(View.VISIBLE);
                    picName = picNames[4];
                    p5.setImageUrl("http://www.sampleportal.example/images/p_" + picName);
                    p5.setVisibility(View.VISIBLE);


                } catch (Exception ex) {
                }


                final TextView FriendStatus = (TextView) findViewById(R.id.FriendStatus);
                // A RequestStatus of "null", which is what getString yields for a JSON null, is
                // treated as an existing friendship: the unfriend icon shows and the add icon
                // hides.
                if ("null".equals(FriendProfile.getRequestStatus())) {
                    FriendStatus.setText("Already Friend");
                    FriendStatus.setText("UnFriend");
                    AddButton.setVisibility(View.GONE);
                    UnfriendButton.setVisibility(View.VISIBLE);
                } else {
                    FriendStatus.setText(FriendProfile.getRequestStatus());
                    // Other statuses are matched by substring and pick which one of the add, sent
                    // and respond icons is visible; the add icon is never shown on the own
                    // profile.
                    if (FriendProfile.getRequestStatus().contains("Friend Request Sent")) {
                        AddButton.setVisibility(View.GONE);
                        RespondToFriendRequestButton.setVisibility(View.GONE);
                        FriendRequestSentButton.setVisibility(View.VISIBLE);
                    } else if (FriendProfile.getRequestStatus().contains("Add Friend")) {
                        if (FriendID != userLocalStore.GetLoggedInUser().getId()) {
                            AddButton.setVisibility(View.VISIBLE);
                            FriendRequestSentButton.setVisibility(View.GONE);
                            RespondToFriendRequestButton.setVisibility(View.GONE);
                        }
                    } else if (FriendProfile.getRequestStatus().contains("Respond To Friend Request")) {
                        AddButton.setVisibility(View.GONE);
                        FriendRequestSentButton.setVisibility(View.GONE);
                        RespondToFriendRequestButton.setVisibility(View.VISIBLE);
                        // The respond icon opens the confirm-or-ignore dialog for this profile,
                        // passing its id and full name.
                        RespondToFriendRequestButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ResponsToFriendRequest(FriendProfile.getId(), (FriendProfile.getFirstName() + " " + FriendProfile.getLastName()));
                            }
                        });
                    }
                }
                User sk = userLocalStore.GetLoggedInUser();

                // On the own profile the status reads "My Profile", which matches none of the
                // click branches below, so tapping it does nothing.
                if (FriendProfile.getId() == sk.getId()) {
                    FriendStatus.setText("My Profile");
                }


                // The status text acts as a button whose behaviour follows its current text, and
                // each branch updates the text so the next tap takes the next step: "UnFriend"
                // runs Unfriend and becomes "Add Friend", whose tap runs SendRequest and becomes
                // "Friend Request Sent".
                FriendStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FriendStatus.getText().toString().equals("UnFriend")) {
                            Unfriend uf = new Unfriend();
                            uf.execute(Long.toString(FriendProfile.getId()));
                            FriendStatus.setText("Add Friend");
                            AddButton.setVisibility(View.VISIBLE);
                            UnfriendButton.setVisibility(View.GONE);

                        } else if (FriendStatus.getText().toString().contains("Friend Request Sent")) {

                        } else if (FriendStatus.getText().toString().contains("Respond To Friend Request")) {
                            ResponsToFriendRequest(FriendProfile.getId(), (FriendProfile.getFirstName() + " " + FriendProfile.getLastName()));

                        } else if (FriendStatus.getText().toString().contains("Add Friend")) {
                            User s = userLocalStore.GetLoggedInUser();
                            if (FriendProfile.getId() != s.getId()) {
                                FriendStatus.setText("Friend Request Sent");
                                SendRequest sr = new SendRequest();
                                sr.execute(Long.toString(FriendProfile.getId()));
                            }
                        }

                    }
                });
                if (FriendSearchList.size() == 0) {
                    p1.setVisibility(View.GONE);
                    p2.setVisibility(View.GONE);
                    p3.setVisibility(View.GONE);
                    p4.setVisibility(View.GONE);
                    p5.setVisibility(View.GONE);
                }
                // Profile picture and banner are downloaded as bytes by separate tasks; the
                // profile picture uses the s_ prefix like the own-profile header in onCreate, and
                // the name read through getEmail is the profile_photo value.
                DownloadProfilePic dp = new DownloadProfilePic();
                String PicUrl = "http://www.sampleportal.example/images/s_" + FriendProfile.getEmail();
                dp.execute(PicUrl);

                DownloadBennerPic dbp = new DownloadBennerPic();
                String PicUrlB = "http://www.sampleportal.example/images/" + FriendProfile.getBannerPic();
                dbp.execute(PicUrlB);
                // Only after the header is filled is the progress bar hidden, the coordinator
                // layout shown and the front layout hidden; the status text is hidden again here
                // as well.
                ProgressBar pp = (ProgressBar) findViewById(R.id.progressBarfriends);
                pp.setVisibility(View.GONE);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cord);
                coordinatorLayout.setVisibility(View.VISIBLE);
                LinearLayout fr = (LinearLayout) findViewById(R.id.front);
                fr.setVisibility(View.GONE);
                FriendStatus.setVisibility(View.GONE);
                SolrilioDebug.Toastprint(context, "Profile Fetch End, UI End", userLocalStore.GetLoggedInUser().getId());
            } catch (Exception ex) {
                // Any failure while applying the profile leaves the front layout in place and
                // reports a connection problem.
                ProgressBar pp = (ProgressBar) findViewById(R.id.progressBarfriends);
                pp.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Issue In Fetching! Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }
        }


        /**
         * Builds a SOAP 1.1 request for method GF with the three key properties, SID set to the
         * profile id and UID set to the logged-in user, and returns the response text. Failures
         * return the exception message instead of throwing, so onPostExecute receives text that
         * may not be JSON.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.sampleportal.example/";
                final String URL = "https://www.sampleportal.example/webservice/android/service.asmx";
                final String SOAP_ACTION = "http://www.sampleportal.example/" + "GF";
                METHOD_NAME = "GF";
                request = new SoapObject(NAMESPACE, METHOD_NAME);
                org.ksoap2.serialization.PropertyInfo JIIK = new org.ksoap2.serialization.PropertyInfo();
                JIIK.setName("JIIK");
                JIIK.setValue("JIIK_KEY_PLACEHOLDER");
                JIIK.setType(String.class);
                request.addProperty(JIIK);
                org.ksoap2.serialization.PropertyInfo JIAK = new org.ksoap2.serialization.PropertyInfo();
                JIAK.setName("JIAK");
                JIAK.setValue("JIAK_KEY_PLACEHOLDER");
                JIAK.setType(String.class);
                request.addProperty(JIAK);
                org.ksoap2.serialization.PropertyInfo JIJK = new org.ksoap2.serialization.PropertyInfo();
                JIJK.setName("JIJK");
                JIJK.setValue("JIJK_KEY_PLACEHOLDER");
                JIJK.setType(String.class);
                request.addProperty(JIJK);
                org.ksoap2.serialization.PropertyInfo FName = new org.ksoap2.serialization.PropertyInfo();
                FName.setName("SID");
                FName.setValue(params[0].toString());
                FName.setType(String.class);
                request.addProperty(FName);
                User u = userLocalStore.GetLoggedInUser();
                org.ksoap2.serialization.PropertyInfo UName = new org.ksoap2.serialization.PropertyInfo();
                UName.setName("UID");
                UName.setValue(Long.toString(u.getId()));
                UName.setType(String.class);
                request.addProperty(UName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // dotNet is set because the endpoint is an ASP.NET .asmx service, which ksoap2
                // serves through this flag.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);
                try {
                    se.call(SOAP_ACTION, envelope);
                    // The service answers with a single primitive string, the JSON text that
                    // onPostExecute parses.
                    SoapPrimitive response = (SoapPrimitive) envelope
                            .getResponse();
                    String rrrr = response.toString();
                    rrrr = rrrr + "jjjjj";
                    return response.toString();
                } catch (Exception ex) {
                    return ex.getMessage();

                }


            } catch (Exception e) {
                return e.getMessage();
            }

        }
    }


    /**
     * Loads the next page of the profile owner's posts after LastFetchedFriendPostId and appends
     * the rows. Parsing and the reaction-flag rules match GetPosts; the differences are the
     * GetFPWithlinksAppend method, the LID cursor and index 1 passed to FillEntry.
     */
    private class GetPostsAgain extends AsyncTask<User, String, String> {

        Context context;

        public GetPostsAgain(Context con) {
            context = con;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                ProgressBar pp = (ProgressBar) findViewById(R.id.progressBarfeed);
                pp.setVisibility(View.VISIBLE);
            } catch (Exception ex) {

            }
            SolrilioDebug.Toastprint(context, "Get Friend Post Start", userLocalStore.GetLoggedInUser().getId());
        }

        @Override
        protected void onPostExecute(String result) {
            SolrilioDebug.Toastprint(context, "Get Friend Post End, Ui Start", userLocalStore.GetLoggedInUser().getId());
            SolrilioDebug.Toastprint(context, result, userLocalStore.GetLoggedInUser().getId());
            LinearLayout list = (LinearLayout) findViewById(R.id.feedItems);
            try {
                JSONObject json = new JSONObject(result);
                JSONArray Posts = json.getJSONArray("Posts");
                SolrilioDebug.Toastprint(context, Integer.toString(Posts.length()) + "Post fetched ", userLocalStore.GetLoggedInUser().getId());

                // An empty page marks the end: NoMorePosts stops further scroll-triggered requests
                // and a "no posts" row is appended below the existing posts.
                if (Posts.length() == 0) {
                    NoMorePosts = true;
                    LinearLayout Fitems = (LinearLayout) findViewById(R.id.feedItems);
                    View row = getLayoutInflater().inflate(R.layout.nopost, null);
                    Fitems.addView(row);
                    ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfeed);
                    progressBar.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < Posts.length(); i++) {
                        JSONObject c = Posts.getJSONObject(i);
                        String PostTitle = c.getString("post_text");
                        Post CurrentPost = new Post();
                        CurrentPost.setId(c.getLong("id"));
                        CurrentPost.setPostText(c.getString("post_text"));
                        CurrentPost.setIsPhotoPost(c.getInt("photo_post"));
                        CurrentPost.setCool(c.getString("cool"));
                        CurrentPost.setAgree(c.getString("agree"));
                        CurrentPost.setObjection(c.getString("objection"));
                        CurrentPost.setFunny(c.getString("funny"));
                        CurrentPost.setSorry(c.getString("sorry"));
                        CurrentPost.setEffected(c.getString("effected"));
                        CurrentPost.setOMG(c.getString("omg"));
                        CurrentPost.setUserId(c.getLong("user_id"));
                        CurrentPost.setPostedUserName(c.getString("PostedUserName"));
                        CurrentPost.setDisplayDate(c.getString("DisplayDate"));
                        CurrentPost.setDisplayTime(c.getString("DisplayTime"));
                        CurrentPost.setPostedUserPic(c.getString("PostedUserPic"));
                        // photo_source holds a file name, turned into a full image URL here for
                        // FillEntry.
                        CurrentPost.setPostSource("http://www.sampleportal.example/images/" + c.getString("photo_source"));
                        // The application context is stored on the post so FillEntry's click
                        // handlers can start Commentonpost from it, which is why those handlers
                        // add FLAG_ACTIVITY_NEW_TASK.
                        CurrentPost.setContext(getApplicationContext());
                        String[] CoolNo = CurrentPost.getCool().split(",");
                        String[] AgreeNo = CurrentPost.getAgree().split(",");
                        String[] ObjectionNo = CurrentPost.getObjection().split(",");
                        String[] FunnyNo = CurrentPost.getFunny().split(",");
                        String[] SorryNo = CurrentPost.getSorry().split(",");
                        String[] OMGNo = CurrentPost.getOMG().split(",");
                        String[] EffectedNo = CurrentPost.getEffected().split(",");
                        // Each reaction flag becomes 1 when the logged-in user's id appears in the
                        // comma-separated list, so user 42 with agree "7,42" sets isAgree to 1. An
                        // empty list sets 0, and a non-empty list without the id leaves the Post's
                        // own default.
                        if (CurrentPost.getAgree().trim().length() == 0) {
                            CurrentPost.setIsAgree(0);
                        } else {
                            for (String x : AgreeNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsAgree(1);
                                }
                            }
                        }
                        if (CurrentPost.getCool().trim().length() == 0) {
                            CurrentPost.setIsCool(0);
                        } else {
                            for (String x : CoolNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsCool(1);
                                }
                            }
                        }
                        if (CurrentPost.getObjection().trim().length() == 0) {
                            CurrentPost.setIsObjection(0);
                        } else {
                            for (String x : ObjectionNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsObjection(1);
                                }
                            }
                        }
                        if (CurrentPost.getFunny().trim().length() == 0) {
                            CurrentPost.setIsFunny(0);
                        } else {
                            for (String x : FunnyNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsFunny(1);
                                }
                            }
                        }
                        if (CurrentPost.getSorry().trim().length() == 0) {
                            CurrentPost.setIsSorry(0);
                        } else {
                            for (String x : SorryNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsSorry(1);
                                }
                            }
                        }
                        if (CurrentPost.getOMG().trim().length() == 0) {
                            CurrentPost.setIsOMG(0);
                        } else {
                            for (String x : OMGNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsOMG(1);
                                }
                            }
                        }
                        if (CurrentPost.getEffected().trim().length() == 0) {
                            CurrentPost.setIsEffected(0);
                        } else {
                            for (String x : EffectedNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsEffected(1);
                                }
                            }
                        }
                        CurrentPost.setTotalComments(c.getInt("TotalComments"));
                        // Each call appends the row and moves the cursor to this post, so posts
                        // must arrive in the order the next request continues from.
                        FillEntry(CurrentPost, 1);
                    }
                    ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfeed);
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception ex) {

                // A parse or rendering failure hides the progress bar; the retry dialog appears
                // only when no rows exist yet, so a failed later page keeps the rows already shown
                // and asks nothing.
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfeed);
                progressBar.setVisibility(View.GONE);
                if (list.getChildCount() == 0) {
                    DataNotFetched("Issue In Fetching! Please Check Your Internet Connection", "no", "");
                }
                SolrilioDebug.Toastprint(context, "Get Friend Post End, Ui End", userLocalStore.GetLoggedInUser().getId());
            }


        }


        /**
         * UID here carries the profile owner's id rather than the logged-in user's, and LID
         * carries the paging cursor.
         */
        @Override
        protected String doInBackground(User... params) {
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.sampleportal.example/";
                final String URL = "https://www.sampleportal.example/webservice/android/service.asmx";
                final String SOAP_ACTION = "http://www.sampleportal.example/" + "GetFPWithlinksAppend";
                METHOD_NAME = "GetFPWithlinksAppend";
                request = new SoapObject(NAMESPACE, METHOD_NAME);
                org.ksoap2.serialization.PropertyInfo JIIK = new org.ksoap2.serialization.PropertyInfo();
                JIIK.setName("JIIK");
                JIIK.setValue("JIIK_KEY_PLACEHOLDER");
                JIIK.setType(String.class);
                request.addProperty(JIIK);
                org.ksoap2.serialization.PropertyInfo JIAK = new org.ksoap2.serialization.PropertyInfo();
                JIAK.setName("JIAK");
                JIAK.setValue("JIAK_KEY_PLACEHOLDER");
                JIAK.setType(String.class);
                request.addProperty(JIAK);
                org.ksoap2.serialization.PropertyInfo JIJK = new org.ksoap2.serialization.PropertyInfo();
                JIJK.setName("JIJK");
                JIJK.setValue("JIJK_KEY_PLACEHOLDER");
                JIJK.setType(String.class);
                request.addProperty(JIJK);
                User u = userLocalStore.GetLoggedInUser();

                org.ksoap2.serialization.PropertyInfo FName = new org.ksoap2.serialization.PropertyInfo();
                FName.setName("UID");
                FName.setValue(Long.toString(FriendID));
                FName.setType(String.class);
                request.addProperty(FName);


                FName = new org.ksoap2.serialization.PropertyInfo();
                FName.setName("LID");
                // The cursor is sent as a Long-typed property, unlike the string-typed ids.
                FName.setValue(LastFetchedFriendPostId);
                FName.setType(Long.class);
                request.addProperty(FName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);
                try {

                    se.call(SOAP_ACTION, envelope);

                    // get the response
                    SoapPrimitive response = (SoapPrimitive) envelope
                            .getResponse();
                    return response.toString();

                } catch (Exception ex) {
                    return ex.getMessage();

                }
            } catch (Exception e) {

                return e.getMessage();
            }
        }
    }

    /**
     * Loads the first page of the profile owner's posts through GetFPWithLinks, with UID set to
     * FriendID and no cursor, and appends each parsed post through FillEntry with index 0. Its
     * JSON parsing and reaction-flag rules are the same as in GetPostsAgain.
     */
    private class GetPosts extends AsyncTask<User, String, String> {

        Context context;

        public GetPosts(Context con) {
            context = con;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                ProgressBar pp = (ProgressBar) findViewById(R.id.progressBarfeed);
                pp.setVisibility(View.VISIBLE);
            } catch (Exception ex) {

            }
            SolrilioDebug.Toastprint(context, "Get Friend Post Start", userLocalStore.GetLoggedInUser().getId());
        }

        @Override
        protected void onPostExecute(String result) {
            SolrilioDebug.Toastprint(context, "Get Friend Post End, Ui Start", userLocalStore.GetLoggedInUser().getId());
            SolrilioDebug.Toastprint(context, result, userLocalStore.GetLoggedInUser().getId());
            LinearLayout list = (LinearLayout) findViewById(R.id.feedItems);
            try {
                JSONObject json = new JSONObject(result);
                JSONArray Posts = json.getJSONArray("Posts");
                SolrilioDebug.Toastprint(context, Integer.toString(Posts.length()) + "Post fetched ", userLocalStore.GetLoggedInUser().getId());

                // An empty first page also sets NoMorePosts, so the scroll listener never asks for
                // a second page and only the "no posts" row is shown.
                if (Posts.length() == 0) {
                    NoMorePosts = true;
                    LinearLayout Fitems = (LinearLayout) findViewById(R.id.feedItems);
                    View row = getLayoutInflater().inflate(R.layout.nopost, null);
                    Fitems.addView(row);
                    ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfeed);
                    progressBar.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < Posts.length(); i++) {
                        JSONObject c = Posts.getJSONObject(i);
                        String PostTitle = c.getString("post_text");
                        Post CurrentPost = new Post();
                        CurrentPost.setId(c.getLong("id"));
                        CurrentPost.setPostText(c.getString("post_text"));
                        CurrentPost.setIsPhotoPost(c.getInt("photo_post"));
                        CurrentPost.setCool(c.getString("cool"));
                        CurrentPost.setAgree(c.getString("agree"));
                        CurrentPost.setObjection(c.getString("objection"));
                        CurrentPost.setFunny(c.getString("funny"));
                        CurrentPost.setSorry(c.getString("sorry"));
                        CurrentPost.setEffected(c.getString("effected"));
                        CurrentPost.setOMG(c.getString("omg"));
                        CurrentPost.setUserId(c.getLong("user_id"));
                        CurrentPost.setPostedUserName(c.getString("PostedUserName"));
                        CurrentPost.setDisplayDate(c.getString("DisplayDate"));
                        CurrentPost.setDisplayTime(c.getString("DisplayTime"));
                        CurrentPost.setPostedUserPic(c.getString("PostedUserPic"));
                        CurrentPost.setPostSource("http://www.sampleportal.example/images/" + c.getString("photo_source"));
                        CurrentPost.setContext(getApplicationContext());

                        String[] CoolNo = CurrentPost.getCool().split(",");
                        String[] AgreeNo = CurrentPost.getAgree().split(",");
                        String[] ObjectionNo = CurrentPost.getObjection().split(",");
                        String[] FunnyNo = CurrentPost.getFunny().split(",");
                        String[] SorryNo = CurrentPost.getSorry().split(",");
                        String[] OMGNo = CurrentPost.getOMG().split(",");
                        String[] EffectedNo = CurrentPost.getEffected().split(",");
                        if (CurrentPost.getAgree().trim().length() == 0) {
                            CurrentPost.setIsAgree(0);
                        } else {
                            for (String x : AgreeNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsAgree(1);
                                }
                            }
                        }
                        if (CurrentPost.getCool().trim().length() == 0) {
                            CurrentPost.setIsCool(0);
                        } else {
                            for (String x : CoolNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsCool(1);
                                }
                            }
                        }

                        if (CurrentPost.getObjection().trim().length() == 0) {
                            CurrentPost.setIsObjection(0);
                        } else {
                            for (String x : ObjectionNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsObjection(1);
                                }
                            }
                        }
                        if (CurrentPost.getFunny().trim().length() == 0) {
                            CurrentPost.setIsFunny(0);
                        } else {
                            for (String x : FunnyNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsFunny(1);
                                }
                            }
                        }
                        if (CurrentPost.getSorry().trim().length() == 0) {
                            CurrentPost.setIsSorry(0);
                        } else {
                            for (String x : SorryNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsSorry(1);
                                }
                            }
                        }

                        if (CurrentPost.getOMG().trim().length() == 0) {
                            CurrentPost.setIsOMG(0);
                        } else {
                            for (String x : OMGNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsOMG(1);
                                }
                            }
                        }
                        if (CurrentPost.getEffected().trim().length() == 0) {
                            CurrentPost.setIsEffected(0);
                        } else {
                            for (String x : EffectedNo) {
                                if (x.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsEffected(1);
                                }
                            }
                        }

                        CurrentPost.setTotalComments(c.getInt("TotalComments"));
                        // Each call moves LastFetchedFriendPostId to this post, so after the loop
                        // it points at the page's last post, which the next GetPostsAgain sends as
                        // LID.
                        FillEntry(CurrentPost, 0);
                    } //end of for loop
                    ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfeed);
                    progressBar.setVisibility(View.GONE);

                }
            } catch (Exception ex) {

                // On failure the progress bar is hidden and, if the column is still empty,
                // DataNotFetched offers a retry that runs a fresh GetPosts.
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfeed);
                progressBar.setVisibility(View.GONE);
                if (list.getChildCount() == 0) {
                    DataNotFetched("Issue In Fetching! Please Check Your Internet Connection", "no", "");
                }
                SolrilioDebug.Toastprint(context, "Get Friend Post End, Ui End", userLocalStore.GetLoggedInUser().getId());
            }


        }


        /**
         * Sends method GetFPWithLinks with the three key properties and UID set to FriendID;
         * failures return the exception message, which then fails JSON parsing in onPostExecute
         * and leads to the retry path.
         */
        @Override
        protected String doInBackground(User... params) {
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.sampleportal.example/";
                final String URL = "https://www.sampleportal.example/webservice/android/service.asmx";
                final String SOAP_ACTION = "http://www.sampleportal.example/" + "GetFPWithLinks";
                METHOD_NAME = "GetFPWithLinks";
                request = new SoapObject(NAMESPACE, METHOD_NAME);
                org.ksoap2.serialization.PropertyInfo JIIK = new org.ksoap2.serialization.PropertyInfo();
                JIIK.setName("JIIK");
                JIIK.setValue("JIIK_KEY_PLACEHOLDER");
                JIIK.setType(String.class);
                request.addProperty(JIIK);
                org.ksoap2.serialization.PropertyInfo JIAK = new org.ksoap2.serialization.PropertyInfo();
                JIAK.setName("JIAK");
                JIAK.setValue("JIAK_KEY_PLACEHOLDER");
                JIAK.setType(String.class);
                request.addProperty(JIAK);
                org.ksoap2.serialization.PropertyInfo JIJK = new org.ksoap2.serialization.PropertyInfo();
                JIJK.setName("JIJK");
                JIJK.setValue("JIJK_KEY_PLACEHOLDER");
                JIJK.setType(String.class);
                request.addProperty(JIJK);
                User u = userLocalStore.GetLoggedInUser();

                org.ksoap2.serialization.PropertyInfo FName = new org.ksoap2.serialization.PropertyInfo();
                FName.setName("UID");
                FName.setValue(Long.toString(FriendID));
                FName.setType(String.class);
                request.addProperty(FName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);
                try {
                    se.call(SOAP_ACTION, envelope);

                    // get the response
                    SoapPrimitive response = (SoapPrimitive) envelope
                            .getResponse();
                    return response.toString();
                } catch (Exception ex) {
                    return ex.getMessage();

                }


            } catch (Exception e) {

                return e.getMessage();
            }
        }
    }

    /**
     * Turns the app bar offset into a collapse fraction: offset is negative while collapsing, so
     * |offset| divided by the total range runs from 0 when expanded to 1 when collapsed. Range 400
     * and offset -320 give 0.8, which reaches both thresholds, hiding the header details and
     * showing the toolbar title.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        try {
            int maxScroll = appBarLayout.getTotalScrollRange();
            float percentage = (float) Math.abs(offset) / (float) maxScroll;
            handleAlphaOnTitle(percentage);
            handleToolbarTitleVisibility(percentage);
        } catch (Exception ex) {

        }
    }

    /**
     * Fades the toolbar title in once the fraction reaches 0.8 and out below it.
     * mIsTheTitleVisible makes the animation start only when the threshold is crossed, not on
     * every offset callback, which would restart the fade each frame.
     */
    private void handleToolbarTitleVisibility(float percentage) {

        try {
            if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

                if (!mIsTheTitleVisible) {
                    startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                    mIsTheTitleVisible = true;
                }

            } else {

                if (mIsTheTitleVisible) {
                    startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                    mIsTheTitleVisible = false;
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * The reverse of the toolbar title: the header details block fades out at or above 0.8 and
     * back in below it, guarded by mIsTheTitleContainerVisible so each fade starts once per
     * crossing.
     */
    private void handleAlphaOnTitle(float percentage) {
        try {
            if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
                if (mIsTheTitleContainerVisible) {
                    startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                    mIsTheTitleContainerVisible = false;
                }

            } else {

                if (!mIsTheTitleContainerVisible) {
                    startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                    mIsTheTitleContainerVisible = true;
                }
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Fades a view from alpha 0 to 1 when visibility is VISIBLE and from 1 to 0 otherwise; the
     * visibility argument only picks the direction and is never applied to the view. setFillAfter
     * keeps the end alpha, so a faded-out view stays invisible but still takes its layout space.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        try {
            AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                    ? new AlphaAnimation(0f, 1f)
                    : new AlphaAnimation(1f, 0f);

            alphaAnimation.setDuration(duration);
            alphaAnimation.setFillAfter(true);
            v.startAnimation(alphaAnimation);
        } catch (Exception ex) {

        }

    }

    /**
     * Binds the friend-action icons from the share item's action view, hides them, attaches their
     * click handlers and then calls getFriend so the profile result can choose which icon to show.
     * FriendID is read again from the shared slot here. Any exception is swallowed and the menu is
     * still shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_profile, menu);

            FriendID = ((MyApplication) getApplicationContext()).getCurrentPostID();
            // LoggedInId is a boxed Long; comparing it with the primitive FriendID unboxes it, so
            // == compares the id values.
            final Long LoggedInId = userLocalStore.GetLoggedInUser().getId();
            MyMenu = menu;
            MenuItem profileActionsItem = MyMenu.findItem(R.id.menu_share);
            View profileActions = profileActionsItem.getActionView();
            ImageView EditProfile = (ImageView) profileActions.findViewById(R.id.Editprofilemenu);
            EditProfile.setVisibility(View.GONE);

            AddButton = (ImageView) profileActions.findViewById(R.id.AddButtonMenu);
            UnfriendButton = (ImageView) profileActions.findViewById(R.id.UnfriendMenu);
            FriendRequestSentButton = (ImageView) profileActions.findViewById(R.id.FriendRequestSentButton);
            RespondToFriendRequestButton = (ImageView) profileActions.findViewById(R.id.respondfriendrequestmenu);
            MessageButton = (ImageView) profileActions.findViewById(R.id.messageButton);
            FriendRequestSentButton.setVisibility(View.GONE);
            RespondToFriendRequestButton.setVisibility(View.GONE);
            UnfriendButton.setVisibility(View.GONE);
            // Unfriend runs in the background while the icons switch at once;
            // Unfriend.onPostExecute switches them back if the call fails.
            UnfriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Unfriend uf = new Unfriend();
                    uf.execute(Long.toString(FriendID));
                    UnfriendButton.setVisibility(View.GONE);
                    AddButton.setVisibility(View.VISIBLE);
                }
            });

            AddButton.setVisibility(View.GONE);
            // The add icon sends a request only for someone else's profile, then shows the sent
            // icon before the reply; SendRequest restores the add icon if the call fails.
            AddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User s = userLocalStore.GetLoggedInUser();
                    if (FriendID != s.getId()) {
                        SendRequest sr = new SendRequest();
                        sr.execute(Long.toString(FriendID));
                        AddButton.setVisibility(View.GONE);
                        FriendRequestSentButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            // On the own profile the edit icon opens SettingActivity and the add icon stays
            // hidden.
            if (LoggedInId == FriendID) //User Profile
            {
                MessageButton.setVisibility(View.VISIBLE);
                AddButton.setVisibility(View.GONE);
                EditProfile.setVisibility(View.VISIBLE);
                EditProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                    }
                });
            } else//Other User Profile
            {
                EditProfile.setVisibility(View.GONE);
            }
            MessageButton.setVisibility(View.VISIBLE);
            // On the own profile the message icon opens MessageInbox. Otherwise it builds the
            // conversation key with the larger id first so both users get the same key, for
            // example user 42 viewing 17 gives "42,17" and user 5 viewing 17 gives "17,5", sets
            // SendFrom to the profile id and opens ChatApp.
            MessageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoggedInId == FriendID) {
                        Intent inn = new Intent();
                        inn.setClass(Friendsprofile.this, MessageInbox.class);
                        startActivity(inn);
                    } else {
                        User u = userLocalStore.GetLoggedInUser();
                        if (u.getId() > FriendID) {
                            ((MyApplication) getApplicationContext()).setMessageGroup(Long.toString(u.getId()) + "," + Long.toString(FriendID));
                        } else {
                            ((MyApplication) getApplicationContext()).setMessageGroup(Long.toString(FriendID) + "," + Long.toString(u.getId()));
                        }
                        ((MyApplication) getApplicationContext()).setSendFrom(FriendID);
                        startActivity(new Intent(getApplicationContext(), ChatApp.class));
                    }
                }
            });
            // Must stay after the icons are bound, because GetProfile.onPostExecute sets their
            // visibility.
            getFriend();
        } catch (Exception ex) {

        }
        return true;
    }


    /**
     * Asks the user to confirm or ignore the request from the given user, showing the name as the
     * message. Confirm runs ConfirmRequest and shows the unfriend icon, Ignore runs IgnoreRequest
     * and shows the add icon; both change the icons before the server replies, and the tasks put
     * the respond icon back if the call fails.
     */
    private void ResponsToFriendRequest(final Long id, String name) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Respond To Friend Request");
            alertDialogBuilder.setMessage(name);
            alertDialogBuilder.setIcon(R.drawable.ic_action_users_blue);
            alertDialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    ConfirmRequest cr = new ConfirmRequest();
                    cr.execute(Long.toString(id));
                    RespondToFriendRequestButton.setVisibility(View.GONE);
                    UnfriendButton.setVisibility(View.VISIBLE);
                }
            });

            alertDialogBuilder.setNegativeButton("Ignore", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IgnoreRequest cr = new IgnoreRequest();
                    cr.execute(Long.toString(id));
                    RespondToFriendRequestButton.setVisibility(View.GONE);
                    AddButton.setVisibility(View.VISIBLE);
                }
            });


            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception ex) {

        }

    }

    /**
     * Sends a friend request from the logged-in user (SF) to the id in params[0] (ST) through
     * SendFr. Every failure returns null, so onPostExecute can tell it from a reply.
     */
    private class SendRequest extends AsyncTask<String, String, String> {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The sent state is applied for every reply, including requests started from the
            // status text, which only changes its own text.
            AddButton.setVisibility(View.GONE);
            FriendRequestSentButton.setVisibility(View.VISIBLE);
            if (result == null) { // the call failed: no request was sent
                AddButton.setVisibility(View.VISIBLE);
                FriendRequestSentButton.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Some Error Occured! Please Try Later!", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Builds the SendFr request with the three key properties and the SF/ST pair; the unused
         * local string does not affect the returned reply text.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.sampleportal.example/";
                final String URL = "https://www.sampleportal.example/webservice/android/service.asmx";
                final String SOAP_ACTION = "http://www.sampleportal.example/" + "SendFr";
                METHOD_NAME = "SendFr";
                request = new SoapObject(NAMESPACE, METHOD_NAME);
                org.ksoap2.serialization.PropertyInfo JIIK = new org.ksoap2.serialization.PropertyInfo();
                JIIK.setName("JIIK");
                JIIK.setValue("JIIK_KEY_PLACEHOLDER");
                JIIK.setType(String.class);
                request.addProperty(JIIK);
                org.ksoap2.serialization.PropertyInfo JIAK = new org.ksoap2.serialization.PropertyInfo();
                JIAK.setName("JIAK");
                JIAK.setValue("JIAK_KEY_PLACEHOLDER");
                JIAK.setType(String.class);
                request.addProperty(JIAK);
                org.ksoap2.serialization.PropertyInfo JIJK = new org.ksoap2.serialization.PropertyInfo();
                JIJK.setName("JIJK");
                JIJK.setValue("JIJK_KEY_PLACEHOLDER");
                JIJK.setType(String.class);
                request.addProperty(JIJK);

                User u = userLocalStore.GetLoggedInUser();
                org.ksoap2.serialization.PropertyInfo FName = new org.ksoap2.serialization.PropertyInfo();
                FName.setName("SF");
                FName.setValue(Long.toString(u.getId()));
                FName.setType(String.class);
                request.addProperty(FName);

                org.ksoap2.serialization.PropertyInfo UName = new org.ksoap2.serialization.PropertyInfo();
                UName.setName("ST");
                UName.setValue(params[0].toString());
                UName.setType(String.class);
                request.addProperty(UName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);
                try {
                    se.call(SOAP_ACTION, envelope);

                    // get the response
                    SoapPrimitive response = (SoapPrimitive) envelope
                            .getResponse();
                    String rrrr = response.toString();
                    rrrr = rrrr + "jjjjj";
                    return response.toString();
                } catch (Exception ex) {
                    return null;

                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Accepts the pending request from the user in params[0] through CR, with the same SF/ST pair
     * as SendRequest; on success it leaves the unfriend icon that ResponsToFriendRequest already
     * showed.
     */
    private class ConfirmRequest extends AsyncTask<String, String, String> {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) { // the call failed: the buttons go back as they were
                RespondToFriendRequestButton.setVisibility(View.VISIBLE);
                UnfriendButton.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Some Error Occured! Please Try Later!", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Failures of the call or of building the request both return null, the signal
         * onPostExecute checks.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.sampleportal.example/";
                final String URL = "https://www.sampleportal.example/webservice/android/service.asmx";
                final String SOAP_ACTION = "http://www.sampleportal.example/" + "CR";
                METHOD_NAME = "CR";
                request = new SoapObject(NAMESPACE, METHOD_NAME);
                org.ksoap2.serialization.PropertyInfo JIIK = new org.ksoap2.serialization.PropertyInfo();
                JIIK.setName("JIIK");
                JIIK.setValue("JIIK_KEY_PLACEHOLDER");
                JIIK.setType(String.class);
                request.addProperty(JIIK);
                org.ksoap2.serialization.PropertyInfo JIAK = new org.ksoap2.serialization.PropertyInfo();
                JIAK.setName("JIAK");
                JIAK.setValue("JIAK_KEY_PLACEHOLDER");
                JIAK.setType(String.class);
                request.addProperty(JIAK);
                org.ksoap2.serialization.PropertyInfo JIJK = new org.ksoap2.serialization.PropertyInfo();
                JIJK.setName("JIJK");
                JIJK.setValue("JIJK_KEY_PLACEHOLDER");
                JIJK.setType(String.class);
                request.addProperty(JIJK);

                User u = userLocalStore.GetLoggedInUser();
                org.ksoap2.serialization.PropertyInfo FName = new org.ksoap2.serialization.PropertyInfo();
                FName.setName("SF");
                FName.setValue(Long.toString(u.getId()));
                FName.setType(String.class);
                request.addProperty(FName);

                org.ksoap2.serialization.PropertyInfo UName = new org.ksoap2.serialization.PropertyInfo();
                UName.setName("ST");
                UName.setValue(params[0].toString());
                UName.setType(String.class);
                request.addProperty(UName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);
                try {
                    se.call(SOAP_ACTION, envelope);

                    // get the response
                    SoapPrimitive response = (SoapPrimitive) envelope
                            .getResponse();
                    String rrrr = response.toString();
                    rrrr = rrrr + "jjjjj";
                    return response.toString();
                } catch (Exception ex) {
                    return null;

                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * The share item opens a chat with the profile owner using the same larger-id-first key as the
     * message icon, then finishes this screen; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_share) {
            User u = userLocalStore.GetLoggedInUser();
            if (u.getId() > FriendID) {
                ((MyApplication) getApplicationContext()).setMessageGroup(Long.toString(u.getId()) + "," + Long.toString(FriendID));
            } else {
                ((MyApplication) getApplicationContext()).setMessageGroup(Long.toString(FriendID) + "," + Long.toString(u.getId()));
            }
            ((MyApplication) getApplicationContext()).setSendFrom(FriendID);
            Intent inn = new Intent();
            inn.setClass(this, ChatApp.class);
            startActivity(inn);
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Declines the pending request from the user in params[0] through IR with the SF/ST pair; on
     * success it leaves the add icon that ResponsToFriendRequest already showed.
     */
    private class IgnoreRequest extends AsyncTask<String, String, String> {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) { // the call failed: the buttons go back as they were
                RespondToFriendRequestButton.setVisibility(View.VISIBLE);
                AddButton.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Some Error Occured! Please Try Later!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.sampleportal.example/";
                final String URL = "https://www.sampleportal.example/webservice/android/service.asmx";
                final String SOAP_ACTION = "http://www.sampleportal.example/" + "IR";
                METHOD_NAME = "IR";
                request = new SoapObject(NAMESPACE, METHOD_NAME);
                org.ksoap2.serialization.PropertyInfo JIIK = new org.ksoap2.serialization.PropertyInfo();
                JIIK.setName("JIIK");
                JIIK.setValue("JIIK_KEY_PLACEHOLDER");
                JIIK.setType(String.class);
                request.addProperty(JIIK);
                org.ksoap2.serialization.PropertyInfo JIAK = new org.ksoap2.serialization.PropertyInfo();
                JIAK.setName("JIAK");
                JIAK.setValue("JIAK_KEY_PLACEHOLDER");
                JIAK.setType(String.class);
                request.addProperty(JIAK);
                org.ksoap2.serialization.PropertyInfo JIJK = new org.ksoap2.serialization.PropertyInfo();
                JIJK.setName("JIJK");
                JIJK.setValue("JIJK_KEY_PLACEHOLDER");
                JIJK.setType(String.class);
                request.addProperty(JIJK);

                User u = userLocalStore.GetLoggedInUser();
                org.ksoap2.serialization.PropertyInfo FName = new org.ksoap2.serialization.PropertyInfo();
                FName.setName("SF");
                FName.setValue(Long.toString(u.getId()));
                FName.setType(String.class);
                request.addProperty(FName);

                org.ksoap2.serialization.PropertyInfo UName = new org.ksoap2.serialization.PropertyInfo();
                UName.setName("ST");
                UName.setValue(params[0].toString());
                UName.setType(String.class);
                request.addProperty(UName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);
                try {
                    se.call(SOAP_ACTION, envelope);

                    // get the response
                    SoapPrimitive response = (SoapPrimitive) envelope
                            .getResponse();
                    String rrrr = response.toString();
                    rrrr = rrrr + "jjjjj";
                    return response.toString();
                } catch (Exception ex) {
                    return null;

                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Removes the friendship through UFF, with UID the logged-in user and SID the other user as in
     * GetProfile's request; a null result restores the unfriend icon and hides the add icon.
     */
    public class Unfriend extends AsyncTask<String, String, String> {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) { // the call failed: the buttons go back as they were
                UnfriendButton.setVisibility(View.VISIBLE);
                AddButton.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Some Error Occured! Please Try Later!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.sampleportal.example/";
                final String URL = "https://www.sampleportal.example/webservice/android/service.asmx";
                final String SOAP_ACTION = "http://www.sampleportal.example/" + "UFF";
                METHOD_NAME = "UFF";
                request = new SoapObject(NAMESPACE, METHOD_NAME);
                org.ksoap2.serialization.PropertyInfo JIIK = new org.ksoap2.serialization.PropertyInfo();
                JIIK.setName("JIIK");
                JIIK.setValue("JIIK_KEY_PLACEHOLDER");
                JIIK.setType(String.class);
                request.addProperty(JIIK);
                org.ksoap2.serialization.PropertyInfo JIAK = new org.ksoap2.serialization.PropertyInfo();
                JIAK.setName("JIAK");
                JIAK.setValue("JIAK_KEY_PLACEHOLDER");
                JIAK.setType(String.class);
                request.addProperty(JIAK);
                org.ksoap2.serialization.PropertyInfo JIJK = new org.ksoap2.serialization.PropertyInfo();
                JIJK.setName("JIJK");
                JIJK.setValue("JIJK_KEY_PLACEHOLDER");
                JIJK.setType(String.class);
                request.addProperty(JIJK);

                User u = userLocalStore.GetLoggedInUser();
                org.ksoap2.serialization.PropertyInfo FName = new org.ksoap2.serialization.PropertyInfo();
                FName.setName("UID");
                FName.setValue(Long.toString(u.getId()));
                FName.setType(String.class);
                request.addProperty(FName);

                org.ksoap2.serialization.PropertyInfo UName = new org.ksoap2.serialization.PropertyInfo();
                UName.setName("SID");
                UName.setValue(params[0].toString());
                UName.setType(String.class);
                request.addProperty(UName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);
                try {
                    se.call(SOAP_ACTION, envelope);

                    // get the response
                    SoapPrimitive response = (SoapPrimitive) envelope
                            .getResponse();
                    String rrrr = response.toString();
                    rrrr = rrrr + "jjjjj";
                    return response.toString();
                } catch (Exception ex) {
                    return null;

                }
            } catch (Exception e) {
                return null;
            }
        }
    }


    /**
     * Downloads the image at params[0], decodes it, re-encodes it as PNG bytes in the background
     * and decodes those bytes again on the UI thread into FriendProfilePic. If the download or
     * decoding fails the bitmap is null, compress throws, the result stays null and
     * onPostExecute's catch leaves the image unchanged.
     */
    public class DownloadProfilePic extends AsyncTask<String, String, byte[]> {

        @Override
        protected void onPostExecute(byte[] result) {
            super.onPostExecute(result);
            try {
                ImageView FriendProfilePic = (ImageView) findViewById(R.id.FriendProfilePic);
                Bitmap b;
                b = BitmapFactory.decodeByteArray(result, 0, result.length);
                FriendProfilePic.setImageBitmap(b);
            } catch (Exception ex) {
            }
        }

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] result = null;
            String UrlDisplay = params[0];
            Bitmap mIcon11 = null;
            // Spaces are encoded as %20 so file names with spaces still form a URL that openStream
            // accepts.
            UrlDisplay = UrlDisplay.replace(" ", "%20");
            try (InputStream in = new java.net.URL(UrlDisplay).openStream()) {

                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 100 has no effect on the bytes.
                mIcon11.compress(Bitmap.CompressFormat.PNG, 100, bos);
                result = bos.toByteArray();
            } catch (Exception ex) {

            }
            return result;
        }
    }

    /**
     * Same download path as DownloadProfilePic, writing the result into the banner view jjjj
     * instead.
     */
    public class DownloadBennerPic extends AsyncTask<String, String, byte[]> {

        @Override
        protected void onPostExecute(byte[] result) {
            super.onPostExecute(result);
            try {
                ImageView BannerPic = (ImageView) findViewById(R.id.jjjj);
                Bitmap b;
                b = BitmapFactory.decodeByteArray(result, 0, result.length);
                BannerPic.setImageBitmap(b);
            } catch (Exception ex) {
            }
        }

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] result = null;
            String UrlDisplay = params[0];
            Bitmap mIcon11 = null;
            UrlDisplay = UrlDisplay.replace(" ", "%20");
            try (InputStream in = new java.net.URL(UrlDisplay).openStream()) {

                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                mIcon11.compress(Bitmap.CompressFormat.PNG, 100, bos);
                result = bos.toByteArray();
            } catch (Exception ex) {

            }
            return result;
        }
    }


    /**
     * Header details block faded by handleAlphaOnTitle; bound in bindActivity.
     */
    private LinearLayout mTitleContainer;

    /**
     * Tracks whether the toolbar title was last faded in; starts false because onCreate hides the
     * title with a zero-length fade.
     */
    private boolean mIsTheTitleVisible = false;
    /**
     * Tracks whether the header details block was last faded in; starts true because the bar
     * starts expanded.
     */
    private boolean mIsTheTitleContainerVisible = true;

    /**
     * Both thresholds are 0.8, so the header details fade out at the same collapse fraction at
     * which the toolbar title fades in.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.8f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.8f;
    /**
     * Fade length in milliseconds for both title animations.
     */
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * Posts array of the latest profile response, kept as a field and reassigned by
     * GetProfile.onPostExecute on each result.
     */
    JSONArray contacts = null;


}
