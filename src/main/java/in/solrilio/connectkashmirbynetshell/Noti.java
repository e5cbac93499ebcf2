/*
 * Shows the logged-in user's notifications, fetched from a SOAP web service. onCreate sets up the
 * toolbar, the user store and the cancel button, then starts GetNoti. Its doInBackground sends
 * three key properties and the user's id, and returns the response text or an exception message.
 * onPostExecute parses that text as JSON with a "Posts" array and adds one tappable row per entry.
 * Before starting Friendsprofile or Commentonpost, the row and avatar taps store an id through
 * MyApplication.setCurrentPostID.
 */
package in.solrilio.connectkashmirbynetshell;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.SmartImageView;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Noti extends AppCompatActivity {

    /**
     * Assigned in onCreate before GetNoti is executed, because doInBackground reads the logged-in
     * user from it.
     */
    UserLocalStore userLocalStore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
            userLocalStore = new UserLocalStore(this);

            ImageView cancel=(ImageView)findViewById(R.id.cancelButton);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            // Runs only after userLocalStore is set, which doInBackground depends on.
            GetNoti g = new GetNoti();
            g.execute();
        }catch(Exception e){

        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches notifications off the UI thread and builds the list on it: onPreExecute shows the
     * spinner, doInBackground returns raw text, and onPostExecute renders it and hides the
     * spinner.
     */
    private class GetNoti extends AsyncTask<String, String, String> {
        public GetNoti() {
        }
        @Override
        protected void onPreExecute() {

            ProgressBar pro=(ProgressBar)findViewById(R.id.progressBarfriends);
            pro.setVisibility(View.VISIBLE);
        }


        @Override
        protected void onPostExecute(final String result)
        {
            LinearLayout notificationsLayout = (LinearLayout) findViewById(R.id.notiigroup);
            // Clears rows from an earlier run so entries are not duplicated.
            if(notificationsLayout.getChildCount()>0) {
                notificationsLayout.removeAllViews();
            }
            try
            {
                // The error messages returned by doInBackground are not JSON and throw here, so
                // they fall through to the toast below.
                JSONObject json = new JSONObject(result);
                JSONArray posts = json.getJSONArray("Posts");

                // looping through all notifications
                for (int i = 0; i < posts.length(); i++) {

                    LayoutInflater inflater = getLayoutInflater();
                    // Inflated without a parent; the row is attached by addView at the end of each
                    // iteration.
                    View vi=inflater.inflate(R.layout.content_notification, null);
                    JSONObject c = posts.getJSONObject(i);
                    String post_text= c.getString("Message");
                    // Declared final so the click listeners below can capture these values.
                    final String NotificationType= c.getString("NotificationType");
                    String NotiTime= c.getString("NotiTime");
                    String Profilepix= c.getString("FImage");
                    // getLong and getString throw on a missing key, which ends the loop early;
                    // rows added before that entry stay on screen.
                    final long postid= c.getLong("postid");
                    final long from= c.getLong("From");
                    final long userid=c.getLong("To");
                    TextView subheading=(TextView)vi.findViewById(R.id.subheading);
                    TextView time=(TextView)vi.findViewById(R.id.timenoto);
                    SmartImageView profileImage = (SmartImageView)vi.findViewById(R.id.PPq);
                    // Message is rendered as HTML, not shown as literal text.
                    subheading.setText(Html.fromHtml(post_text));
                    time.setText(NotiTime);
                    profileImage.setImageUrl(Profilepix);
                    // Tapping the avatar always opens the sender's profile, passing the From id
                    // through setCurrentPostID.
                    profileImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MyApplication) getApplicationContext()).setCurrentPostID(from);
                            startActivity(new Intent(getApplicationContext(), Friendsprofile.class));
                        }
                    });
                    vi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The comparison ignores case, so "friendsnow" also opens the sender's
                            // profile; any other type opens Commentonpost with the entry's postid.
                            if(NotificationType.equalsIgnoreCase("FriendsNow"))
                            {
                                ((MyApplication) getApplicationContext()).setCurrentPostID(from);
                                startActivity(new Intent(getApplicationContext(), Friendsprofile.class));
                            }
                            else {
                                try {
                                    ((MyApplication) getApplicationContext()).setCurrentPostID(postid);
                                    // Any exception while starting this activity is swallowed,
                                    // leaving the user on the list.
                                    startActivity(new Intent(getApplicationContext(), Commentonpost.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                                } catch (Exception e) {

                                }
                            }

                        }
                    });
                    notificationsLayout.addView(vi);
                }
            }
            catch(Exception e)
            {
                // Shown for any parse or row-building failure, not only for network errors.
                Toast.makeText(getApplicationContext(), "Issue In Fetching! Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }
            // Reached on both the success and the failure path, so the spinner is always hidden
            // after the task.
            final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBarfriends);

            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            String NAMESPACE = "";
            String method="";
            SoapObject request1 =  new SoapObject(NAMESPACE, method);
            String rrrr="none";
            try
            {
                String NAMESPACE1 = "http://www.socialapp.example/";
                String METHOD_NAME = "GN";
                String URL="https://www.socialapp.example/service/android/service.asmx";
                String SOAP_ACTION = "http://www.socialapp.example/GN";
                // Four string properties are added in this order: JIIK, JIAK, JIJK, then UID.
                SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME);
                PropertyInfo JIIK=new PropertyInfo();
                JIIK.setName("JIIK");
                JIIK.setValue("YOUR_JIIK_KEY");
                JIIK.setType(String.class);
                request.addProperty(JIIK);

                PropertyInfo JIAK=new PropertyInfo();
                JIAK.setName("JIAK");
                JIAK.setValue("YOUR_JIAK_KEY");
                JIAK.setType(String.class);
                request.addProperty(JIAK);

                PropertyInfo JIJK=new PropertyInfo();
                JIJK.setName("JIJK");
                JIJK.setValue("YOUR_JIJK_KEY");
                JIJK.setType(String.class);
                request.addProperty(JIJK);

                // The user id is sent as decimal text; for example, an id of 42 becomes "42".
                User u=userLocalStore.GetLoggedInUser();
                PropertyInfo UName =new PropertyInfo();
                UName.setName("UID");
                UName.setValue(Long.toString(u.getId()));
                UName.setType(String.class);
                request.addProperty(UName);

                // SOAP 1.1 envelope; dotNet = true makes ksoap2 use the encoding that ASP.NET
                // services expect.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    // The text of this primitive is the JSON that onPostExecute parses; the
                    // appended rrrr value is not what is returned.
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    rrrr = response.toString();
                    rrrr+="jjjjj";
                    return response.toString();
                } catch (Exception e) {
                    // The exception message, possibly null, is returned as the result, so
                    // onPostExecute fails to parse it and shows the toast.
                    rrrr=e.getMessage();return e.getMessage();
                }

            } catch (Exception e) {
                rrrr=e.getMessage();return e.getMessage();
            }
            finally {
                // Exceptions from this cleanup are caught, so they do not replace the value
                // already returned above.
                try {
                    urlConnection.disconnect();
                }
                catch (Exception e){
                    String hh=e.getMessage();
                    hh+="kk";
                    rrrr=e.getMessage();
                }
            }
        }

    }
}
