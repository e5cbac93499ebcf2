/*
 * Runs a single chat conversation screen. It loads the latest messages for MyApplication's current
 * message group from a SOAP web service, shows each one as a sent or received row in a vertical
 * layout inside a NestedScrollView, and loads older messages when the user scrolls to the very
 * top. The full reload (GetAndFillChat) resets MyApplication's TCount cursor to Long.MAX_VALUE and
 * lowers it to the smallest id received. Each older-page request (GetFrReqAgain) sends that cursor
 * as its index and lowers it again. MyApplication's YouCanFetch flag allows one page request at a
 * time: the scroll listener clears it before a request and each fetch task's onPostExecute sets it
 * again. Outgoing text is shown at once and posted through InsertChat, while ShowReceivedMessage
 * adds incoming text and hops to the main thread itself.
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

/**
 * Older pages are loaded by a ViewTreeObserver scroll listener on the NestedScrollView, set up in
 * onCreate, not by the AbsListView callbacks declared here.
 */
public class ChatApp extends AppCompatActivity implements AbsListView.OnScrollListener {
    UserLocalStore userLocalStore;
    /**
     * Partner id copied from MyApplication's send-from value in onCreate and reset to 0 when the
     * screen is left through the cancel button or the back key. Because it is static, other
     * classes can read it without an instance.
     */
    public static long inboxid = 0;
    /**
     * Set to the current instance in onCreate; MediaPlayer.create and the debug helper use it. As
     * a static field it keeps pointing at the most recently created ChatApp until another one
     * replaces it.
     */
    public static Context context;
    /**
     * Holds only the most recently fetched page, not every message on screen, because both fetch
     * tasks clear it before parsing. The scroll listener compares its size with 15 to decide
     * whether to request another older page.
     */
    private List<InboxMessage> FriendSearchList = new ArrayList<>();
    /**
     * Last parsed Posts array; each fetch overwrites it.
     */
    JSONArray contacts = null;
    private final int FIVE_SECONDS = 5000;

    /**
     * Appends one incoming-message row at the bottom, plays the in-chat sound and scrolls to the
     * end. The whole body runs through runOnUiThread, so any thread may call it. time must not be
     * null, because toString is called on it.
     */
    public  void ShowReceivedMessage(final String Message, final String profile, final String id, final String time)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LinearLayout messagesLayout
                        = (LinearLayout) findViewById(R.id.InboxMessages);
                View vi = getLayoutInflater().inflate(
                        R.layout.chatreciever, null);

                final TextView v = (TextView) vi.findViewById(R.id.MessageM);
                TextView vt = (TextView) vi.findViewById(R.id.MTime);
                v.setText(Message);
                vt.setText(time.toString());

                SmartImageView profilepict = (SmartImageView) vi
                        .findViewById(R.id.UserImage);
                // profile is appended to the service's images path, so it must be a picture name.
                // The fetch tasks instead use SenderProfilePic values as complete URLs.
                profilepict.setImageUrl("http://www.appservice.example/images/p_"+profile);
                messagesLayout.addView(vi);
                MediaPlayer mPlayer2;
                // A new player is created for each message, and the completion listener releases
                // it once the sound has played.
                mPlayer2 = MediaPlayer.create(context, R.raw.insidemessenger);
                mPlayer2.start();
                mPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) { mp.release(); }
                });
                final NestedScrollView scrollview = (NestedScrollView) findViewById(R.id.mNestedScrollView);
                // This handler is created inside the runOnUiThread runnable, so it is bound to the
                // main looper. The helper thread sleeps 1 ms and posts the scroll back, so
                // fullScroll runs as a later main-thread message, after this row has been added.
                final Handler handler = new Handler();
                new Thread(new Runnable() {
                    public void run() {
                        try { Thread.sleep(1); } catch (InterruptedException e) { }
                        handler.post(new Runnable() {
                            public void run() {
                                scrollview.fullScroll(scrollview.FOCUS_DOWN);
                            }
                        });
                    }
                }).start();


            }
        });

    }

    /**
     * Runnable whose pending posts on myHandler are removed when the screen pauses, stops or is
     * destroyed, and when it is left through cancel or back.
     */
    Runnable k;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_app);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ChatApp.context = this;
        // Copies MyApplication's send-from value, which InsertChat also reads (as f_id) when each
        // message is sent.
        inboxid=((MyApplication)getApplicationContext()).getSendFrom();
        LinearLayout outsideLayout = (LinearLayout) findViewById(R.id.outside);
        // Touching the outer layout hides the keyboard and clears the input's focus. Returning
        // false lets the touch continue to other handlers.
        outsideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                ChatApp.hideSoftKeyboard(ChatApp.this);
                return false;
            }
        });

        // The filter's action is this class's fully qualified name.
        this.receiveFilter = new IntentFilter(this.getClass().getName());


        userLocalStore = new UserLocalStore(this);


        FillChat();


        Toolbar toolbarr = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbarr.findViewById(R.id.MTitle);

        final NestedScrollView scrollview = (NestedScrollView) findViewById(R.id.mNestedScrollView);


        ((NestedScrollView) findViewById(R.id.mNestedScrollView)).post(new Runnable() {
            @Override
            public void run() {
                ((NestedScrollView) findViewById(R.id.mNestedScrollView)).fullScroll(scrollview.FOCUS_DOWN);
            }
        });

        final TextView lm = ((TextView) findViewById(R.id.load));

        lm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {



            }
        });



        // Fires on every scroll change of the nested scroll view. Reaching scrollY 0, the very
        // top, is the only trigger for loading older messages.
        scrollview
                .getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        int scrollY = scrollview.getScrollY(); //for verticalScrollView
                        // One older page at a time: the page's end sets YouCanFetch again.
                        if(scrollY == 0 && ((MyApplication) getApplicationContext()).YouCanFetch) {


                            ((MyApplication) getApplicationContext()).YouCanFetch = false;
                            LinearLayout messagesLayout
                                    = (LinearLayout) findViewById(R.id.InboxMessages);
                            // Paging waits until the initial fill has put rows in the layout. With
                            // no rows, the flag is still cleared and no request is made.
                            if (messagesLayout.getChildCount() > 0) {
                                // Hides the load label shown after the initial fill, once paging
                                // has begun.
                                lm.setVisibility(View.GONE);
                                // A page of fewer than 15 messages is treated as the end of the
                                // history: no request is made and YouCanFetch stays false, so
                                // later scrolls to the top do nothing. For example, an initial
                                // fill of 20 rows allows a request, while an older page of 9 rows
                                // stops paging.
                                if (FriendSearchList.size()>=15) {

                                    GetFrReqAgain j = new GetFrReqAgain();
                                    j.execute();
                                }
                            }


                        }
                    }
                });

        final EditText Messagetext = (EditText)findViewById(R.id.messageText);
        TextView SendMessage = (TextView) findViewById(R.id.SendMessage);
        // On any focus change, gained or lost, the window switches to pan mode, so the keyboard
        // moves the layout instead of resizing it.
        Messagetext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); }
        });


        SendMessage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The text is read and passed on before the field is cleared, so clearing the
                // field cannot change what is sent.
                SendMessageNow(Messagetext.getText().toString());
                Messagetext.setText("");

            }
        });
        ImageView CancelButton = (ImageView) findViewById(R.id.cancelButton);
        // Unlike the back key, cancel also clears MyApplication's send-from value. When fromstart
        // is true the activity just finishes; otherwise Splash is started and this activity stays
        // on the back stack. Any exception while reading the flag falls back to finish.
        CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                myHandler.removeCallbacks(k);
                ((MyApplication) ChatApp.this.getApplicationContext()).setSendFrom(0);
                inboxid = 0;
                try{
                    if(((MyApplication) ChatApp.this.getApplication()).fromstart == true)
                    {
                        finish();
                    }
                    else
                    {
                        Intent intent = new Intent(ChatApp.this, Splash.class);
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                    finish();
                }
                }
        });

        // The title is the name MyApplication holds for the conversation.
        toolbarTitle.setText(((MyApplication) getApplicationContext()).getMName());

        SmartImageView proicon = (SmartImageView) findViewById(R.id.PProfile);

        // The toolbar picture is the logged-in user's own, built from the images path and the
        // stored picture name.
        proicon.setImageUrl("http://www.appservice.example/images/p_"+userLocalStore.GetLoggedInUser().getProfilePic());

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override @SuppressWarnings("deprecation")
    protected void onStart() {
        super.onStart();

    }
    /**
     * Created during activity construction on the main thread, so it posts to the main looper.
     */
    Handler myHandler = new Handler();

    @Override  @SuppressWarnings("deprecation")
    protected void onPause() {
        // Removes queued runs of k once the screen is no longer in front. onStop, onDestroy and
        // both exit paths do the same, and removing it again does nothing when nothing is pending.
        myHandler.removeCallbacks(k);
        super.onPause();

    }

    @Override  @SuppressWarnings("deprecation")
    protected void onDestroy() {
        myHandler.removeCallbacks(k);
        super.onDestroy();

    }

    @Override  @SuppressWarnings("deprecation")
    protected void onStop() {
        myHandler.removeCallbacks(k);
        super.onStop();

    }


    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };


    private IntentFilter receiveFilter;


                       /**
                        * Text that is empty or only whitespace is ignored. Otherwise the upload
                        * starts first and the sender row is added at once with an empty time
                        * label, without waiting for the server. If InsertChat fails, only its
                        * alert reports it and the row stays until a full reload rebuilds the
                        * layout.
                        */
                       private void SendMessageNow(final String Message)
                       {
                           if(Message.trim().length()!=0)
                           {
                           InsertChat jj = new InsertChat();
                           jj.execute(Message);
                           LinearLayout messagesLayout
                        = (LinearLayout) findViewById(R.id.InboxMessages);
                View vi = getLayoutInflater().inflate(
                        R.layout.chatsender, null);
                final TextView v = (TextView) vi.findViewById(R.id.MessageM);
                               TextView vt = (TextView) vi.findViewById(R.id.MTime);
                               v.setText(Message);
                               vt.setText("");

                               SmartImageView profilepict = (SmartImageView) vi
                                       .findViewById(R.id.UserImage);
                               // Sent rows show the user's own picture, built the same way as the
                               // toolbar icon.
                               profilepict.setImageUrl("http://www.appservice.example/images/p_"+userLocalStore.GetLoggedInUser().getProfilePic());
                               messagesLayout.addView(vi);
                               MediaPlayer mPlayer2;
                               // Plays the same sound as an incoming message and releases the
                               // player when it finishes.
                               mPlayer2 = MediaPlayer.create(context, R.raw.insidemessenger);
                               mPlayer2.start();
                               mPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                   public void onCompletion(MediaPlayer mp) { mp.release(); }
                               });
                               final NestedScrollView scrollview = (NestedScrollView) findViewById(R.id.mNestedScrollView);
                               // Same deferred scroll as in ShowReceivedMessage: the thread posts
                               // back to a handler created on the main thread.
                               final Handler handler = new Handler();
                               new Thread(new Runnable() {
                                   public void run() {
                                       try { Thread.sleep(1); } catch (InterruptedException e) { }
                                       handler.post(new Runnable() {
                                           public void run() {
                                               scrollview.fullScroll(scrollview.FOCUS_DOWN);
                                           }
                                       });
                                   }
                               }).start();
                }
            }
        /**
         * Posts one message through the IC method, carrying the user id as SID, the partner id as
         * f_id and the text. The text is taken from args[0], so execute needs at least one
         * argument.
         */
        private class InsertChat extends AsyncTask<String, String, String> {

            private ProgressDialog dialog;
            /**
             * Starts false and becomes true only after the call returns and its response is read
             * as a SoapPrimitive. Any exception leaves it false, and onPostExecute turns that into
             * an alert.
             */
            boolean sent;


            public InsertChat() {
            }

            protected void onPreExecute() {


            }

            protected void onPostExecute(final String result) {
                if (!sent) {
                    // Runs on the main thread, so showing the dialog directly is allowed here. The
                    // returned result string is not examined.
                    DisplayAlert("Message Not Sent! Please Try Later!");
                }
            }

            protected String doInBackground(final String... args) {
                String result = "";
                HttpURLConnection urlConnection = null;
                try {


                    String NAMESPACE = "";
                    String URL;
                    String SOAP_ACTION;
                    String METHOD_NAME = "";

                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                    NAMESPACE = "http://www.appservice.example/";
                    URL = "https://www.appservice.example/ckservice/android/conkashmir.asmx";
                    SOAP_ACTION = "http://www.appservice.example/IC";
                    METHOD_NAME = "IC";
                    request = new SoapObject(NAMESPACE, METHOD_NAME);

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

                    User u = userLocalStore.GetLoggedInUser();

                    PropertyInfo UName = new PropertyInfo();
                    UName.setName("SID");
                    // SID is the logged-in user's id as a decimal string.
                    UName.setValue(Long.toString(u.getId()));
                    UName.setType(String.class);
                    request.addProperty(UName);

                    PropertyInfo UID = new PropertyInfo();
                    UID.setName("f_id");
                    // f_id is read from MyApplication when the message is sent, not from inboxid,
                    // so it reflects the current send-from value.
                    UID.setValue(((MyApplication) getApplicationContext()).getSendFrom());
                    UID.setType(String.class);
                    request.addProperty(UID);

                    PropertyInfo Messa = new PropertyInfo();
                    Messa.setName("message");
                    Messa.setValue(args[0].toString());
                    Messa.setType(String.class);
                    request.addProperty(Messa);


                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    // Switches ksoap2 to its .NET-style encoding of the request properties.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    // The transport posts the serialized envelope to the endpoint URL, with
                    // SOAP_ACTION as the action.
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                    try {

                        androidHttpTransport.call(SOAP_ACTION, envelope);
                        String outdata;
                        // If the response is not a primitive, this cast throws; the
                        // ClassCastException lands in the catch below and sent stays false.
                        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                        String rrrr = response.toString();
                        outdata = rrrr + "jjjjj";

                        result = response.toString();
                        sent = true;

                    } catch (Exception e) {
                        // On failure the result becomes the exception message. onPostExecute
                        // ignores it, because only sent decides whether an alert is shown.
                        result = e.getMessage();

                    }
                } catch (final Exception e) {
                    try {
                        result = e.getMessage();
                    } catch (final Exception ss) {
                        String h = ss.getMessage();
                        String shh = h + "kk";
                        result = ss.getMessage();
                    }
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                return result;
            }

        }
    /**
     * Called from onCreate to start the full reload of the conversation.
     */
    private void FillChat() {
        GetAndFillChat j = new GetAndFillChat();
        j.execute();

    }

    /**
     * Loads the page of messages older than the oldest one shown. It sends MyApplication's TCount
     * as the index, inserts the returned rows above the existing ones and scrolls to keep the view
     * near where the user was reading.
     */
    private class GetFrReqAgain extends AsyncTask<String, String, String> {

        private ProgressDialog dialog;

        public GetFrReqAgain() {
        }

        @Override
        protected void onPreExecute() {

            // The spinner is hidden again on both the success path and the failure path of
            // onPostExecute.
            ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar);

            bar.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(final String result) {

            // Any failure while parsing or building rows ends in the outer catch, which hides the
            // spinner and shows an alert. This includes the NullPointerException thrown when the
            // result is not JSON and json stays null. YouCanFetch is set true after either path,
            // which allows the next page.
            try {
                JSONObject json = null;

                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONArray pp = json.getJSONArray(TAG_CONTACTS);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                User k = userLocalStore.GetLoggedInUser();


                InboxMessage product;
                product = new InboxMessage();

                // Refilled from this page only, so afterwards its size is this page's count, which
                // the scroll listener compares with 15.
                FriendSearchList.clear();
                if (json != null) {
                    try {
                        contacts = json.getJSONArray(TAG_CONTACTS);

                        // The JSONException catch sits outside the loop, so a missing key in one
                        // entry stops parsing there; entries parsed before it are still shown.
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);

                            InboxMessage p = new InboxMessage();
                            // For example, with TCount at 117 and a page of ids 116 down to 110,
                            // TCount ends at 110, the index for the next request.
                            p.setId(c.getLong(Id));

                            // track the oldest loaded message id for the next page
                            if (p.getId() < ((MyApplication) getApplicationContext()).getTCount()) {

                                ((MyApplication) getApplicationContext()).setTCount(p.getId());

                            }


                            p.setSenderName(c
                                    .getString(Sendername));
                            p.setRecievedName(c
                                    .getString(RecievedNames));
                            p.setSender_id(c.getLong(Senderid));
                            p.setRecieved_id(c.getLong(RecievedId));
                            p.setMessage(c.getString(Message));
                            p.setRead(c.getInt(Read));
                            p.setRecievedTime(c.getString(RecievedTime));
                            p.setSenderProfilePic(c
                                    .getString(SenderProfilePic));


                            FriendSearchList.add(p);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LinearLayout messagesLayout;
                messagesLayout = (LinearLayout) findViewById(R.id.InboxMessages);
                if (messagesLayout.getChildCount() > 0) {

                }
                ((MyApplication) getApplicationContext()).viewheight = 0;
                User LoggedInuser = userLocalStore.GetLoggedInUser();
                // Counting down from the last entry while inserting each row at index 0 puts entry
                // 0 at the very top and the last entry just above the rows already shown. With
                // entries a, b and c, c is inserted first, then b above it, then a above both.
                for (int i = (FriendSearchList.size() - 1); i >= 0; i--) {

                    final InboxMessage pproduct = FriendSearchList.get(i);
                    final View vi;
                    // A row uses the receiver layout when the logged-in user is the message's
                    // recipient, and the sender layout otherwise.
                    if (LoggedInuser.getId() == pproduct.recieved_id) {
                        vi = getLayoutInflater().inflate(
                                R.layout.chatreciever, null);
                    } else {
                        vi = getLayoutInflater().inflate(
                                R.layout.chatsender, null);
                    }

                    final TextView v = (TextView) vi.findViewById(R.id.MessageM);
                    TextView vt = (TextView) vi.findViewById(R.id.MTime);
                    v.setText(pproduct.getMessage());
                    vt.setText(pproduct.getRecievedTime());

                    SmartImageView profilepict = (SmartImageView) vi
                            .findViewById(R.id.UserImage);
                    if (LoggedInuser.getId() == pproduct.recieved_id) {
                        // For messages addressed to the user, the SenderProfilePic value is used
                        // as a full URL. The user's own rows build one from the images path and
                        // the stored picture name.
                        profilepict.setImageUrl(pproduct.getSenderProfilePic());

                    } else {
                        profilepict.setImageUrl("http://www.appservice.example/images/p_"+userLocalStore.GetLoggedInUser().getProfilePic());

                    }
                    messagesLayout.addView(vi, 0);

                    // A row's height is known only after layout, so each row adds its height to
                    // MyApplication's viewheight in a posted runnable.
                    vi.post(new Runnable() {
                        @Override
                        public void run() {
                            ((MyApplication) getApplicationContext()).viewheight += vi.getHeight();
                        }
                    });
                    final NestedScrollView scrollview = (NestedScrollView) findViewById(R.id.mNestedScrollView);
                    final Handler handler = new Handler();
                    // The thread only posts back to the scroll view, so scrollTo runs on the main
                    // thread. The target is the row heights summed so far minus 200 pixels; with
                    // three new 100-pixel rows measured, it is 100, leaving part of the new page
                    // visible above the previous top.
                    new Thread(new Runnable() {
                        public void run() {

                            scrollview.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The reset of viewheight to zero at the end of each loop pass
                                    // runs synchronously, before any posted runnable can run, so
                                    // the posted height additions add up from zero.
                                    scrollview.scrollTo(0,((MyApplication) getApplicationContext()).viewheight-200);
                                }
                            });
                        }
                    }).start();
                    ((MyApplication) getApplicationContext()).viewheight=0;


                }


                ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar);
                bar.setVisibility(View.GONE);


            } catch (final Exception ss) {
                ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar);
                bar.setVisibility(View.GONE);
                DisplayAlert("Issue In Fetching! Please Check Your Internet Connection");
            }
            ((MyApplication) getApplicationContext()).YouCanFetch = true;

        }

        /**
         * JSON keys read from each entry of the Posts array; the full-reload task uses the same
         * names.
         */
        final String Sendername = "SenderName";
        final String RecievedNames = "RecievedName";
        final String Senderid = "sender_id";
        final String RecievedId = "recieved_id";
        final String Message = "message";
        final String Read = "read";
        final String RecievedTime = "RecievedTime";
        final String SenderProfilePic = "SenderProfilePic";
        final String Id = "id";
        private static final String TAG_CONTACTS = "Posts";

        @Override
        protected String doInBackground(final String... args) {

            final String messageGroup;

            // The message group is read from MyApplication on the background thread and sent as
            // the id property.
            messageGroup = ((MyApplication) getApplicationContext()).getMessageGroup();

            String result = "";
            HttpURLConnection urlConnection = null;
            try {

                String NAMESPACE = "";
                String URL;
                String SOAP_ACTION;
                String METHOD_NAME = "";

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                NAMESPACE = "http://www.appservice.example/";
                URL = "https://www.appservice.example/ckservice/android/conkashmir.asmx";
                SOAP_ACTION = "http://www.appservice.example/GMAgain";
                METHOD_NAME = "GMAgain";
                request = new SoapObject(NAMESPACE, METHOD_NAME);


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

                User u = userLocalStore.GetLoggedInUser();

                PropertyInfo UName = new PropertyInfo();
                UName.setName("SID");
                UName.setValue(Long.toString(u.getId()));
                UName.setType(String.class);
                request.addProperty(UName);

                PropertyInfo UID = new PropertyInfo();
                UID.setName("id");
                UID.setValue(messageGroup);
                UID.setType(String.class);
                request.addProperty(UID);

                PropertyInfo Name = new PropertyInfo();
                Name.setName("index");
                // index carries TCount, the smallest id loaded so far, so the request names the
                // oldest message already shown.
                Name.setValue(Long.toString(((MyApplication) getApplicationContext()).getTCount()));
                Name.setType(String.class);
                request.addProperty(Name);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    // A network failure or a SOAP fault throws here, and the catch below turns it
                    // into the result string.
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    String outdata;
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    String rrrr = response.toString();
                    outdata = rrrr + "jjjjj";

                    result = response.toString();

                } catch (Exception e) {

                    // If that message does not parse as JSON, onPostExecute ends up in its outer
                    // catch and shows an alert.
                    result = e.getMessage();

                }
            } catch (final Exception e) {
                try {
                    result = e.getMessage();
                } catch (final Exception ss) {
                    String h = ss.getMessage();
                    String shh = h + "kk";
                    result = ss.getMessage();
                }
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return result;
        }

    }

    /**
     * Full reload: fetches the current message group through the GM method, rebuilds the layout
     * from scratch and scrolls to the bottom. It also resets the TCount cursor and raises the
     * latest-id marker.
     */
    private class GetAndFillChat extends
            AsyncTask<String, String, String> {


        public GetAndFillChat() {


        }

        /**
         * Starting TCount at Long.MAX_VALUE makes the first real id lower it, so after the loop
         * TCount holds the smallest id in the response. With ids 120, 118 and 117, it ends at 117.
         */
        protected void onPreExecute()
        {
            ((MyApplication) getApplicationContext()).setTCount(Long.MAX_VALUE);

            ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar);

            bar.setVisibility(View.VISIBLE);

        }

                @Override
                protected void onPostExecute(final String result) {

                    try {
                        JSONObject json = null;

                        try {
                            json = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar);

                            bar.setVisibility(View.GONE);
                            SolrilioDebug.Toastprint(ChatApp.context,result,userLocalStore.GetLoggedInUser().getId());
                            DisplayAlert("Issue In Fetching! Please Check Your Internet Connection");
                            return;
                        }
                        try {
                            JSONArray pp = json.getJSONArray(TAG_CONTACTS);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                        User k = userLocalStore.GetLoggedInUser();

                        InboxMessage product;
                        product = new InboxMessage();

                        FriendSearchList.clear();
                        if (json != null) {
                            try {
                                contacts = json.getJSONArray(TAG_CONTACTS);

                                for (int i = 0; i < contacts.length(); i++) {
                                    JSONObject c = contacts.getJSONObject(i);

                                    final InboxMessage p = new InboxMessage();
                                    p.setId(c.getLong(Id));

                                    if (p.getId() < ((MyApplication) getApplicationContext()).getTCount()) {

                                        ((MyApplication) getApplicationContext()).setTCount(p.getId());

                                    }
                                    // LastestCommentId is only ever raised here, to the largest id
                                    // seen. With a stored 115 and ids 120, 118 and 117, it becomes
                                    // 120; an equal id leaves it unchanged.
                                    if (((MyApplication) getApplicationContext()).getLastestCommentId() <= p.getId())
                                    {
                                        ((MyApplication) getApplicationContext()).setLastestCommentId(p.getId());

                                    }

                                    p.setSenderName(c
                                            .getString(Sendername));
                                    p.setRecievedName(c
                                            .getString(RecievedNames));
                                    p.setSender_id(c.getLong(Senderid));
                                    p.setRecieved_id(c.getLong(RecievedId));
                                    p.setMessage(c.getString(Message));
                                    p.setRead(c.getInt(Read));
                                    p.setRecievedTime(c.getString(RecievedTime));
                                    p.setSenderProfilePic(c
                                            .getString(SenderProfilePic));

                                    FriendSearchList.add(p);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        LinearLayout messagesLayout;
                        messagesLayout = (LinearLayout) findViewById(R.id.InboxMessages);
                        // Removes every row, including those added locally for sent or received
                        // messages, so the layout then holds only the fetched list.
                        if (messagesLayout.getChildCount() > 0) {

                            {
                                messagesLayout.removeAllViews();

                            }
                        }

                        User LoggedInuser = userLocalStore.GetLoggedInUser();
                        // Appending from the last entry down puts the last entry at the top and
                        // entry 0 at the bottom. This is the opposite of the older-page task,
                        // which inserts at index 0.
                        for (int i = (FriendSearchList.size() - 1); i >= 0; i--) {


                            final InboxMessage pproduct = FriendSearchList.get(i);
                            View vi;
                            if (LoggedInuser.getId() == pproduct.recieved_id) {
                                vi = getLayoutInflater().inflate(
                                        R.layout.chatreciever, null);
                            } else {
                                vi = getLayoutInflater().inflate(
                                        R.layout.chatsender, null);
                            }

                            final TextView v = (TextView) vi.findViewById(R.id.MessageM);
                            TextView vt = (TextView) vi.findViewById(R.id.MTime);
                            v.setText(pproduct.getMessage());
                            vt.setText(pproduct.getRecievedTime());

                            SmartImageView profilepict = (SmartImageView) vi
                                    .findViewById(R.id.UserImage);
                            if (LoggedInuser.getId() == pproduct.recieved_id) {
                                profilepict.setImageUrl(pproduct.getSenderProfilePic());

                            } else {
                                profilepict.setImageUrl("http://www.appservice.example/images/p_"+LoggedInuser.getProfilePic());

                            }
                            messagesLayout.addView(vi);
                            final NestedScrollView scrollview = (NestedScrollView) findViewById(R.id.mNestedScrollView);
                            final Handler handler = new Handler();
                            // Each row queues its own scroll to the bottom, so once all of them
                            // have run the view rests at the final row.
                            new Thread(new Runnable() {
                                public void run() {

                                    handler.post(new Runnable() {
                                        public void run() {

                                            scrollview.fullScroll(scrollview.FOCUS_DOWN);
                                        }
                                    });
                                }
                            }).start();

                        }


                        ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar);
                        bar.setVisibility(View.GONE);

                        // Shows the load label once the initial rows are in place; the scroll
                        // listener hides it when paging starts.
                        TextView loadMore = (TextView) findViewById(R.id.load);
                        loadMore.setVisibility(View.VISIBLE);


                    } catch (final Exception ss) {
                        // Reached on any other failure. YouCanFetch is still set true afterwards,
                        // unlike the early return for output that does not parse.
                        ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar);
                        bar.setVisibility(View.GONE);
                        DisplayAlert("Issue In Fetching! Please Check Your Internet Connection");
                    }
                    ((MyApplication) getApplicationContext()).YouCanFetch=true;

                }


                final String Sendername = "SenderName";
                final String RecievedNames = "RecievedName";
                final String Senderid = "sender_id";
                final String RecievedId = "recieved_id";
                final String Message = "message";
                final String Read = "read";
                final String RecievedTime = "RecievedTime";
                final String SenderProfilePic = "SenderProfilePic";
                final String Id = "id";
                private final String TAG_CONTACTS = "Posts";

                @Override
                protected String doInBackground(final String... args) {
                    // Read on the background thread and sent as the id property, as in the
                    // older-page request, but without an index.
                    final String messageGroup = ((MyApplication) getApplicationContext()).getMessageGroup();

                    String result = "";
                    HttpURLConnection urlConnection = null;
                    try {

                        String NAMESPACE = "";
                        String URL;
                        String SOAP_ACTION;
                        String METHOD_NAME = "";
                        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                        NAMESPACE = "http://www.appservice.example/";
                        URL = "https://www.appservice.example/ckservice/android/conkashmir.asmx";
                        SOAP_ACTION = "http://www.appservice.example/GM";
                        METHOD_NAME = "GM";
                        request = new SoapObject(NAMESPACE, METHOD_NAME);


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

                        User u = userLocalStore.GetLoggedInUser();

                        PropertyInfo UName = new PropertyInfo();
                        UName.setName("SID");
                        UName.setValue(Long.toString(u.getId()));
                        UName.setType(String.class);
                        request.addProperty(UName);

                        PropertyInfo UID = new PropertyInfo();
                        UID.setName("id");
                        UID.setValue(messageGroup);
                        UID.setType(String.class);
                        request.addProperty(UID);


                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                SoapEnvelope.VER11);
                        envelope.dotNet = true;
                        envelope.setOutputSoapObject(request);

                        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                        try {

                            androidHttpTransport.call(SOAP_ACTION, envelope);
                            String outdata;
                            // A non-primitive response fails this cast, and the exception message
                            // becomes the result.
                            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                            String rrrr = response.toString();
                            outdata = rrrr + "jjjjj";

                            result = response.toString();

                        } catch (Exception e) {

                            result = e.getMessage();

                        }
                    } catch (final Exception e) {
                        try {
                            result = e.getMessage();
                        } catch (final Exception ss) {
                            String h = ss.getMessage();
                            String shh = h + "kk";
                            result = ss.getMessage();
                        }
                    } finally {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                    return result;
                }

            }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * The back key makes the same exit choice as the cancel button but leaves MyApplication's
     * send-from value unchanged. super.onKeyDown still runs for every key, so the default back
     * handling follows as well.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {


        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            myHandler.removeCallbacks(k);
            inboxid = 0;

            try{
                if(((MyApplication) getApplication()).fromstart == true)
                {
                    finish();
                }
                else
                {
                    Intent intent = new Intent(ChatApp.this, Splash.class);
                    startActivity(intent);
                }
            }
            catch (Exception e)
            {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Shows a one-button dialog titled Chat Messenger with the app icon. The OK listener is empty
     * because the dialog closes itself when a button is pressed. It must run on the main thread,
     * which holds for the onPostExecute callers.
     */
    private void DisplayAlert(String message)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(ChatApp.this)
                .create();

        // Setting Dialog Title
        alertDialog.setTitle("Chat Messenger");
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.ckicon);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final
            int which)
            {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Takes any activity but looks up messageText in it, so that activity's layout must contain
     * the view, or clearFocus fails on null.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getWindow().getDecorView().getWindowToken(), 0);
        EditText Messagetext = (EditText) activity.findViewById(R.id.messageText);
        Messagetext.clearFocus();
    }

    /**
     * Returning true lets the inflated menu_inbox items appear in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inbox, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        try {

            if (item.getTitle().equals("Refresh")) {
            }

        } catch (Exception e) {
        }
        return super.onOptionsItemSelected(item);
    }



}
