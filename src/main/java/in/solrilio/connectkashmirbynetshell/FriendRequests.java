/*
 * Shows the logged-in user's pending friend requests and a search for other users, drawing both
 * result sets as rows in one LinearLayout. Each list load runs a SOAP call on an AsyncTask
 * background thread and gets back JSON text or an exception message. Back on the main thread, it
 * parses the "Posts" array into the shared FriendSearchList and rebuilds every row from that list.
 * Tapping ignore, confirm or send changes that row at once and starts a one-shot task for the
 * action; the task returns null on any exception, and its onPostExecute then restores the row's
 * buttons and shows a toast. The pending list loads once in onCreate, and later searches replace
 * it in the same layout.
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.SmartImageView;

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
 * All five AsyncTask subclasses are inner classes, so they reach this activity's views,
 * userLocalStore and FriendSearchList directly. AsyncTask runs their onPostExecute on the main
 * thread, which is where every view change here happens.
 */
public class FriendRequests extends AppCompatActivity {
    /**
     * Holds the users parsed from the latest list response. Both list tasks clear and refill it in
     * onPostExecute; each row's listeners keep their own User reference, so a later clear does not
     * change rows already on screen.
     */
    private List<User> FriendSearchList = new ArrayList<>();
    /**
     * The "Posts" array of the latest list response; it is read only inside the parse loop that
     * sets it.
     */
    JSONArray contacts = null;
    TabLayout tabLayout;
    /**
     * Source of the logged-in user's id, which goes into every SOAP request; it is read both on
     * the main thread and from doInBackground.
     */
    UserLocalStore userLocalStore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_requests);
        final Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must be assigned before InitialDisplay and searchFriends, since the first task and every
        // later search read the logged-in user from it.
        userLocalStore= new UserLocalStore(this);
        InitialDisplay();
        // Only attaches the text watcher; no search runs until the text reaches a matching length.
        searchFriends();
        // The cancel image closes the screen the same way the back key does.
        ImageView cancelButton=(ImageView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendRequests.this.finish();
            }
        });
    }
    /**
     * Ends the activity on the back key, then still hands the event to the superclass so other
     * keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Starts the pending-request load. GetFrReq sends the first array element, an empty string, as
     * UID; the SID it sends comes from userLocalStore, not from the second element.
     */
    private void InitialDisplay(){

        GetFrReq gf=new GetFrReq();
        gf.execute(new String[]{"",Long.toString(userLocalStore.GetLoggedInUser().getId())});
    }
    /**
     * Wires the search box to SearchFr. afterTextChanged runs after every edit, so the length test
     * also fires on deletions: typing "abcde" queries once at "abcd", and deleting back from five
     * characters to four queries "abcd" again. Text longer than ten characters never starts a
     * search.
     */
    public void  searchFriends(){
        final EditText search=(EditText)findViewById(R.id.search);


        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // the server is queried only at these input lengths
                if(s.length()==4||s.length()==6||s.length()==8||s.length()==10){
                    // Each qualifying edit starts its own task, and the full current text becomes
                    // the SOAP key. Whichever task's onPostExecute runs last decides what the list
                    // shows.
                    SearchFr srf=new SearchFr();
                    srf.execute(new String[]{s.toString(),Long.toString(userLocalStore.GetLoggedInUser().getId())});
                }
            }
        });

    }
    /**
     * Search task. doInBackground calls GetFR with the typed key and the user id. onPostExecute
     * draws matches with the same row layout as GetFrReq, but with its own empty-list message and
     * a send button that can issue a new request.
     */
    private class SearchFr extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        public SearchFr() {

        }
        @Override
        protected void onPreExecute() {
            // Shows the shared progress bar on the main thread before the call; onPostExecute
            // hides it on both its success and failure paths.
            final ProgressBar pb = (ProgressBar) findViewById(R.id.progressBarfriends);

            pb.setVisibility(View.VISIBLE);



        }

        /**
         * Runs on the main thread with doInBackground's return value, which is either the
         * service's JSON text or an exception message. A message that is not JSON makes the
         * JSONObject constructor throw. That lands in the outer catch, which hides the progress
         * bar and shows the connection toast.
         */
        @Override
        protected void onPostExecute(String result) {
            JSONObject json_data = null;
            try {
                json_data = new JSONObject(result);
                JSONArray jArray=null;
                // A missing "Posts" key is only logged here. The second lookup below throws again
                // and is caught by the inner catch, so the list stays empty and "No Match Found"
                // is shown.
                try {
                    jArray = json_data.getJSONArray("Posts");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final User fs= new User();
                // Cleared before parsing so users from an earlier search or from the pending list
                // never mix into this result.
                FriendSearchList.clear();
                if (json_data != null) {

                    try {
                        contacts = json_data.getJSONArray("Posts");

                        // Each entry must carry id, fname, lname, Address, ISFriend, RequestStatus
                        // and profile_photo. A missing key throws JSONException, which stops the
                        // loop but keeps the users added before it. An id that is not a number
                        // throws NumberFormatException instead; that skips the inner catch and
                        // ends in the outer one, so the toast appears and the previous rows stay
                        // on screen.
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            final User s = new User();
                            s.setId(Long.parseLong(c.getString("id")));
                            s.setFirstName(c.getString("fname"));
                            s.setLastName(c.getString("lname"));
                            s.setAddress(c.getString("Address"));
                            s.setIsFriend(c.getInt("ISFriend"));
                            s.setRequestStatus(c.getString("RequestStatus"));
                            // The photo name is kept in the email field; it is read back below to
                            // build the profile image address.
                            s.setEmail(c.getString("profile_photo"));

                            FriendSearchList.add(s);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Removes the previous rows, or the previous empty-list message, before drawing
                // this result.
                final LinearLayout myList=(LinearLayout)findViewById(R.id.friendssgroup);
                if(myList.getChildCount()>0)
                    myList.removeAllViews();
                // With no users, a single message view fills the list and the loop below runs zero
                // times.
                if(FriendSearchList.size()==0){
                    View messageView = getLayoutInflater().inflate(R.layout.messageview, null);
                    TextView message = (TextView) messageView.findViewById(R.id.messa);
                    message.setText("No Match Found");
                    myList.addView(messageView);

                }
                // Walks the list from last to first, so the last entry of the response is drawn at
                // the top: for parsed users A, B, C the rows appear as C, B, A.
                for(int k=FriendSearchList.size()-1;k>=0;k--){

                    final User product1=FriendSearchList.get(k);

                    // Inflated with no parent; the row joins the layout only through addView at
                    // the end of this iteration, after all its listeners are set.
                    View row = getLayoutInflater().inflate(R.layout.frientsearchlistview, null);
                    TextView friendName = (TextView) row.findViewById(R.id.FriendName);
                    TextView friendAddress = (TextView) row.findViewById(R.id.FriendAddress);
                    final TextView friendId = (TextView) row.findViewById(R.id.FriendID);
                    friendAddress.setText(product1.getAddress());
                    friendId.setText(Long.toString(product1.getId()));
                    final TextView confirm = (TextView) row.findViewById(R.id.confirm);
                    final TextView ignore = (TextView) row.findViewById(R.id.ignore);
                    final ImageView send = (ImageView) row.findViewById(R.id.SendRequest);
                    // The send slot starts hidden and is shown only by the friend check and the
                    // status branches below.
                    send.setVisibility(View.GONE);
                    final SmartImageView mImage = (SmartImageView) row.findViewById(R.id.ProfileP);

                    // The image address is formed by appending the profile_photo name after a
                    // fixed "p_" prefix.
                    mImage.setImageUrl("http://www.social-app.example/images/p_"+product1.getEmail());
                    // A user already counted as a friend gets the green check in the send slot,
                    // with both request actions hidden. The status branches below run afterwards
                    // and can override this: a friend whose status contains "Respond To Friend
                    // Request" gets ignore and confirm back and loses the check.
                    if(product1.getIsFriend()>0){
                        send.setImageResource(R.drawable.ic_check_circle_green);

                        send.setVisibility(View.VISIBLE);
                        ignore.setVisibility(View.GONE);
                        confirm.setVisibility(View.GONE);
                    }
                    friendName.setText(product1.getFirstName() + " " + product1.getLastName());
                    // Tapping the photo or the name passes this user's id to Friendsprofile
                    // through the application object rather than as an Intent extra. The id is
                    // stored before startActivity is called.
                    mImage.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            ((MyApplication) getApplicationContext()).setCurrentPostID(product1.getId());
                            Intent i = new Intent(FriendRequests.this, Friendsprofile.class);
                            startActivity(i);

                        }
                    });
                    friendName.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            ((MyApplication) getApplicationContext()).setCurrentPostID(product1.getId());
                            Intent i = new Intent(FriendRequests.this, Friendsprofile.class);
                            startActivity(i);

                        }
                    });
                    // The status text is matched with contains, and the branches are tested in
                    // this order, so the first phrase found wins. A status matching none of them
                    // leaves the row as set above.
                    if(product1.getRequestStatus().contains("Friend Request Sent")){
                        ignore.setVisibility(View.GONE);
                        // Turns the confirm label into a state marker; its listener does nothing
                        // while the label contains this phrase.
                        confirm.setText("Friend Request Sent");
                        send.setVisibility(View.GONE);
                    }

                    else if(product1.getRequestStatus().contains("Respond To Friend Request")){
                        ignore.setVisibility(View.VISIBLE);
                        confirm.setVisibility(View.VISIBLE);
                        send.setVisibility(View.GONE);
                    }
                    else if(product1.getRequestStatus().contains("Add Friend")){
                        ignore.setVisibility(View.GONE);
                        confirm.setVisibility(View.GONE);
                        // For "Add Friend" only the search rows show the send slot, which is how a
                        // user starts a request from the results.
                        send.setVisibility(View.VISIBLE);
                    }
                    // Ignore is applied to the screen before the call: both actions go, the friend
                    // flag drops to 0 so the send slot acts as an add button, and the gray add
                    // icon appears. IgnoreRequest gets the row so it can undo the button changes
                    // if the call fails.
                    ignore.setOnClickListener(new Button.OnClickListener(){

                        public void onClick(View v) {
                            ignore.setVisibility(View.GONE);
                            // Resets the label so that, if IgnoreRequest brings the actions back,
                            // confirm responds to taps again.
                            confirm.setText("Confirm");
                            confirm.setVisibility(View.GONE);
                            product1.setIsFriend(0);
                            send.setVisibility(View.VISIBLE);
                            send.setImageResource(R.drawable.ic_person_add_gray);
                            IgnoreRequest ir=new IgnoreRequest(row);
                            ir.execute(new String[]{Long.toString(product1.getId())});
                        }

                    });
                    // Send acts only while the friend flag is 0 or below, so tapping the green
                    // check of an existing friend does nothing. A tap shows "Friend Request Sent"
                    // in the confirm label and hides send, and SendRequest undoes this if the call
                    // fails. Example: after ignore sets the flag to 0, tapping the gray icon sends
                    // a new request.
                    send.setOnClickListener(new Button.OnClickListener(){

                        public void onClick(View v) {

                            if(product1.getIsFriend()<=0){
                                ignore.setVisibility(View.GONE);
                                confirm.setText("Friend Request Sent");
                                confirm.setVisibility(View.VISIBLE);
                                send.setVisibility(View.GONE);
                                SendRequest sr=new SendRequest(row);
                                sr.execute(new String[]{Long.toString(product1.getId())});
                            }
                        }
                    });
                    // The empty statement after the test makes a tap on a label reading "Friend
                    // Request Sent" do nothing. Otherwise the confirm is shown on screen first:
                    // the flag becomes 1, so later send taps do nothing, and the green check
                    // appears. ConfirmRequest restores the actions if the call fails.
                    confirm.setOnClickListener(new Button.OnClickListener(){

                        public void onClick(View v) {
                            if(confirm.getText().toString().contains("Friend Request Sent"));
                            else{
                                ignore.setVisibility(View.GONE);
                                // The label is hidden with the sent text on it; ConfirmRequest
                                // resets it to "Confirm" on failure, because a restored label with
                                // this text would ignore taps.
                                confirm.setText("Friend Request Sent");
                                confirm.setVisibility(View.GONE);
                                product1.setIsFriend(1);
                                send.setVisibility(View.VISIBLE);
                                send.setImageResource(R.drawable.ic_check_circle_green);
                                ConfirmRequest cr=new ConfirmRequest(row);
                                cr.execute(new String[]{Long.toString(product1.getId())});
                            }
                        }

                    });

                    myList.addView(row);



                }
                // Reached only after every row is added; the catch below hides the bar when
                // parsing or drawing throws.
                ProgressBar pb=(ProgressBar)findViewById(R.id.progressBarfriends);
                pb.setVisibility(View.GONE);


            } catch (Exception ex) {
                // Any exception from parsing or drawing ends here, including a result that was an
                // error message instead of JSON. Rows drawn before the failure stay in the layout.
                ProgressBar pb=(ProgressBar)findViewById(R.id.progressBarfriends);
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Issue In Fetching! Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        /**
         * Runs on a background thread. Builds a SOAP 1.1 call to GetFR carrying JIIK, JIAK, JIJK,
         * the search key and the user id, and returns the response text. Any exception returns its
         * message instead of being thrown.
         */
        @Override
        protected String doInBackground(String... args) {


            try{

                int issmall=0;
                String NAMESPACE = "";
                String METHOD_NAME = "";


                SoapObject request = new SoapObject( NAMESPACE, METHOD_NAME );


                NAMESPACE = "http://www.social-app.example/";
                String URL = "https://www.social-app.example/service/android/api.asmx";
                String SOAP_ACTION = "http://www.social-app.example/GetFR";
                METHOD_NAME = "GetFR";
                // This object is the one that receives the properties below and is sent.
                request =new SoapObject(
                        NAMESPACE, METHOD_NAME);
                // JIIK, JIAK and JIJK go out with fixed values in every call, added ahead of the
                // call-specific properties.
                PropertyInfo JIIK = new PropertyInfo();
                JIIK.setName("JIIK");

                JIIK.setValue("YOUR_JIIK_VALUE");
                JIIK.setType(String.class);
                request.addProperty(JIIK);

                PropertyInfo JIAK = new PropertyInfo();
                JIAK.setName("JIAK");

                JIAK.setValue("YOUR_JIAK_VALUE");
                JIAK.setType(String.class);
                request.addProperty(JIAK);

                PropertyInfo JIJK = new PropertyInfo();
                JIJK.setName("JIJK");

                JIJK.setValue("YOUR_JIJK_VALUE");
                JIJK.setType(String.class);
                request.addProperty(JIJK);

                PropertyInfo key = new PropertyInfo();
                key.setName("key");

                // The search text from execute's first element.
                key.setValue(args[0].toString());
                key.setType(String.class);
                request.addProperty(key);

                PropertyInfo UserID = new PropertyInfo();
                UserID.setName("UID");

                // The user id is read from userLocalStore here on the background thread, not taken
                // from the task's arguments.
                UserID.setValue(Long.toString(userLocalStore.GetLoggedInUser().getId()));
                UserID.setType(String.class);
                request.addProperty(UserID);

                SoapSerializationEnvelope envelope =
                        new SoapSerializationEnvelope(
                                SoapEnvelope.VER11);
                // Makes ksoap2 encode the parameters the way ASP.NET web services read them.
                envelope.dotNet = true;


                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                try
                {
                    // Blocking network call, which is why this work runs in doInBackground.
                    androidHttpTransport.call(SOAP_ACTION, envelope);

                    // A response that is not a SoapPrimitive fails this cast; the inner catch then
                    // returns the exception's message.
                    SoapPrimitive response=(SoapPrimitive)envelope.getResponse();


                    String jkj=response.toString();
                    String result1 = jkj+"jjjjj";
                    // The raw text is passed on unchanged; onPostExecute expects a JSON object
                    // with a "Posts" array.
                    return response.toString();
                }
                catch (Exception e)
                {

                    // The message reaches onPostExecute as the result; parsing it as JSON fails
                    // there and the connection toast is shown.
                    return e.getMessage();
                }


            }
            catch(Exception io)
            {

                return io.getMessage();
            }

        }

    }
    /**
     * Pending-request task, run once from InitialDisplay, that calls GI and draws the result like
     * SearchFr, with "No Friend Request Pending" for an empty list. Its rows attach no send
     * listener, and its "Add Friend" branch does not show the send slot, so ignore and confirm are
     * the only request actions here.
     */
    private class GetFrReq extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        public GetFrReq() {

        }
        @Override
        protected void onPreExecute() {
            // Same progress bar as SearchFr; if a search overlaps this load, the first task to
            // finish hides it while the other may still be running.
            final ProgressBar pb = (ProgressBar) findViewById(R.id.progressBarfriends);

            pb.setVisibility(View.VISIBLE);



        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject json_data = null;
            try {
                // Same parse as SearchFr. An error message instead of JSON ends in the outer
                // catch, and a missing "Posts" array leaves the list empty and shows the pending
                // message.
                json_data = new JSONObject(result);
                JSONArray jArray=null;
                try {
                    jArray = json_data.getJSONArray("Posts");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final User fs= new User();
                FriendSearchList.clear();
                if (json_data != null) {

                    try {
                        contacts = json_data.getJSONArray("Posts");

                        // Same required keys as the search parse; a non-numeric id escapes to the
                        // outer catch.
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            final User s = new User();
                            s.setId(Long.parseLong(c.getString("id")));
                            s.setFirstName(c.getString("fname"));
                            s.setLastName(c.getString("lname"));
                            s.setAddress(c.getString("Address"));
                            s.setIsFriend(c.getInt("ISFriend"));
                            s.setRequestStatus(c.getString("RequestStatus"));
                            s.setEmail(c.getString("profile_photo"));

                            FriendSearchList.add(s);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                final LinearLayout myList=(LinearLayout)findViewById(R.id.friendssgroup);
                if(myList.getChildCount()>0)
                    myList.removeAllViews();
                if(FriendSearchList.size()==0){
                    View messageView = getLayoutInflater().inflate(R.layout.messageview, null);
                    TextView message = (TextView) messageView.findViewById(R.id.messa);
                    message.setText("No Friend Request Pending");
                    myList.addView(messageView);

                }
                // Drawn from last to first, as in the search list.
                for(int k=FriendSearchList.size()-1;k>=0;k--){

                    final User product1=FriendSearchList.get(k);

                    View row = getLayoutInflater().inflate(R.layout.frientsearchlistview, null);
                    TextView friendName = (TextView) row.findViewById(R.id.FriendName);
                    TextView friendAddress = (TextView) row.findViewById(R.id.FriendAddress);
                    final TextView friendId = (TextView) row.findViewById(R.id.FriendID);
                    friendAddress.setText(product1.getAddress());
                    friendId.setText(Long.toString(product1.getId()));
                    final TextView confirm = (TextView) row.findViewById(R.id.confirm);
                    final TextView ignore = (TextView) row.findViewById(R.id.ignore);
                    final ImageView send = (ImageView) row.findViewById(R.id.SendRequest);
                    send.setVisibility(View.GONE);
                    final SmartImageView mImage = (SmartImageView) row.findViewById(R.id.ProfileP);

                    mImage.setImageUrl("http://www.social-app.example/images/p_"+product1.getEmail());
                    // Here the friend check only sets the icon; the send slot stays hidden unless
                    // an action handler shows it.
                    if(product1.getIsFriend()>0){
                        send.setImageResource(R.drawable.ic_check_circle_green);
                        ignore.setVisibility(View.GONE);
                        confirm.setVisibility(View.GONE);
                    }
                    friendName.setText(product1.getFirstName() + " " + product1.getLastName());
                    mImage.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            ((MyApplication) getApplicationContext()).setCurrentPostID(product1.getId());
                            Intent i = new Intent(FriendRequests.this, Friendsprofile.class);
                            startActivity(i);

                        }
                    });
                    friendName.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            ((MyApplication) getApplicationContext()).setCurrentPostID(product1.getId());
                            Intent i = new Intent(FriendRequests.this, Friendsprofile.class);
                            startActivity(i);

                        }
                    });
                    // Same first-match status order as in the search rows.
                    if(product1.getRequestStatus().contains("Friend Request Sent")){
                        ignore.setVisibility(View.GONE);
                        confirm.setText("Friend Request Sent");
                        send.setVisibility(View.GONE);
                    }

                    else if(product1.getRequestStatus().contains("Respond To Friend Request")){
                        ignore.setVisibility(View.VISIBLE);
                        confirm.setVisibility(View.VISIBLE);
                        send.setVisibility(View.GONE);
                    }
                    else if(product1.getRequestStatus().contains("Add Friend")){
                        // Both actions hidden and send left hidden, so such a row offers only the
                        // profile taps.
                        ignore.setVisibility(View.GONE);
                        confirm.setVisibility(View.GONE);

                    }
                    // Ignore updates the row first: actions hidden, label reset to "Confirm", gray
                    // add icon shown. IgnoreRequest gets the row to undo the button changes if the
                    // call fails.
                    ignore.setOnClickListener(new Button.OnClickListener(){

                        public void onClick(View v) {
                            ignore.setVisibility(View.GONE);
                            confirm.setText("Confirm");
                            confirm.setVisibility(View.GONE);
                            product1.setIsFriend(1);
                            send.setVisibility(View.VISIBLE);
                            send.setImageResource(R.drawable.ic_person_add_gray);
                            IgnoreRequest ir=new IgnoreRequest(row);
                            ir.execute(new String[]{Long.toString(product1.getId())});
                        }

                    });

                    // Same confirm flow as in the search rows: the sent phrase on the label blocks
                    // the tap, otherwise the row shows the green check and ConfirmRequest restores
                    // it on failure.
                    confirm.setOnClickListener(new Button.OnClickListener(){

                        public void onClick(View v) {
                            if(confirm.getText().toString().contains("Friend Request Sent"));
                            else{
                                ignore.setVisibility(View.GONE);
                                confirm.setText("Friend Request Sent");
                                confirm.setVisibility(View.GONE);
                                product1.setIsFriend(1);
                                send.setVisibility(View.VISIBLE);
                                send.setImageResource(R.drawable.ic_check_circle_green);
                                ConfirmRequest cr=new ConfirmRequest(row);
                                cr.execute(new String[]{Long.toString(product1.getId())});
                            }
                        }

                    });

                    myList.addView(row);



                }
                // Hidden only after every row is added.
                ProgressBar pb=(ProgressBar)findViewById(R.id.progressBarfriends);
                pb.setVisibility(View.GONE);


            } catch (Exception ex) {
                // Parsing or drawing failures end here with the same toast as in the search task.
                ProgressBar pb=(ProgressBar)findViewById(R.id.progressBarfriends);
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Issue In Fetching! Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        /**
         * Builds a SOAP 1.1 call to GI with JIIK, JIAK, JIJK, SID and UID, and returns the
         * response text or the exception's message.
         */
        @Override
        protected String doInBackground(String... args) {


            try{

                int issmall=0;
                String NAMESPACE = "";
                String METHOD_NAME = "";


                SoapObject request = new SoapObject( NAMESPACE, METHOD_NAME );


                NAMESPACE = "http://www.social-app.example/";
                String URL = "https://www.social-app.example/service/android/api.asmx";
                String SOAP_ACTION = "http://www.social-app.example/GI";
                METHOD_NAME = "GI";
                request =new SoapObject(
                        NAMESPACE, METHOD_NAME);
                PropertyInfo JIIK = new PropertyInfo();
                JIIK.setName("JIIK");

                JIIK.setValue("YOUR_JIIK_VALUE");
                JIIK.setType(String.class);
                request.addProperty(JIIK);

                PropertyInfo JIAK = new PropertyInfo();
                JIAK.setName("JIAK");

                JIAK.setValue("YOUR_JIAK_VALUE");
                JIAK.setType(String.class);
                request.addProperty(JIAK);

                PropertyInfo JIJK = new PropertyInfo();
                JIJK.setName("JIJK");

                JIJK.setValue("YOUR_JIJK_VALUE");
                JIJK.setType(String.class);
                request.addProperty(JIJK);

                PropertyInfo SenderID = new PropertyInfo();
                SenderID.setName("SID");

                // SID is the logged-in user, read on this background thread.
                SenderID.setValue(Long.toString(userLocalStore.GetLoggedInUser().getId()));
                SenderID.setType(String.class);
                request.addProperty(SenderID);

                PropertyInfo UserID = new PropertyInfo();
                UserID.setName("UID");

                // UID is the first execute argument; InitialDisplay passes an empty string here.
                UserID.setValue(args[0].toString());
                UserID.setType(String.class);
                request.addProperty(UserID);

                SoapSerializationEnvelope envelope =
                        new SoapSerializationEnvelope(
                                SoapEnvelope.VER11);
                envelope.dotNet = true;


                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                try
                {
                    androidHttpTransport.call(SOAP_ACTION, envelope);

                    SoapPrimitive response=(SoapPrimitive)envelope.getResponse();


                    String jkj=response.toString();
                    String result1 = jkj+"jjjjj";
                    return response.toString();
                }
                catch (Exception e)
                {

                    return e.getMessage();
                }


            }
            catch(Exception io)
            {

                return io.getMessage();
            }

        }
    }
    /**
     * Sends an ignore for one user through IR. Unlike the list tasks, it returns null on any
     * exception, and onPostExecute treats null as failure; any non-null reply, whatever its text,
     * leaves the row as the click handler set it.
     */
    private class IgnoreRequest extends AsyncTask<String, String, String> {
        /**
         * The row whose buttons were changed; rollback touches only this view. If the list was
         * rebuilt meanwhile, the row is no longer in the layout and the rollback is not visible,
         * though the toast still appears.
         */
        View row;
        public IgnoreRequest(View row) {
            this.row=row;
        }
        @Override

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Null comes only from the catch blocks in doInBackground.
            if(result==null){
                // the call failed: the request is still pending, so its row is shown as it was
                row.findViewById(R.id.ignore).setVisibility(View.VISIBLE);
                row.findViewById(R.id.confirm).setVisibility(View.VISIBLE);
                row.findViewById(R.id.SendRequest).setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Some Error Occured! Please Try Later!", Toast.LENGTH_LONG).show();
            }
        }
        /**
         * Same request shape as the other action tasks: JIIK, JIAK and JIJK, then SF as the acting
         * user and ST as the target, sent to IR.
         */
        @Override
        protected String doInBackground(String... args) {


            try{

                int issmall=0;
                String NAMESPACE = "";
                String METHOD_NAME = "";


                SoapObject request = new SoapObject( NAMESPACE, METHOD_NAME );


                NAMESPACE = "http://www.social-app.example/";
                String URL = "https://www.social-app.example/service/android/api.asmx";
                String SOAP_ACTION = "http://www.social-app.example/IR";
                METHOD_NAME = "IR";
                request =new SoapObject(
                        NAMESPACE, METHOD_NAME);
                PropertyInfo JIIK = new PropertyInfo();
                JIIK.setName("JIIK");

                JIIK.setValue("YOUR_JIIK_VALUE");
                JIIK.setType(String.class);
                request.addProperty(JIIK);

                PropertyInfo JIAK = new PropertyInfo();
                JIAK.setName("JIAK");

                JIAK.setValue("YOUR_JIAK_VALUE");
                JIAK.setType(String.class);
                request.addProperty(JIAK);

                PropertyInfo JIJK = new PropertyInfo();
                JIJK.setName("JIJK");

                JIJK.setValue("YOUR_JIJK_VALUE");
                JIJK.setType(String.class);
                request.addProperty(JIJK);

                PropertyInfo S_F = new PropertyInfo();
                S_F.setName("SF");

                // SF is the acting user, read from userLocalStore on the background thread.
                S_F.setValue(Long.toString(userLocalStore.GetLoggedInUser().getId()));
                S_F.setType(String.class);
                request.addProperty(S_F);

                PropertyInfo TargetID = new PropertyInfo();
                TargetID.setName("ST");

                // ST is the target user's id as passed by the ignore handler.
                TargetID.setValue(args[0].toString());
                TargetID.setType(String.class);
                request.addProperty(TargetID);

                SoapSerializationEnvelope envelope =
                        new SoapSerializationEnvelope(
                                SoapEnvelope.VER11);
                envelope.dotNet = true;


                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                try
                {
                    androidHttpTransport.call(SOAP_ACTION, envelope);

                    SoapPrimitive response=(SoapPrimitive)envelope.getResponse();


                    String jkj=response.toString();
                    String result1 = jkj+"jjjjj";
                    return response.toString();
                }
                catch (Exception e)
                {

                    // Null rather than the message, so onPostExecute can tell a failure from any
                    // reply.
                    return null;
                }


            }
            catch(Exception io)
            {

                return null;
            }

        }
    }

    /**
     * Confirms one pending request through CR, with the same SF and ST parameters and the same
     * null-on-failure rule as IgnoreRequest.
     */
    private class ConfirmRequest extends AsyncTask<String, String, String> {
        View row;
        public ConfirmRequest(View row) {
            this.row=row;
        }
        /**
         * Nothing is prepared here; the click handler has already updated the row.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result means doInBackground hit an exception; any reply text counts as
            // success.
            if(result==null){
                // the call failed: the request is still pending, so its row is shown as it was
                row.findViewById(R.id.ignore).setVisibility(View.VISIBLE);
                ((TextView) row.findViewById(R.id.confirm)).setText("Confirm");
                row.findViewById(R.id.confirm).setVisibility(View.VISIBLE);
                row.findViewById(R.id.SendRequest).setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Some Error Occured! Please Try Later!", Toast.LENGTH_LONG).show();
            }
        }
        /**
         * Builds the CR call with SF from userLocalStore and ST from the first argument, returning
         * the reply text or null.
         */
        @Override
        protected String doInBackground(String... args) {


            try{

                int issmall=0;
                String NAMESPACE = "";
                String METHOD_NAME = "";


                SoapObject request = new SoapObject( NAMESPACE, METHOD_NAME );


                NAMESPACE = "http://www.social-app.example/";
                String URL = "https://www.social-app.example/service/android/api.asmx";
                String SOAP_ACTION = "http://www.social-app.example/CR";
                METHOD_NAME = "CR";
                request =new SoapObject(
                        NAMESPACE, METHOD_NAME);
                PropertyInfo JIIK = new PropertyInfo();
                JIIK.setName("JIIK");

                JIIK.setValue("YOUR_JIIK_VALUE");
                JIIK.setType(String.class);
                request.addProperty(JIIK);

                PropertyInfo JIAK = new PropertyInfo();
                JIAK.setName("JIAK");

                JIAK.setValue("YOUR_JIAK_VALUE");
                JIAK.setType(String.class);
                request.addProperty(JIAK);

                PropertyInfo JIJK = new PropertyInfo();
                JIJK.setName("JIJK");

                JIJK.setValue("YOUR_JIJK_VALUE");
                JIJK.setType(String.class);
                request.addProperty(JIJK);

                PropertyInfo S_F = new PropertyInfo();
                S_F.setName("SF");

                S_F.setValue(Long.toString(userLocalStore.GetLoggedInUser().getId()));
                S_F.setType(String.class);
                request.addProperty(S_F);

                PropertyInfo TargetID = new PropertyInfo();
                TargetID.setName("ST");

                // ST is the id of the user whose request is being confirmed.
                TargetID.setValue(args[0].toString());
                TargetID.setType(String.class);
                request.addProperty(TargetID);

                SoapSerializationEnvelope envelope =
                        new SoapSerializationEnvelope(
                                SoapEnvelope.VER11);
                envelope.dotNet = true;


                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                try
                {
                    androidHttpTransport.call(SOAP_ACTION, envelope);

                    SoapPrimitive response=(SoapPrimitive)envelope.getResponse();


                    String jkj=response.toString();
                    String result1 = jkj+"jjjjj";
                    return response.toString();
                }
                catch (Exception e)
                {

                    return null;
                }


            }
            catch(Exception io)
            {

                return null;
            }

        }
    }
    /**
     * Sends a new friend request through SendFr. On null it hides the sent label and brings back
     * the send slot so the user can tap again; any reply text is kept as success.
     */
    private class SendRequest extends AsyncTask<String, String, String> {
        View row;
        public SendRequest(View row) {
            this.row=row;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The confirm label keeps its sent text while hidden; only the visibility of the two
            // views is undone.
            if(result==null){
                // the call failed: no request was sent, so the add button comes back
                row.findViewById(R.id.confirm).setVisibility(View.GONE);
                row.findViewById(R.id.SendRequest).setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(),"Some Error Occured! Please Try Later!", Toast.LENGTH_LONG).show();
            }
        }
        /**
         * Same SF and ST request as the other action tasks, sent to SendFr; any exception yields
         * null.
         */
        @Override
        protected String doInBackground(String... args) {


            try{

                int issmall=0;
                String NAMESPACE = "";
                String METHOD_NAME = "";


                SoapObject request = new SoapObject( NAMESPACE, METHOD_NAME );


                NAMESPACE = "http://www.social-app.example/";
                String URL = "https://www.social-app.example/service/android/api.asmx";
                String SOAP_ACTION = "http://www.social-app.example/SendFr";
                METHOD_NAME = "SendFr";
                request =new SoapObject(
                        NAMESPACE, METHOD_NAME);
                PropertyInfo JIIK = new PropertyInfo();
                JIIK.setName("JIIK");

                JIIK.setValue("YOUR_JIIK_VALUE");
                JIIK.setType(String.class);
                request.addProperty(JIIK);

                PropertyInfo JIAK = new PropertyInfo();
                JIAK.setName("JIAK");

                JIAK.setValue("YOUR_JIAK_VALUE");
                JIAK.setType(String.class);
                request.addProperty(JIAK);

                PropertyInfo JIJK = new PropertyInfo();
                JIJK.setName("JIJK");

                JIJK.setValue("YOUR_JIJK_VALUE");
                JIJK.setType(String.class);
                request.addProperty(JIJK);

                PropertyInfo S_F = new PropertyInfo();
                S_F.setName("SF");

                S_F.setValue(Long.toString(userLocalStore.GetLoggedInUser().getId()));
                S_F.setType(String.class);
                request.addProperty(S_F);

                PropertyInfo TargetID = new PropertyInfo();
                TargetID.setName("ST");

                // ST is the id of the user in the tapped row.
                TargetID.setValue(args[0].toString());
                TargetID.setType(String.class);
                request.addProperty(TargetID);


                SoapSerializationEnvelope envelope =
                        new SoapSerializationEnvelope(
                                SoapEnvelope.VER11);
                envelope.dotNet = true;


                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                try
                {
                    androidHttpTransport.call(SOAP_ACTION, envelope);

                    SoapPrimitive response=(SoapPrimitive)envelope.getResponse();


                    String jkj=response.toString();
                    String result1 = jkj+"jjjjj";
                    return response.toString();
                }
                catch (Exception e)
                {

                    return null;
                }


            }
            catch(Exception io)
            {

                return null;
            }

        }
    }
}
