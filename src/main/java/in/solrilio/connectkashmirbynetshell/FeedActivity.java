/*
 * Drives the main feed screen. It fills a vertical list of post rows from a SOAP web service and
 * appends older posts when the user scrolls to the bottom. From those rows the user can react to
 * posts, open comments and profiles, and search for or answer friend suggestions. Each network
 * call is an AsyncTask: doInBackground builds a ksoap2 request with the same three fixed
 * properties plus the logged-in user's id from UserLocalStore and returns the raw reply text or an
 * exception message, and onPostExecute parses JSON holding a "Posts" array and edits views on the
 * main thread. GetPosts and GetPostsAgain turn entries into Post objects for FillEntry, which
 * builds one row and records its id in the application object so the next append request can send
 * it as LID. Friend results pass through FriendSearchList and are copied into the application
 * object so the search panel can be refilled whenever the search box regains focus.
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.loopj.android.image.SmartImageView;

import in.solrilio.connectkashmirbynetshell.Utils.SolrilioDebug;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The AbsListView.OnScrollListener interface is met only by two empty callbacks. Loading more
 * posts at the bottom of the feed is driven by the NestedScrollView listener registered in
 * onCreate.
 */
public class FeedActivity extends AppCompatActivity  implements AbsListView.OnScrollListener {
    private static String navigateFrom;
    private static RecyclerView recyclerView;
    private static RecyclerView recyclerView2;
    private static RecyclerView recyclerView3;
    private int mCurrentSelectedPosition;
    DrawerLayout drawerLayout;
    private Activity myActivity;
    private Animation fab_close;
    private Animation rotate_forward;
    private Animation rotate_backward;
    private Animation fab_open;
    private FrameLayout mContentFrame;
    private NavigationView mNavigationView;
    private Boolean isFabOpen = false;
    /**
     * Working list of users from the most recent friend lookup. GetFrReq, SearchFrSuggestions and
     * SearchFr each clear and refill it in onPostExecute, which runs on the main thread, so
     * whichever task finished last decides its contents. GetFrReq only uses the list's size, for
     * the request badge.
     */
    private List<User> FriendSearchList = new ArrayList<User>();

    ShareDialog shareDialog;

    CollapsingToolbarLayout collapsingToolbarLayout;
    private FloatingActionButton fab,fab1,fab2,fab3;
    LinearLayout SearchPanel;
    TextView cancellsearch;
    EditText searchTextBox;
    Toolbar toolbar;
    TabLayout tabLayout;
    SmartImageView NavProfileView;
    UserLocalStore userLocalStore;
    ProgressBar progressBar;
    /**
     * GetPosts loads the first page and GetPostsAgain appends later pages. An AsyncTask instance
     * can be executed only once, so FillListView, DataNotFetched and the scroll listener each
     * build a new task after checking that the old one is not RUNNING.
     */
    GetPosts getPosts;
    GetPostsAgain getPostsAgain;
    /**
     * Set when an append request returns an empty array; while it is true the scroll listener
     * sends no more page requests. FillListView clears it when the feed is reloaded from the first
     * page.
     */
    boolean NoMorePosts = false;
    GetFriendCount getFriendCount;
    /**
     * Holds the last "Posts" array parsed by any of the friend or count tasks. Each task
     * overwrites it, so it is only meaningful between an assignment and the loop that reads it
     * right after.
     */
    JSONArray contacts = null;
    /**
     * Application object shared with other screens. It carries the saved search results, the id of
     * the last rendered post used by GetPostsAgain, and the id handed to profile and comment
     * screens through setCurrentPostID. Initialisecontrols assigns it, so nothing earlier in
     * onCreate may touch it.
     */
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs inside one try whose catch discards the exception. A failure in any step
        // therefore silently skips every later step and leaves the screen partly wired.
        try{
            setContentView(R.layout.activity_feed);
            userLocalStore = new UserLocalStore(this);
            progressBar = (ProgressBar)findViewById(R.id.progressBarfeed);
            progressBar.setVisibility(View.GONE);
            // These first instances exist so the status checks have an object to query.
            // FillListView sees this GetPosts as PENDING rather than RUNNING, replaces it with a
            // fresh task and runs that one.
            getPosts = new GetPosts(getApplicationContext());
            getPostsAgain = new GetPostsAgain(getApplicationContext());
            getFriendCount = new GetFriendCount();
            // The drawer is set up before Initialisecontrols, so its click handlers refer to
            // myApplication, which is still unset at this point. These handlers read the field
            // only when tapped, by which time it has been assigned.
            SetUpNavogationBar();
            BottomBar();

            // Created after the drawer handlers are attached. The share handler reads this field
            // only at tap time, when it is already set.
            shareDialog = new ShareDialog(this);
            // Must run before the next lines because it assigns myApplication and SearchPanel,
            // which the fromstart flag, the suggestion task and the search callbacks all use.
            Initialisecontrols();
            FillListView();
            myApplication.fromstart = true;
            SearchFrSuggestions su = new SearchFrSuggestions(getApplicationContext());
            // AsyncTask.execute queues tasks on one shared serial background executor. The
            // suggestion, friend-count and badge requests therefore wait behind the first feed
            // request started by FillListView, and their results arrive after that request has
            // finished. The suggestion strip is later placed relative to the rows already in the
            // feed.
            su.execute();
            // A task that was just built is PENDING, so this check passes on a normal create and
            // the friend count is fetched once per activity instance.
            if(getFriendCount.getStatus() != AsyncTask.Status.RUNNING){getFriendCount.execute();}
            NestedScrollView serachview = (NestedScrollView)findViewById(R.id.searchview);
            // The feed starts with the posts view showing and the search results view hidden.
            // DisplayOrHideSearch, HideSearchView and the see-all row swap the two.
            serachview.setVisibility(View.GONE);
            final NestedScrollView postview = (NestedScrollView)findViewById(R.id.postview);
            // load more posts when the feed is scrolled near its bottom
            postview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // The last child is the scroll content, and diff is how far its bottom lies
                    // below the visible bottom edge. Example: content bottom 2400, view height
                    // 900, scrollY 1495 gives 2400 - 2395 = 5, inside the 10-pixel margin, so
                    // another page is requested. At scrollY 1400 diff is 100 and nothing happens.
                    View view = postview.getChildAt(postview.getChildCount() - 1);
                    int diff = (view.getBottom() - (postview.getHeight() + postview.getScrollY()));
                    if (diff <= 10 && !NoMorePosts) {
                        try {
                            // The listener fires on every scroll change. Without this status
                            // check, several append requests carrying the same
                            // LastFetchedFeedPostId could queue up and the same page could be
                            // rendered more than once.
                            if(getPostsAgain.getStatus() == AsyncTask.Status.RUNNING ) {
                                SolrilioDebug.Toastprint(getApplicationContext(),"End Reached" , userLocalStore.GetLoggedInUser().getId());
                                SolrilioDebug.Toastprint(getApplicationContext(),"Already Running" , userLocalStore.GetLoggedInUser().getId());
                            }
                            else{
                                SolrilioDebug.Toastprint(getApplicationContext()," End Reached" , userLocalStore.GetLoggedInUser().getId());
                                SolrilioDebug.Toastprint(getApplicationContext(),"Start Dowload" , userLocalStore.GetLoggedInUser().getId());

                                // A finished task cannot run again, so each page gets a new
                                // instance. The previous task only leaves RUNNING after its
                                // onPostExecute has rendered rows, so this one sends the id of the
                                // newest last row.
                                getPostsAgain = new GetPostsAgain(getApplicationContext());
                                getPostsAgain.execute();
                                SolrilioDebug.Toastprint(getApplicationContext(),"Downlaod Started" , userLocalStore.GetLoggedInUser().getId());
                            }
                        }
                        catch(Exception ex){
                            // Any failure here is only reported through SolrilioDebug; scrolling
                            // keeps working, and the next scroll event near the bottom tries
                            // again.
                            SolrilioDebug.Toastprint(getApplicationContext(),ex.getMessage(), userLocalStore.GetLoggedInUser().getId());

                        }
                    }
                }
            });
            // Registers the text watcher that starts searches. The focus and cancel listeners were
            // already attached in Initialisecontrols.
            searchFriends();
            // Starts the friend-request and unread-message badge requests. The first onResume
            // after onCreate calls this again, so on a fresh launch each of those two requests
            // goes out twice.
            InitialDisplay();
        }
        catch(Exception ex){}
    }

    /**
     * Binds the search panel, search box and cancel label, and makes sure myApplication refers to
     * the application object. The normal branch and the catch branch perform the same cast, so the
     * catch covers the case where reading the saved list throws before the field has been set.
     */
    void Initialisecontrols(){

        try {
            if (myApplication.FriendSearchListSaved.size() == 0) {
                myApplication = (MyApplication) getApplicationContext();
            }
        }
        catch(Exception dd) {
            myApplication = (MyApplication) getApplicationContext();
        }

        SearchPanel = (LinearLayout)findViewById(R.id.friendssgroup);
                searchTextBox = (EditText)findViewById(R.id.search);
        // Focus on the search box, not a click, switches between the search results and the feed.
        // Moving focus anywhere else brings the posts back.
        searchTextBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

        DisplayOrHideSearch(v,hasFocus);
            }
        });
        cancellsearch = (TextView)findViewById(R.id.cancelbutton);
                // Cancel hides the search view and also clears the typed text, unlike a plain loss
                // of focus, which leaves the text in the box.
                cancellsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSearchView(v);
            }
        });

    }

    /**
     * On focus gain it hides the comment bar and the feed, shows the search view and rebuilds the
     * panel from the saved results in the application object, so earlier results reappear without
     * a new request. On focus loss it restores the feed and leaves the panel's contents as they
     * are.
     */
    void DisplayOrHideSearch(View v,boolean hasFocus){
        if(hasFocus){
            LinearLayout searchBottomLayout = (LinearLayout)findViewById(R.id.searchbottonlayout);
            searchBottomLayout.setVisibility(View.VISIBLE);
            LinearLayout commentbar= (LinearLayout)findViewById(R.id.commentbar);
            commentbar.setVisibility(View.GONE);
            NestedScrollView serachview = (NestedScrollView)findViewById(R.id.searchview);
            NestedScrollView postview = (NestedScrollView)findViewById(R.id.postview);
            serachview.setVisibility(View.VISIBLE);
            postview.setVisibility(View.GONE);
            // The panel is cleared first because AddToSearchPanel only appends. Without this, each
            // focus gain would stack another copy of every saved result.
            SearchPanel.removeAllViews();

            // With no saved results a prompt row is shown, and the loop below then adds nothing.
            if(myApplication.FriendSearchListSaved.size() == 0){
                View vi = getLayoutInflater().inflate(R.layout.messageview, null);
                TextView mess = (TextView)vi.findViewById(R.id.messa);
                mess.setText("Type friend name to search");
                SearchPanel.addView(vi);
            }
            // Iterates from the last saved user to the first, so the panel lists results in the
            // reverse of the server's order. SearchFr and the suggestion strip use the same
            // reversed order.
            for (int i = myApplication.FriendSearchListSaved.size() - 1; i >= 0; i--) {
                User product = myApplication.FriendSearchListSaved.get(i);
                AddToSearchPanel(product);
            }
        }
        else{
            LinearLayout searchBottomLayout = (LinearLayout)findViewById(R.id.searchbottonlayout);
            searchBottomLayout.setVisibility(View.GONE);
            LinearLayout commentbar= (LinearLayout)findViewById(R.id.commentbar);
            commentbar.setVisibility(View.VISIBLE);
            NestedScrollView serachview = (NestedScrollView)findViewById(R.id.searchview);
            NestedScrollView postview = (NestedScrollView)findViewById(R.id.postview);
            serachview.setVisibility(View.GONE);
            postview.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Performs the same view swap as losing focus, then clears focus and text and hides the
     * keyboard using the tapped view's window token.
     */
    void HideSearchView(View v){
        LinearLayout searchBottomLayout = (LinearLayout)findViewById(R.id.searchbottonlayout);
        searchBottomLayout.setVisibility(View.GONE);
        LinearLayout commentbar= (LinearLayout)findViewById(R.id.commentbar);
        commentbar.setVisibility(View.VISIBLE);
        NestedScrollView serachview = (NestedScrollView)findViewById(R.id.searchview);
        NestedScrollView postview = (NestedScrollView)findViewById(R.id.postview);
        serachview.setVisibility(View.GONE);
        postview.setVisibility(View.VISIBLE);
        // Clearing focus also runs the focus listener's hide branch a second time. Clearing the
        // text fires the watcher with length 0, which is not one of the lengths that start a
        // search.
        searchTextBox.clearFocus();
        searchTextBox.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
 /**
  * Inflates one result card for a user and appends it to SearchPanel. Its buttons start in a state
  * taken from the user's friend flag and RequestStatus text, and they change locally when tapped
  * while an IgnoreRequest, ConfirmRequest or SendRequest task informs the server. Those tasks'
  * replies are not read, so the card shows the new state whether or not the call succeeded. Any
  * exception drops the card without notice.
  */
 public void AddToSearchPanel(final User product){
     try {
         View vi = getLayoutInflater().inflate(R.layout.frientsearchlistview, null);
         TextView v = (TextView) vi.findViewById(R.id.FriendName);
         TextView Address = (TextView) vi.findViewById(R.id.FriendAddress);
         TextView Friendid = (TextView) vi.findViewById(R.id.FriendID);
         Address.setText(product.getAddress());
         // The id is written into a view in the card, alongside the name and address.
         Friendid.setText(Long.toString(product.getId()));
         final TextView Confirm = (TextView) vi.findViewById(R.id.confirm);
         final TextView Ignore = (TextView) vi.findViewById(R.id.ignore);
         final ImageView send = (ImageView) vi.findViewById(R.id.SendRequest);
         SmartImageView profilepict = (SmartImageView) vi.findViewById(R.id.ProfileP);

         // getEmail holds the profile_photo value here, because the search tasks store that JSON
         // field with setEmail. Cards in this panel use the p_ image prefix, while the suggestion
         // strip uses s_.
         profilepict.setImageUrl("http://www.feedhub.example/images/p_" + product.getEmail());
         // A positive friend flag turns the send icon into a green check and hides both answer
         // labels. The RequestStatus checks below may still change visibility afterwards.
         if (product.getIsFriend() > 0) {
             send.setImageResource(R.drawable.ic_check_circle_green);
             Ignore.setVisibility(View.GONE);
             Confirm.setVisibility(View.GONE);
         }
         v.setText(product.getFirstName() + " " + product.getLastName());
         profilepict.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The profile screen reads the user id from the shared application field, so it
                 // must be set before startActivity. The name label below does the same, and
                 // elsewhere the same setter carries post ids.
                 myApplication.setCurrentPostID(product.getId());
                 startActivity(new Intent(FeedActivity.this, Friendsprofile.class));
             }
         });
         v.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 myApplication.setCurrentPostID(product.getId());
                 startActivity(new Intent(FeedActivity.this, Friendsprofile.class));
             }
         });
         // Status matching uses contains on fixed English phrases, checked in this order; a status
         // matching none keeps the layout defaults. "Friend Request Sent" shows the Confirm label
         // with that text and hides send. "Respond To Friend Request" shows Confirm and Ignore and
         // hides send. "Add Friend" hides both labels and leaves send as the layout set it.
         if (product.getRequestStatus().contains("Friend Request Sent")) {
             Ignore.setVisibility(View.GONE);
             Confirm.setText("Friend Request Sent");
             send.setVisibility(View.GONE);
         } else if (product.getRequestStatus().contains("Respond To Friend Request")) {
             Ignore.setVisibility(View.VISIBLE);
             Confirm.setVisibility(View.VISIBLE);
             send.setVisibility(View.GONE);
         } else if (product.getRequestStatus().contains("Add Friend")) {
             Ignore.setVisibility(View.GONE);
             Confirm.setVisibility(View.GONE);
         }
         // Ignoring resets the card to an add-friend state: labels hidden, friend flag 0 and a
         // gray add icon, so a later tap on send can start a new request.
         Ignore.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Ignore.setVisibility(View.GONE);
                 Confirm.setText("Confirm");
                 Confirm.setVisibility(View.GONE);
                 // The flag is changed on the shared User object, which may also sit in the saved
                 // list, so a rebuilt panel shows the card in its new state.
                 product.setIsFriend(0);
                 send.setVisibility(View.VISIBLE);
                 send.setImageResource(R.drawable.ic_person_add_gray);
                 IgnoreRequest ir = new IgnoreRequest();
                 ir.execute(Long.toString(product.getId()));
             }
         });
         Confirm.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The text test prevents a second ConfirmRequest once this card reads "Friend
                 // Request Sent". Confirming sets the friend flag to 1, which also makes the send
                 // icon's handler do nothing from then on.
                 if (Confirm.getText().toString().contains("Friend Request Sent") == false) {
                     Ignore.setVisibility(View.GONE);
                     Confirm.setText("Friend Request Sent");
                     Confirm.setVisibility(View.GONE);
                     product.setIsFriend(1);
                     send.setVisibility(View.VISIBLE);
                     send.setImageResource(R.drawable.ic_check_circle_green);
                     ConfirmRequest cr = new ConfirmRequest();
                     cr.execute(Long.toString(product.getId()));
                 }
             }
         });
         send.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Only a card whose friend flag is 0 or below sends a request. The icon is hidden
                 // afterwards, so it cannot be tapped a second time; the friend flag itself is
                 // left unchanged.
                 if (product.getIsFriend() <= 0) {
                     Ignore.setVisibility(View.GONE);
                     Confirm.setText("Friend Request Sent");
                     Confirm.setVisibility(View.VISIBLE);
                     send.setVisibility(View.GONE);
                     SendRequest sr = new SendRequest();
                     sr.execute(Long.toString(product.getId()));
                 }
             }
         });
         // The card is appended after any cards already in the panel; callers clear the panel
         // first when they rebuild it.
         SearchPanel.addView(vi);
     }
     catch(Exception ex){

     }
    }

    /**
     * Reads the logged-in user once and fills the drawer header from it. It installs the toolbar
     * with a menu icon as the home button and attaches a click handler to each drawer entry, the
     * post box, and the share, invite and rating actions. Changes to the stored user made later do
     * not reach the header until the activity is created again.
     */
    private void SetUpNavogationBar(){
        User user = userLocalStore.GetLoggedInUser();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {setSupportActionBar(toolbar);}

        // getSupportActionBar is used without a null check, so the layout must supply the toolbar
        // or the theme must supply an action bar; otherwise the exception ends onCreate's setup.
        final ActionBar ab = getSupportActionBar();
        // The home button shows a menu icon, and onOptionsItemSelected opens the drawer when
        // android.R.id.home is tapped.
        ab.setHomeAsUpIndicator(R.drawable.ic_view_headline_white_24dp);
        ab.setDisplayHomeAsUpEnabled(true);



        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        NavigationView n = (NavigationView) findViewById(R.id.navigation);
        n.getHeaderView(0);
        // Adds the nav_header layout as a header and keeps the returned view for every lookup in
        // this method. The badge and count tasks later find their labels through getHeaderView(0).
        View headerLayout = n.inflateHeaderView(R.layout.nav_header);
        NavProfileView = (SmartImageView) headerLayout.findViewById(R.id.ProfilePic);
        // The drawer picture uses the s_ image prefix and the post-box picture further down uses
        // p_, both combined with the same profile picture name.
        NavProfileView.setImageUrl("http://www.feedhub.example/images/s_"+user.getProfilePic());
        NavProfileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplication(), Setupprofile.class));
            } });
        LinearLayout logoutlabel = (LinearLayout)headerLayout.findViewById(R.id.item8);
        logoutlabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears the stored user data and the logged-in flag before going to
                // Splash. finish removes this screen so the back button does not return to the
                // feed.
                userLocalStore.ClearData();
                userLocalStore.setUserLoggedIn(false);
                startActivity(new Intent(getApplicationContext(), Splash.class));
                finish();
            }
        });


        TextView UName = (TextView)headerLayout.findViewById(R.id.UserName);
        TextView UAddress = (TextView)headerLayout.findViewById(R.id.UserAddress);
        TextView UEmail = (TextView)headerLayout.findViewById(R.id.UserEmail);
        TextView UProfileViews = (TextView)headerLayout.findViewById(R.id.profile_views);
        UName.setText(user.getFirstName()+ " "+ user.getLastName());
        // A user with no address hides the address line instead of showing a blank one.
        if(user.getAddress() == null){
            UAddress.setVisibility(View.GONE);
        }
        else{
            UAddress.setText(user.getAddress().toString());}
        UEmail.setText(user.getEmail());
        // The profile view count is shown exactly as stored, without the getInK shortening.
        UProfileViews.setText(Long.toString(user.getProfileViews()));

        LinearLayout Feed = (LinearLayout)headerLayout.findViewById(R.id.menulayoutitem1);
        Feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feed entry starts a new FeedActivity on top of this one, which loads the
                // feed again from its first page.
                startActivity(new Intent(getApplicationContext(),FeedActivity.class));
            } });

        LinearLayout Pr = (LinearLayout)headerLayout.findViewById(R.id.item2);
        Pr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User u = userLocalStore.GetLoggedInUser();
                // Opening one's own profile or friend list puts the logged-in user's id in the
                // shared id field, so those screens show the current user.
                myApplication.setCurrentPostID(u.getId());
                startActivity(new Intent(getApplicationContext(), Friendsprofile.class));
            } });

        LinearLayout Pr1 = (LinearLayout)headerLayout.findViewById(R.id.item4);
        Pr1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User u = userLocalStore.GetLoggedInUser();
                myApplication.setCurrentPostID(u.getId());
                startActivity(new Intent(getApplicationContext(), MyFriends.class));
            } });

        LinearLayout FRbox = (LinearLayout)headerLayout.findViewById(R.id.FrBox);
        FRbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), FriendRequests.class));
            } });

        LinearLayout FR = (LinearLayout)headerLayout.findViewById(R.id.frReq);
        FR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), FriendRequests.class));
            } });
        LinearLayout mgbox = (LinearLayout)headerLayout.findViewById(R.id.MgBox);
        mgbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MessageInbox.class));
            } });

        LinearLayout msframe = (LinearLayout)headerLayout.findViewById(R.id.MsFrame);
        msframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MessageInbox.class));
            } });


        LinearLayout inbox = (LinearLayout)headerLayout.findViewById(R.id.item3);
        inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MessageInbox.class));
            } });

        LinearLayout sett = (LinearLayout)headerLayout.findViewById(R.id.item7);
        sett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the drawer by id again instead of using drawerLayout; both refer to the
                // same view, and closing it keeps the drawer from being open on return.
                DrawerLayout d = (DrawerLayout)findViewById(R.id.drawer_layout);
                d.closeDrawer(Gravity.START);
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
            } });

        LinearLayout postit = (LinearLayout)findViewById(R.id.postit);
        postit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the post box and its text field open UserPost, so the feed's text field
                // never takes typing itself.
                startActivity(new Intent(getApplicationContext(), UserPost.class));
            } });
        EditText posttext1  = (EditText)findViewById(R.id.posttext1);
        posttext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), UserPost.class));
            } });
        LinearLayout postitLayout = (LinearLayout)findViewById(R.id.postit);
        SmartImageView postProfilePic = (SmartImageView)postitLayout.findViewById(R.id.PProfilePic);
        postProfilePic.setImageUrl("http://www.feedhub.example/images/p_"+user.getProfilePic());

        LinearLayout invite = (LinearLayout) headerLayout.findViewById(R.id.itemfb);
        invite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DrawerLayout d = (DrawerLayout)findViewById(R.id.drawer_layout);
                d.closeDrawer(Gravity.START);
                final String appLinkUrl;
                final String previewImageUrl;
                appLinkUrl = "https://fb.me/YOUR_APP_LINK_ID";
                previewImageUrl = "http://www.feedhub.example/share/share.jpg";
                // The invite is sent only when the SDK reports that its dialog can be shown;
                // otherwise the tap just closes the drawer.
                if (AppInviteDialog.canShow()) {
                    AppInviteContent content = new AppInviteContent.Builder()
                            .setApplinkUrl(appLinkUrl)
                            .setPreviewImageUrl(previewImageUrl)
                            .build();
                    AppInviteDialog appInviteDialog = new AppInviteDialog(FeedActivity.this);
                    appInviteDialog.show(content);
                }
            }

        });

        LinearLayout Share = (LinearLayout) headerLayout.findViewById(R.id.itemshare);
        Share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DrawerLayout d = (DrawerLayout)findViewById(R.id.drawer_layout);
                d.closeDrawer(Gravity.START);
                // Builds a link share with a hashtag, title, description, preview image and target
                // page. When the share dialog cannot show link content, the tap only closes the
                // drawer.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareHashtag hashtag = new ShareHashtag.Builder()
                            .setHashtag("#ConnectKashmir")
                            .build();
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentTitle("Join Connect Kashmir")
                            .setContentDescription(
                                    "hello! Download the amazing Social Networking Android App of Connect Kashmir")
                            .setImageUrl(Uri.parse("http://www.feedhub.example/share/share.jpg"))
                            .setContentUrl(Uri.parse("http://www.feedhub.example"))
                            .build();
                    shareDialog.show(linkContent);
                }
            }
        });

        LinearLayout rateus = (LinearLayout) headerLayout.findViewById(R.id.itemrate);
        rateus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DrawerLayout d = (DrawerLayout)findViewById(R.id.drawer_layout);
                d.closeDrawer(Gravity.START);
                // Opens the store listing for this app's own package id through the market URI
                // scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=in.solrilio.connectkashmirbynetshell")));
            }
        });
    }

    /**
     * Wires the friend-request, inbox, notification and settings buttons of the bottom bar. The
     * three count labels start hidden and empty. GetFrReq and GetUnReadMessages later show the
     * request and message labels when there is a count to display; nothing in this activity shows
     * the notification label.
     */
    protected void BottomBar(){
        try {
            LinearLayout Frequest = (LinearLayout) findViewById(R.id.Frequests);
            TextView p_friend_requests = (TextView) Frequest.findViewById(R.id.friendlabel);
            p_friend_requests.setVisibility(View.GONE);
            p_friend_requests.setText("");
            Frequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(FeedActivity.this, FriendRequests.class));
                }
            });
            LinearLayout InBoxMessages1 = (LinearLayout) findViewById(R.id.InBoxMessages);
            TextView p_meggages = (TextView) InBoxMessages1.findViewById(R.id.messagelabel);
            p_meggages.setVisibility(View.GONE);
            p_meggages.setText("");
            InBoxMessages1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(FeedActivity.this, MessageInbox.class));
                }
            });
            LinearLayout recentnotiy = (LinearLayout) findViewById(R.id.recentnoti);
            TextView p_noti = (TextView) recentnotiy.findViewById(R.id.notificationlabel);
            ImageView p_noto_icon = (ImageView) recentnotiy.findViewById(R.id.notificationicon);
            p_noti.setVisibility(View.GONE);
            p_noti.setText("");

            // The notification area, its label and its icon each open Noti, so a tap anywhere on
            // that item reaches the notification screen.
            recentnotiy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(FeedActivity.this, Noti.class));
                }
            });

            p_noti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(FeedActivity.this, Noti.class));
                }
            });

            p_noto_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(FeedActivity.this, Noti.class));
                }
            });

            LinearLayout setti = (LinearLayout) findViewById(R.id.SettingLayout);
            setti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                }
            });
        }
catch(Exception ex){}
    }

    /**
     * Starts a first-page load unless one is already running. Resetting NoMorePosts lets bottom
     * scrolling fetch pages again after an earlier load reached the end. GetPosts appends rows to
     * whatever is already in the feed, so callers that want a clean list clear feedItems first, as
     * the Refresh menu does.
     */
    protected void FillListView(){
        try {

        if (getPosts.getStatus() == AsyncTask.Status.RUNNING) {
            SolrilioDebug.Toastprint(getApplicationContext(), "Post Fetching Already Running", userLocalStore.GetLoggedInUser().getId());
        }
        else {
            NoMorePosts = false;
            getPosts = new GetPosts(getApplicationContext());
            getPosts.execute();
        }

        }
        catch(Exception ex){}
    }
    /**
     * Empty callbacks that only satisfy the AbsListView.OnScrollListener interface.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    /**
     * Shortens counts above 1000 to thousands with one truncated decimal digit. For 1234 the
     * remainder is 234 and the hundreds digit 2, giving "1.2K". For 1050 the hundreds digit is 0
     * and the result is "1 K", with a space. 1000 itself is not above the limit and stays "1000".
     * Values are cut, not rounded, so 1999 becomes "1.9K".
     */
    public String getInK(int num){
        String formatted;
        if(num>1000){
            int remainder = num%1000;
            int thousands = num/1000;
            formatted = Integer.toString(remainder);
            int hundreds = 0;
            if(remainder >= 100){hundreds = remainder/100;}
            if(hundreds>0){
                formatted = Integer.toString(thousands) + "." + Integer.toString(hundreds) +"K";
            }
            else{
                formatted = Integer.toString(thousands) + " K";
            }
        }
        else{
            formatted = Integer.toString(num);
        }
        return formatted;
    }


    /**
     * Plain holder of view references for one post row. FillEntry creates a new one per row and
     * that row's click handlers capture it, so each handler changes only its own row's views.
     */
    class ImgHolder {
        TextView PostText,NewsDisc,NewsTitle,via;
        SmartImageView PostImage,ProfilePic;SmartImageView NewsPhoto;
        LinearLayout newsFrame;
        TextView PostedUserName, DisplayDate, DisplayTime,WriteComment;
        TextView CoolNo,AgreeNo,FunnyNo,SorryNo,OMGNo,ObjectionNo,EffectedNo;
        TextView Cool,Agree,Funny,Sorry,OMG,Objection,Effected;

        TextView DisplayComment;
    }
    public static String getDomainName(String url) {
        try{
        URI uri = new URI(url);
        String domain = uri.getHost();
        return domain.startsWith("www.") ? domain.substring(4) : domain; }
        catch(Exception ex){
            return "NA";
        }
    }
    /**
     * Builds one feed row from a Post. It chooses a layout, fills in plain text or a link preview,
     * shows each reaction count, marks the user's own reactions and wires the reaction, profile
     * and comment taps. The row is appended to feedItems and its id stored in
     * LastFetchedFeedPostId, so the last row rendered decides what GetPostsAgain sends next. Any
     * exception skips the row without notice.
     */
    public void FillEntry(final Post CurrentPost,int index){
        try {

            // Replaces a doubled apostrophe entity pair with one plain quote and writes the result
            // back into the Post, so every later getPostText call sees the cleaned text.
            CurrentPost.setPostText(CurrentPost.getPostText().replace("&#39;&#39;", "'"));
            int PhotoPosttruth = CurrentPost.getIsPhotoPost();
            LinearLayout list = (LinearLayout) findViewById(R.id.feedItems);
            View row;
            // link posts carry text, title, image url, description and link separated by this marker
            final String[] parts = CurrentPost.getPostText().split("1hdlck33j4i2jm", -1);
            if(parts.length>3) {
                // A link post that is also flagged as a photo post keeps the plain post layout.
                // Only non-photo link posts get the news-card layout, whose title, description,
                // image and via views the link branch looks up later.
                if (CurrentPost.isPhotoPost() == 1) {
                    row = getLayoutInflater().inflate(R.layout.post_item, null);
                } else {
                    row = getLayoutInflater().inflate(R.layout.post_item_news, null);
                }
            }
            else{
                row = getLayoutInflater().inflate(R.layout.post_item, null);}
            final LinearLayout mainframe = (LinearLayout) row.findViewById(R.id.MainFrame);
            mainframe.setBackgroundResource(R.drawable.bottom_border_items);
            final ImgHolder holder = new ImgHolder();
            holder.PostText = (TextView) row.findViewById(R.id.PostText);
            holder.PostImage = (SmartImageView) row.findViewById(R.id.PostPhoto);
            LinearLayout layout = (LinearLayout)row.findViewById(R.id.photoframe);

            holder.CoolNo = (TextView)row.findViewById(R.id.coolno);
            holder.AgreeNo = (TextView)row.findViewById(R.id.agreeno);
            holder.ObjectionNo = (TextView)row.findViewById(R.id.objectno);
            holder.FunnyNo = (TextView)row.findViewById(R.id.funnyno);
            holder.SorryNo = (TextView)row.findViewById(R.id.sorryno);
            holder.OMGNo = (TextView)row.findViewById(R.id.omgno);
            holder.EffectedNo = (TextView)row.findViewById(R.id.effectedno);
            holder.WriteComment = (TextView)row.findViewById(R.id.writecomment);


            holder.Cool = (TextView)row.findViewById(R.id.cool);
            holder.Agree = (TextView)row.findViewById(R.id.agree);
            holder.Objection = (TextView)row.findViewById(R.id.object);
            holder.Funny = (TextView)row.findViewById(R.id.funny);
            holder.Sorry = (TextView)row.findViewById(R.id.sorry);
            holder.OMG = (TextView)row.findViewById(R.id.omg);
            holder.Effected = (TextView)row.findViewById(R.id.effected);

            holder.PostedUserName = (TextView) row.findViewById(R.id.PostedUserName);
            holder.PostedUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((MyApplication) getApplicationContext()).setCurrentPostID(CurrentPost.getUserId());
                        startActivity(new Intent(FeedActivity.this, Friendsprofile.class));
                    }
                    catch(Exception ex){}
                }
            });

            holder.DisplayDate = (TextView) row.findViewById(R.id.DisplayDate);
            holder.DisplayTime = (TextView) row.findViewById(R.id.DisplayTime);
            holder.ProfilePic = (SmartImageView) row.findViewById(R.id.ProfilePic);
            holder.DisplayComment = (TextView) row.findViewById(R.id.viewcomment);
            holder.ProfilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myApplication.setCurrentPostID(CurrentPost.getUserId());
                    startActivity(new Intent(FeedActivity.this, Friendsprofile.class));
                }
            });


            String Text = CurrentPost.getPostText();
            String Link = CurrentPost.getPostSource();
            // Photo posts load the image from PostSource, which GetPosts builds from the image
            // base path and photo_source, and set the text without HTML parsing.
            if (CurrentPost.isPhotoPost() > 0) {
                holder.PostImage.setVisibility(View.VISIBLE);
                holder.PostImage.setImageUrl(CurrentPost.getPostSource());

                holder.PostText.setText(CurrentPost.getPostText());
            } else {
                // Non-photo posts split into two cases: link posts with more than three segments
                // fill the news card, and all others render their text as HTML with tappable
                // links.
                if(parts.length>3) {
                     holder.newsFrame = (LinearLayout)row.findViewById(R.id.newsframe1);
                    // Segment 0 holds the poster's own words about the link. When it is blank the
                    // text view is hidden, so the card is not preceded by an empty line.
                    if(parts[0].trim().length()==0){holder.PostText.setVisibility(View.GONE);}
                    else{holder.PostText.setVisibility(View.VISIBLE);}
                    holder.NewsTitle = (TextView) row.findViewById(R.id.newstitle);
                    holder.NewsDisc = (TextView) row.findViewById(R.id.newsdisc);
                    holder.NewsPhoto = (SmartImageView) row.findViewById(R.id.newsimage);
                    holder.via = (TextView) row.findViewById(R.id.via);

                    // An empty title segment is treated as a removed link. A fixed message
                    // replaces the title, the description is hidden and the domain is still shown,
                    // but no click handler or image is set up.
                    if (parts[1].trim().length() == 0) {
                        holder.NewsTitle.setText("Resource Not Found or posted link has been removed");
                        holder.NewsDisc.setVisibility(View.GONE);
                        holder.via.setText(getDomainName(parts[4]).toString());
                    } else {
                        // The card opens the link in the in-app externalLink screen only when the
                        // trimmed link segment is longer than three characters; shorter values
                        // leave the card inert.
                        if(parts[4].trim().length() >3) {
                            holder.newsFrame.setOnClickListener(new View.OnClickListener(
                            ) {
                                @Override
                                public void onClick(View v) {
                                    Intent myIntent = new Intent(FeedActivity.this, externalLink.class);
                                    myIntent.putExtra("link", parts[4]);
                                    startActivity(myIntent);

                                }
                            });
                        }
                        // Html.fromHtml decodes entities and tags, and toString then drops the
                        // styling, so the text, title and description all appear as plain text.
                        holder.PostText.setText(Html.fromHtml(parts[0]).toString());
                        if(parts[0].toString().trim().length() == 0){holder.PostText.setVisibility(View.GONE);}
                        holder.NewsTitle.setText(Html.fromHtml(parts[1]).toString());
                        holder.NewsDisc.setText(Html.fromHtml(parts[3]).toString());
                        holder.via.setText(getDomainName(parts[4]).toString());
                        // When no host can be taken from the link, the raw link text is shown in
                        // the via line instead of "NA".
                        if (holder.via.getText().toString().equals("NA")) {
                            holder.via.setText(parts[4]);
                        }
                        // Clears any earlier drawable before loading. An image segment of three
                        // characters or fewer hides the image view completely.
                        holder.NewsPhoto.setImageDrawable(null);
                        if (parts[2].length() > 3) {
                            holder.NewsPhoto.setVisibility(View.VISIBLE);
                            holder.NewsPhoto.setImageUrl(parts[2]);
                        }
                        else{
                            holder.NewsPhoto.setVisibility(View.GONE);
                        }


                    }

                }
                else {
                    // Plain text posts keep their HTML spans, and LinkMovementMethod makes anchors
                    // inside the TextView respond to taps.
                    holder.PostText.setText(Html.fromHtml(CurrentPost.getPostText()));
                    holder.PostText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            holder.PostedUserName.setText(CurrentPost.getPostedUserName());
            holder.DisplayDate.setText(CurrentPost.getDisplayDate());
            holder.DisplayTime.setText(CurrentPost.getDisplayTime());
            holder.ProfilePic.setImageUrl(CurrentPost.getPostedUserPic());

            String[] CoolNo;
            String[] AgreeNo;
            String[] ObjectionNo;
            String[] FunnyNo;
            String[] SorryNo;
            String[] OMGNo;
            String[]EffectedNo;

            // Each reaction field is a comma-separated list of user ids, so its count is the
            // number of pieces: "3,9,14" gives 3. Splitting an empty string returns one empty
            // element, which is why the empty case is checked below and shown as 0.
            CoolNo  = CurrentPost.getCool().split(",");
            AgreeNo  = CurrentPost.getAgree().split(",");
            ObjectionNo  = CurrentPost.getObjection().split(",");
            FunnyNo  = CurrentPost.getFunny().split(",");
            SorryNo  = CurrentPost.getSorry().split(",");
            OMGNo  = CurrentPost.getOMG().split(",");
            EffectedNo  = CurrentPost.getEffected().split(",");
            // Resets six reaction labels to the gray used for "not reacted". The counters below
            // use the same gray, or the blue #294dff for reactions that include the logged-in
            // user.
            holder.Agree.setTextColor(Color.parseColor("#464646"));
            holder.Funny.setTextColor(Color.parseColor("#464646"));
            holder.Sorry.setTextColor(Color.parseColor("#464646"));
            holder.OMG.setTextColor(Color.parseColor("#464646"));
            holder.Objection.setTextColor(Color.parseColor("#464646"));
            holder.Effected.setTextColor(Color.parseColor("#464646"));
            // With the user's flag at 0 the count is gray, and an empty list shows 0. With the
            // flag set, the count is the list's length, and the counter turns blue only when the
            // loop finds the logged-in id among the pieces.
            if(CurrentPost.getIsCool() == 0 ){
                if(CurrentPost.getCool().equalsIgnoreCase("")){
                    holder.CoolNo.setText(Integer.toString(0));}
                else{
                    holder.CoolNo.setText(Integer.toString(CoolNo.length));
                }
                holder.CoolNo.setTextColor(Color.parseColor("#464646"));
            }
            else{
                holder.CoolNo.setText(Integer.toString(CoolNo.length));
                for (String s : CoolNo){
                    if(s.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                        holder.CoolNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }
            // Same rule as Cool, using isAgree and the agree id list.
            if(CurrentPost.isAgree() == 0 ){
                if(CurrentPost.getAgree().equalsIgnoreCase("")){
                    holder.AgreeNo.setText(Integer.toString(0));}
                else{
                    holder.AgreeNo.setText(Integer.toString(AgreeNo.length));
                }
                holder.AgreeNo.setTextColor(Color.parseColor("#464646"));
            }
            else{
                holder.AgreeNo.setText(Integer.toString(AgreeNo.length));
                for (String s : AgreeNo){
                    if(s.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                        holder.AgreeNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }
            // Same rule for Funny, using getIsFunny and the funny id list.
            if(CurrentPost.getIsFunny() == 0 ){
                if(CurrentPost.getFunny().equalsIgnoreCase("")){
                    holder.FunnyNo.setText(Integer.toString(0));}
                else{
                    holder.FunnyNo.setText(Integer.toString(FunnyNo.length));
                }
                holder.FunnyNo.setTextColor(Color.parseColor("#464646"));
            }
            else{
                holder.FunnyNo.setText(Integer.toString(FunnyNo.length));
                for (String s : FunnyNo){
                    if(s.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                        holder.FunnyNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }
            // Same rule for Sorry, using getIsSorry and the sorry id list.
            if(CurrentPost.getIsSorry() == 0 ){
                if(CurrentPost.getSorry().equalsIgnoreCase("")){
                    holder.SorryNo.setText(Integer.toString(0));}
                else{
                    holder.SorryNo.setText(Integer.toString(SorryNo.length));
                }
                holder.SorryNo.setTextColor(Color.parseColor("#464646"));
            }
            else{
                holder.SorryNo.setText(Integer.toString(SorryNo.length));
                for (String s : SorryNo){
                    if(s.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                        holder.SorryNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }
            // Same rule for OMG, using getIsOMG and the omg id list.
            if(CurrentPost.getIsOMG() == 0 ){
                if(CurrentPost.getOMG().equalsIgnoreCase("")){
                    holder.OMGNo.setText(Integer.toString(0));}
                else{
                    holder.OMGNo.setText(Integer.toString(OMGNo.length));
                }
                holder.OMGNo.setTextColor(Color.parseColor("#464646"));
            }
            else{
                holder.OMGNo.setText(Integer.toString(OMGNo.length));
                for (String s : OMGNo){
                    if(s.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                        holder.OMGNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }
            // Same rule for Objection, using getIsObjection and the objection id list.
            if(CurrentPost.getIsObjection() == 0 ){
                if(CurrentPost.getObjection().equalsIgnoreCase("")){
                    holder.ObjectionNo.setText(Integer.toString(0));}
                else{
                    holder.ObjectionNo.setText(Integer.toString(ObjectionNo.length));
                }
                holder.ObjectionNo.setTextColor(Color.parseColor("#464646"));
            }
            else{
                holder.ObjectionNo.setText(Integer.toString(ObjectionNo.length));
                for (String s : ObjectionNo){
                    if(s.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                        holder.ObjectionNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }
            // Same rule for Effected, using getIsEffected and the effected id list.
            if(CurrentPost.getIsEffected() == 0 ){
                if(CurrentPost.getEffected().equalsIgnoreCase("")){
                    holder.EffectedNo.setText(Integer.toString(0));}
                else{
                    holder.EffectedNo.setText(Integer.toString(EffectedNo.length));
                }
                holder.EffectedNo.setTextColor(Color.parseColor("#464646"));
            }
            else{
                holder.EffectedNo.setText(Integer.toString(EffectedNo.length));
                for (String s : EffectedNo){
                    if(s.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                        holder.EffectedNo.setTextColor(Color.parseColor("#294dff"));
                    }
                }
            }


            // Tapping a counter toggles the user's reaction at once: the color, the post's flag
            // and the number change, then a plain background thread reports the change through
            // QuickResponses with "agree" or "unagree". The new number comes from the counter's
            // current text, so it follows what the user sees: "4" becomes "5" on the first tap and
            // "4" again on the second. The server's reply is not checked.
            holder.AgreeNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CurrentPost.isAgree() == 0) {
                        holder.AgreeNo.setTextColor(Color.parseColor("#294dff"));
                        holder.Agree.setText("Agree");
                        CurrentPost.setIsAgree(1);
                        // The counter text is always written with Integer.toString, so it parses
                        // back to a number here.
                        int c = Integer.parseInt((String) holder.AgreeNo.getText()) ;
                        c++;
                        holder.AgreeNo.setText(Integer.toString(c));
                        // The network call runs on its own thread because it cannot run on the
                        // main thread. The thread is not tied to the activity and keeps running if
                        // the screen closes.
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageAgree(CurrentPost.getId(),"agree",Long.toString(u.getId()));
                            }
                        }).start();

                    }
                    else {
                        holder.AgreeNo.setTextColor(Color.parseColor("#464646"));
                        holder.Agree.setText("Agree");
                        CurrentPost.setIsAgree(0);
                        int c = Integer.parseInt((String) holder.AgreeNo.getText()) ;
                        c--;
                        holder.AgreeNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageAgree(CurrentPost.getId(),"unagree",Long.toString(u.getId()));
                            }
                        }).start();
                    }
                } });
            // Cool toggles the same way, sending "cool" and "uncool". Only the number is tappable;
            // the Cool label's handler below is empty.
            holder.CoolNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CurrentPost.getIsCool() == 0) {
                        holder.CoolNo.setTextColor(Color.parseColor("#294dff"));
                        holder.Cool.setText("Cool");
                        CurrentPost.setIsCool(1);
                        int c = Integer.parseInt((String) holder.CoolNo.getText()) ;
                        c++;
                        holder.CoolNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageCool(CurrentPost.getId(),"cool",Long.toString(u.getId()));
                            }
                        }).start();

                    }
                    else {
                        holder.CoolNo.setTextColor(Color.parseColor("#464646"));
                        holder.Cool.setText("Cool");
                        CurrentPost.setIsCool(0);
                        int c = Integer.parseInt((String) holder.CoolNo.getText()) ;
                        c--;
                        holder.CoolNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageCool(CurrentPost.getId(),"uncool",Long.toString(u.getId()));
                            }
                        }).start();
                    }
                } });
            // An empty handler still makes the label clickable, so it takes the tap and nothing
            // happens.
            holder.Cool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                } });
            // Funny toggles the same way, sending "funny" and "unfunny" through ManageFunny.
            holder.FunnyNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CurrentPost.getIsFunny() == 0) {
                        holder.FunnyNo.setTextColor(Color.parseColor("#294dff"));
                        holder.Funny.setText("Funny");
                        CurrentPost.setIsFunny(1);
                        int c = Integer.parseInt((String) holder.FunnyNo.getText()) ;
                        c++;
                        holder.FunnyNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageFunny(CurrentPost.getId(),"funny",Long.toString(u.getId()));
                            }
                        }).start();

                    }
                    else {
                        holder.FunnyNo.setTextColor(Color.parseColor("#464646"));
                        holder.Funny.setText("Funny");
                        CurrentPost.setIsFunny(0);
                        int c = Integer.parseInt((String) holder.FunnyNo.getText()) ;
                        c--;
                        holder.FunnyNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageFunny(CurrentPost.getId(),"unfunny",Long.toString(u.getId()));
                            }
                        }).start();
                    }
                } });
            holder.Funny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                } });
           // Sorry toggles the same way, sending "sorry" and "unsorry" through ManageSorry.
           holder.SorryNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CurrentPost.getIsSorry() == 0) {
                        holder.SorryNo.setTextColor(Color.parseColor("#294dff"));
                        holder.Sorry.setText("Sorry");
                        CurrentPost.setIsSorry(1);
                        int c = Integer.parseInt((String) holder.SorryNo.getText()) ;
                        c++;
                        holder.SorryNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageSorry(CurrentPost.getId(),"sorry",Long.toString(u.getId()));
                            }
                        }).start();

                    }
                    else {
                        holder.SorryNo.setTextColor(Color.parseColor("#464646"));
                        holder.Sorry.setText("Sorry");
                        CurrentPost.setIsSorry(0);
                        int c = Integer.parseInt((String) holder.SorryNo.getText()) ;
                        c--;
                        holder.SorryNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageSorry(CurrentPost.getId(),"unsorry",Long.toString(u.getId()));
                            }
                        }).start();
                    }
                } });
            holder.Sorry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                } });
            // OMG toggles the same way, sending "omg" and "unomg" through ManageOMG.
            holder.OMGNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CurrentPost.getIsOMG() == 0) {
                        holder.OMGNo.setTextColor(Color.parseColor("#294dff"));
                        holder.OMG.setText("OMG");
                        CurrentPost.setIsOMG(1);
                        int c = Integer.parseInt((String) holder.OMGNo.getText()) ;
                        c++;
                        holder.OMGNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageOMG(CurrentPost.getId(),"omg",Long.toString(u.getId()));
                            }
                        }).start();

                    }
                    else {
                        holder.OMGNo.setTextColor(Color.parseColor("#464646"));
                        holder.OMG.setText("OMG");
                        CurrentPost.setIsOMG(0);
                        int c = Integer.parseInt((String) holder.OMGNo.getText()) ;
                        c--;
                        holder.OMGNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageOMG(CurrentPost.getId(),"unomg",Long.toString(u.getId()));
                            }
                        }).start();
                    }
                } });
            holder.OMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                } });
            // Objection toggles the same way through ManageObject, sending "i object" to add the
            // reaction and "uni object", the same phrase prefixed with "un", to remove it.
            holder.ObjectionNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CurrentPost.getIsObjection() == 0) {
                        holder.ObjectionNo.setTextColor(Color.parseColor("#294dff"));
                        holder.Objection.setText("Objection");
                        CurrentPost.setIsObjection(1);
                        int c = Integer.parseInt((String) holder.ObjectionNo.getText()) ;
                        c++;
                        holder.ObjectionNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageObject(CurrentPost.getId(),"i object",Long.toString(u.getId()));
                            }
                        }).start();

                    }
                    else {
                        holder.ObjectionNo.setTextColor(Color.parseColor("#464646"));
                        holder.Objection.setText("Objection");
                        CurrentPost.setIsObjection(0);
                        int c = Integer.parseInt((String) holder.ObjectionNo.getText()) ;
                        c--;
                        holder.ObjectionNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageObject(CurrentPost.getId(),"uni object",Long.toString(u.getId()));
                            }
                        }).start();
                    }
                } });
            holder.Objection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                } });
            // Effected toggles the same way through ManageEffected, sending "i am being effected"
            // to add the reaction and the "un"-prefixed phrase to remove it.
            holder.EffectedNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CurrentPost.getIsEffected() == 0) {
                        holder.EffectedNo.setTextColor(Color.parseColor("#294dff"));
                        holder.Effected.setText("Effected");
                        CurrentPost.setIsEffected(1);
                        int c = Integer.parseInt((String) holder.EffectedNo.getText()) ;
                        c++;
                        holder.EffectedNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageEffected(CurrentPost.getId(),"i am being effected",Long.toString(u.getId()));
                            }
                        }).start();

                    }
                    else {
                        holder.EffectedNo.setTextColor(Color.parseColor("#464646"));
                        holder.Effected.setText("Effected");
                        CurrentPost.setIsEffected(0);
                        int c = Integer.parseInt((String) holder.EffectedNo.getText()) ;
                        c--;
                        holder.EffectedNo.setText(Integer.toString(c));
                        new Thread(new Runnable() {
                            public void run() {

                                QuickResponses q = new QuickResponses();
                                User u = userLocalStore.GetLoggedInUser();
                                q.ManageEffected(CurrentPost.getId(),"uni am being effected",Long.toString(u.getId()));
                            }
                        }).start();
                    }
                } });
            holder.Effected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                } });
            LinearLayout linearLayout1 = (LinearLayout) row.findViewById(R.id.namehead);
            // Tapping the header area, the write-comment label, the photo or the comment count
            // each opens Commentonpost for this post. The activity is started from the Post's
            // stored context, which GetPosts sets to the application context. Starting an activity
            // from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so the flag cannot be
            // dropped.
            linearLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        try {
                            // Here the shared id field holds a post id, not a user id, and
                            // Commentonpost reads it from there.
                            myApplication.setCurrentPostID(CurrentPost.getId());
                            CurrentPost.getContext().startActivity(new Intent(CurrentPost.getContext(), Commentonpost.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }catch(Exception d){}
                    }


                } });

            holder.WriteComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        try {
                            myApplication.setCurrentPostID(CurrentPost.getId());
                            CurrentPost.getContext().startActivity(new Intent(CurrentPost.getContext(), Commentonpost.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }catch(Exception d){}
                    }


                } });
            holder.PostImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        try {
                             myApplication.setCurrentPostID(CurrentPost.getId());
                            CurrentPost.getContext().startActivity(new Intent(CurrentPost.getContext(), Commentonpost.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }catch(Exception d){}
                    }


                } });
            holder.DisplayComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        try {
                            myApplication.setCurrentPostID(CurrentPost.getId());
                            CurrentPost.getContext().startActivity(new Intent(CurrentPost.getContext(), Commentonpost.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }catch(Exception d){}
                    }


                } });

            // The total comes from the TotalComments field parsed by the feed tasks, and it is not
            // updated while the row is on screen.
            holder.DisplayComment.setText("Comments ( " +CurrentPost.getTotalComments()+" )");


            // Sets each label to the color it already has, so these lines leave the row's
            // appearance unchanged.
            holder.Cool.setTextColor(holder.Cool.getCurrentTextColor());
            holder.Agree.setTextColor(holder.Agree.getCurrentTextColor());
            holder.Funny.setTextColor(holder.Funny.getCurrentTextColor());
            holder.Sorry.setTextColor(holder.Sorry.getCurrentTextColor());
            holder.OMG.setTextColor(holder.OMG.getCurrentTextColor());
            holder.Objection.setTextColor(holder.Objection.getCurrentTextColor());
            holder.Effected.setTextColor(holder.Effected.getCurrentTextColor());



            // Both branches append at the end, because addView at the current child count places
            // the row where a plain addView would. Either way the field is updated, so the next
            // GetPostsAgain asks to continue after the most recently rendered post.
            if(index == 0){
                list.addView(row);
                myApplication.LastFetchedFeedPostId = CurrentPost.getId();

            }
            else{
                list.addView(row,list.getChildCount());
                myApplication.LastFetchedFeedPostId = CurrentPost.getId();
            }

        }
        catch(Exception ex){}
    }


    /**
     * Fetches the unread message count with the GPM call and shows it in the bottom-bar inbox
     * badge and in two drawer header labels. InitialDisplay starts it with an empty first
     * argument, which is sent as UID next to the user's own id as SID.
     */
    private class GetUnReadMessages extends AsyncTask<String, String, String> {
        private ProgressDialog dialog ;
        public GetUnReadMessages() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Double quotes are turned into spaces and the result is trimmed, so a reply of 3
                // wrapped in quotes becomes plain 3. A reply of 0 changes nothing on screen.
                s = (s.replace('"', ' '));
                s =(s.replace('"', ' '));
                s = s.trim();

                if(s.equals("0")){
                }
                else{
                    int mess = 0;
                    // Parsing throws for any non-numeric reply, including an exception message
                    // returned by doInBackground, and the catch then leaves every label as it was.
                    // The parsed number serves only as this check; the trimmed text is what gets
                    // displayed.
                    mess = Integer.parseInt(s);
                    LinearLayout inboxx = (LinearLayout)findViewById(R.id.InBoxMessages);
                        TextView p_meggages = (TextView)inboxx.findViewById(R.id.messagelabel);
                        p_meggages.setVisibility(View.VISIBLE);
                        p_meggages.setText(s);

                    NavigationView n = (NavigationView) findViewById(R.id.navigation);
                    View headerLayout = n.getHeaderView(0);
                    TextView mesgg = (TextView) headerLayout.findViewById(R.id.mesage);
                    TextView mesgg1 = (TextView) headerLayout.findViewById(R.id.inboxnoti);
                    mesgg.setText(s);
                    mesgg1.setText(s);

                }

            }
            catch(Exception ex){}
        }

        @Override
        protected String doInBackground(String... params) {
            // The reply text, or an exception message on failure, is returned as the result and
            // handed to onPostExecute on the main thread.
            String Messg = "" ;
            HttpURLConnection urlConnection;
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                // The first SoapObject is built with empty names and replaced a few lines later,
                // once NAMESPACE and METHOD_NAME hold real values; only the second object is sent.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.feedhub.example/";
                String URL = "https://www.feedhub.example/service/android/feed.asmx";
                String SOAP_ACTION = "http://www.feedhub.example/GPM";
                METHOD_NAME = "GPM";
                request = new SoapObject(NAMESPACE, METHOD_NAME);

                // Every request in this activity begins with the same three fixed string
                // properties, JIIK, JIAK and JIJK, before its call-specific arguments.
                PropertyInfo jikk = new PropertyInfo();
                jikk.setName("JIIK");
                jikk.setValue("JIIK_KEY_PLACEHOLDER");
                jikk.setType(String.class);
                request.addProperty(jikk);

                PropertyInfo akk = new PropertyInfo();
                akk.setName("JIAK");
                akk.setValue("JIAK_KEY_PLACEHOLDER");
                akk.setType(String.class);
                request.addProperty(akk);

                PropertyInfo jjkk = new PropertyInfo();
                jjkk.setName("JIJK");
                jjkk.setValue("JIJK_KEY_PLACEHOLDER");
                jjkk.setType(String.class);
                request.addProperty(jjkk);

                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo sid = new PropertyInfo();
                sid.setName("SID");
                sid.setValue(Long.toString(u.getId()));
                sid.setType(String.class);
                request.addProperty(sid);

                PropertyInfo uid = new PropertyInfo();
                uid.setName("UID");
                uid.setValue(params[0].toString());
                uid.setType(String.class);
                request.addProperty(uid);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet = true makes ksoap2 encode the body the way .NET ASMX services expect,
                // and VER11 selects SOAP 1.1 for the asmx endpoint.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    // The reply must be a single primitive value. If the call fails or returns a
                    // complex object, the exception's message is returned in place of data, and
                    // onPostExecute then fails to parse it. That message can be null, in which
                    // case the first string operation in onPostExecute throws and its catch leaves
                    // the screen unchanged.
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    String res ="";

                    Messg = (response.toString());
                    String kk = res + "jjjjj";

                    return Messg;
                } catch (Exception e) {
                    Messg = e.getMessage();
                    return Messg;
                }
            } catch (Exception e) {
                Messg = e.getMessage();
                return Messg;
            }
            finally {
                try {
                }
                catch(Exception ex){
                    String k= ex.getMessage();
                    String kjhj = k+"kk";
                    Messg = ex.getMessage();
                }

            }
        }

    }

    /**
     * Calls the GI method and shows the number of entries in the reply's "Posts" array on the
     * friend-request badge in the bottom bar and on a drawer header label. As it does so,
     * FriendSearchList is cleared and refilled with these entries, replacing whatever a search
     * left there.
     */
    private class GetFrReq extends AsyncTask<String, String, String> {
        private ProgressDialog dialog ;
        public GetFrReq() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject json=null;


                try {
                    // A reply that is not JSON leaves json null. getJSONArray then throws
                    // NullPointerException, which the JSONException catches miss, so control jumps
                    // to the outer catch and neither badge is updated.
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray JsonPost = null;
                String TAG_CONTACTS="Posts";
                try {
                    JsonPost = json.getJSONArray(TAG_CONTACTS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                User CurrentPost = new User();
                FriendSearchList.clear();
                if (json != null) {
                    try {
                        JSONObject jsonObj = json;
                        TAG_CONTACTS="Posts";
                        contacts = jsonObj.getJSONArray(TAG_CONTACTS);

                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            User p = new User();
                            p.setId(Long.parseLong(c.getString("id")));
                            p.setFirstName(c.getString("fname"));
                            p.setLastName(c.getString("lname"));
                            p.setAddress(c.getString("Address"));
                            // Every field is required: getString, getInt and parseLong throw when
                            // a key is missing or an id is not numeric. That ends the loop early,
                            // and only the entries parsed before it are kept and counted.
                            p.setIsFriend(c.getInt("ISFriend"));
                            p.setRequestStatus(c.getString("RequestStatus"));
                            p.setEmail(c.getString("profile_photo"));

                            FriendSearchList.add(p);
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();

                    }
                }
                int c = FriendSearchList.size() ;
                NavigationView n = (NavigationView) findViewById(R.id.navigation);
                View headerLayout = n.getHeaderView(0);
                TextView requestCount = (TextView)headerLayout.findViewById(R.id.textView5);
                TextView friendRequestBadge = (TextView)findViewById(R.id.friendlabel);
                friendRequestBadge.setText(Integer.toString(c));
                requestCount.setText(Integer.toString(c));
                friendRequestBadge.setVisibility(View.VISIBLE);
                // The bottom-bar badge shows only when the count is above zero, while the header
                // label shows 0.
                if(c == 0){
                    friendRequestBadge.setVisibility(View.GONE);
                }
            }
            catch(Exception ex){}
        }

        @Override
        protected String doInBackground(String... params) {
            String Messg = "" ;
            HttpURLConnection urlConnection;
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.feedhub.example/";
                String URL = "https://www.feedhub.example/service/android/feed.asmx";
                String SOAP_ACTION = "http://www.feedhub.example/GI";
                METHOD_NAME = "GI";
                request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo jikk = new PropertyInfo();
                jikk.setName("JIIK");
                jikk.setValue("JIIK_KEY_PLACEHOLDER");
                jikk.setType(String.class);
                request.addProperty(jikk);

                PropertyInfo akk = new PropertyInfo();
                akk.setName("JIAK");
                akk.setValue("JIAK_KEY_PLACEHOLDER");
                akk.setType(String.class);
                request.addProperty(akk);

                PropertyInfo jjkk = new PropertyInfo();
                jjkk.setName("JIJK");
                jjkk.setValue("JIJK_KEY_PLACEHOLDER");
                jjkk.setType(String.class);
                request.addProperty(jjkk);

                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo sid = new PropertyInfo();
                sid.setName("SID");
                sid.setValue(Long.toString(u.getId()));
                sid.setType(String.class);
                request.addProperty(sid);

                PropertyInfo uid = new PropertyInfo();
                uid.setName("UID");
                // UID receives the first argument, which InitialDisplay passes as an empty string;
                // SID carries the logged-in user's id.
                uid.setValue(params[0].toString());
                uid.setType(String.class);
                request.addProperty(uid);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    String res ="";

                    Messg = (response.toString());
                    String kk = res + "jjjjj";

                    return Messg;
                } catch (Exception e) {
                    Messg = e.getMessage();
                    return Messg;
                }
            } catch (Exception e) {
                Messg = e.getMessage();
                return Messg;
            }
            finally {
                try {
                }
                catch(Exception ex){
                    String k= ex.getMessage();
                    String kjhj = k+"kk";
                    Messg = ex.getMessage();
                }

            }
        }

    }

    /**
     * Fetches suggested friends with GetFRSuggestion and places them in the feed as a horizontal
     * strip, framed by a heading row and a see-all row. Unlike the other tasks, it takes its
     * endpoint, namespace and action prefix from MyApplication, so it must be built with the
     * application context. Its results also replace the saved search list, so they are what the
     * search panel shows the first time the box gains focus.
     */
    private class SearchFrSuggestions extends AsyncTask<String, String, String> {
        Context context;

        public SearchFrSuggestions(Context context) {
            this.context = context;
        }

        private ProgressDialog dialog ;
        public SearchFrSuggestions() {
        }

        @Override
        protected void onPreExecute() {
            // The friends progress bar is shown here and hidden at the end of onPostExecute.
            ProgressBar bar = (ProgressBar)findViewById(R.id.progressBarfriends);
            bar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject json=null;


                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray JsonPost = null;
                String TAG_CONTACTS="Posts";
                try {
                    JsonPost = json.getJSONArray(TAG_CONTACTS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                User CurrentPost = new User();
                FriendSearchList.clear();
                if (json != null) {
                    try {
                        JSONObject jsonObj = json;
                        TAG_CONTACTS="Posts";
                        contacts = jsonObj.getJSONArray(TAG_CONTACTS);
                        // The saved list is cleared only when new suggestions arrived, so an empty
                        // or failed reply keeps whatever was saved before.
                        if(contacts.length()>0){
                            myApplication.FriendSearchListSaved.clear();
                        }
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            User p = new User();
                            p.setId(Long.parseLong(c.getString("id")));
                            p.setFirstName(c.getString("fname"));
                            p.setLastName(c.getString("lname"));
                            p.setAddress(c.getString("Address"));
                            p.setIsFriend(c.getInt("ISFriend"));
                            p.setRequestStatus(c.getString("RequestStatus"));
                            p.setEmail(c.getString("profile_photo"));

                            FriendSearchList.add(p);
                            // Each suggestion is stored both in the working list used below and in
                            // the saved list that DisplayOrHideSearch reads.
                            myApplication.FriendSearchListSaved.add(p);
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();

                    }
                }

                // The search panel is emptied here and gets a "No Match Found" row when there are
                // no suggestions. The suggestion cards themselves go into the feed strip, not into
                // the panel.
                if (SearchPanel.getChildCount() > 0) {
                    SearchPanel.removeAllViews();
                }

                if(FriendSearchList.size() == 0){
                    View vi = getLayoutInflater().inflate(R.layout.messageview, null);
                    TextView mess = (TextView)vi.findViewById(R.id.messa);
                    mess.setText("No Match Found");
                    SearchPanel.addView(vi);
                }
                // All suggestion cards go into one horizontal container taken from this inflated
                // frame, added in reverse list order.
                View mainframe =  getLayoutInflater().inflate(R.layout.fiendsuggestionlayouthorizontal, null);
                LinearLayout ll = (LinearLayout)mainframe.findViewById(R.id.SFrame);


                for (int i = FriendSearchList.size()-1; i >= 0; i--) {
                    final User product = FriendSearchList.get(i);



                    View vi = getLayoutInflater().inflate(R.layout.horizontalfriend, null);
                    TextView v = (TextView) vi.findViewById(R.id.FriendName);
                    TextView Address = (TextView) vi.findViewById(R.id.FriendAddress);
                    TextView Friendid = (TextView) vi.findViewById(R.id.FriendID);
                    Address.setText(product.getAddress());
                    Friendid.setText(Long.toString(product.getId()));
                    final TextView Confirm = (TextView) vi.findViewById(R.id.confirm);
                    final TextView Ignore  = (TextView) vi.findViewById(R.id.ignore);
                    final ImageView send  = (ImageView) vi.findViewById(R.id.SendRequest);
                    SmartImageView profilepict = (SmartImageView)vi.findViewById(R.id.ProfileP);


                    // Cards here use the s_ image prefix with the photo name stored through
                    // setEmail. Their buttons follow the same status rules and tap handling as
                    // AddToSearchPanel.
                    profilepict.setImageUrl("http://www.feedhub.example/images/s_" + product.getEmail());
                    if(product.getIsFriend()>0) {
                        send.setImageResource(R.drawable.ic_check_circle_green);
                        Ignore.setVisibility(View.GONE);
                        Confirm.setVisibility(View.GONE);
                    }
                    v.setText(product.getFirstName() + " " + product.getLastName());
                    profilepict.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            myApplication.setCurrentPostID(product.getId());
                            startActivity(new Intent(FeedActivity.this,Friendsprofile.class));
                        }
                    });
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            myApplication.setCurrentPostID(product.getId());
                            startActivity(new Intent(FeedActivity.this,Friendsprofile.class));
                        }
                    });
                    if(product.getRequestStatus().contains("Friend Request Sent"))
                    {
                        Ignore.setVisibility(View.GONE);
                        Confirm.setText("Friend Request Sent");
                        send.setVisibility(View.GONE);
                    }
                    else  if(product.getRequestStatus().contains("Respond To Friend Request"))
                    {
                        Ignore.setVisibility(View.VISIBLE);
                        Confirm.setVisibility(View.VISIBLE);
                        send.setVisibility(View.GONE);
                    }
                    else  if(product.getRequestStatus().contains("Add Friend"))
                    {
                        Ignore.setVisibility(View.GONE);
                        Confirm.setVisibility(View.GONE);
                    }
                    Ignore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            Ignore.setVisibility(View.GONE);
                            Confirm.setText("Confirm");
                            Confirm.setVisibility(View.GONE);
                            product.setIsFriend(0);
                            send.setVisibility(View.VISIBLE);
                            send.setImageResource(R.drawable.ic_person_add_gray);
                            IgnoreRequest ir = new IgnoreRequest();
                            ir.execute(Long.toString(product.getId()));
                        }
                    });
                    Confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            if (Confirm.getText().toString().contains("Friend Request Sent") == false) {

                                Ignore.setVisibility(View.GONE);
                                Confirm.setText("Friend Request Sent");
                                Confirm.setVisibility(View.GONE);
                                product.setIsFriend(1);
                                send.setVisibility(View.VISIBLE);
                                send.setImageResource(R.drawable.ic_check_circle_green);
                                ConfirmRequest cr = new ConfirmRequest();
                                cr.execute(Long.toString(product.getId()));
                            }
                        }
                    });
                    send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            if (product.getIsFriend() <=0) {
                                Ignore.setVisibility(View.GONE);
                                Confirm.setText("Friend Request Sent");
                                Confirm.setVisibility(View.VISIBLE);
                                send.setVisibility(View.GONE);
                                SendRequest sr = new SendRequest();
                                sr.execute(Long.toString(product.getId()));
                            }
                        }
                    });
                    ll.addView(vi);

                }
                // Placement depends on how many rows the feed already holds. With more than three,
                // the heading, the strip and the see-all row go to positions 1, 2 and 3, right
                // after the first post: in a feed of 10 posts, the former second post moves to
                // position 4. With three or fewer, the three pieces are appended at the end in the
                // same order.
                if( (((LinearLayout) findViewById(R.id.feedItems)).getChildCount())>3){
                    LinearLayout feedItems = (LinearLayout) findViewById(R.id.feedItems);
                    View row = getLayoutInflater().inflate(R.layout.insertnofriend, null);
                    TextView t = (TextView)row.findViewById(R.id.text1);
                    t.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

                    feedItems.addView(row,1);
                    feedItems.addView(mainframe,2);
                    feedItems = (LinearLayout) findViewById(R.id.feedItems);
                    row = getLayoutInflater().inflate(R.layout.seeallfriends, null);
                    TextView t1 = (TextView)row.findViewById(R.id.text1);
                    // See-all swaps to the search view without focusing the box, so the panel
                    // keeps whatever it showed last. Focusing the box later rebuilds it from the
                    // saved list.
                    t1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            LinearLayout searchBottomLayout = (LinearLayout)findViewById(R.id.searchbottonlayout);
                            searchBottomLayout.setVisibility(View.VISIBLE);
                            LinearLayout commentbar= (LinearLayout)findViewById(R.id.commentbar);
                            commentbar.setVisibility(View.GONE);
                            NestedScrollView serachview = (NestedScrollView)findViewById(R.id.searchview);
                            NestedScrollView postview = (NestedScrollView)findViewById(R.id.postview);
                            serachview.setVisibility(View.VISIBLE);
                            postview.setVisibility(View.GONE);
                        }
                    });
                    feedItems.addView(row,3);

                }
                else {
                    LinearLayout feedItems = (LinearLayout) findViewById(R.id.feedItems);
                    View row = getLayoutInflater().inflate(R.layout.insertnofriend, null);
                    TextView t = (TextView)row.findViewById(R.id.text1);
                    t.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

                    feedItems.addView(row);
                    feedItems.addView(mainframe);
                    feedItems = (LinearLayout) findViewById(R.id.feedItems);
                    row = getLayoutInflater().inflate(R.layout.seeallfriends, null);
                    TextView t1 = (TextView)row.findViewById(R.id.text1);
                    t1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            LinearLayout searchBottomLayout = (LinearLayout)findViewById(R.id.searchbottonlayout);
                            searchBottomLayout.setVisibility(View.VISIBLE);
                            LinearLayout commentbar= (LinearLayout)findViewById(R.id.commentbar);
                            commentbar.setVisibility(View.GONE);
                            NestedScrollView serachview = (NestedScrollView)findViewById(R.id.searchview);
                            NestedScrollView postview = (NestedScrollView)findViewById(R.id.postview);
                            serachview.setVisibility(View.VISIBLE);
                            postview.setVisibility(View.GONE);
                        }
                    });
                    feedItems.addView(row);



                }

                // The progress bar is hidden only after the strip has been placed in the feed.
                ProgressBar bar = (ProgressBar)findViewById(R.id.progressBarfriends);
                bar.setVisibility(View.GONE);

            }
            catch(Exception ex){}
        }

        @Override
        protected String doInBackground(String... params) {
            String Messg = "" ;
            HttpURLConnection urlConnection;
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                // The context must be the MyApplication instance, as the constructor given the
                // application context in onCreate provides.
                MyApplication appState = ((MyApplication)context);
                NAMESPACE = appState.API_NAMESPACE;
                // The endpoint is built from MyApplication's base URL plus the service file name,
                // unlike the fixed endpoint used by the other tasks.
                String URL = appState.API_URL+"FeedServicev4.asmx";
                String SOAP_ACTION = appState.API_NAMESPACE+"GetFRSuggestion";
                METHOD_NAME = "GetFRSuggestion";
                request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo jikk = new PropertyInfo();
                jikk.setName("JIIK");
                jikk.setValue("JIIK_KEY_PLACEHOLDER");
                jikk.setType(String.class);
                request.addProperty(jikk);

                PropertyInfo akk = new PropertyInfo();
                akk.setName("JIAK");
                akk.setValue("JIAK_KEY_PLACEHOLDER");
                akk.setType(String.class);
                request.addProperty(akk);

                PropertyInfo jjkk = new PropertyInfo();
                jjkk.setName("JIJK");
                jjkk.setValue("JIJK_KEY_PLACEHOLDER");
                jjkk.setType(String.class);
                request.addProperty(jjkk);

                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo uid = new PropertyInfo();
                uid.setName("UID");
                uid.setValue(Long.toString(u.getId()));
                uid.setType(String.class);
                request.addProperty(uid);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    String res ="";

                    Messg = (response.toString());
                    String kk = res + "jjjjj";

                    return Messg;
                } catch (Exception e) {
                    Messg = e.getMessage();
                    return Messg;
                }
            } catch (Exception e) {
                Messg = e.getMessage();
                return Messg;
            }
            finally {
                try {
                }
                catch(Exception ex){
                    String k= ex.getMessage();
                    String kjhj = k+"kk";
                    Messg = ex.getMessage();
                }

            }
        }

    }

    /**
     * Runs one GetFR lookup for the typed text and rebuilds the search panel from the reply,
     * calling AddToSearchPanel for each user in reverse order. A non-empty result also becomes the
     * saved list, so the same results reappear when the box regains focus.
     */
    private class SearchFr extends AsyncTask<String, String, String> {
        private ProgressDialog dialog ;
        public SearchFr() {
        }


        @Override
        protected void onPreExecute() {
            ProgressBar bar = (ProgressBar)findViewById(R.id.progressBarfriends);
            bar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject json=null;


                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray JsonPost = null;
                String TAG_CONTACTS="Posts";
                try {
                    JsonPost = json.getJSONArray(TAG_CONTACTS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                User CurrentPost = new User();
                FriendSearchList.clear();
                if (json != null) {
                    try {
                        JSONObject jsonObj = json;
                        TAG_CONTACTS="Posts";
                        contacts = jsonObj.getJSONArray(TAG_CONTACTS);

                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            User p = new User();
                            p.setId(Long.parseLong(c.getString("id")));
                            p.setFirstName(c.getString("fname"));
                            p.setLastName(c.getString("lname"));
                            p.setAddress(c.getString("Address"));
                            p.setIsFriend(c.getInt("ISFriend"));
                            p.setRequestStatus(c.getString("RequestStatus"));
                            p.setEmail(c.getString("profile_photo"));
                            FriendSearchList.add(p);
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();

                    }
                }

                if (SearchPanel.getChildCount() > 0) {
                    SearchPanel.removeAllViews();
                }

                // An empty or failed reply shows "No Match Found" and keeps the saved list from
                // the previous search or suggestions.
                if(FriendSearchList.size() == 0){
                    View vi = getLayoutInflater().inflate(R.layout.messageview, null);
                    TextView mess = (TextView)vi.findViewById(R.id.messa);
                    mess.setText("No Match Found");
                    SearchPanel.addView(vi);
                }

                if(FriendSearchList.size() > 0){
                    // keep a copy so later searches that clear the list don't wipe the saved results
                    myApplication.FriendSearchListSaved = new ArrayList<User>(FriendSearchList);
                }
                for (int i = FriendSearchList.size()-1; i >= 0; i--) {
                    final User product = FriendSearchList.get(i);
                    AddToSearchPanel(product);
                }
                ProgressBar bar = (ProgressBar)findViewById(R.id.progressBarfriends);
                bar.setVisibility(View.GONE);
            }
            catch(Exception ex){
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String Messg = "" ;
            HttpURLConnection urlConnection;
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.feedhub.example/";
                String URL = "https://www.feedhub.example/service/android/feed.asmx";
                String SOAP_ACTION = "http://www.feedhub.example/GetFR";
                METHOD_NAME = "GetFR";
                request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo jikk = new PropertyInfo();
                jikk.setName("JIIK");
                jikk.setValue("JIIK_KEY_PLACEHOLDER");
                jikk.setType(String.class);
                request.addProperty(jikk);

                PropertyInfo akk = new PropertyInfo();
                akk.setName("JIAK");
                akk.setValue("JIAK_KEY_PLACEHOLDER");
                akk.setType(String.class);
                request.addProperty(akk);

                PropertyInfo jjkk = new PropertyInfo();
                jjkk.setName("JIJK");
                jjkk.setValue("JIJK_KEY_PLACEHOLDER");
                jjkk.setType(String.class);
                request.addProperty(jjkk);

                PropertyInfo key = new PropertyInfo();
                key.setName("key");
                // Only the first argument, the search text, is sent, as key. The second argument
                // passed by searchFriends is not read; the user id is fetched again from
                // UserLocalStore instead.
                key.setValue(params[0].toString());
                key.setType(String.class);
                request.addProperty(key);

                User u = userLocalStore.GetLoggedInUser();

                PropertyInfo uid = new PropertyInfo();
                uid.setName("UID");
                uid.setValue(Long.toString(u.getId()));
                uid.setType(String.class);
                request.addProperty(uid);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    String res ="";

                    Messg = (response.toString());
                    String kk = res + "jjjjj";

                    return Messg;
                } catch (Exception e) {
                    Messg = e.getMessage();
                    return Messg;
                }
            } catch (Exception e) {
                Messg = e.getMessage();
                return Messg;
            }
            finally {
                try {
                }
                catch(Exception ex){
                    String k= ex.getMessage();
                    String kjhj = k+"kk";
                    Messg = ex.getMessage();
                }

            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_general, menu);
        return true;
    }

    /**
     * A "Refresh" title empties the feed and reloads the first page and the badges, then still
     * falls through to the switch and the superclass. The home button opens the drawer when a
     * drawer exists.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The item is matched by its visible title text, not its id, so a different menu title
            // would not trigger the refresh.
            if (item.getTitle().equals("Refresh")) {
                LinearLayout list = (LinearLayout) findViewById(R.id.feedItems);
                // Rows must be cleared first because GetPosts appends. This also removes any
                // suggestion strip, and the reloaded feed has none, because SearchFrSuggestions is
                // started only from onCreate.
                list.removeAllViews();
                FillListView();
                InitialDisplay();
            }
        }catch (Exception e){

        }

        switch (item.getItemId()) {

            case android.R.id.home:
                if (drawerLayout != null)
                    drawerLayout.openDrawer(GravityCompat.START);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Attaches a watcher to the search box that starts searches as the user types.
     */
    public void searchFriends() {
        EditText search = (EditText)findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search starts only when the text length is exactly 4, 6, 8 or 10. Typing
                // "abcdefg" searches at "abcd" and "abcdef" but not at 5 or 7 characters, and
                // deleting back through 6 characters searches again. Each search is a new task;
                // the tasks queue on the serial executor, so replies arrive in typing order and
                // the panel ends on the last one.
                if(s.length()== 4 || s.length()== 6  || s.length()== 8 || s.length()== 10) {
                    SearchFr su = new SearchFr();
                    su.execute(s.toString(), Long.toString(userLocalStore.GetLoggedInUser().getId()));
                }
            }
        });
    }


    /**
     * Starts the friend-request and unread-message badge requests. The empty first argument is
     * what the GI and GPM calls receive as UID.
     */
    private void InitialDisplay(){
        GetFrReq getFrReq = new GetFrReq();
        getFrReq.execute("",Long.toString(userLocalStore.GetLoggedInUser().getId()));
        GetUnReadMessages getUnReadMessages = new GetUnReadMessages();
        getUnReadMessages.execute("", Long.toString(userLocalStore.GetLoggedInUser().getId()));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Refreshes the badges every time the screen returns to the foreground, for example after
     * answering requests or reading messages.
     */
    @Override
    protected void onResume() {
        InitialDisplay();
        super.onResume();
    }

  /**
   * Sends IR with the current user as SF and the other user's id as ST. The reply or error text
   * reaches onPostExecute and is discarded there, so the card's local state is the user's only
   * feedback.
   */
  private class IgnoreRequest extends AsyncTask<String, String, String> {
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
      @Override
      protected String doInBackground(String... params) {
          HttpURLConnection urlConnection;
          String Messg ;
          try {
              String NAMESPACE = "";
              String METHOD_NAME = "";
              SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
              NAMESPACE = "http://www.feedhub.example/";
              String URL = "https://www.feedhub.example/service/android/feed.asmx";
              String SOAP_ACTION = "http://www.feedhub.example/IR";
              METHOD_NAME = "IR";
              request = new SoapObject(NAMESPACE, METHOD_NAME);

              PropertyInfo jikk = new PropertyInfo();
              jikk.setName("JIIK");
              jikk.setValue("JIIK_KEY_PLACEHOLDER");
              jikk.setType(String.class);
              request.addProperty(jikk);

              PropertyInfo akk = new PropertyInfo();
              akk.setName("JIAK");
              akk.setValue("JIAK_KEY_PLACEHOLDER");
              akk.setType(String.class);
              request.addProperty(akk);

              PropertyInfo jjkk = new PropertyInfo();
              jjkk.setName("JIJK");
              jjkk.setValue("JIJK_KEY_PLACEHOLDER");
              jjkk.setType(String.class);
              request.addProperty(jjkk);

              User u = userLocalStore.GetLoggedInUser();
              PropertyInfo sid = new PropertyInfo();
              sid.setName("SF");
              sid.setValue(Long.toString(u.getId()));
              sid.setType(String.class);
              request.addProperty(sid);

              PropertyInfo uid = new PropertyInfo();
              uid.setName("ST");
              // ST is the other user's id, passed as the task's first argument by the card's
              // Ignore handler.
              uid.setValue(params[0].toString());
              uid.setType(String.class);
              request.addProperty(uid);
              SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
              envelope.dotNet = true;
              envelope.setOutputSoapObject(request);
              HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

              try {
                  androidHttpTransport.call(SOAP_ACTION, envelope);
                  SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                  String res ="";

                  Messg = (response.toString());
                  String kk = res + "jjjjj";

                  return Messg;
              } catch (Exception e) {
                  Messg = e.getMessage();
                  return Messg;
              }
          } catch (Exception e) {
              Messg = e.getMessage();
              return Messg;
          }
          finally {
              try {
              }
              catch(Exception ex){
                  String k= ex.getMessage();
                  String kjhj = k+"kk";
                  Messg = ex.getMessage();
              }

          }
      }

    }
   /**
    * Sends CR with the current user as SF and the requester's id as ST. As with IgnoreRequest, the
    * reply is discarded and the card has already changed before the call is made.
    */
   private class ConfirmRequest extends AsyncTask<String, String, String> {
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
       @Override
       protected String doInBackground(String... params) {
           HttpURLConnection urlConnection;
           String Messg ;
           try {
               String NAMESPACE = "";
               String METHOD_NAME = "";
               SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
               NAMESPACE = "http://www.feedhub.example/";
               String URL = "https://www.feedhub.example/service/android/feed.asmx";
               String SOAP_ACTION = "http://www.feedhub.example/CR";
               METHOD_NAME = "CR";
               request = new SoapObject(NAMESPACE, METHOD_NAME);

               PropertyInfo jikk = new PropertyInfo();
               jikk.setName("JIIK");
               jikk.setValue("JIIK_KEY_PLACEHOLDER");
               jikk.setType(String.class);
               request.addProperty(jikk);

               PropertyInfo akk = new PropertyInfo();
               akk.setName("JIAK");
               akk.setValue("JIAK_KEY_PLACEHOLDER");
               akk.setType(String.class);
               request.addProperty(akk);

               PropertyInfo jjkk = new PropertyInfo();
               jjkk.setName("JIJK");
               jjkk.setValue("JIJK_KEY_PLACEHOLDER");
               jjkk.setType(String.class);
               request.addProperty(jjkk);

               User u = userLocalStore.GetLoggedInUser();
               PropertyInfo sid = new PropertyInfo();
               sid.setName("SF");
               sid.setValue(Long.toString(u.getId()));
               sid.setType(String.class);
               request.addProperty(sid);

               PropertyInfo uid = new PropertyInfo();
               uid.setName("ST");
               uid.setValue(params[0].toString());
               uid.setType(String.class);
               request.addProperty(uid);
               SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
               envelope.dotNet = true;
               envelope.setOutputSoapObject(request);
               HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

               try {
                   androidHttpTransport.call(SOAP_ACTION, envelope);
                   SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                   String res ="";

                   Messg = (response.toString());
                   String kk = res + "jjjjj";

                   return Messg;
               } catch (Exception e) {
                   Messg = e.getMessage();
                   return Messg;
               }
           } catch (Exception e) {
               Messg = e.getMessage();
               return Messg;
           }
           finally {
               try {
               }
               catch(Exception ex){
                   String k= ex.getMessage();
                   String kjhj = k+"kk";
                   Messg = ex.getMessage();
               }

           }
       }

    }
    /**
     * Sends SendFr with the current user as SF and the target user's id as ST. The reply is
     * discarded, and the card already shows "Friend Request Sent" before the call runs.
     */
    private class SendRequest extends AsyncTask<String, String, String> {
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection;
            String Messg ;
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.feedhub.example/";
                String URL = "https://www.feedhub.example/service/android/feed.asmx";
                String SOAP_ACTION = "http://www.feedhub.example/SendFr";
                METHOD_NAME = "SendFr";
                request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo jikk = new PropertyInfo();
                jikk.setName("JIIK");
                jikk.setValue("JIIK_KEY_PLACEHOLDER");
                jikk.setType(String.class);
                request.addProperty(jikk);

                PropertyInfo akk = new PropertyInfo();
                akk.setName("JIAK");
                akk.setValue("JIAK_KEY_PLACEHOLDER");
                akk.setType(String.class);
                request.addProperty(akk);

                PropertyInfo jjkk = new PropertyInfo();
                jjkk.setName("JIJK");
                jjkk.setValue("JIJK_KEY_PLACEHOLDER");
                jjkk.setType(String.class);
                request.addProperty(jjkk);

                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo sid = new PropertyInfo();
                sid.setName("SF");
                sid.setValue(Long.toString(u.getId()));
                sid.setType(String.class);
                request.addProperty(sid);

                PropertyInfo uid = new PropertyInfo();
                uid.setName("ST");
                uid.setValue(params[0].toString());
                uid.setType(String.class);
                request.addProperty(uid);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    String res ="";

                    Messg = (response.toString());
                    String kk = res + "jjjjj";

                    return Messg;
                } catch (Exception e) {
                    Messg = e.getMessage();
                    return Messg;
                }
            } catch (Exception e) {
                Messg = e.getMessage();
                return Messg;
            }
            finally {
                try {
                }
                catch(Exception ex){
                    String k= ex.getMessage();
                    String kjhj = k+"kk";
                    Messg = ex.getMessage();
                }

            }
        }

    }
    /**
     * Calls FListF with the user's id as both SID and UID, then writes the number of entries in
     * the reply's "Posts" array to two drawer header labels. It shares the feed progress bar,
     * showing it in onPreExecute, but does not hide it again; the feed tasks hide that bar when
     * they finish.
     */
    private class GetFriendCount extends AsyncTask<String, String, String> {
        private ProgressDialog dialog ;
        public GetFriendCount() {
        }


        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject json=null;


                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray JsonPost = null;
                String TAG_CONTACTS="Posts";
                try {
                    JsonPost = json.getJSONArray(TAG_CONTACTS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A failed reply leaves json null, and as in GetFrReq the NullPointerException
                // skips to the outer catch, so the labels keep their layout text. A valid reply
                // with an empty array writes 0.
                int friendCount =0;
                if (json != null) {
                    try {
                        JSONObject jsonObj = json;
                        TAG_CONTACTS="Posts";
                        contacts = jsonObj.getJSONArray(TAG_CONTACTS);
                        // The loop only counts entries, so the result equals the array's length.
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            friendCount = friendCount + 1;
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();

                    }
                }
                NavigationView n = (NavigationView) findViewById(R.id.navigation);
                View headerLayout = n.getHeaderView(0);
                TextView friendCount2 = (TextView)headerLayout.findViewById(R.id.FriendCount2);
                friendCount2.setText(Integer.toString(friendCount));
                TextView friendCount1 = (TextView)headerLayout.findViewById(R.id.FriendCount1);
                friendCount1.setText(Integer.toString(friendCount));

            }
            catch(Exception ex){}
        }

        @Override
        protected String doInBackground(String... params) {
            String Messg = "" ;
            HttpURLConnection urlConnection;
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.feedhub.example/";
                String URL = "https://www.feedhub.example/service/android/feed.asmx";
                String SOAP_ACTION = "http://www.feedhub.example/FListF";
                METHOD_NAME = "FListF";
                request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo jikk = new PropertyInfo();
                jikk.setName("JIIK");
                jikk.setValue("JIIK_KEY_PLACEHOLDER");
                jikk.setType(String.class);
                request.addProperty(jikk);

                PropertyInfo akk = new PropertyInfo();
                akk.setName("JIAK");
                akk.setValue("JIAK_KEY_PLACEHOLDER");
                akk.setType(String.class);
                request.addProperty(akk);

                PropertyInfo jjkk = new PropertyInfo();
                jjkk.setName("JIJK");
                jjkk.setValue("JIJK_KEY_PLACEHOLDER");
                jjkk.setType(String.class);
                request.addProperty(jjkk);

                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo sid = new PropertyInfo();
                sid.setName("SID");
                sid.setValue(Long.toString(u.getId()));
                sid.setType(String.class);
                request.addProperty(sid);

                PropertyInfo uid = new PropertyInfo();
                uid.setName("UID");
                uid.setValue(Long.toString(u.getId()));
                uid.setType(String.class);
                request.addProperty(uid);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    String res ="";

                    Messg = (response.toString());
                    String kk = res + "jjjjj";

                    return Messg;
                } catch (Exception e) {
                    Messg = e.getMessage();
                    return Messg;
                }
            } catch (Exception e) {
                Messg = e.getMessage();
                return Messg;
            }
            finally {
                try {
                }
                catch(Exception ex){
                    String k= ex.getMessage();
                    String kjhj = k+"kk";
                    Messg = ex.getMessage();
                }

            }
        }

    }
    /**
     * Loads the first page with GetPWithlinks for the logged-in user and turns each entry of the
     * reply's "Posts" array into a Post passed to FillEntry in server order. Entries with a
     * negative id are announcements rather than posts and are shown through DisplayAlertAtLogin.
     * All parsing and row building happen in onPostExecute on the main thread, so a long page
     * holds up the UI until every row is built.
     */
    private class GetPosts extends AsyncTask<User, String, String>
    {

        Context context;

        public GetPosts(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute()
        {
            progressBar.setVisibility(View.VISIBLE);
            SolrilioDebug.Toastprint(context,"Get Post Start", userLocalStore.GetLoggedInUser().getId());
        }
        @Override
        protected void onPostExecute(final String s)
        {
            SolrilioDebug.Toastprint(context,"Get Post End, UI Start", userLocalStore.GetLoggedInUser().getId());
            SolrilioDebug.Toastprint(context, s, userLocalStore.GetLoggedInUser().getId());
            LinearLayout list = (LinearLayout) findViewById(R.id.feedItems);
            try {

                JSONObject json = new JSONObject(s);
                JSONArray posts = json.getJSONArray("Posts");
                SolrilioDebug.Toastprint(context,Integer.toString(posts.length())+"Posts Fetched", userLocalStore.GetLoggedInUser().getId());
                for(int i = 0; i < posts.length(); i++) {
                    JSONObject c = posts.getJSONObject(i);
                    String name = c.getString("post_text");
                    final Post CurrentPost = new Post();
                    CurrentPost.setId(c.getLong("id"));
                    // A negative id marks an announcement. post_text becomes the dialog message,
                    // PostedUserName the in-app flag and DisplayTime the package id used by the OK
                    // button, and the entry is not rendered as a row.
                    if(c.getLong("id")<0){
                        DisplayAlertAtLogin(c.getString("post_text"),c.getString("PostedUserName"),c.getString("DisplayTime"));
                        continue;
                    }
                    CurrentPost.setPostText(c.getString("post_text"));
                    CurrentPost.setIsPhotoPost(c.getInt("photo_post"));
                    CurrentPost.setCool(c.getString("cool"));
                    CurrentPost.setAgree(c.getString("agree"));
                    CurrentPost.setObjection(c.getString("objection"));
                    CurrentPost.setFunny(c.getString("funny"));
                    CurrentPost.setSorry(c.getString("sorry"));
                    CurrentPost.setEffected(c.getString("effected"));
                    CurrentPost.setOMG(c.getString("omg"));
                    CurrentPost.setPostedUserName(c.getString("PostedUserName"));
                    CurrentPost.setDisplayDate(c.getString("DisplayDate"));
                    CurrentPost.setDisplayTime(c.getString("DisplayTime"));
                    CurrentPost.setPostedUserPic(c.getString("PostedUserPic"));
                    CurrentPost.setUserId(c.getLong("user_id"));
                    // PostSource is always the image base path plus photo_source, even for text
                    // posts, where FillEntry does not use it.
                    CurrentPost.setPostSource("http://www.feedhub.example/images/" + c.getString("photo_source"));
                    // The application context is stored so that the row's comment handlers can
                    // start Commentonpost; FillEntry adds FLAG_ACTIVITY_NEW_TASK for exactly this
                    // reason.
                    CurrentPost.setContext(getApplicationContext());
                    String[] CoolNo;
                    String[] AgreeNo;
                    String[] ObjectionNo;
                    String[] FunnyNo;
                    String[] SorryNo;
                    String[] OMGNo;
                    String[]EffectedNo;
                    CoolNo  = CurrentPost.getCool().split(",");
                    AgreeNo  = CurrentPost.getAgree().split(",");
                    ObjectionNo  = CurrentPost.getObjection().split(",");
                    FunnyNo  = CurrentPost.getFunny().split(",");
                    SorryNo  = CurrentPost.getSorry().split(",");
                    OMGNo  = CurrentPost.getOMG().split(",");
                    EffectedNo  = CurrentPost.getEffected().split(",");
                    // A reaction flag is set to 1 when the logged-in id appears in that reaction's
                    // comma-separated list: agree "5,17,23" with user 17 gives IsAgree 1. An empty
                    // list sets the flag to 0, and a non-empty list without the id leaves the flag
                    // at the Post's initial value.
                    if(CurrentPost.getAgree().trim().length() == 0){
                        CurrentPost.setIsAgree(0);
                    }
                    else {
                        for (String s2 : AgreeNo){
                            if(s2.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                                CurrentPost.setIsAgree(1);
                            }
                        }
                    }
                    if(CurrentPost.getCool().trim().length() == 0){
                        CurrentPost.setIsCool(0);
                    }
                    else {
                        for (String s1 : CoolNo){
                            if(s1.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                                CurrentPost.setIsCool(1);
                            }
                        }
                    }
                    if(CurrentPost.getObjection().trim().length() == 0){
                        CurrentPost.setIsObjection(0);
                    }
                    else {
                        for (String s3 : ObjectionNo){
                            if(s3.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                                CurrentPost.setIsObjection(1);
                            }
                        }
                    }
                    if(CurrentPost.getFunny().trim().length() == 0){
                        CurrentPost.setIsFunny(0);
                    }
                    else {
                        for (String s4 : FunnyNo){
                            if(s4.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                                CurrentPost.setIsFunny(1);
                            }
                        }
                    }
                    if(CurrentPost.getSorry().trim().length() == 0){
                        CurrentPost.setIsSorry(0);
                    }
                    else {
                        for (String s5 : SorryNo){
                            if(s5.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                                CurrentPost.setIsSorry(1);
                            }
                        }
                    }
                    if(CurrentPost.getOMG().trim().length() == 0){
                        CurrentPost.setIsOMG(0);
                    }
                    else {
                        for (String s6 : OMGNo){
                            if(s6.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                                CurrentPost.setIsOMG(1);
                            }
                        }
                    }
                    if(CurrentPost.getEffected().trim().length() == 0){
                        CurrentPost.setIsEffected(0);
                    }
                    else {
                        for (String s7 : EffectedNo){
                            if(s7.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))){
                                CurrentPost.setIsEffected(1);
                            }
                        }
                    }
                    CurrentPost.setTotalComments(c.getInt("TotalComments"));
                    // Index 0 and index 1 append the same way in FillEntry, so rows keep the
                    // server's order.
                    FillEntry(CurrentPost,0);

                }
                progressBar.setVisibility(View.GONE);
                SolrilioDebug.Toastprint(context,"Get Post End, UI End", userLocalStore.GetLoggedInUser().getId());
                SolrilioDebug.Toastprint(context,"Last post Id "+myApplication.LastFetchedFeedPostId , userLocalStore.GetLoggedInUser().getId());
            }

            catch (final JSONException e){    	progressBar.setVisibility(View.GONE);
                // The retry dialog appears only while the feed is still empty. A failed load on
                // top of existing rows just hides the progress bar, and the failure text goes to
                // SolrilioDebug either way.
                if(list.getChildCount()== 0){ DataNotFetched("Could not connect to Internet!", "no","");}
                SolrilioDebug.Toastprint(context,e.getMessage(), userLocalStore.GetLoggedInUser().getId()); }
            catch(Exception m){    progressBar.setVisibility(View.GONE);
                if(list.getChildCount()== 0){ DataNotFetched("Could not connect to Internet!", "no","");}
                SolrilioDebug.Toastprint(context,m.getMessage(), userLocalStore.GetLoggedInUser().getId()); 	}
        }

        @Override
        protected String doInBackground(User... params) {
            // THREAD_PRIORITY_BACKGROUND is 10 and THREAD_PRIORITY_MORE_FAVORABLE is -1, so the
            // worker runs at priority 9, slightly ahead of ordinary background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            String Messg ;
            HttpURLConnection urlConnection;
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.feedhub.example/";
                String URL = "https://www.feedhub.example/service/android/feed.asmx";
                String SOAP_ACTION = "http://www.feedhub.example/GetPWithlinks";
                METHOD_NAME = "GetPWithlinks";
                request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo jikk = new PropertyInfo();
                jikk.setName("JIIK");
                jikk.setValue("JIIK_KEY_PLACEHOLDER");
                jikk.setType(String.class);
                request.addProperty(jikk);

                PropertyInfo akk = new PropertyInfo();
                akk.setName("JIAK");
                akk.setValue("JIAK_KEY_PLACEHOLDER");
                akk.setType(String.class);
                request.addProperty(akk);

                PropertyInfo jjkk = new PropertyInfo();
                jjkk.setName("JIJK");
                jjkk.setValue("JIJK_KEY_PLACEHOLDER");
                jjkk.setType(String.class);
                request.addProperty(jjkk);

                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo uid = new PropertyInfo();
                uid.setName("UID");
                uid.setValue(Long.toString(u.getId()));
                uid.setType(String.class);
                request.addProperty(uid);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    String res ="jjj";

                    Messg = (response.toString());
                    String kk = res + "jjjj";

                    return Messg;
                } catch (Exception e) {
                    Messg = e.getMessage();
                    return Messg;
                }
            } catch (Exception e) {
                Messg = e.getMessage();
                return Messg;
            }
            finally {
                try {
                }
                catch(Exception ex){
                    String k= ex.getMessage();
                    String kjhj = k+"kk";
                    Messg = ex.getMessage();
                }

            }
        }
    }
    /**
     * Appends the next page with GetPWithLinksAppend, sending as LID the id of the last row
     * FillEntry rendered. Parsing and rendering match GetPosts. An empty array marks the end: a
     * "nopost" row is appended, and NoMorePosts stops any further scroll requests.
     */
    private class GetPostsAgain extends AsyncTask<User, String, String>
    {

        Context context;

        public GetPostsAgain(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute()
        {
            progressBar.setVisibility(View.VISIBLE);
            SolrilioDebug.Toastprint(context,"Get Post Start", userLocalStore.GetLoggedInUser().getId());
        }
        @Override
        protected void onPostExecute(final String s)
        {
            SolrilioDebug.Toastprint(context,"Get Post End, UI Start", userLocalStore.GetLoggedInUser().getId());
            SolrilioDebug.Toastprint(context, s, userLocalStore.GetLoggedInUser().getId());
            LinearLayout list = (LinearLayout) findViewById(R.id.feedItems);
            try {

                JSONObject json = new JSONObject(s);
                JSONArray posts = json.getJSONArray("Posts");
                SolrilioDebug.Toastprint(context,Integer.toString(posts.length())+"Posts Fetched", userLocalStore.GetLoggedInUser().getId());
                // Only a well-formed empty array counts as the end. A reply that fails to parse
                // goes to the catch blocks instead and leaves NoMorePosts unset, so scrolling can
                // try again.
                if(posts.length() != 0) {
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject c = posts.getJSONObject(i);
                        String name = c.getString("post_text");
                        final Post CurrentPost = new Post();
                        CurrentPost.setId(c.getLong("id"));
                        if (c.getLong("id") < 0) {
                            DisplayAlertAtLogin(c.getString("post_text"), c.getString("PostedUserName"), c.getString("DisplayTime"));
                            continue;
                        }
                        CurrentPost.setPostText(c.getString("post_text"));
                        CurrentPost.setIsPhotoPost(c.getInt("photo_post"));
                        CurrentPost.setCool(c.getString("cool"));
                        CurrentPost.setAgree(c.getString("agree"));
                        CurrentPost.setObjection(c.getString("objection"));
                        CurrentPost.setFunny(c.getString("funny"));
                        CurrentPost.setSorry(c.getString("sorry"));
                        CurrentPost.setEffected(c.getString("effected"));
                        CurrentPost.setOMG(c.getString("omg"));
                        CurrentPost.setPostedUserName(c.getString("PostedUserName"));
                        CurrentPost.setDisplayDate(c.getString("DisplayDate"));
                        CurrentPost.setDisplayTime(c.getString("DisplayTime"));
                        CurrentPost.setPostedUserPic(c.getString("PostedUserPic"));
                        CurrentPost.setUserId(c.getLong("user_id"));
                        CurrentPost.setPostSource("http://www.feedhub.example/images/" + c.getString("photo_source"));
                        CurrentPost.setContext(getApplicationContext());
                        String[] CoolNo;
                        String[] AgreeNo;
                        String[] ObjectionNo;
                        String[] FunnyNo;
                        String[] SorryNo;
                        String[] OMGNo;
                        String[] EffectedNo;
                        CoolNo = CurrentPost.getCool().split(",");
                        AgreeNo = CurrentPost.getAgree().split(",");
                        ObjectionNo = CurrentPost.getObjection().split(",");
                        FunnyNo = CurrentPost.getFunny().split(",");
                        SorryNo = CurrentPost.getSorry().split(",");
                        OMGNo = CurrentPost.getOMG().split(",");
                        EffectedNo = CurrentPost.getEffected().split(",");
                        if (CurrentPost.getAgree().trim().length() == 0) {
                            CurrentPost.setIsAgree(0);
                        } else {
                            for (String s2 : AgreeNo) {
                                if (s2.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsAgree(1);
                                }
                            }
                        }
                        if (CurrentPost.getCool().trim().length() == 0) {
                            CurrentPost.setIsCool(0);
                        } else {
                            for (String s1 : CoolNo) {
                                if (s1.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsCool(1);
                                }
                            }
                        }
                        if (CurrentPost.getObjection().trim().length() == 0) {
                            CurrentPost.setIsObjection(0);
                        } else {
                            for (String s3 : ObjectionNo) {
                                if (s3.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsObjection(1);
                                }
                            }
                        }
                        if (CurrentPost.getFunny().trim().length() == 0) {
                            CurrentPost.setIsFunny(0);
                        } else {
                            for (String s4 : FunnyNo) {
                                if (s4.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsFunny(1);
                                }
                            }
                        }
                        if (CurrentPost.getSorry().trim().length() == 0) {
                            CurrentPost.setIsSorry(0);
                        } else {
                            for (String s5 : SorryNo) {
                                if (s5.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsSorry(1);
                                }
                            }
                        }
                        if (CurrentPost.getOMG().trim().length() == 0) {
                            CurrentPost.setIsOMG(0);
                        } else {
                            for (String s6 : OMGNo) {
                                if (s6.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsOMG(1);
                                }
                            }
                        }
                        if (CurrentPost.getEffected().trim().length() == 0) {
                            CurrentPost.setIsEffected(0);
                        } else {
                            for (String s7 : EffectedNo) {
                                if (s7.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) {
                                    CurrentPost.setIsEffected(1);
                                }
                            }
                        }
                        CurrentPost.setTotalComments(c.getInt("TotalComments"));
                        // Index 1 appends after the rows already shown, and each row moves
                        // LastFetchedFeedPostId forward in turn.
                        FillEntry(CurrentPost, 1);

                    }
                    progressBar.setVisibility(View.GONE);
                    SolrilioDebug.Toastprint(context, "Get Post End, UI End", userLocalStore.GetLoggedInUser().getId());
                    SolrilioDebug.Toastprint(context, "Last post Id " + myApplication.LastFetchedFeedPostId, userLocalStore.GetLoggedInUser().getId());
                }
                else{
                    LinearLayout Fitems = (LinearLayout)findViewById(R.id.feedItems);
                    View row = getLayoutInflater().inflate(R.layout.nopost, null);
                    Fitems.addView(row);
                    NoMorePosts = true;
                    // Looks up the feed progress bar by id into a local of the same name, which
                    // refers to the same view as the field.
                    ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfeed);
                    progressBar.setVisibility(View.GONE);
                }
            }

            catch (final JSONException e){    	ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBarfeed);
                progressBar.setVisibility(View.GONE);
                if(list.getChildCount()== 0){ DataNotFetched("Could not connect to Internet!", "no","");}
                SolrilioDebug.Toastprint(context,e.getMessage(), userLocalStore.GetLoggedInUser().getId()); }
            catch(Exception m){    ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBarfeed);
                progressBar.setVisibility(View.GONE);
                if(list.getChildCount()== 0){ DataNotFetched("Could not connect to Internet!", "no","");}
                SolrilioDebug.Toastprint(context,m.getMessage(), userLocalStore.GetLoggedInUser().getId()); 	}
        }

        @Override
        protected String doInBackground(User... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            String Messg ;
            HttpURLConnection urlConnection;
            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.feedhub.example/";
                String URL = "https://www.feedhub.example/service/android/feed.asmx";
                String SOAP_ACTION = "http://www.feedhub.example/GetPWithLinksAppend";
                METHOD_NAME = "GetPWithLinksAppend";
                request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo jikk = new PropertyInfo();
                jikk.setName("JIIK");
                jikk.setValue("JIIK_KEY_PLACEHOLDER");
                jikk.setType(String.class);
                request.addProperty(jikk);

                PropertyInfo akk = new PropertyInfo();
                akk.setName("JIAK");
                akk.setValue("JIAK_KEY_PLACEHOLDER");
                akk.setType(String.class);
                request.addProperty(akk);

                PropertyInfo jjkk = new PropertyInfo();
                jjkk.setName("JIJK");
                jjkk.setValue("JIJK_KEY_PLACEHOLDER");
                jjkk.setType(String.class);
                request.addProperty(jjkk);

                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo uid = new PropertyInfo();
                uid.setName("UID");
                uid.setValue(Long.toString(u.getId()));
                uid.setType(String.class);
                request.addProperty(uid);

                PropertyInfo lid = new PropertyInfo();
                lid.setName("LID");
                // This value is read on the background thread when the task runs. The scroll
                // listener starts this task only after the previous one has left RUNNING, which
                // happens after its onPostExecute has rendered rows, so LID is the last id of the
                // previous page.
                lid.setValue(Long.toString(myApplication.LastFetchedFeedPostId));
                lid.setType(Long.class);
                request.addProperty(lid);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    String res ="jjj";

                    Messg = (response.toString());
                    String kk = res + "jjjj";

                    return Messg;
                } catch (Exception e) {
                    Messg = e.getMessage();
                    return Messg;
                }
            } catch (Exception e) {
                Messg = e.getMessage();
                return Messg;
            }
            finally {
                try {
                }
                catch(Exception ex){
                    String k= ex.getMessage();
                    String kjhj = k+"kk";
                    Messg = ex.getMessage();
                }

            }
        }
    }
    private void setupCollapsingToolbarLayout() { }
    /**
     * Shows an announcement dialog with the given message. When InApp equals "Yes" in any letter
     * case, OK only closes the dialog. Otherwise OK opens the store listing for Link through the
     * market scheme and, if no app handles that scheme, falls back to the store's web page.
     * Showing a dialog can throw when the activity no longer has a valid window, which is caught
     * and reported with a toast.
     */
    private void DisplayAlertAtLogin(final String Message, final String InApp, final String Link){
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(FeedActivity.this).create();
            alertDialog.setTitle("Connect Kashmir");
            alertDialog.setMessage(Message);
            alertDialog.setIcon(R.drawable.ckicon);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if(InApp.equalsIgnoreCase("Yes")){}
                    else{
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("market://details?id=" + Link));
                            startActivity(i);
                        }
                        catch(Exception h){
                            // startActivity throws ActivityNotFoundException when nothing handles
                            // the market URI, and this branch then opens the same listing as a web
                            // page.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + Link));
                            startActivity(i);
                        }
                    }
                }});
            alertDialog.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Error In Displaying Message", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Shows a connection-error dialog whose OK button retries the first-page load unless one is
     * already running. Unlike FillListView, the retry does not reset NoMorePosts. The OK handler
     * does not read InApp or Link.
     */
    private void DataNotFetched(final String Message, final String InApp, final String Link){
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(FeedActivity.this).create();
            alertDialog.setTitle("Connect Kashmir");
            alertDialog.setMessage(Message);
            alertDialog.setIcon(R.drawable.ckicon);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (getPosts.getStatus() == AsyncTask.Status.RUNNING) {
                            SolrilioDebug.Toastprint(getApplicationContext(), "Post Fetching Already Running", userLocalStore.GetLoggedInUser().getId());
                        }
                        else {
                            // A new task is required because the failed one has finished and
                            // cannot be executed again.
                            getPosts = new GetPosts(getApplicationContext());
                            getPosts.execute();
                        }

                    }
                    catch(Exception ex){}
                }});
            alertDialog.show();
       } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Error In Displaying Message", Toast.LENGTH_LONG).show();
        }
    }
}
