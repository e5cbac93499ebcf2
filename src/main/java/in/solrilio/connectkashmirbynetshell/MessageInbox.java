/*
 * Shows the logged-in user's chat inbox. On creation it starts a background SOAP call keyed by the
 * stored user id, parses the returned JSON "Posts" array into InboxUser rows, and inflates one
 * view per conversation into the Inbox layout. The async task makes the call in doInBackground and
 * does all parsing and view work in onPostExecute on the UI thread, hiding the progress bar on
 * each exit path. Tapping a row writes the chosen conversation into the shared MyApplication
 * object and then opens ChatApp, so those fields must be set before that activity starts. The
 * cancel button and the back key leave the screen by the same rule, which is based on
 * MyApplication.fromstart.
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.SmartImageView;

import in.solrilio.connectkashmirbynetshell.Utils.SolrilioDebug;

import java.net.HttpURLConnection;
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

public class MessageInbox extends AppCompatActivity {
    /**
     * Ordered list of conversations to render, rebuilt from scratch on every fetch; it is cleared
     * before each parse, so refetching never duplicates entries.
     */
    private List<InboxUser> FriendSearchList = new ArrayList<InboxUser>();
    UserLocalStore userLocalStore;
    /**
     * Holds the last parsed "Posts" array; it is overwritten on each fetch and only used inside
     * onPostExecute.
     */
    JSONArray contacts = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_inbox);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        userLocalStore = new UserLocalStore(this);


        // Closing by the cancel button follows the same rule as the back key in onKeyDown.
        ImageView cancelButt = (ImageView)findViewById(R.id.cancel);
        cancelButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try{
                    // If fromstart is true, finishing returns to the previous screen; otherwise
                    // Splash is started. Any failure here, such as the application object not
                    // being a MyApplication, falls back to finishing.
                    boolean fromStart =  ((MyApplication) getApplication()).fromstart;
                    if(fromStart==true){

                        finish();
                    }else{
                        Intent splashIntent = new Intent(MessageInbox.this,Splash.class);
                        startActivity(splashIntent);
                    }
                }catch(Exception ex){
                    finish();
                }


            }
        });



        // Loading starts immediately, so the progress bar and inbox layout must already be
        // inflated by setContentView above.
        fillinbox();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:


                try{
                    boolean fromStart =  ((MyApplication) getApplication()).fromstart;
                    // Same exit rule as the cancel button: finish if fromstart is true, otherwise
                    // start Splash.
                    if(fromStart==true){

                        finish();
                    }else{
                        Intent splashIntent = new Intent(MessageInbox.this,Splash.class);
                        startActivity(splashIntent);
                    }
                }catch(Exception ex){
                    finish();
                }

                break;
        }
        // The back event is still passed to the default handling after the branch above, so the
        // default back behaviour also runs.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each call starts a new task, and its results replace whatever rows are already shown.
     */
    public void fillinbox(){
        new GetFrReq(getApplicationContext()).execute();
    }


    /**
     * Runs the inbox SOAP request off the UI thread and returns the raw response text, or an
     * exception message on failure, to onPostExecute.
     */
    private class GetFrReq extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        Context context;

        /**
         * The context passed in is only handed to the debug helper; the no-arg constructor leaves
         * it null.
         */
        public GetFrReq(Context context){
            this.context = context;

        }

        public GetFrReq() {

        }



        @Override
        protected void  onPreExecute() {
            // Shows the spinner before the request starts; every path through onPostExecute hides
            // it again.
            ProgressBar pg = (ProgressBar)(findViewById(R.id.progressBarInbox));
            pg.setVisibility(View.VISIBLE);


            SolrilioDebug.Toastprint(context, "Chat fetch Started", userLocalStore.GetLoggedInUser().getId());
        }

        @Override
        protected void onPostExecute(final String response) {
            SolrilioDebug.Toastprint(context, "Chat fetch Ended", userLocalStore.GetLoggedInUser().getId());
            SolrilioDebug.Toastprint(context, response, userLocalStore.GetLoggedInUser().getId());

            try {
                JSONObject json = null;
                try {
                    // On failure, the response is an exception message rather than JSON, so
                    // parsing fails here and the user sees the connection toast.
                    json = new JSONObject(response);

                }catch (JSONException e) {
                    SolrilioDebug.Toastprint(context, "Error" + e.getMessage(), userLocalStore.GetLoggedInUser().getId());
                    Toast.makeText(getApplicationContext(), "Issue In Fetching! Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    ProgressBar pg = (ProgressBar)(findViewById(R.id.progressBarInbox));
                    pg.setVisibility(View.GONE);
                    return;
                }

                // Getting Array of friends
                try {
                    // A response without a "Posts" array is treated as an error, and no rows are
                    // drawn.
                    contacts = json.getJSONArray("Posts");
                } catch (JSONException e) {
                    SolrilioDebug.Toastprint(context, "Error" + e.getMessage(), userLocalStore.GetLoggedInUser().getId());
                    e.printStackTrace();
                    ProgressBar pg = (ProgressBar)(findViewById(R.id.progressBarInbox));
                    pg.setVisibility(View.GONE);
                    return;
                }


                User loggedInUser =    userLocalStore.GetLoggedInUser();

                InboxUser p;
                p = new InboxUser();
                // Entries whose read flag is 1 are collected separately and appended after all the
                // others.
                List<InboxUser> UnreadList = new ArrayList<InboxUser>();
                FriendSearchList.clear();




                if(json==null){
                    SolrilioDebug.Toastprint(context, "No Chat message To Show", userLocalStore.GetLoggedInUser().getId());

                }else {




                    try
                    {


                        contacts = json.getJSONArray("Posts");

                        // Walks the array from last to first. For example, with [A(read 0), B(read
                        // 1), C(read 0)] this builds [C, A], then [C, A, B] after the read-1
                        // entries are appended.
                        for (int i = contacts.length() - 1; i >= 0; i--) {

                            JSONObject c = contacts.getJSONObject(i);

                            p = new InboxUser();
                            p.setLoggedIn_id(loggedInUser.getId());
                            p.setFriend_id(c.getLong("Friend_id"));

                            p.setProfilePic(c.getString("ProfilePic"));

                            p.setLoggedInUserIsGreater(c.getInt("LoggedInUserIsGreater"));
                            p.setRead(c.getInt("read"));
                            p.setFriendName(c.getString("FriendName"));

                            p.setLastMessage(c.getString("LastMessage"));
                            p.setLastTime(c.getString("LastTime"));


                            // A missing field makes getLong, getInt or getString throw, which ends
                            // the loop; the rows parsed before that point are still shown.
                            if(p.getRead()== 1){
                                UnreadList.add(p);

                            }else{
                                FriendSearchList.add(p);

                            }



                        }


                        for (InboxUser object : UnreadList) {
                            FriendSearchList.add(object);
                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                LinearLayout parentLayout = (LinearLayout) findViewById(R.id.Inbox);
                // Clears the previous rows so that a refetch replaces the list instead of
                // appending to it.
                if(parentLayout.getChildCount() > 0) {
                    parentLayout.removeAllViews();

                }



                // With nothing to show, a single placeholder row is added instead, and the loop
                // below draws nothing.
                if(FriendSearchList.size()==0){

                    View mesageLayout = getLayoutInflater().inflate(R.layout.messageview, null);
                    TextView newmess = (TextView) mesageLayout.findViewById(R.id.messa);
                    newmess.setText("No Chat Messages Found");
                    parentLayout.addView(mesageLayout);


                }


                // Rendering goes backwards over the list. [C, A, B] therefore displays as B, A, C:
                // read-1 entries first, each group in the server's original order.
                for (int i = FriendSearchList.size() - 1; i >= 0; i--) {
                    final InboxUser product = FriendSearchList.get(i);
                    View productsLayout = getLayoutInflater().inflate(R.layout.content_message_inbox, null);

                    TextView FriendName = (TextView) productsLayout.findViewById(R.id.FriendName);

                    TextView FriendAddress = (TextView) productsLayout.findViewById(R.id.FriendAddress);
                    TextView date = (TextView) productsLayout.findViewById(R.id.date);
                    final TextView sendreq = (TextView) productsLayout.findViewById(R.id.SendRequest);

                    FriendName.setText(product.getFriendName());
                    FriendAddress.setText((product.getLastMessage()));
                    date.setText(product.getLastTime());
                    // The indicator is hidden only when read is 0; any other value leaves it
                    // visible.
                    sendreq.setVisibility(View.VISIBLE);
                    if(product.getRead()==0){
                        sendreq.setVisibility(View.GONE);
                    }

                    SmartImageView profilepict = (SmartImageView) productsLayout
                            .findViewById(R.id.ProfileP);
                    // The image address is a fixed images path plus "p_" plus the file name the
                    // server sent.
                    profilepict.setImageUrl("http://www.sitehost.example/images/p_"
                            + product.getProfilePic());


                    // Each row's listener captures its own product, so a tap always opens the
                    // conversation shown in that row.
                    productsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Hides the indicator on tap, before the chat opens.
                            sendreq.setVisibility(View.GONE);


                            userLocalStore.GetLoggedInUser();

                            ((MyApplication)getApplicationContext()).setSendFrom(product.getFriend_id());
                            ((MyApplication)getApplicationContext()).setSendTo(product.getLoggedIn_id());

                            ((MyApplication)getApplicationContext()).setMName(product.getFriendName());
                            ((MyApplication)getApplicationContext()).setTCount(15);


                            // Chooses the id order of the comma-joined group key from the server
                            // flag. For example, logged-in id 42 and friend id 7 give "42,7" when
                            // the flag is 1 and "7,42" otherwise.
                            if(product.getLoggedInUserIsGreater()==1){
                                ((MyApplication)getApplicationContext()).setMessageGroup(Long.toString(product.getLoggedIn_id()) + "," + Long.toString(product.getFriend_id()));
                            }else{
                                ((MyApplication)getApplicationContext()).setMessageGroup(Long.toString(product.getFriend_id()) + "," + Long.toString(product.getLoggedIn_id()));
                            }


                            // ChatApp is started only after all the MyApplication fields above are
                            // set.
                            Intent chatIntent = new Intent();
                            chatIntent.setClass(MessageInbox.this,ChatApp.class);
                            startActivity(chatIntent);





                        }

                    });


                    parentLayout.addView(productsLayout);
                }


                ProgressBar pg = (ProgressBar)(findViewById(R.id.progressBarInbox));
                pg.setVisibility(View.GONE);
            } catch (Exception e) {
                SolrilioDebug.Toastprint(context, "Error" + e.getMessage(), userLocalStore.GetLoggedInUser().getId());
                Toast.makeText(getApplicationContext(), "Issue In Fetching! Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                ProgressBar pg = (ProgressBar)(findViewById(R.id.progressBarInbox));
                pg.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(final String... args) {
            // Background priority (10) plus MORE_FAVORABLE (-1) gives 9, slightly ahead of
            // ordinary background threads.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                    + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            HttpURLConnection urlConnection = null;
            String result = "";
            try {


                String namespace   = "";
                String MethodName  = "";
                SoapObject request = new SoapObject(namespace, MethodName);

                namespace   = "http://www.sitehost.example/";
                String url         = "https://www.sitehost.example/svc/android/service.asmx";
                String soapAction  = "http://www.sitehost.example/InUs";
                MethodName  = "InUs";



                // Replaces the placeholder request built above, now with the real namespace and
                // method name.
                request = new SoapObject(namespace, MethodName);
                // Secret Key
                PropertyInfo JIIK = new PropertyInfo();
                JIIK.setName("JIIK");

                JIIK.setValue("JIIK_SECRET_PLACEHOLDER");
                JIIK.setType(String.class);
                request.addProperty(JIIK);

                PropertyInfo JIAK = new PropertyInfo();
                JIAK.setName("JIAK");

                JIAK.setValue("JIAK_SECRET_PLACEHOLDER");
                JIAK.setType(String.class);
                request.addProperty(JIAK);

                PropertyInfo JIJK = new PropertyInfo();
                JIJK.setName("JIJK");

                JIJK.setValue("JIJK_SECRET_PLACEHOLDER");
                JIJK.setType(String.class);
                request.addProperty(JIJK);


                // The logged-in user's id is sent as the SID property, as a decimal string.
                User loggedInUser =    userLocalStore.GetLoggedInUser();

                PropertyInfo UName = new PropertyInfo();
                UName.setName("SID");

                UName.setValue(Long.toString(loggedInUser.getId()));
                UName.setType(String.class);
                request.addProperty(UName);



                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet mode makes ksoap2 serialize the request the way a .NET asmx service
                // expects.
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);

                HttpTransportSE transport = new HttpTransportSE(url);

                try {
                    // Blocking network call; because it runs in doInBackground, the UI thread is
                    // not held up.
                    transport.call(soapAction, soapEnvelope);
                    SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();



                    // The service returns a single primitive whose text is the JSON that
                    // onPostExecute parses.
                    String resultu = response.toString();

                    result = response.toString();



                } catch (Exception e) {
                    // Transport or cast failures return the exception message, which then fails
                    // JSON parsing in onPostExecute.
                    result = e.getMessage();

                    return result;
                }








            } catch (Exception e) {
                result = e.getMessage();
            } finally {
                // the connection is never opened here, so there is nothing to close
                if (urlConnection != null) {
                    try {
                        urlConnection.disconnect();
                    } catch (final Exception e) {
                        result = e.getMessage();
                    }
                }
            }

            // Either the service's JSON text or an error message; onPostExecute tells them apart
            // only by whether parsing succeeds.
            return result;
        }

    }

}
