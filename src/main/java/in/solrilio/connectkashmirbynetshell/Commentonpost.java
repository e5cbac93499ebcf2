/*
 * Shows one post with its reaction counts and comments, and lets the logged-in user add a comment,
 * toggle reactions and search for people to befriend. onCreate reads the user from UserLocalStore
 * and the post id from MyApplication, then fillPost starts GetPosts, whose SOAP reply fills the
 * shared CurrentPost and the post views and only then starts GetComments to inflate one row per
 * comment. A new comment is appended to the list at once while PostComment sends it in the
 * background. Typing in the search box starts SearchFr at fixed query lengths, and each result row
 * can start IgnoreRequest, ConfirmRequest or SendRequest.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.SmartImageView;

import in.solrilio.connectkashmirbynetshell.Utils.SolrilioDebug;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Class-wide suppression covers the deprecated calls used below, such as ProgressDialog and the
 * AlertDialog setButton(String, listener) overload.
 */
@SuppressWarnings("deprecation")
public class Commentonpost extends AppCompatActivity {

	/**
	 * The single Post that GetPosts fills in place; every reaction click handler reads and flips
	 * its flags, so there is one post per screen.
	 */
	public Post CurrentPost;
	/**
	 * Copied from MyApplication in onCreate before fillPost runs, because GetPosts.doInBackground
	 * sends it as PID and later hands it to GetComments and PostComment.
	 */
	long CurrentPostId;
	private static String navigateFrom;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    TabLayout tabLayout;
    private Activity myActivity;
    private User user;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    private Boolean isFabOpen = false;
    private FloatingActionButton fab, fab1, fab2, fab3;
    /**
     * Last JSONArray parsed by either GetComments or SearchFr; each overwrites it, so it holds
     * whichever result arrived most recently.
     */
    JSONArray contacts = null;
    /**
     * Appended to by GetComments.onPostExecute and then drawn in full, newest array entry first.
     */
    private List<Comments> myComments = new ArrayList<Comments>();
    /**
     * Cleared and refilled by every SearchFr result, so it only ever holds the latest search.
     */
    private List<User> FriendSearchList = new ArrayList<User>();
    private static RecyclerView recyclerView, recyclerView2, recyclerView3;
    /**
     * Set by the drawer listener to the zero-based index of the tapped item, 0 to 4.
     */
    private int mCurrentSelectedPosition;
    private NavigationView mNavigationView;
    private FrameLayout mContentFrame;
    /**
     * Source of the logged-in user; most handlers call GetLoggedInUser again instead of reusing
     * the cached user field.
     */
    public UserLocalStore userLocalStore;
   	String My_UserName;
   	String My_ProfilePic;


	/**
	 * Wires every view and listener and starts the post load; the whole body sits in one try, so
	 * an exception at any step silently skips all later setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentonpost);
		try{
			  userLocalStore = new UserLocalStore(getApplicationContext());
	          user = userLocalStore.GetLoggedInUser();
	          SmartImageView PPC = (SmartImageView) findViewById(R.id.ProfilePiCComment);
	          // The avatar URL is the fixed images path plus "p_" plus the stored file name, the
	          // same form used for comment and search-result avatars.
	          PPC.setImageUrl("http://www.socialapp.example/images/p_"+ user.getProfilePic());
			  ImageView Back = (ImageView) findViewById(R.id.cancel);
	          Back.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Commentonpost.this.finish();
				}
	        	  
	          });
	          // Registers the search TextWatcher before any network work starts.
	          searchFriends();
			CurrentPost = new Post();
			// The post id comes from the app-wide slot in MyApplication; elsewhere in this class
			// the same setter stores a user id before opening Friendsprofile.
			CurrentPostId = ((MyApplication)getApplicationContext()).getCurrentPostID();
			  // Must follow the two assignments above, since GetPosts writes into CurrentPost and
			  // its background call reads CurrentPostId.
			  fillPost();
	     final   TextView ReplyToComment =(TextView)findViewById(R.id.ReplyComment);
	   final EditText CommentText = (EditText)findViewById(R.id.CommentText);
		  CommentText.setOnFocusChangeListener(new OnFocusChangeListener() {
		        @Override
		        public void onFocusChange(View view, boolean hasFocus) {
		                // Runs on both gaining and losing focus, so the window pans rather than
		                // resizes whenever the keyboard shows for the comment box.
		                Commentonpost.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		        }
		});
	   ReplyToComment.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// An empty box only shows an alert; any non-empty text, even blanks alone, goes on to
			// the server.
			if(CommentText.getText().toString().length() <= 0){
				DisplayAlert("Comment Cannot Be Empty");
			}else{
			PostComment spp = new PostComment(); 
			// The task receives the post id as text and the comment text; PostComment parses the
			// id back to a long.
			spp.execute(new String[] {Long.toString(CurrentPostId), CommentText.getText().toString()});
			// The new row is built and appended at once with the time "Now", without waiting for
			// the server; if PostComment later returns "Error" only an alert appears and the row
			// stays.
			final	LinearLayout commentsGroup = (LinearLayout)findViewById(R.id.commentsgroup);
			User u = userLocalStore.GetLoggedInUser();
			 View vi=getLayoutInflater().inflate(R.layout.commentlistview, null);  
			 TextView userName = (TextView) vi.findViewById(R.id.c_Username);
			  userName.setText(u.getFirstName() + " " + u.getLastName());
			  final TextView PostText = (TextView) vi.findViewById(R.id.c_CommentText);
			  PostText.setText(CommentText.getText().toString());
			TextView PostTime = (TextView) vi.findViewById(R.id.c_Time);
			PostTime.setText("Now");
			SmartImageView imgView = (SmartImageView) vi.findViewById(R.id.c_CommentedUserProfilePiC);
			// Name and text come from the freshly read user, while the picture uses the user
			// cached in onCreate; both come from the same store.
			imgView.setImageUrl("http://www.socialapp.example/images/p_"+user.getProfilePic());
		imgView.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// Tapping one's own avatar on the new row opens FeedActivity rather than a
					// profile.
					Intent intent = new Intent(Commentonpost.this , FeedActivity.class);
					Commentonpost.this.startActivity(intent);
				}
			});
			commentsGroup.addView(vi);
			// Cleared only after its text has been passed to the task and copied into the row.
			CommentText.setText("");
		}
		}
	});
		setupNavigationView();
		setupToolbar();
		setupTablayout();
		// Search results start hidden; the focus listener and cancel button below switch between
		// search mode and comment mode.
		NestedScrollView serachview = (NestedScrollView) findViewById(R.id.searchview);
		serachview.setVisibility(View.GONE);
		final EditText search = (EditText) findViewById(R.id.search);
		search.setOnFocusChangeListener(new OnFocusChangeListener() {
	        @Override
	        public void onFocusChange(View view, boolean hasFocus) {
	        	// Gaining focus enters search mode: the search bottom bar and results view show,
	        	// and the cancel bar, comment bar and comment view hide. Losing focus restores the
	        	// reverse.
	        	if(hasFocus){
					LinearLayout cancelBottomLayout = (LinearLayout) findViewById(R.id.cancelbottonlayout);
					cancelBottomLayout.setVisibility(View.GONE);
					LinearLayout searchBottomLayout = (LinearLayout) findViewById(R.id.searchbottonlayout);
					searchBottomLayout.setVisibility(View.VISIBLE);
					LinearLayout commentbar = (LinearLayout) findViewById(R.id.commentbar);
					commentbar.setVisibility(View.GONE);
					NestedScrollView serachview = (NestedScrollView) findViewById(R.id.searchview);
					NestedScrollView commnetview = (NestedScrollView)findViewById(R.id.commentview);
					serachview.setVisibility(View.VISIBLE);
					commnetview.setVisibility(View.GONE);
	        	}else{
					LinearLayout cancelBottomLayout = (LinearLayout) findViewById(R.id.cancelbottonlayout);
					cancelBottomLayout.setVisibility(View.VISIBLE);
					LinearLayout searchBottomLayout = (LinearLayout) findViewById(R.id.searchbottonlayout);
					searchBottomLayout.setVisibility(View.GONE);
					LinearLayout commentbar = (LinearLayout) findViewById(R.id.commentbar);
					commentbar.setVisibility(View.VISIBLE);
					NestedScrollView serachview = (NestedScrollView) findViewById(R.id.searchview);
					NestedScrollView commnetview = (NestedScrollView)findViewById(R.id.commentview);
					serachview.setVisibility(View.GONE);
					commnetview.setVisibility(View.VISIBLE);		
	        		}
	                }});
		TextView cancellsearch = (TextView) findViewById(R.id.cancelbutton);
		// Cancel restores comment mode and then clears focus, which fires the focus listener's
		// losing branch and applies the same visibilities a second time.
		cancellsearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LinearLayout cancelBottomLayout = (LinearLayout) findViewById(R.id.cancelbottonlayout);
				cancelBottomLayout.setVisibility(View.VISIBLE);
				LinearLayout searchBottomLayout = (LinearLayout) findViewById(R.id.searchbottonlayout);
				searchBottomLayout.setVisibility(View.GONE);
				LinearLayout commentbar = (LinearLayout) findViewById(R.id.commentbar);
				commentbar.setVisibility(View.VISIBLE);
				NestedScrollView serachview = (NestedScrollView) findViewById(R.id.searchview);
				NestedScrollView commnetview = (NestedScrollView)findViewById(R.id.commentview);
				serachview.setVisibility(View.GONE);
				commnetview.setVisibility(View.VISIBLE);
				search.clearFocus();
			}
		});

		mNavigationView = (NavigationView) findViewById(R.id.navigation);
        // Every item is checked and its index recorded; items 2, 4 and 5 also open FeedActivity
        // with a fade, item 3 shows a Toast, and item 1 records position 0 only.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // mark the selected item as checked
                menuItem.setChecked(true);
                switch(menuItem.getItemId()) {
                    case R.id.navigation_item_1:
                        mCurrentSelectedPosition = 0;
                        break;
                    case R.id.navigation_item_2:
                        Intent intent = new Intent(Commentonpost.this , FeedActivity.class);
                        Commentonpost.this.startActivity(intent);
                        Commentonpost.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        mCurrentSelectedPosition = 1;
                        break;
                    case R.id.navigation_item_3:
                        Toast.makeText(getApplicationContext(),"", Toast.LENGTH_LONG).show();
                        mCurrentSelectedPosition = 2;
                        break;
                    case R.id.navigation_item_4:
                        startActivity(new Intent(Commentonpost.this, FeedActivity.class));
                        Commentonpost.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        mCurrentSelectedPosition = 3;
                        break;
                    case R.id.navigation_item_5:
                        startActivity(new Intent(Commentonpost.this, FeedActivity.class));
                        Commentonpost.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        mCurrentSelectedPosition = 4;
                        break;


                    default:
                        break;
                }
                // Returning true lets NavigationView show the tapped item as selected.
                return true;
            }
                });

	}
	catch(Exception kk){
	}
	}

	/**
	 * Looks up the search field and attaches a watcher that acts only after each edit; a failure
	 * while attaching is swallowed.
	 */
	public void searchFriends(){
		try{
		EditText search = (EditText) findViewById(R.id.search);
		search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// search only at certain query lengths
				if(s.length() == 4  || s.length() == 6  || s.length() == 8  || s.length() == 10){
					SearchFr su = new SearchFr();
					// Passes the query and the logged-in user id as text; SearchFr sends them as
					// key and UID.
					su.execute(new String[]  {s.toString(), Long.toString(userLocalStore.GetLoggedInUser().getId())});
				}
			}
		});
		}catch(Exception kk){}}

		/**
		 * finish() is called before delegating to super, so the back key always closes this screen
		 * whatever the superclass does.
		 */
		@Override
	    public boolean onKeyDown( int keyCode, KeyEvent event )  {
	        if ( keyCode == KeyEvent.KEYCODE_BACK )
	        {
	            finish();
	        }
	        return super.onKeyDown( keyCode, event );
	    }

	/**
	 * Starts GetPosts with no arguments; the try only covers starting the task, not its later
	 * callbacks.
	 */
	public void fillPost(){
		try{
		GetPosts g = new GetPosts(getApplicationContext());
		g.execute(new User[]{});
		}
		catch(Exception kk){
			
		}
	}

	
	/**
	 * Loads the current post: the background step makes the GetPIDWithlinks SOAP call and returns
	 * the raw reply or an exception message, and the UI step parses it, renders the post, wires
	 * the reaction toggles and finally starts GetComments.
	 */
	private class GetPosts extends AsyncTask<User, String, String> {
		Context context;

		public GetPosts(Context context) {
			this.context = context;
		}

		/**
		 * Shows the feed spinner; onPostExecute or GetComments hides it again.
		 */
		protected void onPreExecute() {
			ProgressBar b1 = (ProgressBar) findViewById(R.id.progressBarfeed);
			b1.setVisibility(View.VISIBLE);
			SolrilioDebug.Toastprint(context,"Get Post Start", userLocalStore.GetLoggedInUser().getId());
			}

		/**
		 * Parsing errors are caught by the inner try and reported, while rendering continues; any
		 * later failure lands in the outer catch, which hides the spinner, alerts, and never
		 * starts GetComments.
		 */
		protected void onPostExecute(String s) {
			try{
				SolrilioDebug.Toastprint(context,"Get Post End, UI Start", userLocalStore.GetLoggedInUser().getId());
				SolrilioDebug.Toastprint(context,s, userLocalStore.GetLoggedInUser().getId());
						try {
							            JSONObject json = new JSONObject(s);
										JSONArray posts = json.getJSONArray("Posts");

										// Each entry overwrites the same CurrentPost, so if the
										// Posts array held several entries the last one would win.
										for (int i = 0; i < posts.length(); i++) {
											JSONObject c = posts.getJSONObject(i);
											@SuppressWarnings("unused")
											String PostText = c.getString("post_text");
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
											// The photo source is stored as a full URL by
											// prefixing the images path.
											CurrentPost.setPostSource("http://www.socialapp.example/images/" + c.getString("photo_source"));
											CurrentPost.setContext(getApplicationContext());
											// Each reaction field is a comma-separated list of
											// user ids; "".split(",") yields one empty element,
											// which is why the blank checks below come first.
											String[] CoolNo = CurrentPost.getCool().split(",");
											String[] AgreeNo = CurrentPost.getAgree().split(",");
											String[] ObjectionNo = CurrentPost.getObjection().split(",");
											String[] FunnyNo = CurrentPost.getFunny().split(",");
											String[] SorryNo = CurrentPost.getSorry().split(",");
											String[] OMGNo = CurrentPost.getOMG().split(",");
											String[] EffectedNo = CurrentPost.getEffected().split(",");
											// Blank list clears the flag; otherwise the flag is
											// set only on an exact element match. With "12,45,7"
											// and user 45 the split gives 12, 45, 7 and index 1
											// matches. A non-empty list without the user leaves
											// the flag as it was, and " 45" with a space would not
											// match.
											if(CurrentPost.getAgree().trim().length() == 0){
												CurrentPost.setIsAgree(0);
												}
												else{
												for( int i1 = 0;  i1 < AgreeNo.length ; i1++)                              
												{
													String s2 = AgreeNo[i1];   
													if(s2.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId())))
													CurrentPost.setIsAgree(1);
												}
												}
											
											
										// Same rule as for agree, applied to the cool list; the
										// five blocks after this repeat it for objection, funny,
										// sorry, omg and effected.
										if(CurrentPost.getCool().trim().length() == 0){
											CurrentPost.setIsCool(0);
										}
										else{
											for( int i1 = 0;  i1 < CoolNo.length ; i1++)                              
											{
																String s1 = CoolNo[i1];   
																if(s1.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId())))
												CurrentPost.setIsCool(1);
											}
										}
										
										
										if(CurrentPost.getObjection().trim().length() == 0){
											CurrentPost.setIsObjection(0);
											}
											else{
											for( int i1 = 0;  i1 < ObjectionNo.length ; i1++)                              
											{
																String s3 = ObjectionNo[i1];   
																if(s3.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId())))
												CurrentPost.setIsObjection(1);
											}
											}
										
										
									if(CurrentPost.getFunny().trim().length() == 0){
										CurrentPost.setIsFunny(0);
										}
										else{
										for( int i1 = 0;  i1 < FunnyNo.length ; i1++)                              
										{
															String s4 = FunnyNo[i1];   
															if(s4.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId())))
											CurrentPost.setIsFunny(1);
										}
										}
									
									if(CurrentPost.getSorry().trim().length() == 0){
										CurrentPost.setIsSorry(0);
										}
										else{
										for( int i1 = 0;  i1 < SorryNo.length ; i1++)                              
										{
															String s5 = SorryNo[i1];   
															if(s5.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId())))
											CurrentPost.setIsSorry(1);
										}
										}
									
									if(CurrentPost.getOMG().trim().length() == 0){
										CurrentPost.setIsOMG(0);
										}
										else{
										for( int i1 = 0;  i1 < OMGNo.length ; i1++)                              
										{
															String s6 = OMGNo[i1];   
															if(s6.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId())))
											CurrentPost.setIsOMG(1);
										}
										}
									
									if(CurrentPost.getEffected().trim().length() == 0){
										CurrentPost.setIsEffected(0);
										}
										else{
										for( int i1 = 0;  i1 < EffectedNo.length ; i1++)                              
										{
															String s7 = EffectedNo[i1];   
															if(s7.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId())))
											CurrentPost.setIsEffected(1);
										}
										}
									
									}
									}
									catch(Exception kk){SolrilioDebug.Toastprint(context,kk.getMessage(), userLocalStore.GetLoggedInUser().getId());}
									// Replaces each doubled apostrophe entity with one plain
									// apostrophe before the text is split or shown.
									CurrentPost.setPostText(CurrentPost.getPostText().replace("&#39;&#39;", "'"));
									// link posts hold text, title, image, description and url separated by this marker
									final String[] parts = CurrentPost.getPostText().split("1hdlck33j4i2jm", -1);
									final LinearLayout newsframe = (LinearLayout)findViewById(R.id.newsframedisplay);

							    	final TextView PostedUserName = (TextView) findViewById(R.id.c_PostedUserName);
									final TextView PostText = (TextView) findViewById(R.id.c_PostText);
		    	    				final SmartImageView PostImage = (SmartImageView) findViewById(R.id.c_PostPhoto);
		    	    				final TextView CoolNo = (TextView) findViewById(R.id.c_coolno);
		    	    			    final TextView AgreeNo = (TextView) findViewById(R.id.c_agreeno);
		    	    			    final TextView ObjectionNo = (TextView) findViewById(R.id.c_objectno);
		    	    			    final TextView FunnyNo = (TextView) findViewById(R.id.c_funnyno);
		    	    			    final TextView SorryNo = (TextView) findViewById(R.id.c_sorryno);
		    	    			    final TextView OMGNo = (TextView) findViewById(R.id.c_omgno);
		    	    			    final TextView EffectedNo = (TextView) findViewById(R.id.c_effectedno);
								    final TextView Cool = (TextView) findViewById(R.id.c_cool);
									final TextView Agree = (TextView) findViewById(R.id.c_agree);
									final TextView Objection = (TextView) findViewById(R.id.c_object);
									final TextView Funny = (TextView) findViewById(R.id.c_funny);
									final TextView Sorry = (TextView) findViewById(R.id.c_sorry);
									final TextView OMG = (TextView) findViewById(R.id.c_omg);
								    final TextView Effected = (TextView) findViewById(R.id.c_effected);
		    	    				TextView DisplayDate = (TextView) findViewById(R.id.c_DisplayDate);
		    	    				TextView 	DisplayTime = (TextView) findViewById(R.id.c_DisplayTime);
		    	    				SmartImageView ProfilePic = (SmartImageView) findViewById(R.id.c_ProfilePic);
		    	    			
									// Placeholder text; the branches below may replace it with
									// plain or HTML-parsed text.
									PostText.setText(CurrentPost.getPostText());
									PostedUserName.setText(CurrentPost.getPostedUserName());
									// Stores the poster's user id in MyApplication's
									// current-post-id slot, which Friendsprofile then opens with;
									// the avatar handler below does the same.
									PostedUserName.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											((MyApplication)getApplicationContext()).setCurrentPostID(CurrentPost.getUserId());
											Commentonpost.this.startActivity(new Intent(getApplicationContext(), Friendsprofile.class));
											
										}
									});
									DisplayDate.setText(CurrentPost.getDisplayDate());
									DisplayTime.setText(CurrentPost.getDisplayTime());
									ProfilePic.setImageUrl(CurrentPost.getPostedUserPic());
									ProfilePic.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											((MyApplication)getApplicationContext()).setCurrentPostID(CurrentPost.getUserId());
											Commentonpost.this.startActivity(new Intent(getApplicationContext(), Friendsprofile.class));
										}
									});
									// Any positive photo flag takes the photo layout: image shown,
									// link card hidden, text shown as is.
									if(CurrentPost.isPhotoPost() > 0){
										PostImage.setVisibility(View.VISIBLE);
										PostImage.setImageUrl(CurrentPost.getPostSource()); 
										PostText.setText(CurrentPost.getPostText());
										newsframe.setVisibility(View.GONE);
									}
									else{
										newsframe.setVisibility(View.VISIBLE);
										// More than three parts is treated as a link post; fewer
										// means a plain text post handled by the final else.
										if(parts.length > 3){
											TextView NewsTitle = (TextView)findViewById(R.id.newstitle);
											TextView NewsDisc = (TextView)findViewById(R.id.newsdisc);
											SmartImageView NewsPhoto = (SmartImageView)findViewById(R.id.newsimage);
											TextView via = (TextView)findViewById(R.id.via);
											// fromHtml followed by toString keeps only the visible
											// text, dropping tags and decoding entities.
											PostText.setText(Html.fromHtml(parts[0]).toString());
											if(parts[0].toString().trim().length() == 0){
											PostText.setVisibility(View.GONE);
											}
											else{
												PostText.setVisibility(View.VISIBLE);
											}
											// A blank title shows a fixed fallback message, hides
											// the description and still shows the source domain.
											if (parts[1].trim().length()==0){
												  
												NewsTitle.setText("Resource Not Found or posted link has been removed");
											  NewsDisc.setVisibility(View.GONE);
											  via.setText(getDomainName(parts[4]).toString());
											}
											else{
											NewsTitle.setText(Html.fromHtml(parts[1]).toString());
											NewsDisc.setText(Html.fromHtml(parts[3]).toString());
												via.setText(getDomainName(parts[4]).toString());
												// When the domain cannot be worked out, the raw URL
												// is shown instead of "NA".
												if(via.getText().toString().equals("NA")){
													via.setText(parts[4]);
												}
												// Clears any previous image before deciding whether
												// this post has one.
												NewsPhoto.setImageDrawable(null);
											// An image URL of three characters or fewer is treated
											// as absent and the image view is hidden.
											if(parts[2].length() > 3 ){
											NewsPhoto.setVisibility(View.VISIBLE);
											NewsPhoto.setImageUrl(parts[2]);
											}
											else{
												NewsPhoto.setVisibility(View.GONE);
											}
											// The card opens the link in an external viewer only
											// when the trimmed URL is longer than three
											// characters.
											if(parts[4].trim().length() > 3 ){
											newsframe.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													Intent i = new Intent(Intent.ACTION_VIEW);
													i.setData(Uri.parse(parts[4]));
													Commentonpost.this.startActivity(i);
													
													
												}
											});
											}
											}
										}
										else{
										// Plain text posts render as HTML with tappable links, and
										// the link card is hidden.
										PostText.setText(Html.fromHtml( CurrentPost.getPostText()));
										PostText.setMovementMethod(LinkMovementMethod.getInstance());
										newsframe.setVisibility(View.GONE);
										}
									}
									// Text set from a plain String above is run through
									// Html.fromHtml here, so tags and entities in photo-post and
									// link-post text are rendered as formatting.
									if(!(PostText.getText() instanceof Spanned))
									PostText.setText(Html.fromHtml(PostText.getText().toString()));
									// Split again because the counts are drawn from the list
									// lengths.
									String[] CoolNo1 = CurrentPost.getCool().split(",");
									String[] AgreeNo1 = CurrentPost.getAgree().split(",");
									String[] ObjectionNo1 = CurrentPost.getObjection().split(",");
									String[] FunnyNo1 = CurrentPost.getFunny().split(",");
									String[] SorryNo1 = CurrentPost.getSorry().split(",");
									String[] OMGNo1 = CurrentPost.getOMG().split(",");
									String[] EffectedNo1 = CurrentPost.getEffected().split(",");
									// Resets the reaction labels to the neutral color before the
									// counts are coloured.
									Agree.setTextColor(Color.parseColor("#464646"));
									Funny.setTextColor(Color.parseColor("#464646"));
									Sorry.setTextColor(Color.parseColor("#464646"));
									OMG.setTextColor(Color.parseColor("#464646"));
									Objection.setTextColor(Color.parseColor("#464646"));
									Effected.setTextColor(Color.parseColor("#464646"));
									// Unflagged: a blank list shows 0, otherwise the element
									// count, in the neutral color; "" shows 0 but "3,9" shows 2.
									// Flagged: the element count is shown and is highlighted when
									// the user's id is in the list.
									if(CurrentPost.getIsCool() == 0){
									if(CurrentPost.getCool().equalsIgnoreCase("")) {   
										CoolNo.setText(Integer.toString(0));
										}else{
										CoolNo.setText(Integer.toString(CoolNo1.length)); 
									}
									CoolNo.setTextColor(Color.parseColor("#464646"));
									}
									else{
										CoolNo.setText(Integer.toString(CoolNo1.length));
										for( int i = 0;  i < CoolNo1.length ; i++)                              
										{
															String s11 = CoolNo1[i];   
															if(s11.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId())))
														CoolNo.setTextColor(Color.parseColor("#294dff"));
										 
											    }
									}
									// Same count rule for agree, read through isAgree.
									if(CurrentPost.isAgree() == 0){
										if(CurrentPost.getAgree().equalsIgnoreCase("")) {      
											AgreeNo.setText(Integer.toString(0));
											}else{
												AgreeNo.setText(Integer.toString(AgreeNo1.length)); 
										}
										AgreeNo.setTextColor(Color.parseColor("#464646"));
										}
										else{
											AgreeNo.setText(Integer.toString(AgreeNo1.length));
											for( int i = 0;  i < AgreeNo1.length ; i++)                              
											{
																String s22 = AgreeNo1[i];   
																if(s22.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId())))  
														    AgreeNo.setTextColor(Color.parseColor("#294dff"));
										
												    }
										}
										
										// Same count rule for funny.
										if(CurrentPost.getIsFunny() == 0){
											if(CurrentPost.getFunny().equalsIgnoreCase("")) {      
												FunnyNo.setText(Integer.toString(0));
												}else{
													FunnyNo.setText(Integer.toString(FunnyNo1.length)); 
											}
											FunnyNo.setTextColor(Color.parseColor("#464646"));
											}
											else{
												FunnyNo.setText(Integer.toString(FunnyNo1.length));
												for( int i = 0;  i < FunnyNo1.length ; i++)                              
												{
																	String s33 = FunnyNo1[i];   
																	if(s33.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) 
															    FunnyNo.setTextColor(Color.parseColor("#294dff"));
											 
												    }
											}
											
											
											// Same count rule for sorry.
											if(CurrentPost.getIsSorry() == 0){
												if(CurrentPost.getSorry().equalsIgnoreCase("")) {      
													SorryNo.setText(Integer.toString(0));
													}else{
														SorryNo.setText(Integer.toString(SorryNo1.length)); 
												}
												SorryNo.setTextColor(Color.parseColor("#464646"));
												}
												else{
													SorryNo.setText(Integer.toString(SorryNo1.length));
													for( int i = 0;  i < SorryNo1.length ; i++)                              
													{
																		String s44 = SorryNo1[i];   
																		if(s44.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) 
																    SorryNo.setTextColor(Color.parseColor("#294dff"));
												 
													    }
												}
												
												
												// Same count rule for omg.
												if(CurrentPost.getIsOMG() == 0){
													if(CurrentPost.getOMG().equalsIgnoreCase("")) {      
														OMGNo.setText(Integer.toString(0));
														}else{
															OMGNo.setText(Integer.toString(OMGNo1.length)); 
													}
													OMGNo.setTextColor(Color.parseColor("#464646"));
													}
													else{
														OMGNo.setText(Integer.toString(OMGNo1.length));
														for( int i = 0;  i < OMGNo1.length ; i++)                              
														{
																			String s55 = OMGNo1[i];   
																			if(s55.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) 
																	    OMGNo.setTextColor(Color.parseColor("#294dff"));
													 
														    }
														
													}
													
													// Same count rule for objection.
													if(CurrentPost.getIsObjection() == 0){
														if(CurrentPost.getObjection().equalsIgnoreCase("")) {      
															ObjectionNo.setText(Integer.toString(0));
															}else{
																ObjectionNo.setText(Integer.toString(ObjectionNo1.length)); 
														}
														ObjectionNo.setTextColor(Color.parseColor("#464646"));
														}
														else{
															ObjectionNo.setText(Integer.toString(ObjectionNo1.length));
															for( int i = 0;  i < ObjectionNo1.length ; i++)                              
															{
																				String s66 = ObjectionNo1[i];   
																				if(s66.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) 
																		    ObjectionNo.setTextColor(Color.parseColor("#294dff"));
														 
															    }
															
														}
														
														// Same count rule for effected.
														if(CurrentPost.getIsEffected() == 0){
															if(CurrentPost.getEffected().equalsIgnoreCase("")) {      
																EffectedNo.setText(Integer.toString(0));
																}else{
																	EffectedNo.setText(Integer.toString(EffectedNo1.length)); 
															}
															EffectedNo.setTextColor(Color.parseColor("#464646"));
															}
															else{
																EffectedNo.setText(Integer.toString(EffectedNo1.length));
																for( int i = 0;  i < EffectedNo1.length ; i++)                              
																{
																					String s77 = EffectedNo1[i];   
																					if(s77.equalsIgnoreCase(Long.toString(userLocalStore.GetLoggedInUser().getId()))) 
																			    EffectedNo.setTextColor(Color.parseColor("#294dff"));
																 
																    }
																
															}
									
									// Optimistic toggle: the flag flips, the shown count goes up
									// or down by one, the color switches, and only then is the
									// server told. Showing "2" unagreed, a tap gives "3"
									// highlighted; a second tap returns to "2". The server result
									// is never checked, so the screen is not rolled back on
									// failure.
									AgreeNo.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											if(CurrentPost.isAgree() == 0){
												AgreeNo.setTextColor(Color.parseColor("#294dff"));
												 Agree.setText("Agree");
												 CurrentPost.setIsAgree(1);
												// The count is parsed from the view's own text, so
												// it relies on the digits written by the count block
												// above.
												int c = Integer.parseInt((String)AgreeNo.getText());
												c = c + 1;
												AgreeNo.setText(Integer.toString(c));
												  // The QuickResponses call runs on a plain thread so
												  // the click handler returns at once; it sends the
												  // post id, the action word and the user id.
												  new Thread(new Runnable() {
											            public void run() {
											            	QuickResponses q = new QuickResponses();
															User u = userLocalStore.GetLoggedInUser();
															q.ManageAgree(CurrentPost.getId(), "agree", Long.toString(u.getId()));
											            }
											          }).start();
												}
												else{
													AgreeNo.setTextColor(Color.parseColor("#464646"));
													 Agree.setText("Agree");
													 CurrentPost.setIsAgree(0);
														int c = Integer.parseInt((String)AgreeNo.getText());
														c = c - 1;
														AgreeNo.setText(Integer.toString(c));
													 new Thread(new Runnable() {
												            public void run() {
												            	QuickResponses q = new QuickResponses();
																User u = userLocalStore.GetLoggedInUser();
																// Every undo action word in this class is "un"
																// joined to its set word, e.g. "agree" and
																// "unagree", "i object" and "uni object".
																q.ManageAgree(CurrentPost.getId(), "unagree", Long.toString(u.getId()));
												            }
												          }).start();
												}
											
										}
									});
									
									// Same optimistic toggle for cool, sending "cool" or "uncool"
									// through ManageCool.
									CoolNo.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											if(CurrentPost.getIsCool() == 0){
												CoolNo.setTextColor(Color.parseColor("#294dff"));
												 Cool.setText("Cool");
												 CurrentPost.setIsCool(1);
												int c = Integer.parseInt((String)CoolNo.getText());
												c = c + 1;
												CoolNo.setText(Integer.toString(c));
												 new Thread(new Runnable() {
											            public void run() {
											            	QuickResponses q = new QuickResponses();
															User u = userLocalStore.GetLoggedInUser();
															q.ManageCool(CurrentPost.getId(), "cool", Long.toString(u.getId()));
											            }
											          }).start();
											}
											else{
												CoolNo.setTextColor(Color.parseColor("#464646"));
												 Cool.setText("Cool");
												 CurrentPost.setIsCool(0);
													int c = Integer.parseInt((String)CoolNo.getText());
													c = c - 1;
													CoolNo.setText(Integer.toString(c));
													 new Thread(new Runnable() {
												            public void run() {
												            	QuickResponses q = new QuickResponses();
																User u = userLocalStore.GetLoggedInUser();
																q.ManageCool(CurrentPost.getId(), "uncool", Long.toString(u.getId()));
												            }
												          }).start();
											}
										}
									});
									
									// Tapping the label itself does nothing; only the count view
									// toggles the reaction. The same holds for the other six
									// labels.
									Cool.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
										}
									});
									
									
									// Same optimistic toggle for funny, sending "funny" or
									// "unfunny" through ManageFunny.
									FunnyNo.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											if(CurrentPost.getIsFunny() == 0){
												FunnyNo.setTextColor(Color.parseColor("#294dff"));
												 Funny.setText("Funny");
												 CurrentPost.setIsFunny(1);
												int c = Integer.parseInt((String)FunnyNo.getText());
												c = c + 1;
												FunnyNo.setText(Integer.toString(c));
												 new Thread(new Runnable() {
											            public void run() {
											            	QuickResponses q = new QuickResponses();
															User u = userLocalStore.GetLoggedInUser();
															q.ManageFunny(CurrentPost.getId(), "funny", Long.toString(u.getId()));
											            }
											          }).start();
											}
											else{
												FunnyNo.setTextColor(Color.parseColor("#464646"));
												 Funny.setText("Funny");
												 CurrentPost.setIsFunny(0);
													int c = Integer.parseInt((String)FunnyNo.getText());
													c = c - 1;
													FunnyNo.setText(Integer.toString(c));
													 new Thread(new Runnable() {
												            public void run() {
												            	QuickResponses q = new QuickResponses();
																User u = userLocalStore.GetLoggedInUser();
																q.ManageFunny(CurrentPost.getId(), "unfunny", Long.toString(u.getId()));
												            }
												          }).start();
											}
										}
									});
									
									Funny.setOnClickListener(new OnClickListener() { 
										
										@Override
										public void onClick(View v) {
											
										}
									});
									
									
									// Same optimistic toggle for sorry, sending "sorry" or
									// "unsorry" through ManageSorry.
									SorryNo.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											if(CurrentPost.getIsSorry() == 0){
												SorryNo.setTextColor(Color.parseColor("#294dff"));
												 Sorry.setText("Sorry");
												 CurrentPost.setIsSorry(1);
												int c = Integer.parseInt((String)SorryNo.getText());
												c = c + 1;
												SorryNo.setText(Integer.toString(c));
												 new Thread(new Runnable() {
											            public void run() {
											            	QuickResponses q = new QuickResponses();
															User u = userLocalStore.GetLoggedInUser();
															q.ManageSorry(CurrentPost.getId(), "sorry", Long.toString(u.getId()));
											            }
											          }).start();
											}
											else{
												SorryNo.setTextColor(Color.parseColor("#464646"));
												 Sorry.setText("Sorry");
												 CurrentPost.setIsSorry(0);
													int c = Integer.parseInt((String)SorryNo.getText());
													c = c - 1;
													SorryNo.setText(Integer.toString(c));
													 new Thread(new Runnable() {
												            public void run() {
												            	QuickResponses q = new QuickResponses();
																User u = userLocalStore.GetLoggedInUser();
																q.ManageSorry(CurrentPost.getId(), "unsorry", Long.toString(u.getId()));
												            }
												          }).start();
											}
										}
									});
									
									Sorry.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
										}
									});
									
									
									// Same optimistic toggle for omg, sending "omg" or "unomg"
									// through ManageOMG.
									OMGNo.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											if(CurrentPost.getIsOMG() == 0){
												OMGNo.setTextColor(Color.parseColor("#294dff"));
												 OMG.setText("OMG");
												 CurrentPost.setIsOMG(1);
												int c = Integer.parseInt((String)OMGNo.getText());
												c = c + 1;
												OMGNo.setText(Integer.toString(c));
												 new Thread(new Runnable() {
											            public void run() {
											            	QuickResponses q = new QuickResponses();
															User u = userLocalStore.GetLoggedInUser();
															q.ManageOMG(CurrentPost.getId(), "omg", Long.toString(u.getId()));
											            }
											          }).start();
											}
											else{
												OMGNo.setTextColor(Color.parseColor("#464646"));
												 OMG.setText("OMG");
												 CurrentPost.setIsOMG(0);
													int c = Integer.parseInt((String)OMGNo.getText());
													c = c - 1;
													OMGNo.setText(Integer.toString(c));
													 new Thread(new Runnable() {
												            public void run() {
												            	QuickResponses q = new QuickResponses();
																User u = userLocalStore.GetLoggedInUser();
																q.ManageOMG(CurrentPost.getId(), "unomg", Long.toString(u.getId()));
												            }
												          }).start();
											}
										}
									});
									
									OMG.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
										}
									});
																		
									// Same optimistic toggle for objection, sending "i object" or
									// "uni object" through ManageObject.
									ObjectionNo.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													if(CurrentPost.getIsObjection() == 0){
														ObjectionNo.setTextColor(Color.parseColor("#294dff"));
														 Objection.setText("Objection");
														 CurrentPost.setIsObjection(1);
														 int c = Integer.parseInt((String)ObjectionNo.getText());
															c = c + 1;
															ObjectionNo.setText(Integer.toString(c));
														 new Thread(new Runnable() {
													            public void run() {
													            	QuickResponses q = new QuickResponses();
																	User u = userLocalStore.GetLoggedInUser();
																	q.ManageObject(CurrentPost.getId(), "i object", Long.toString(u.getId()));
													            }
													          }).start();
													}
													else{
														ObjectionNo.setTextColor(Color.parseColor("#464646"));
														 Objection.setText("Objection");
														 CurrentPost.setIsObjection(0);
														 int c = Integer.parseInt((String)ObjectionNo.getText());
															c = c - 1;
															ObjectionNo.setText(Integer.toString(c));
														 new Thread(new Runnable() {
													            public void run() {
													            	QuickResponses q = new QuickResponses();
																	User u = userLocalStore.GetLoggedInUser();
																	q.ManageObject(CurrentPost.getId(), "uni object", Long.toString(u.getId()));
													            }
													          }).start();
													}
												}
											});
											
											Objection.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													
												}
											});
											
											
											// Same optimistic toggle for effected, sending "i am
											// being effected" or "uni am being effected" through
											// ManageEffected.
											EffectedNo.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													if(CurrentPost.getIsEffected() == 0){
														EffectedNo.setTextColor(Color.parseColor("#294dff"));
														 Effected.setText("Effected");
														 CurrentPost.setIsEffected(1);
														 int c = Integer.parseInt((String)EffectedNo.getText());
															c = c + 1;
															EffectedNo.setText(Integer.toString(c));
														 new Thread(new Runnable() {
													            public void run() {
													            	QuickResponses q = new QuickResponses();
																	User u = userLocalStore.GetLoggedInUser();
																	q.ManageEffected(CurrentPost.getId(), "i am being effected", Long.toString(u.getId()));
													            }
													          }).start();
													}
													else{
														EffectedNo.setTextColor(Color.parseColor("#464646"));
														 Effected.setText("Effected");
														 CurrentPost.setIsEffected(0);
														 int c = Integer.parseInt((String)EffectedNo.getText());
															c = c - 1;
															EffectedNo.setText(Integer.toString(c));
														 new Thread(new Runnable() {
													            public void run() {
													            	QuickResponses q = new QuickResponses();
																	User u = userLocalStore.GetLoggedInUser();
																	q.ManageEffected(CurrentPost.getId(), "uni am being effected", Long.toString(u.getId()));
													            }
													          }).start();
													}
												}
											});
											
											Effected.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													
												}
											});
											
									Cool.setTextColor(Cool.getCurrentTextColor());
									Agree.setTextColor(Agree.getCurrentTextColor());
									Funny.setTextColor(Funny.getCurrentTextColor());
									Sorry.setTextColor(Sorry.getCurrentTextColor());
									OMG.setTextColor(OMG.getCurrentTextColor());
									Objection.setTextColor(Objection.getCurrentTextColor());
									Effected.setTextColor(Effected.getCurrentTextColor());
						// The post block is revealed and the spinner hidden only after every view
						// above has been filled.
						LinearLayout postLayout = (LinearLayout) findViewById(R.id.okokok);
						postLayout.setVisibility(View.VISIBLE);
						ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfeed);
						progressBar.setVisibility(View.GONE);
						// Comments are loaded only after the post rendered without error;
						// GetComments shows the spinner again while it runs.
						GetComments task2 = new GetComments(getApplicationContext());
						task2.execute(new String[] { String.valueOf(CurrentPostId) });
			SolrilioDebug.Toastprint(context,"Get Post End, UI End", userLocalStore.GetLoggedInUser().getId());
				}catch(Exception kk){
					((ProgressBar) findViewById(R.id.progressBarfeed)).setVisibility(View.GONE);
					DisplayAlert("Some Error Occured! Please Check Later");
				}
				}

			@Override
			protected String doInBackground(User... user) {
            // Android's background priority plus one step of more-favorable gives priority 9, a
            // little above plain background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
    		HttpURLConnection urlConnection = null;
    		try {
				String NAMESPACE = "";
				String METHOD_NAME = "";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				NAMESPACE = "http://www.socialapp.example/";
    			String URL = "https://www.socialapp.example/service/android/app.asmx";
    			String SOAP_ACTION = "http://www.socialapp.example/GetPIDWithlinks";
    			METHOD_NAME = "GetPIDWithlinks";
    			SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);

    					        // Three fixed string properties, JIIK, JIAK and JIJK, are added
    					        // ahead of the post id in this order.
    					        PropertyInfo JIIK=new PropertyInfo();
    					        JIIK.setName("JIIK");
    					        JIIK.setValue("YOUR_JIIK_KEY");
    					        JIIK.setType(String.class);
    					        request1.addProperty(JIIK);
						
    							JIIK=new PropertyInfo();
    					        JIIK.setName("JIAK");
    					        JIIK.setValue("YOUR_JIAK_KEY");
    					        JIIK.setType(String.class);
    					        request1.addProperty(JIIK);

    					        JIIK=new PropertyInfo();
    					        JIIK.setName("JIJK");
    					        JIIK.setValue("YOUR_JIJK_KEY");
    					        JIIK.setType(String.class);
    					        request1.addProperty(JIIK);
						
						PropertyInfo FName=new PropertyInfo();
				        FName.setName("PID");
						// The post id is sent as text under the name PID.
						FName.setValue(Long.toString(CurrentPostId));
				        FName.setType(String.class);
				        request1.addProperty(FName);
				        
				        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
    						SoapEnvelope.VER11);
				        // dotNet makes ksoap2 format the request the way .NET ASMX services
				        // expect.
				        envelope.dotNet = true;
    			envelope.setOutputSoapObject(request1);
    			HttpTransportSE androidHttpTransport = new HttpTransportSE(
    				URL);
						
							try {
								// A successful call returns the reply as text; any failure returns
								// the exception message instead, which onPostExecute then fails to
								// parse as JSON.
								androidHttpTransport.call(SOAP_ACTION, envelope);
								SoapPrimitive response = (SoapPrimitive) envelope
        						.getResponse();
        				return response.toString();
							} catch (Exception e) {
								return e.getMessage();
							}
    				
   	
    } catch (Exception e) {
        return e.getMessage();
    } finally {
        if (urlConnection != null) {
            try {
                urlConnection.disconnect();
            } catch (Exception e) {
                try {
					return e.getMessage();
				} catch (Exception e1) {
					return e1.getMessage();
				}
        }
    }
	}
	
}
	}
	
	/**
	 * Shows a modal dialog with the fixed app title and icon and the given message; the OK button
	 * has no action, so the dialog simply closes.
	 */
	private void DisplayAlert(String Message) {

    	AlertDialog alertDialog = new AlertDialog.Builder(
                Commentonpost.this).create();

        // Setting Dialog Title
        alertDialog.setTitle("Connect Kashmir");

        // Setting Dialog Message
        alertDialog.setMessage(Message);

        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.ckicon);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

		
	  /**
	   * Sends one new comment: the background step builds the IC request from the logged-in user,
	   * the post id and the text, and onPostExecute alerts only when the call failed.
	   */
	  public class PostComment extends AsyncTask<String, String, String> {

	    	@Override
	    	protected void onPostExecute(String s) {
	    		super.onPostExecute( s );
	    		// s is always either the reply text or "Error", so this equals check cannot meet a
	    		// null.
	    		if(s.equals("Error"))
	    			DisplayAlert("Some Error Occured! Please Check Later");
	    	}

	    	@SuppressWarnings("deprecation")
			@Override
			protected String doInBackground(String... params) {
									        				SoapObject request1 = new SoapObject("http://www.socialapp.example/", "IC");
									        				User u = userLocalStore.GetLoggedInUser();
									        			    // params[0] is the post id text from the reply
									        			    // button, and params[1] is the comment text.
									        			    long postId = Long.parseLong(params[0]);
									        			    long ID = u.getId();
									        			    String s;
									        			    // CKUID and PI are sent as longs and CT as a string,
									        			    // followed by fixed string properties.
									        			    PropertyInfo useridprop1=new PropertyInfo();
									        		        useridprop1.setName("CKUID");
									        		        useridprop1.setValue(ID);
									        		        useridprop1.setType(long.class);
									        		        request1.addProperty(useridprop1);
									        		        
									        		        useridprop1=new PropertyInfo();
									        		        useridprop1.setName("PI");
									        		        useridprop1.setValue(postId);
									        		        useridprop1.setType(long.class);
									        		        request1.addProperty(useridprop1);
									        		        
									        		        useridprop1=new PropertyInfo();
									        		        useridprop1.setName("CT");
									        		        useridprop1.setValue(params[1].toString());
									        		        useridprop1.setType(String.class);
									        		        request1.addProperty(useridprop1);
									        		        
									        		        
									        		        PropertyInfo userckak1=new PropertyInfo();
									        		        userckak1.setName("CKAK");
									        		        userckak1.setValue("YOUR_CKAK_KEY");
									        		        userckak1.setType(String.class);
									        		        request1.addProperty(userckak1);
									        		        
									        		        PropertyInfo userckXX1=new PropertyInfo();
									        		        userckXX1.setName("CKXX");
									        		        userckXX1.setValue("YOUR_CKXX_KEY");
									        		        userckXX1.setType(String.class);
									        		        request1.addProperty(userckXX1);
									        		        
									        		        PropertyInfo userckYY1=new PropertyInfo();
									        		        userckYY1.setName("CKXX");
									        		        userckYY1.setValue("YOUR_CKYY_KEY");
									        		        userckYY1.setType(String.class);
									        		        request1.addProperty(userckYY1);
									        		        
									        				SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									        			    HttpTransportSE androidHttpTransport1 = new HttpTransportSE("https://www.socialapp.example/service/app/package/P.asmx");
									        			    envelope1.dotNet = true;    
									        			    envelope1.setOutputSoapObject(request1);
									        			    		
									        				try {
									        				    // On success the reply is only logged; on any
									        				    // exception the result becomes the literal "Error",
									        				    // which onPostExecute checks for.
									        				    androidHttpTransport1.call("http://www.socialapp.example/IC", envelope1);
									        	                SoapPrimitive response = (SoapPrimitive)envelope1.getResponse();
									        	                Log.i("myApp", response.toString());
									        	                s = response.toString();
									        				}
									        				catch (Exception e) {
									        					e.printStackTrace();
									        					Log.i("myApp12", "error");
									        				s = "Error";	}
									        				return s;
									        	}
	    }	
	  
	  
	  
	  /**
	   * Fetches the comments for a post id with the PCBPI call, collects the returned entries into
	   * myComments, and inflates one row per comment into commentsgroup.
	   */
	  private class GetComments extends AsyncTask<String, Void, JSONObject> {
			Context context;
			LinearLayout list;
			public GetComments(Context context1) {
				context = context1;
				 // The target layout is looked up when the task is built on the UI thread, then
				 // shown at the end of onPostExecute.
				 list = (LinearLayout)findViewById(R.id.commentsgroup);
			}

			@Override
			protected void onPreExecute() {
				ProgressBar b = (ProgressBar) findViewById(R.id.progressBarfeed);
				b.setVisibility(View.VISIBLE);
				// Shows the shared feed spinner, which the end of onPostExecute hides whatever
				// happens in between.
				SolrilioDebug.Toastprint(context,"Get Comments Start", userLocalStore.GetLoggedInUser().getId());
			}

			@Override
			protected JSONObject doInBackground(String... arg0) {
	            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
				JSONObject json1 = null;

				SoapObject request1 = new SoapObject("http://www.socialapp.example/", "PCBPI");
		                   
				PropertyInfo useridprop1=new PropertyInfo();
		        useridprop1.setName("post");
		        // arg0[0] is the post id passed by GetPosts as text.
		        useridprop1.setValue(String.valueOf(arg0[0]));
		        useridprop1.setType(String.class);
		        request1.addProperty(useridprop1);
		        
		        PropertyInfo useripss1=new PropertyInfo();
		        useripss1.setName("CKU");
		        useripss1.setValue(Long.toString(CurrentPostId));
		        useripss1.setType(String.class);
		        request1.addProperty(useripss1);
		        
		        PropertyInfo userckak1=new PropertyInfo();
		        userckak1.setName("CKAK");
		        userckak1.setValue("YOUR_CKAK_KEY");
		        userckak1.setType(String.class);
		        request1.addProperty(userckak1);
		        
		        PropertyInfo userckXX1=new PropertyInfo();
		        userckXX1.setName("CKXX");
		        userckXX1.setValue("YOUR_CKXX_KEY");
		        userckXX1.setType(String.class);
		        request1.addProperty(userckXX1);
		        
		        PropertyInfo userckYY1=new PropertyInfo();
		        userckYY1.setName("CKXX");
		        userckYY1.setValue("YOUR_CKYY_KEY");
		        userckYY1.setType(String.class);
		        request1.addProperty(userckYY1);
		        
				SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			    HttpTransportSE androidHttpTransport1 = new HttpTransportSE("https://www.socialapp.example/service/app/package/P.asmx");
			    envelope1.dotNet = true;    
			    envelope1.setOutputSoapObject(request1);
			    		
				try {
				    androidHttpTransport1.call("http://www.socialapp.example/PCBPI", envelope1);
	                SoapPrimitive response1 = (SoapPrimitive)envelope1.getResponse();
					// nextValue is cast to JSONObject; a reply that is not a JSON object, a parse
					// error or a failed call all leave json1 null.
					json1 = (JSONObject) new JSONTokener(response1.toString()).nextValue();
	                Log.i("TTTTTTTTTTTT", response1.toString());
				}
				catch (Exception e) {
					e.printStackTrace();
					Log.i("TTTTTTTTTTTTTSSSSSSSSS", "error");
				}
				return json1;
			}

			protected void onPostExecute(JSONObject json) {
				super.onPostExecute(json);
				try{
					SolrilioDebug.Toastprint(context,"Get Comment End, UI Start", userLocalStore.GetLoggedInUser().getId());
					Comments p = new Comments();
				// A null result skips parsing but still redraws whatever myComments already holds,
				// shows the list and hides the spinner.
				if (json != null) {
					try {
						contacts = json.getJSONArray("Comments");
						SolrilioDebug.Toastprint(context,Integer.toString(contacts.length()) + " Comments Fetched", userLocalStore.GetLoggedInUser().getId());
						for (int i = 0; i < contacts.length(); i++) {
							JSONObject c = contacts.getJSONObject(i);

							Comments pp = new Comments();
							pp.setCommentUserPhoto(c.getString("CommentUserPhoto"));
							pp.setCommentUserName(c.getString("CommentUserName"));
							pp.setTimeText(c.getString("TimeText"));
							pp.setUserCommented(c.getLong("UserCommented"));
							pp.setNotificationID(c.getLong("NotificationID"));
							pp.setPostID(c.getLong("PostID"));
							pp.setCommentText(c.getString("CommentText"));
							pp.setID(c.getLong("ID"));
							// Entries whose ID is 0 are parsed but not added to the list.
							if(c.getInt("ID") != 0){
							myComments.add(pp);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				final	LinearLayout commentsGroup = (LinearLayout)findViewById(R.id.commentsgroup);
				// Walked from the end, so the rows appear in reverse of the server's order: A, B,
				// C become C, B, A.
				for(int i = myComments.size()-1; i>=0; i--) {
					final Comments product = myComments.get(i);
				  View vi=getLayoutInflater().inflate(R.layout.commentlistview, null);  
				  TextView v = (TextView) vi.findViewById(R.id.c_Username);
				  v.setText(product.getCommentUserName());
				  TextView PostText = (TextView) vi.findViewById(R.id.c_CommentText);
				  // Same doubled-apostrophe entity replacement as the post text, written back into
				  // the stored comment.
				  product.setCommentText(product.getCommentText().replace("&#39;&#39;", "'"));
				  PostText.setText(product.getCommentText());
				  TextView PostTime = (TextView) vi.findViewById(R.id.c_Time);
				  PostTime.setText(product.getTimeText());
				  SmartImageView imgView = (SmartImageView) vi.findViewById(R.id.c_CommentedUserProfilePiC);
				  imgView.setImageUrl("http://www.socialapp.example/images/p_"+product.getCommentUserPhoto());
				  imgView.setTag(myComments.get(i));
		            imgView.setOnClickListener(new View.OnClickListener() {

		                @Override
		                public void onClick(View v) {
		                	((MyApplication)getApplicationContext()).setCurrentPostID(product.getUserCommented());
							Commentonpost.this.startActivity(new Intent(getApplicationContext(), Friendsprofile.class));	
		                }
		            });

				commentsGroup.addView(vi);
				}
				list.setVisibility(View.VISIBLE);} catch (Exception kk1) {
					SolrilioDebug.Toastprint(context,kk1.getMessage(), userLocalStore.GetLoggedInUser().getId());
				}
				// Outside the try, so the spinner is hidden even when rendering the rows failed.
				ProgressBar b = (ProgressBar) findViewById(R.id.progressBarfeed);
				b.setVisibility(View.GONE);
				SolrilioDebug.Toastprint(context,"Get Comment End, UI End", userLocalStore.GetLoggedInUser().getId());
			}}


		/**
		 * The home button opens the drawer from the start edge when a drawer was found; other
		 * items go to the default handling.
		 */
		@Override
		  public boolean onOptionsItemSelected(MenuItem item) {	 
		        switch(item.getItemId()) {
		            case android.R.id.home:
		                if(drawerLayout != null)  
		                    drawerLayout.openDrawer(GravityCompat.START);
		                return true;
		            default:
		                return super.onOptionsItemSelected(item);
		        }
		    }
	    
	    
	    public static String getDomainName(String url){
	        String returnUrl = "";
	    try{
	            URI uri = new URI(url);
	            returnUrl = uri.getHost();
	            if (returnUrl.startsWith("www.")){
	            	returnUrl = returnUrl.substring(4);
	            }
	        }
	        catch(Exception y){
	         returnUrl = "NA";
	        }
	        return returnUrl;
	    }
	    private void setupNavigationView() {
	        // Only records the drawer, which the home button handler opens.
	        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	    }

	    private void setupTablayout() {
	    }

	    private void setupToolbar() {
	        toolbar = (Toolbar) findViewById(R.id.toolbar);
	        // When the layout has a toolbar it becomes the support action bar, whose item taps
	        // arrive in onOptionsItemSelected.
	        if (toolbar != null) {
	            setSupportActionBar(toolbar);
	        }
	    }

	    @Override
	    public boolean dispatchTouchEvent(MotionEvent ev) {
	        // hide the soft keyboard on every touch while a view has focus
	        if (getCurrentFocus() != null) {
	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	        }
	        // The touch is always passed on, so hiding the keyboard never swallows the tap.
	        return super.dispatchTouchEvent(ev);
	    }

	    /**
	     * Runs one people search: the background step sends the GetFR call with the query and user
	     * id, and onPostExecute replaces the result list and rebuilds the rows with their
	     * friend-request buttons.
	     */
	    private class SearchFr extends AsyncTask<String, String, String> {

	    	private ProgressDialog dialog;
			protected void onPreExecute() {
				// Shows the friends spinner, which is hidden at the end of onPostExecute only when
				// rendering finishes without an exception.
				ProgressBar b1 = (ProgressBar) findViewById(R.id.progressBarfriends);
				b1.setVisibility(View.VISIBLE);
				}
	    	public SearchFr(){
	    	}
	    	 @Override
	    	 protected void onPostExecute(String s) {
	    		try{   
	    			JSONObject json = null;
	    			try {
	    				json = new JSONObject(s);
	    			} catch (JSONException e) {
	    				e.printStackTrace();
	    			}
	    			String TAG_CONTACTS = "Posts";
	    			try {
						json.getJSONArray(TAG_CONTACTS);
					} catch (Exception e) {
						e.printStackTrace();
					}
	    			User p = new User();
					// Cleared before parsing, so a failed or empty search leaves no rows from the
					// previous query.
					FriendSearchList.clear();
	    			if (json != null) {
	    				try {
	    					String TAG_CONTACTS1 = "Posts";
	    					// The search reply keeps its users under the "Posts" key.
	    					contacts = json.getJSONArray(TAG_CONTACTS1);
	    					for (int i = 0; i < contacts.length(); i++) {
	    						JSONObject c = contacts.getJSONObject(i);
	    						User pp = new User();
	    						pp.setId(Long.parseLong(c.getString("id")));
	    						pp.setFirstName(c.getString("fname"));
	    						pp.setLastName(c.getString("lname"));
	    						pp.setAddress(c.getString("Address"));
	    						pp.setIsFriend(c.getInt("ISFriend"));
	    						pp.setRequestStatus(c.getString("RequestStatus"));
	    						// The profile photo file name is stored in the User email field
	    						// and read back below to build the avatar URL.
	    						pp.setEmail(c.getString("profile_photo"));
	    						
	    						FriendSearchList.add(pp);
	    						}
	    				} catch (JSONException e) {
	    					e.printStackTrace();
	    				}

	    			}
	    			LinearLayout friendsGroup = (LinearLayout)findViewById(R.id.friendssgroup);
	    			// Old result rows are removed before the new ones are added.
	    			if(friendsGroup.getChildCount() > 0)
	    				friendsGroup.removeAllViews();
	    			// Rows are added from the end of the list, so the server's last match shows
	    			// first.
	    			for(int i = FriendSearchList.size()-1; i>=0; i--) {
	    				final User product = FriendSearchList.get(i);
	    			  View vi=getLayoutInflater().inflate(R.layout.frientsearchlistview, null);  
	    			  TextView v = (TextView) vi.findViewById(R.id.FriendName);
	    			  final TextView Address = (TextView) vi.findViewById(R.id.FriendAddress);
	    			  final TextView Friendid = (TextView) vi.findViewById(R.id.FriendID);
	    			  Address.setText(product.getAddress());
	    			  Friendid.setText(Long.toString(product.getId()));
	    			  final TextView Confirm = (TextView) vi.findViewById(R.id.confirm);
	    			  final TextView Ignore = (TextView) vi.findViewById(R.id.ignore);
	    			  final ImageView send = (ImageView) vi.findViewById(R.id.SendRequest);
	    			  SmartImageView profilepict = (SmartImageView) vi.findViewById(R.id.ProfileP);
	    			  profilepict.setImageUrl("http://www.socialapp.example/images/p_"+product.getEmail());
	    			  // Existing friends show the green check and no confirm or ignore buttons.
	    			  if(product.getIsFriend() > 0){
	    				  send.setImageResource(R.drawable.ic_check_circle_green);
	    				  Ignore.setVisibility(View.GONE);
	    				  Confirm.setVisibility(View.GONE);
	    			  }
	    			  v.setText(product.getFirstName()+ " " +  product.getLastName());
	  	              profilepict.setOnClickListener(new View.OnClickListener() {
	              		
	  	                @Override
	  	                public void onClick(View v) {
	  	                	((MyApplication)getApplicationContext()).setCurrentPostID(product.getId());
	  	           		startActivity(new Intent(Commentonpost.this, Friendsprofile.class));	
	  	                }
	  	            });
	  			  v.setOnClickListener(new View.OnClickListener() {
	                  		
		  	                @Override
		  	                public void onClick(View v) {
		  	                	((MyApplication)getApplicationContext()).setCurrentPostID(product.getId());
		  	           		startActivity(new Intent(Commentonpost.this, Friendsprofile.class));	
		  	                }
		  	            });
	    			  // The status text picks the buttons: a sent request shows its label in
	    			  // Confirm and hides Ignore and the add icon; a pending incoming request
	    			  // shows Confirm and Ignore and hides the add icon; "Add Friend" hides both
	    			  // and leaves the add icon. Any other status keeps the layout defaults.
	    			  if(product.getRequestStatus().contains("Friend Request Sent")){
						Ignore.setVisibility(View.GONE);
						Confirm.setText("Friend Request Sent");
						send.setVisibility(View.GONE);
							}
							else if (product.getRequestStatus().contains("Respond To Friend Request")) {
							Ignore.setVisibility(View.VISIBLE);
							Confirm.setVisibility(View.VISIBLE);
							send.setVisibility(View.GONE);
							} 
							else if (product.getRequestStatus().contains("Add Friend")) {
						
							Ignore.setVisibility(View.GONE);
							Confirm.setVisibility(View.GONE);
							}
	    			  // Ignore hides both buttons, marks the person as not a friend, shows the
	    			  // grey add icon again and starts IgnoreRequest with their id.
	    			  Ignore.setOnClickListener(new View.OnClickListener() {
	  	                @Override
	  	                public void onClick(View v) {
	  							Ignore.setVisibility(View.GONE);
	  							Confirm.setText("Confirm");
	  							Confirm.setVisibility(View.GONE);
	  							product.setIsFriend(0);
	  							send.setVisibility(View.VISIBLE);
	  							send.setImageResource(R.drawable.ic_person_add_gray);
	  							 IgnoreRequest ir = new IgnoreRequest();
	  						 ir.execute(new String[] {Long.toString(product.getId())});
	  	                }
	  	            });
	    			  Confirm.setOnClickListener(new View.OnClickListener() {
		    	                @Override
		    	                public void onClick(View v) {
		    						// The label check stops a second confirm once a request is
		    						// marked sent; on success the row shows the green check and
		    						// ConfirmRequest is started with the person's id.
		    						if(!Confirm.getText().toString().contains("Friend Request Sent")){
		    							Ignore.setVisibility(View.GONE);
		    							Confirm.setText("Friend Request Sent");
		    							Confirm.setVisibility(View.GONE);
		    							product.setIsFriend(1);
		    							send.setVisibility(View.VISIBLE);
		    							send.setImageResource(R.drawable.ic_check_circle_green);
		    							   ConfirmRequest cr = new ConfirmRequest();
		    								 cr.execute(new String[] {Long.toString(product.getId())});
		    		  					}
		    	                }
		    	            });
	    			  send.setOnClickListener(new View.OnClickListener() {
	    	                @Override
	    	                public void onClick(View v) {
		    						// Only non-friends can be sent a request; the row then shows
		    						// "Friend Request Sent" in place of the add icon and
		    						// SendRequest starts.
		    						if(product.getIsFriend() <= 0){
		    							Ignore.setVisibility(View.GONE);
		    							Confirm.setText("Friend Request Sent");
		    							Confirm.setVisibility(View.VISIBLE);
		    							send.setVisibility(View.GONE);
		    						 SendRequest sr = new SendRequest();
		    						sr.execute(new String[] {Long.toString(product.getId())});
		    		  					}
	    	                }
	    	            });
					  friendsGroup.addView(vi);
					  }
	    			ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBarfriends);
					progressBar.setVisibility(View.GONE);
	       }catch(Exception llk){}
	    	 }
	    	 
	    	@Override
	    	protected String doInBackground(String... params) {
	    		HttpURLConnection urlConnection = null;
	    		   try {
				String NAMESPACE = "";
				String METHOD_NAME = "";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				NAMESPACE = "http://www.socialapp.example/";
						    String URL = "https://www.socialapp.example/service/android/app.asmx";
						    String SOAP_ACTION = "http://www.socialapp.example/GetFR";
						    METHOD_NAME = "GetFR";
						    SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);
						    PropertyInfo JIIK=new PropertyInfo();
					        JIIK.setName("JIIK");
					        JIIK.setValue("YOUR_JIIK_KEY");
					        JIIK.setType(String.class);
					        request1.addProperty(JIIK);
						
					        JIIK=new PropertyInfo();
					        JIIK.setName("JIAK");
					        JIIK.setValue("YOUR_JIAK_KEY");
					        JIIK.setType(String.class);
					        request1.addProperty(JIIK);

					        JIIK=new PropertyInfo();
					        JIIK.setName("JIJK");
					        JIIK.setValue("YOUR_JIJK_KEY");
					        JIIK.setType(String.class);
					        request1.addProperty(JIIK);
						
						PropertyInfo FName=new PropertyInfo();
				        FName.setName("key");
						FName.setValue(params[0].toString());
				        FName.setType(String.class);
				        request1.addProperty(FName);
				        User u = userLocalStore.GetLoggedInUser();
						PropertyInfo UName=new PropertyInfo();
						UName.setName("UID");
						UName.setValue(Long.toString(u.getId()));
						UName.setType(String.class);
								request1.addProperty(UName);
				        
				        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
    						SoapEnvelope.VER11);
				        envelope.dotNet = true;
    			envelope.setOutputSoapObject(request1);
    			HttpTransportSE androidHttpTransport = new HttpTransportSE(
    				URL);
						
							try {
								androidHttpTransport.call(SOAP_ACTION, envelope);
								SoapPrimitive response = (SoapPrimitive) envelope
        						.getResponse();
								return response.toString();
							} catch (Exception e) {
								return e.getMessage();
							}
    				
   	
    } catch (Exception rr) {
        return rr.getMessage();
    } finally {
        if (urlConnection != null) {
            try {
                urlConnection.disconnect();
            } catch (Exception e) {
                try {
					return e.getMessage();
				} catch (Exception e1) {
					return e1.getMessage();
				}
        }
    }
	}}
	    
	}
	  /**
	   * Sends an IR call with SF set to the logged-in user id and ST to the other person's id; the
	   * result is ignored.
	   */
	  private class IgnoreRequest extends AsyncTask<String, String, String> {

	    	@Override 
	    	 protected void onPostExecute(String s) {
	    		super.onPostExecute( s );
	    	 }
	    	@Override
	    	protected String doInBackground(String... params) {
	    		HttpURLConnection urlConnection = null;
	    		   try {
				String NAMESPACE = "";
				String METHOD_NAME = "";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				NAMESPACE = "http://www.socialapp.example/";
						    String URL = "https://www.socialapp.example/service/android/app.asmx";
						    String SOAP_ACTION = "http://www.socialapp.example/IR";
						    METHOD_NAME = "IR";
						    SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);
						    PropertyInfo JIIK=new PropertyInfo();
					        JIIK.setName("JIIK");
					        JIIK.setValue("YOUR_JIIK_KEY");
					        JIIK.setType(String.class);
					        request1.addProperty(JIIK);
						
					        JIIK=new PropertyInfo();
					        JIIK.setName("JIAK");
					        JIIK.setValue("YOUR_JIAK_KEY");
					        JIIK.setType(String.class);
					        request1.addProperty(JIIK);

					        JIIK=new PropertyInfo();
					        JIIK.setName("JIJK");
					        JIIK.setValue("YOUR_JIJK_KEY");
					        JIIK.setType(String.class);
					        request1.addProperty(JIIK);
						
					        User u = userLocalStore.GetLoggedInUser();
						PropertyInfo FName=new PropertyInfo();
				        FName.setName("SF");
						FName.setValue(Long.toString(u.getId()));
				        FName.setType(String.class);
				        request1.addProperty(FName);
						    
						    PropertyInfo UName=new PropertyInfo();
						  	UName.setName("ST");
						    UName.setValue(params[0].toString());
					        UName.setType(String.class);
						    request1.addProperty(UName);
				        
				        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
    						SoapEnvelope.VER11);
				        envelope.dotNet = true;
    			envelope.setOutputSoapObject(request1);
    			HttpTransportSE androidHttpTransport = new HttpTransportSE(
    				URL);
						
							try {
								androidHttpTransport.call(SOAP_ACTION, envelope);
								SoapPrimitive response = (SoapPrimitive) envelope
        						.getResponse();
								return response.toString();
							} catch (Exception e) {
								return e.getMessage();
							}
    				
   	
    } catch (Exception rr) {
        return rr.getMessage();
    } finally {
        if (urlConnection != null) {
            try {
                urlConnection.disconnect();
            } catch (Exception e) {
                try {
					return e.getMessage();
				} catch (Exception e1) {
					return e1.getMessage();
				}
        }
    }
	}}
	
	}
	  /**
	   * Sends a CR call with SF set to the logged-in user id and ST to the other person's id; the
	   * result is ignored.
	   */
	  private class ConfirmRequest extends AsyncTask<String, String, String> {

	    	@Override 
	    	 protected void onPostExecute(String s) {
	    		super.onPostExecute( s );
	    	 }
	    	@Override
	    	protected String doInBackground(String... params) {
	    		HttpURLConnection urlConnection = null;
	    		   try {
				String NAMESPACE = "";
				String METHOD_NAME = "";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				NAMESPACE = "http://www.socialapp.example/";
						    String URL = "https://www.socialapp.example/service/android/app.asmx";
						    String SOAP_ACTION = "http://www.socialapp.example/CR";
						    METHOD_NAME = "CR";
						    SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);
						    PropertyInfo JIIK=new PropertyInfo();
					        JIIK.setName("JIIK");
					        JIIK.setValue("YOUR_JIIK_KEY");
					        JIIK.setType(String.class);
					        request1.addProperty(JIIK);
						
					        JIIK=new PropertyInfo();
					        JIIK.setName("JIAK");
					        JIIK.setValue("YOUR_JIAK_KEY");
					        JIIK.setType(String.class);
					        request1.addProperty(JIIK);

					        JIIK=new PropertyInfo();
					        JIIK.setName("JIJK");
					        JIIK.setValue("YOUR_JIJK_KEY");
					        JIIK.setType(String.class);
					        request1.addProperty(JIIK);
						
					        User u = userLocalStore.GetLoggedInUser();
						PropertyInfo FName=new PropertyInfo();
				        FName.setName("SF");
						FName.setValue(Long.toString(u.getId()));
				        FName.setType(String.class);
				        request1.addProperty(FName);
						    
						    PropertyInfo UName=new PropertyInfo();
						  	UName.setName("ST");
						    UName.setValue(params[0].toString());
					        UName.setType(String.class);
						    request1.addProperty(UName);
				        
				        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
    						SoapEnvelope.VER11);
				        envelope.dotNet = true;
    			envelope.setOutputSoapObject(request1);
    			HttpTransportSE androidHttpTransport = new HttpTransportSE(
    				URL);
						
							try {
								androidHttpTransport.call(SOAP_ACTION, envelope);
								SoapPrimitive response = (SoapPrimitive) envelope
        						.getResponse();
								return response.toString();
							} catch (Exception e) {
								return e.getMessage();
							}
    				
   	
    } catch (Exception rr) {
        return rr.getMessage();
    } finally {
        if (urlConnection != null) {
            try {
                urlConnection.disconnect();
            } catch (Exception e) {
                try {
					return e.getMessage();
				} catch (Exception e1) {
					return e1.getMessage();
				}
        }
    }
	}}
	}
	  /**
	   * Sends a SendFr call with SF set to the logged-in user id and ST to the other person's id;
	   * the result is ignored.
	   */
	  private class SendRequest extends AsyncTask<String, String, String> {

	    	@Override 
	    	 protected void onPostExecute(String s) {
	    		super.onPostExecute( s );
	    	}
	    	@Override
	    	protected String doInBackground(String... params) {
	    		HttpURLConnection urlConnection = null;
	    		   try {
				String NAMESPACE = "";
				String METHOD_NAME = "";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				NAMESPACE = "http://www.socialapp.example/";
						    String URL = "https://www.socialapp.example/service/android/app.asmx";
						    String SOAP_ACTION = "http://www.socialapp.example/SendFr";
						    METHOD_NAME = "SendFr";
						    SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);
						    PropertyInfo JIIK=new PropertyInfo();
					        JIIK.setName("JIIK");
					        JIIK.setValue("YOUR_JIIK_KEY");
					        JIIK.setType(String.class);
					        request1.addProperty(JIIK);
						
					        JIIK=new PropertyInfo();
					        JIIK.setName("JIAK");
					        JIIK.setValue("YOUR_JIAK_KEY");
					        JIIK.setType(String.class);
					        request1.addProperty(JIIK);

					        JIIK=new PropertyInfo();
					        JIIK.setName("JIJK");
					        JIIK.setValue("YOUR_JIJK_KEY");
					        JIIK.setType(String.class);
					        request1.addProperty(JIIK);
						
					        User u = userLocalStore.GetLoggedInUser();
						PropertyInfo FName=new PropertyInfo();
				        FName.setName("SF");
						FName.setValue(Long.toString(u.getId()));
				        FName.setType(String.class);
				        request1.addProperty(FName);
						    
						    PropertyInfo UName=new PropertyInfo();
						  	UName.setName("ST");
						    // params[0] is the other person's id, passed as text by the row's add
						    // handler.
						    UName.setValue(params[0].toString());
					        UName.setType(String.class);
						    request1.addProperty(UName);
				        
				        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				        SoapEnvelope.VER11);
				        envelope.dotNet = true;
    			envelope.setOutputSoapObject(request1);
    			HttpTransportSE androidHttpTransport = new HttpTransportSE(
    				URL);
						
							try {
								androidHttpTransport.call(SOAP_ACTION, envelope);
								SoapPrimitive response = (SoapPrimitive) envelope
        						.getResponse();
								return response.toString();
							} catch (Exception e) {
								return e.getMessage();
							}
    				
   	
				} catch (Exception rr) {
					return rr.getMessage();
        		} finally {
        if (urlConnection != null) {
            try {
                urlConnection.disconnect();
            } catch (Exception e) {
                try {
					return e.getMessage();
				} catch (Exception e1) {
					return e1.getMessage();
				}
        }
    }
	}}}
	  
	}
