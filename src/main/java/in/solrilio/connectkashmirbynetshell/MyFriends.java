/*
 * Shows the logged-in user's friends and a live people search in one scrolling list, where each
 * row opens a profile and offers send, confirm or ignore friend-request actions. Every server
 * exchange is a SOAP call made in its own AsyncTask. GetFrReq runs once from onCreate, and
 * SearchFr runs as the user types. Both share FriendSearchList and the friendssgroup container,
 * and each refills them from the reply's "Posts" array when it finishes. Row actions change the
 * row at once and then start a request task that holds the row view and restores it only when that
 * call returns null.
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
import android.view.LayoutInflater;
import android.view.View;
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

public class MyFriends extends AppCompatActivity {
    /**
     * Holds the users from the latest GetFrReq or SearchFr reply to finish. Each of those tasks
     * clears it before parsing, so one reply's entries never mix with another's.
     */
    private List<User> FriendSearchList = new ArrayList<User>();
    /**
     * The last parsed "Posts" array. It is replaced on each parse and read only within the same
     * onPostExecute.
     */
    JSONArray contacts = null;
    TabLayout tabLayout;
    /**
     * Set in onCreate before any task starts. Every task reads the logged-in user's id from it.
     */
    UserLocalStore userLocalStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply the toolbar, cancel, search, progressBarfriends and friendssgroup
        // views that are looked up by id throughout this class.
        setContentView(R.layout.activity_friend_requests);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must exist before InitialDisplay, which reads the logged-in id synchronously to build
        // its task arguments.
        userLocalStore=new UserLocalStore(this);
        // Loads the friends rows at once. A later search from the watcher attached next replaces
        // those rows with search results.
        InitialDisplay();
        searchFriends();
        // The cancel image closes the activity.
        ImageView cancelButton=(ImageView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Back finishes the activity and is still passed to the default handling. Other keys reach
     * only the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * GetFrReq sends its first argument as the UID field, so UID is empty here. The task reads the
     * logged-in id again itself and sends it as SID.
     */
    private void InitialDisplay(){
        GetFrReq frt = new GetFrReq();
        frt.execute("",Long.toString(userLocalStore.GetLoggedInUser().getId()));
    }

    /**
     * Attaches a watcher to the search box in which only afterTextChanged does work. Each
     * qualifying change starts a separate SearchFr, so several can be in flight at once, and
     * whichever finishes last decides the rows shown.
     */
    public void searchFriends(){
        EditText searchText = (EditText) findViewById(R.id.search);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Example: typing a, b, c, d searches for "abcd" at length 4; a fifth letter starts
            // nothing and a sixth searches again. Deleting back down to length 4 searches once
            // more. Lengths under 4 or over 10 never search.
            @Override
            public void afterTextChanged(Editable s) {
                // Live search: query the server only at a few lengths of the typed text
                if (s.length() == 4 || s.length() == 6
                        || s.length() == 8
                        || s.length() == 10) {
                    // The whole current text becomes the "key" field of the GetFR call.
                    SearchFr frt = new SearchFr();
                    frt.execute(s.toString(),Long.toString(userLocalStore.GetLoggedInUser().getId()));
                }                         }
        });
    }

    /**
     * Runs one people search. doInBackground makes the GetFR SOAP call and returns the raw reply
     * or an exception message. onPostExecute, on the UI thread, parses that reply and rebuilds the
     * rows with their friend-request actions.
     */
    private class SearchFr extends AsyncTask<String, String, String> {

        private ProgressDialog dialog;

        public SearchFr() {

        }



        /**
         * Shows the spinner. Both the success path and the catch in onPostExecute hide it again.
         */
        protected void onPreExecute() {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfriends);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Any exception while parsing or building rows jumps to the catch at the end, which
            // hides the spinner and shows a connection toast. Rows already added before the
            // exception stay on screen.
            try{

                JSONObject jObj = null;
                // If result is not a JSON object, for example the exception message doInBackground
                // returns on a failed call, jObj stays null. The getJSONArray call below then
                // throws, which sends control to the outer catch.
                try {
                    jObj = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String TAG_CONTACTS="Posts";
                try {
                    jObj.getJSONArray(TAG_CONTACTS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                User object=new User();
                // Cleared before parsing so the rows reflect only this reply. A missing "Posts"
                // key or a bad entry stops the loop, but entries parsed before it are kept.
                FriendSearchList.clear();

                if(jObj != null){
                    try
                    {
                        String TAG_CONTACTS1="Posts";
                        contacts = jObj.getJSONArray(TAG_CONTACTS1);

                        for(int i = 0; i< contacts.length(); i++){
                            JSONObject c = contacts.getJSONObject(i);

                            final User p = new User();
                            // Each entry needs id as a numeric string, fname, lname, Address,
                            // ISFriend as an int, RequestStatus and profile_photo. The photo name
                            // is stored in the email field. A non-numeric id throws
                            // NumberFormatException, which is not a JSONException and so reaches
                            // the outer catch.
                            p.setId(Long.parseLong(c.getString("id")));
                            p.setFirstName(c.getString("fname"));
                            p.setLastName(c.getString("lname"));
                            p.setAddress(c.getString("Address"));
                            p.setIsFriend(c.getInt("ISFriend"));
                            p.setRequestStatus(c.getString("RequestStatus"));
                            p.setEmail(c.getString("profile_photo"));
                            FriendSearchList.add(p);
                        }}
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }}

                final LinearLayout friendsGroup = (LinearLayout) findViewById(R.id.friendssgroup);
                // Removes the old rows, whether friends or an earlier search, before the new ones
                // are added.
                if (friendsGroup.getChildCount() > 0)
                    friendsGroup.removeAllViews();
                // With no entries, one message row is shown and the loop below adds nothing.
                if(FriendSearchList.size() == 0){
                    View vi = getLayoutInflater().inflate(R.layout.messageview, null);
                    TextView mess = (TextView) vi.findViewById(R.id.messa);
                    mess.setText("No Match Found");
                    friendsGroup.addView(vi);
                }

                // Walks the list from its end, so the last entry of the reply sits at the top; for
                // entries A, B, C the rows read C, B, A.
                for (int i = FriendSearchList.size()-1; i >= 0; i--) {
                final User product = FriendSearchList.get(i);
                    LayoutInflater inflater = getLayoutInflater();
                    View v1 = inflater.inflate(R.layout.frientsearchlistview, null);
                    final TextView v = (TextView) v1.findViewById(R.id.FriendName);
                    TextView Address = (TextView) v1.findViewById(R.id.FriendAddress);
                    final TextView Friendid = (TextView) v1.findViewById(R.id.FriendID);
                    Address.setText(product.getAddress());
                    Friendid.setText(Long.toString(product.getId()));

                    final TextView Confirm = (TextView) v1.findViewById(R.id.confirm);
                    final TextView Ignore = (TextView) v1.findViewById(R.id.ignore);
                    final ImageView send = (ImageView) v1.findViewById(R.id.SendRequest);
                    // The add icon starts hidden. Only the friend check or the status branches
                    // below make it visible.
                    send.setVisibility(View.GONE);
                    SmartImageView ProfP=(SmartImageView) v1.findViewById(R.id.ProfileP);
                    // The URL is the images folder plus "p_" plus profile_photo, so a photo name
                    // x.jpg loads images/p_x.jpg.
                    ProfP.setImageUrl("http://www.socialnet.example/images/" + "p_"+ product.getEmail());

                    // ISFriend above zero turns the icon into a visible green check and hides both
                    // request buttons. The status branches below run afterwards and can change
                    // these settings again.
                    if(product.getIsFriend() > 0)
                    {
                        send.setImageResource(R.drawable.ic_check_circle_green);
                        send.setVisibility(View.VISIBLE);
                        Ignore.setVisibility(View.GONE);
                        Confirm.setVisibility(View.GONE);
                    }
                    v.setText(product.getFirstName() + " " + product.getLastName());
                    // The photo and the name both open the profile. The chosen user's id is stored
                    // on the application object first, because the intent carries no extras.
                    ProfP.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MyApplication) getApplicationContext()).setCurrentPostID(product.getId());
                            Intent intent = new Intent(MyFriends.this,
                                    Friendsprofile.class);
                            startActivity(intent);
                        }
                    });

                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MyApplication) getApplicationContext()).setCurrentPostID(product.getId());
                            Intent intent = new Intent(MyFriends.this,
                                    Friendsprofile.class);
                            startActivity(intent);
                        }
                    });
                    // Statuses are matched with contains in this order, so the first phrase found
                    // wins, and a status matching none leaves the row as set above. Under "Friend
                    // Request Sent", Confirm stays visible as a label, and that text later stops
                    // its click handler from confirming.
                    if(product.getRequestStatus().contains("Friend Request Sent")){
                        Ignore.setVisibility(View.GONE);
                        Confirm.setText("Friend Request Sent");
                        send.setVisibility(View.GONE);
                    }
                    else if(product.getRequestStatus().contains("Respond To Friend Request")){
                        Ignore.setVisibility(View.VISIBLE);
                        Confirm.setVisibility(View.VISIBLE);
                        send.setVisibility(View.GONE);
                    }
                    else if(product.getRequestStatus().contains("Add Friend")){
                        Ignore.setVisibility(View.GONE);
                        Confirm.setVisibility(View.GONE);
                        send.setVisibility(View.VISIBLE);
                    }
                    // Updates the row before the server answers. Both buttons hide, the gray add
                    // icon appears, and isFriend drops to 0 so the add icon's handler will send a
                    // new request. Confirm's text goes back to "Confirm" so its guard passes if it
                    // is shown again. IgnoreRequest gets the row so it can restore it if the call
                    // fails.
                    Ignore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Ignore.setVisibility(View.GONE);
                            Confirm.setText("Confirm");
                            Confirm.setVisibility(View.GONE);
                            product.setIsFriend(0);
                            send.setVisibility(View.VISIBLE);
                            send.setImageResource(R.drawable.ic_person_add_gray);
                                IgnoreRequest ir = new IgnoreRequest(v1);
                                ir.execute(Long.toString(product.getId()));
                        }
                    });

                    // Acts only when isFriend is 0 or below, so tapping a green check does
                    // nothing. It shows "Friend Request Sent" in place of the icon, and
                    // SendRequest brings the icon back if the call fails.
                    send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(product.getIsFriend() <= 0){
                            Ignore.setVisibility(View.GONE);
                            Confirm.setText("Friend Request Sent");
                            Confirm.setVisibility(View.VISIBLE);
                            send.setVisibility(View.GONE);
                                SendRequest sr = new SendRequest(v1);
                                sr.execute(Long.toString(product.getId()));
                            }
                        }
                    });
                    // The text check stops a row showing "Friend Request Sent" from confirming.
                    // Confirming marks the user a friend and shows the green check. It leaves
                    // Confirm hidden with the sent text, so a second confirm is blocked too.
                    // ConfirmRequest restores the buttons and the "Confirm" text on failure.
                    Confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!Confirm.getText().toString().contains("Friend Request Sent")){
                            Ignore.setVisibility(View.GONE);
                            Confirm.setText("Friend Request Sent");
                            Confirm.setVisibility(View.GONE);
                            product.setIsFriend(1);
                            send.setVisibility(View.VISIBLE);
                            send.setImageResource(R.drawable.ic_check_circle_green);
                                ConfirmRequest cr = new ConfirmRequest(v1);
                                cr.execute(Long.toString(product.getId()));
                            }
                        }
                    });


                    // Rows are added in loop order, which is the reply order reversed.
                    friendsGroup.addView(v1);
                }

                // Reached only when every row was built without an exception.
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfriends);
                progressBar.setVisibility(View.GONE);
            }
            catch (Exception ex){
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfriends);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Issue In Fetching! Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }}

        /**
         * Runs off the UI thread. It returns the service's reply text on success, or on failure
         * the exception's message, which onPostExecute handles like any other reply.
         */
        @Override
        protected String doInBackground(String... args) {
            String result="";
            try
            {

                String NAMESPACE = "", METHOD_NAME = "";
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

                // The SOAP action is the namespace followed by the method name. These values
                // together select the GetFR operation at the URL.
                NAMESPACE = "http://www.socialnet.example/";
                String URL = "https://www.socialnet.example/service/android/service.asmx";
                String SOAP_ACTION = "http://www.socialnet.example/GetFR";
                METHOD_NAME = "GetFR";

                SoapObject Request1 = new SoapObject(NAMESPACE, METHOD_NAME);
                // Three fixed string fields come first in every call this activity makes, followed
                // by the fields of the call itself.
                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setName("JIIK");
                propInfo.setValue("YOUR_JIIK_KEY");
                propInfo.setType(String.class);
                Request1.addProperty(propInfo);

                PropertyInfo propInfo1 = new PropertyInfo();
                propInfo1.setName("JIAK");
                propInfo1.setValue("YOUR_JIAK_KEY");
                propInfo1.setType(String.class);
                Request1.addProperty(propInfo1);

                PropertyInfo propInfo12 = new PropertyInfo();
                propInfo12.setName("JIJK");
                propInfo12.setValue("YOUR_JIJK_KEY");
                propInfo12.setType(String.class);
                Request1.addProperty(propInfo12);


                // The search text goes as "key" and the logged-in user's id as "UID".
                PropertyInfo fname=new PropertyInfo();
                fname.setName("key");
                fname.setValue(args[0].toString());
                fname.setType(String.class);
                Request1.addProperty(fname);

                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo uname=new PropertyInfo();
                uname.setName("UID");
                uname.setValue(Long.toString(u.getId()));
                uname.setType(String.class);
                Request1.addProperty(uname);

                // Builds a SOAP 1.1 envelope with dotNet set, the ksoap2 setting for .NET-style
                // services such as this .asmx endpoint.
                SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope1.dotNet = true;
                envelope1.setOutputSoapObject(Request1);

                HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL);
                try
                {
                    // A blocking HTTP call. The reply is cast to SoapPrimitive, so a complex reply
                    // throws ClassCastException, which is caught below like a network error.
                    androidHttpTransport1.call(SOAP_ACTION, envelope1);

                    SoapPrimitive response1 = (SoapPrimitive)envelope1.getResponse();
                    String yu=response1.toString();
                    yu+="jjjjj";

                    // The reply passes through as a string. onPostExecute expects it to be a JSON
                    // object holding a "Posts" array.
                    result=response1.toString();


                }
                catch (Exception x){
                    result=x.getMessage();
                }


            }
            catch (Exception ex){

                result=ex.getMessage();
            }
            return result;
        }
    }

    // Sends a friend request to the given user
    private class SendRequest extends AsyncTask<String, String, String> {

        /**
         * The list row whose buttons the click handler changed before this task ran. onPostExecute
         * looks up its views by id to undo that change.
         */
        View row;

        public SendRequest(View row) {
            this.row = row;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // Any exception in doInBackground yields null. Any non-null reply, whatever its
            // content, leaves the row as the click set it.
            if(result == null){
                // the call failed: no request was sent, so the add button comes back
                row.findViewById(R.id.confirm).setVisibility(View.GONE);
                row.findViewById(R.id.SendRequest).setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(),"Some Error Occured! Please Try Later!", Toast.LENGTH_LONG).show();
            }


        }

        @Override
        protected String doInBackground(String... args) {
            // Same SOAP setup as the other tasks, here calling SendFr with the logged-in user as
            // SF and the target id, args[0], as ST.
            String result="";
            try
            {


                String NAMESPACE = "", METHOD_NAME = "";
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

                NAMESPACE = "http://www.socialnet.example/";
                String URL = "https://www.socialnet.example/service/android/service.asmx";
                String SOAP_ACTION = "http://www.socialnet.example/SendFr";
                METHOD_NAME = "SendFr";

                SoapObject Request1 = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setName("JIIK");
                propInfo.setValue("YOUR_JIIK_KEY");
                propInfo.setType(String.class);
                Request1.addProperty(propInfo);

                PropertyInfo propInfo1 = new PropertyInfo();
                propInfo1.setName("JIAK");
                propInfo1.setValue("YOUR_JIAK_KEY");
                propInfo1.setType(String.class);
                Request1.addProperty(propInfo1);

                PropertyInfo propInfo12 = new PropertyInfo();
                propInfo12.setName("JIJK");
                propInfo12.setValue("YOUR_JIJK_KEY");
                propInfo12.setType(String.class);
                Request1.addProperty(propInfo12);


                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo fname=new PropertyInfo();
                fname.setName("SF");
                fname.setValue(Long.toString(u.getId()));
                fname.setType(String.class);
                Request1.addProperty(fname);


                PropertyInfo uname=new PropertyInfo();
                uname.setName("ST");
                uname.setValue(args[0].toString());
                uname.setType(String.class);
                Request1.addProperty(uname);

                SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope1.dotNet = true;
                envelope1.setOutputSoapObject(Request1);

                HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL);
                try
                {
                    androidHttpTransport1.call(SOAP_ACTION, envelope1);

                    SoapPrimitive response1 = (SoapPrimitive)envelope1.getResponse();
                    String yu=response1.toString();
                    yu+="jjjjj";

                    result=response1.toString();


                }
                catch (Exception x){
                    // A failure returns null rather than a message, because onPostExecute uses
                    // null as its only failure signal.
                    result=null;
                }


            }
            catch (Exception ex){

                result=null;
            }
            return result;
        }
    }



    /**
     * Loads the friends rows with the FListF call. Parsing and row building follow SearchFr, but
     * the row layout, the empty-list message and the status handling differ, and it writes the
     * same shared list and container.
     */
    private class GetFrReq extends AsyncTask<String, String, String> {

        private ProgressDialog dialog;

        public GetFrReq() {

        }



        protected void onPreExecute() {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfriends);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result)
        {
            try{

                JSONObject jObj = null;
                try {
                    // Handled as in SearchFr: text that is not a JSON object ends in the outer
                    // catch through the getJSONArray call below.
                    jObj = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String TAG_CONTACTS="Posts";
                try {
                    jObj.getJSONArray(TAG_CONTACTS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                User object=new User();
                // Cleared here too, so a search reply parsed earlier is dropped before these
                // friends are listed.
                FriendSearchList.clear();

                if(jObj != null){
                    try
                    {
                        String TAG_CONTACTS1="Posts";
                        contacts = jObj.getJSONArray(TAG_CONTACTS1);

                        for(int i = 0; i< contacts.length(); i++){
                            JSONObject c = contacts.getJSONObject(i);

                            final User p = new User();
                            p.setId(Long.parseLong(c.getString("id")));
                            p.setFirstName(c.getString("fname"));
                            p.setLastName(c.getString("lname"));
                            p.setAddress(c.getString("Address"));
                            p.setIsFriend(c.getInt("ISFriend"));
                            p.setRequestStatus(c.getString("RequestStatus"));
                            p.setEmail(c.getString("profile_photo"));
                            FriendSearchList.add(p);
                        }}
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }}

                final LinearLayout friendsGroup = (LinearLayout) findViewById(R.id.friendssgroup);
                if (friendsGroup.getChildCount() > 0)
                    friendsGroup.removeAllViews();
                if(FriendSearchList.size() == 0){
                    View vi = getLayoutInflater().inflate(R.layout.messageview, null);
                    TextView mess = (TextView) vi.findViewById(R.id.messa);
                    mess.setText("You Have No Friends");
                    friendsGroup.addView(vi);
                }

                // Reversed order, as in SearchFr, so the last friend in the reply is shown first.
                for (int i = FriendSearchList.size()-1; i >= 0; i--) {
                    final User product = FriendSearchList.get(i);
                    LayoutInflater inflater = getLayoutInflater();
                    View v1 = inflater.inflate(R.layout.myfrientlistview, null);
                    final TextView v = (TextView) v1.findViewById(R.id.FriendName);
                    TextView Address = (TextView) v1.findViewById(R.id.FriendAddress);
                    final TextView Friendid = (TextView) v1.findViewById(R.id.FriendID);
                    Address.setText(product.getAddress());
                    Friendid.setText(Long.toString(product.getId()));

                    final TextView Confirm = (TextView) v1.findViewById(R.id.confirm);
                    final TextView Ignore = (TextView) v1.findViewById(R.id.ignore);
                    final ImageView send = (ImageView) v1.findViewById(R.id.SendRequest);
                    // The add icon starts hidden, and on these rows only the fallback status
                    // branch shows it. A friend with ISFriend above zero and a matched status
                    // therefore shows no icon.
                    send.setVisibility(View.GONE);
                    SmartImageView ProfP=(SmartImageView) v1.findViewById(R.id.ProfileP);
                    ProfP.setImageUrl("http://www.socialnet.example/images/" + "p_"+ product.getEmail());

                    if(product.getIsFriend() > 0)
                    {
                        send.setImageResource(R.drawable.ic_check_circle_green);
                        Ignore.setVisibility(View.GONE);
                        Confirm.setVisibility(View.GONE);
                    }
                    v.setText(product.getFirstName() + " " + product.getLastName());
                    ProfP.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MyApplication) getApplicationContext()).setCurrentPostID(product.getId());
                            Intent intent = new Intent(MyFriends.this,
                                    Friendsprofile.class);
                            startActivity(intent);
                        }
                    });

                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MyApplication) getApplicationContext()).setCurrentPostID(product.getId());
                            Intent intent = new Intent(MyFriends.this,
                                    Friendsprofile.class);
                            startActivity(intent);
                        }
                    });
                    // With no phrase matched, the row is shown as an existing friend: Ignore and
                    // Confirm hide and the green check appears. Under "Add Friend" the icon stays
                    // hidden, unlike on search rows.
                    if(product.getRequestStatus().contains("Friend Request Sent")){
                        Ignore.setVisibility(View.GONE);
                        Confirm.setText("Friend Request Sent");
                        send.setVisibility(View.GONE);
                    }
                    else if(product.getRequestStatus().contains("Respond To Friend Request")){
                        Ignore.setVisibility(View.VISIBLE);
                        Confirm.setVisibility(View.VISIBLE);
                        send.setVisibility(View.GONE);
                    }
                    else if(product.getRequestStatus().contains("Add Friend")){
                        Ignore.setVisibility(View.GONE);
                        Confirm.setVisibility(View.GONE);
                    }
                    else {
                        send.setImageResource(R.drawable.ic_check_circle_green);
                        Ignore.setVisibility(View.GONE);
                        Confirm.setVisibility(View.GONE);
                        send.setVisibility(View.VISIBLE);
                    }
                    // Hides both buttons and shows the gray add icon at once, and IgnoreRequest
                    // restores them if the call fails. Unlike on search rows, isFriend becomes 1
                    // here, and these rows attach no handler to the add icon.
                    Ignore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Ignore.setVisibility(View.GONE);
                            Confirm.setText("Confirm");
                            Confirm.setVisibility(View.GONE);
                            product.setIsFriend(1);
                            send.setVisibility(View.VISIBLE);
                            send.setImageResource(R.drawable.ic_person_add_gray);
                               IgnoreRequest ir = new IgnoreRequest(v1);
                                ir.execute(Long.toString(product.getId()));

                        }
                    });

                    // Same guard and immediate update as on search rows. ConfirmRequest undoes
                    // them if the call fails.
                    Confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(!Confirm.getText().toString().contains("Friend Request Sent")){
                                Ignore.setVisibility(View.GONE);
                                Confirm.setText("Friend Request Sent");
                                Confirm.setVisibility(View.GONE);
                                product.setIsFriend(1);
                                send.setVisibility(View.VISIBLE);
                                send.setImageResource(R.drawable.ic_check_circle_green);
                                ConfirmRequest cr = new ConfirmRequest(v1);
                                cr.execute(Long.toString(product.getId()));
                            }
                        }
                    });


                    friendsGroup.addView(v1);
                }

                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfriends);
                progressBar.setVisibility(View.GONE);
            }
            catch (Exception ex){
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarfriends);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Issue In Fetching! Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }}

        /**
         * Sends the logged-in id as SID and args[0] as UID to FListF. Like SearchFr, it returns
         * the reply text or an exception message.
         */
        @Override
        protected String doInBackground(String... args) {
            String result="";
            try
            {


                String NAMESPACE = "", METHOD_NAME = "";
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

                NAMESPACE = "http://www.socialnet.example/";
                String URL = "https://www.socialnet.example/service/android/service.asmx";
                String SOAP_ACTION = "http://www.socialnet.example/FListF";
                METHOD_NAME = "FListF";

                SoapObject Request1 = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setName("JIIK");
                propInfo.setValue("YOUR_JIIK_KEY");
                propInfo.setType(String.class);
                Request1.addProperty(propInfo);

                PropertyInfo propInfo1 = new PropertyInfo();
                propInfo1.setName("JIAK");
                propInfo1.setValue("YOUR_JIAK_KEY");
                propInfo1.setType(String.class);
                Request1.addProperty(propInfo1);

                PropertyInfo propInfo12 = new PropertyInfo();
                propInfo12.setName("JIJK");
                propInfo12.setValue("YOUR_JIJK_KEY");
                propInfo12.setType(String.class);
                Request1.addProperty(propInfo12);




                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo uname=new PropertyInfo();
                uname.setName("SID");
                uname.setValue(Long.toString(u.getId()));
                uname.setType(String.class);
                Request1.addProperty(uname);

                PropertyInfo fname=new PropertyInfo();
                fname.setName("UID");
                fname.setValue(args[0].toString());
                fname.setType(String.class);
                Request1.addProperty(fname);

                SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope1.dotNet = true;
                envelope1.setOutputSoapObject(Request1);

                HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL);
                try
                {
                    androidHttpTransport1.call(SOAP_ACTION, envelope1);

                    SoapPrimitive response1 = (SoapPrimitive)envelope1.getResponse();
                    String yu=response1.toString();
                    yu+="jjjjj";

                    result=response1.toString();


                }
                catch (Exception x){
                    result=x.getMessage();
                }


            }
            catch (Exception ex){

                result=ex.getMessage();
            }
            return result;
        }
    }


    /**
     * Declines the pending request from the user whose id is args[0] through the IR call. The
     * click handler has already hidden the buttons, and onPostExecute shows them again only when
     * the call failed.
     */
    private class IgnoreRequest extends AsyncTask<String, String, String> {

        View row;

        public IgnoreRequest(View row) {
            this.row = row;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // A non-null reply of any content counts as success and leaves the row unchanged.
            if(result == null){
                // the call failed: the request is still pending, so its row is shown as it was
                row.findViewById(R.id.ignore).setVisibility(View.VISIBLE);
                row.findViewById(R.id.confirm).setVisibility(View.VISIBLE);
                row.findViewById(R.id.SendRequest).setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Some Error Occured! Please Try Later!", Toast.LENGTH_LONG).show();
            }


        }

        @Override
        protected String doInBackground(String... args) {
            String result="";
            try
            {


                String NAMESPACE = "", METHOD_NAME = "";
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

                NAMESPACE = "http://www.socialnet.example/";
                String URL = "https://www.socialnet.example/service/android/service.asmx";
                String SOAP_ACTION = "http://www.socialnet.example/IR";
                METHOD_NAME = "IR";

                SoapObject Request1 = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setName("JIIK");
                propInfo.setValue("YOUR_JIIK_KEY");
                propInfo.setType(String.class);
                Request1.addProperty(propInfo);

                PropertyInfo propInfo1 = new PropertyInfo();
                propInfo1.setName("JIAK");
                propInfo1.setValue("YOUR_JIAK_KEY");
                propInfo1.setType(String.class);
                Request1.addProperty(propInfo1);

                PropertyInfo propInfo12 = new PropertyInfo();
                propInfo12.setName("JIJK");
                propInfo12.setValue("YOUR_JIJK_KEY");
                propInfo12.setType(String.class);
                Request1.addProperty(propInfo12);


                // SF is the logged-in user and ST the other user, the same field pair used by
                // SendRequest and ConfirmRequest.
                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo fname=new PropertyInfo();
                fname.setName("SF");
                fname.setValue(Long.toString(u.getId()));
                fname.setType(String.class);
                Request1.addProperty(fname);


                PropertyInfo uname=new PropertyInfo();
                uname.setName("ST");
                uname.setValue(args[0].toString());
                uname.setType(String.class);
                Request1.addProperty(uname);

                SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope1.dotNet = true;
                envelope1.setOutputSoapObject(Request1);

                HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL);
                try
                {
                    androidHttpTransport1.call(SOAP_ACTION, envelope1);

                    SoapPrimitive response1 = (SoapPrimitive)envelope1.getResponse();
                    String yu=response1.toString();
                    yu+="jjjjj";

                    result=response1.toString();


                }
                catch (Exception x){
                    // null is the failure signal read by onPostExecute.
                    result=null;
                }


            }
            catch (Exception ex){

                result=null;
            }
            return result;
        }
    }


    /**
     * Accepts the pending request from user args[0] through the CR call. Its only UI work is
     * rolling the row back on failure.
     */
    private class ConfirmRequest extends AsyncTask<String, String, String> {

        View row;

        public ConfirmRequest(View row) {
            this.row = row;
        }

        /**
         * Does nothing, because the click handler already updated the row before execute.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // The text reset matters: the click handler left Confirm reading "Friend Request
            // Sent", which would otherwise block the next Confirm tap.
            if(result == null){
                // the call failed: the request is still pending, so its row is shown as it was
                row.findViewById(R.id.ignore).setVisibility(View.VISIBLE);
                ((TextView) row.findViewById(R.id.confirm)).setText("Confirm");
                row.findViewById(R.id.confirm).setVisibility(View.VISIBLE);
                row.findViewById(R.id.SendRequest).setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Some Error Occured! Please Try Later!", Toast.LENGTH_LONG).show();
            }


        }

        @Override
        protected String doInBackground(String... args) {
            String result="";
            try
            {


                String NAMESPACE = "", METHOD_NAME = "";
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

                NAMESPACE = "http://www.socialnet.example/";
                String URL = "https://www.socialnet.example/service/android/service.asmx";
                // CR takes the same SF and ST fields as IR and SendFr; only the method name
                // differs.
                String SOAP_ACTION = "http://www.socialnet.example/CR";
                METHOD_NAME = "CR";

                SoapObject Request1 = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setName("JIIK");
                propInfo.setValue("YOUR_JIIK_KEY");
                propInfo.setType(String.class);
                Request1.addProperty(propInfo);

                PropertyInfo propInfo1 = new PropertyInfo();
                propInfo1.setName("JIAK");
                propInfo1.setValue("YOUR_JIAK_KEY");
                propInfo1.setType(String.class);
                Request1.addProperty(propInfo1);

                PropertyInfo propInfo12 = new PropertyInfo();
                propInfo12.setName("JIJK");
                propInfo12.setValue("YOUR_JIJK_KEY");
                propInfo12.setType(String.class);
                Request1.addProperty(propInfo12);


                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo fname=new PropertyInfo();
                fname.setName("SF");
                fname.setValue(Long.toString(u.getId()));
                fname.setType(String.class);
                Request1.addProperty(fname);


                PropertyInfo uname=new PropertyInfo();
                uname.setName("ST");
                uname.setValue(args[0].toString());
                uname.setType(String.class);
                Request1.addProperty(uname);

                SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope1.dotNet = true;
                envelope1.setOutputSoapObject(Request1);

                HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL);
                try
                {
                    androidHttpTransport1.call(SOAP_ACTION, envelope1);

                    SoapPrimitive response1 = (SoapPrimitive)envelope1.getResponse();
                    String yu=response1.toString();
                    yu+="jjjjj";

                    result=response1.toString();


                }
                catch (Exception x){
                    result=null;
                }


            }
            catch (Exception ex){

                result=null;
            }
            // Reply text on success, null on any failure.
            return result;
        }
    }
}
