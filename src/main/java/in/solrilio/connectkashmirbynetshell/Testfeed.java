/*
 * Shows a feed screen: it finds the navigation drawer, sets up the toolbar, then fetches the
 * logged-in user's posts in the background and adds one inflated row per post to the feedItems
 * layout. GetPosts makes a SOAP call on a worker thread that returns a JSON string. It then parses
 * that string on the UI thread into Post objects and flags the reactions the current user has
 * made. userLocalStore is shared by onCreate and the task and supplies the user id for both the
 * request and the reaction check. onCreate must set the content view before the lookups, and
 * setSupportActionBar must run before getSupportActionBar is used.
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Testfeed extends AppCompatActivity {

    DrawerLayout drawerLayout;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    TabLayout tabLayout;
    UserLocalStore userLocalStore;
    private static String navigateFrom;
    private static RecyclerView recyclerView, recyclerView2, recyclerView3;
    private Activity myActivity;
    private FloatingActionButton fab, fab1, fab2, fab3;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    private Boolean isFabOpen=false;
    private int mCurrentSelectedPosition;
    private FrameLayout mContentFrame;
    private NavigationView mNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testfeed);

        // Created before FillListView starts the task, because both doInBackground and
        // onPostExecute read the logged-in user from it.
        userLocalStore = new UserLocalStore(this);

        setupNavigationView();
        setupToolbar();

        FillListView();


    }

    /**
     * Builds a new GetPosts on every call, since an AsyncTask instance can be executed only once;
     * calling this again appends a second copy of the posts to the list.
     */
    protected void FillListView() {
        GetPosts g = new GetPosts();
        g.execute();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean action;

        switch (item.getItemId()) {

            // The toolbar's menu icon arrives here as the home item, because setupToolbar enables
            // display-home-as-up; returning true marks the tap as handled.
            case android.R.id.home:

                // drawerLayout stays null if the layout has no drawer_layout view, so the tap is
                // then consumed without opening anything.
                if (drawerLayout != null) {

                    drawerLayout.openDrawer(GravityCompat.START);

                }

                action = true;


                break;

            default:

                action = super.onOptionsItemSelected(item);

        }

        return action;

    }

    private void setupNavigationView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    private void setupCollapsingToolbarLayout() {


    }

    private void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {

            setSupportActionBar(toolbar);

        }

        // Returns the toolbar only if setSupportActionBar ran above; the menu icon replaces the
        // default up arrow.
        ActionBar ab = getSupportActionBar();

        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Both callbacks run in sequence: doInBackground on a worker thread makes the network call,
     * then onPostExecute receives its string on the UI thread, where touching views is allowed.
     */
    private class GetPosts extends AsyncTask<User, String, String> {

        @Override
        protected void onPostExecute(String s) {


            // Rows are appended, never cleared, so the existing children of feedItems stay in
            // place.
            LinearLayout list = (LinearLayout) findViewById(R.id.feedItems);

            try {
                JSONObject json = new JSONObject(s);

                // Expects an object whose "Posts" array holds one object per post; a missing key
                // or field throws and ends the loop at that post.
                JSONArray posts = json.getJSONArray("Posts");
                //Now get info of each post
                for (int i = 0; i < posts.length(); i++) {
                    JSONObject c = posts.getJSONObject(i);
                    String PostText = c.getString("post_text");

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
                    CurrentPost.setPostedUserName(c.getString("PostedUserName"));
                    CurrentPost.setDisplayDate(c.getString("DisplayDate"));
                    CurrentPost.setDisplayTime(c.getString("DisplayTime"));
                    CurrentPost.setPostedUserPic(c.getString("PostedUserPic"));
                    // photo_source is appended to a fixed image base address, so an empty value
                    // gives the bare base address.
                    CurrentPost.setPostSource("http://www.socialfeed.example/images/" + c.getString("photo_source"));
                    CurrentPost.setContext(getApplicationContext());

                    // Each reaction field is a comma-separated list of user ids; splitting "12,7"
                    // gives ["12","7"].
                    String[] CoolNo = CurrentPost.getCool().split(",");
                    String[] AgreeNo = CurrentPost.getAgree().split(",");
                    String[] ObjectionNo = CurrentPost.getObjection().split(",");
                    String[] FunnyNo = CurrentPost.getFunny().split(",");
                    String[] SorryNo = CurrentPost.getSorry().split(",");
                    String[] OMGNo = CurrentPost.getOMG().split(",");
                    String[] EffectedNo = CurrentPost.getEffected().split(",");

                    // An empty or blank list sets the flag to 0. Otherwise the flag becomes 1 only
                    // if some id equals the user's id, for example id 7 against "12,7". When
                    // nothing matches, setIsAgree is not called and the Post keeps its own
                    // default. The same pattern repeats for each reaction below.
                    if (CurrentPost.getAgree().trim().length() == 0) {
                        CurrentPost.setIsAgree(0);
                    } else {
                        for (String id : AgreeNo) {
                            // The user is read from preferences again for every id, so the
                            // comparison uses whatever id is stored at that moment, 0 if none.
                            User u = userLocalStore.GetLoggedInUser();
                            if (id.equalsIgnoreCase(Long.toString(u.getId()))) {
                                CurrentPost.setIsAgree(1);
                            }
                        }
                    }

                    if (CurrentPost.getCool().trim().length() == 0) {
                        CurrentPost.setIsCool(0);
                    } else {
                        for (String id : CoolNo) {
                            User u = userLocalStore.GetLoggedInUser();
                            if (id.equalsIgnoreCase(Long.toString(u.getId()))) {
                                CurrentPost.setIsCool(1);
                            }
                        }
                    }

                    if (CurrentPost.getObjection().trim().length() == 0) {
                        CurrentPost.setIsObjection(0);
                    } else {
                        for (String id : ObjectionNo) {
                            User u = userLocalStore.GetLoggedInUser();
                            if (id.equalsIgnoreCase(Long.toString(u.getId()))) {
                                CurrentPost.setIsObjection(1);
                            }
                        }
                    }

                    if (CurrentPost.getFunny().trim().length() == 0) {
                        CurrentPost.setIsFunny(0);
                    } else {
                        for (String id : FunnyNo) {
                            User u = userLocalStore.GetLoggedInUser();
                            if (id.equalsIgnoreCase(Long.toString(u.getId()))) {
                                CurrentPost.setIsFunny(1);
                            }
                        }
                    }

                    if (CurrentPost.getSorry().trim().length() == 0) {
                        CurrentPost.setIsSorry(0);
                    } else {
                        for (String id : SorryNo) {
                            User u = userLocalStore.GetLoggedInUser();
                            if (id.equalsIgnoreCase(Long.toString(u.getId()))) {
                                CurrentPost.setIsSorry(1);
                            }
                        }
                    }


                    if (CurrentPost.getOMG().trim().length() == 0) {
                        CurrentPost.setIsOMG(0);
                    } else {
                        for (String id : OMGNo) {
                            User u = userLocalStore.GetLoggedInUser();
                            if (id.equalsIgnoreCase(Long.toString(u.getId()))) {
                                CurrentPost.setIsOMG(1);
                            }
                        }
                    }

                    if (CurrentPost.getEffected().trim().length() == 0) {
                        CurrentPost.setIsEffected(0);
                    } else {
                        for (String id : EffectedNo) {
                            User u = userLocalStore.GetLoggedInUser();
                            if (id.equalsIgnoreCase(Long.toString(u.getId()))) {
                                CurrentPost.setIsEffected(1);
                            }
                        }
                    }

                    // Only the post text is bound to the inflated row; the other parsed fields
                    // stay on CurrentPost.
                    View vi = getLayoutInflater().inflate(R.layout.post_item, null);

                    TextView t = (TextView)vi.findViewById(R.id.PostText);
                    t.setText(CurrentPost.getPostText());




                    list.addView(vi);

                }


            } catch (Exception e) {
                // Any failure lands here, including doInBackground having returned an error
                // message or null instead of JSON. The toast appears only when feedItems is still
                // empty, so a failure after some rows were added shows nothing.
                if(list.getChildCount()== 0){ Toast.makeText(getApplicationContext(),"Could not connect to Internet!", Toast.LENGTH_LONG).show();}
            }

        }

        @Override
        protected String doInBackground(User... params) {

            HttpURLConnection urlConnection = null;

            String result = null;

            try {
                String NAMESPACE = "";
                String METHOD_NAME = "";

                SoapObject request2 = new SoapObject(NAMESPACE,
                        METHOD_NAME);

                // Set all input params

                NAMESPACE = "http://www.socialfeed.example/";
                String URL = "https://www.socialfeed.example/service/android/feed.asmx";
                String SOAP_ACTION = "http://www.socialfeed.example/GetP";


                METHOD_NAME = "GetP";




                // Built after NAMESPACE and METHOD_NAME are reassigned, so this request carries
                // the service namespace and the GetP method name.
                SoapObject request = new SoapObject(NAMESPACE,
                        METHOD_NAME);



                // Three fixed string properties are added in order before UID; they travel as
                // named SOAP parameters alongside the user id.
                PropertyInfo JIIK = new PropertyInfo();

                JIIK.setName("JIIK");
                JIIK.setValue("YOUR_JIIK_KEY");
                JIIK.setType(String.class);
                request.addProperty(JIIK);

                PropertyInfo JIAK = new PropertyInfo();

                JIAK.setName("JIAK");
                JIAK.setValue("YOUR_JIAK_KEY");
                JIAK.setType(String.class);
                request.addProperty(JIAK);

                PropertyInfo JIJK = new PropertyInfo();

                JIJK.setName("JIJK");
                JIJK.setValue("YOUR_JIJK_KEY");
                JIJK.setType(String.class);
                request.addProperty(JIJK);



                PropertyInfo FName = new PropertyInfo();

                FName.setName("UID");
                // The id is sent as a decimal string, and it is "0" when no user has been stored.
                FName.setValue(Long.toString(userLocalStore.GetLoggedInUser().getId()));
                FName.setType(String.class);
                request.addProperty(FName); //Uid here




                // Now create SoapSerializationEnvelope.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // Tells ksoap2 to serialize in the style .NET web services expect, which an .asmx
                // endpoint needs.
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);


                HttpTransportSE se = new HttpTransportSE(URL);

                try {
                    // Blocks until the service answers; this runs on the background thread, never
                    // the UI thread.
                    se.call(SOAP_ACTION, envelope);
                    // Casting to SoapPrimitive assumes the service returns a single simple value,
                    // whose text is the JSON that onPostExecute parses.
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    result = response.toString();
                }
                catch(Exception ex){
                    // The exception message becomes the result, so onPostExecute receives it in
                    // place of JSON.
                    result = ex.getMessage();
                }

            } catch (Exception e) {
                result = e.getMessage();
            } finally {
                try {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {
                    result = e.getMessage();
                }
            }

            return result;
        }
    }
}
