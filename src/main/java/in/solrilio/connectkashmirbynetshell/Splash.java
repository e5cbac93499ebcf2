/*
 * Acts as the app's entry and login screen. On create it starts the analytics SDK and subscribes
 * to a push topic. It then honours any pending link, taken from the launching intent or from
 * values parked on the application object, by opening it and returning before the login UI is
 * wired. Otherwise it attaches the handlers and, when the local store reports a session, starts
 * AutoLogin and jumps to FeedActivity. Manual sign-in runs Validation and then AuthenTicateUser.
 * Both tasks send the same SOAP parameters on a background thread, then parse the JSON reply on
 * the UI thread into the shared user field and userLocalStore.
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import in.solrilio.connectkashmirbynetshell.Utils.GPSTracker;
import in.solrilio.connectkashmirbynetshell.Utils.SolrilioFuntions;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Splash extends AppCompatActivity {

    /**
     * Bound by InitialiseControls; every listener and Validation reads these, so they are null
     * until that call has run.
     */
    EditText UserName, Password;
    Button SignInButton;
    TextView ForgotPassword, Register;
    String aa, bb;
    String mprovider;
    /**
     * Persists the signed-in user and the logged-in flag; IsAlreadyLoggedIn reads the flag on the
     * next launch, and both tasks write it after a server reply.
     */
    UserLocalStore userLocalStore;

    LocationManager locationManager;
    /**
     * Shared User instance: Validation fills in the typed credentials, IsAlreadyLoggedIn swaps in
     * the stored user, and whichever task gets a non-zero id overwrites its fields with the
     * server's copy.
     */
    User user = new User();


    /**
     * Request code handed to the Play services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // SDK startup is wrapped so that any exception it throws is swallowed and the splash still
        // loads.
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
        } catch (Exception ex) {
        }


        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Runs right after setContentView because findViewById only finds views in the inflated
        // layout.
        InitialiseControls();

        // Subscribes this install to a fixed messaging topic so that topic-wide pushes reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("ConnectKashmirAndroid");

        try {
            MyApplication application = (MyApplication) getApplicationContext();

            try {
                // Intent extras win; the application object's Destination and url are the fallback
                // for a link that arrived some other way.
                Intent myIntent = getIntent();
                String OpenActivity = myIntent.getStringExtra("destination");
                String ActivityParameter = myIntent.getStringExtra("link");

                if (OpenActivity == null) {
                    OpenActivity = ((MyApplication) this.getApplicationContext()).Destination;
                }

                if (ActivityParameter == null) {
                    ActivityParameter = ((MyApplication) this.getApplicationContext()).url;
                }
                // Destination and url are cleared before navigating, so a pending link opens once
                // and the next Splash creation falls through to the normal login flow.
                if (OpenActivity != null) {

                    ((MyApplication) this.getApplicationContext()).Destination = null;
                    ((MyApplication) this.getApplicationContext()).url = null;

                    if (OpenActivity.equalsIgnoreCase("app")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ActivityParameter)));
                        return;
                    }

                    // Any other destination opens the link as a URI with ACTION_VIEW. The return
                    // skips the version check and all of the listener setup below. If building or
                    // starting the intent throws, the catch swallows it and the normal flow
                    // continues.
                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                    newIntent.setData(Uri.parse(ActivityParameter));
                    startActivity(newIntent);
                    return;
                }

            } catch (Exception ex) {

            }

            // The flag is cleared before launching the store page, so the page opens once per time
            // the flag is set.
            if (application.isSetNewVersionAvailivle()) {
                ((MyApplication) this.getApplicationContext()).setSetNewVersionAvailivle(false);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=in.solrilio.connectkashmir")));
            }
        } catch (Exception ex) {
        }
        try {
            // Tapping outside the fields hides the keyboard and drops focus. Returning false lets
            // the touch keep propagating to other handlers.
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.outer);
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    hideKeyboard(view);
                    UserName.clearFocus();
                    Password.clearFocus();
                    return false;
                }
            });
            LinearLayout innerLayout=(LinearLayout)findViewById(R.id.inner);
            Animation fadeInAnimation=AnimationUtils.loadAnimation(this,R.anim.fadein);
            innerLayout.startAnimation(fadeInAnimation);

            // Called before the listeners are attached. When it navigates to the feed, the setup
            // below still runs on the finishing activity.
            IsAlreadyLoggedIn();
            Register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent inn = new Intent();
                    // Splash finishes after launching Register, so Back from there does not return
                    // to this screen.
                    inn.setClass(Splash.this, Register.class);
                    startActivity(inn);
                    finish();
                }
            });

            SignInButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Network state is checked here and again inside Validation, so an offline tap
                    // shows a toast instead of the alert.
                    if (!SolrilioFuntions.IsConnectedToNetwork(getApplicationContext())){
                        Toast.makeText(getApplicationContext(), "No Network Availible", Toast.LENGTH_LONG).show();
                    } else {
                        Validation();
                    }
                }
            });
            // R.id.forg is the same view already held in ForgotPassword, so this gives it its
            // click handler.
            TextView forget = (TextView) findViewById(R.id.forg);
            forget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(), ForgotPasswordActivity.class));
                }
            });
        } catch (Exception ex) {
        }
    }

//get the app's haskey
    private void getAppKeyHash() {
        try {
            // Logs the Base64 of a SHA digest of each signing certificate in turn. Base64.DEFAULT
            // adds a trailing newline to each logged value. Each failure type is logged separately
            // instead of being thrown.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.d("Hash key", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }
// auto login if the user is already logged in
    private void IsAlreadyLoggedIn() {
        // Passes the stored user to AutoLogin and opens FeedActivity at once without waiting for
        // the reply. AutoLogin's result only refreshes or clears the stored data after the fact.
        boolean loggedin = userLocalStore.IsUserLoggedIn();
        if (loggedin == true) {
            AutoLogin autoLogin = new AutoLogin(this);
            user = userLocalStore.GetLoggedInUser();
            autoLogin.execute(user);
            startActivity(new Intent(getApplicationContext(), FeedActivity.class));
            finish();
        }
    }

    /**
     * Must run after setContentView. Creating userLocalStore here makes IsAlreadyLoggedIn depend
     * on this call happening first.
     */
    void InitialiseControls() {
        UserName = (EditText) findViewById(R.id.username);
        Password = (EditText) findViewById(R.id.password);
        SignInButton = (Button) findViewById(R.id.button);
        ForgotPassword = (TextView) findViewById(R.id.forg);
        Register = (TextView) findViewById(R.id.acc);
        userLocalStore = new UserLocalStore(this);
    }

    protected void hideKeyboard(View view) {
        try {
            InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly; any
            // failure, such as a view without a window token, is ignored.
            in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
        }
    }
// check for google play services
    private boolean checkPlayServices() {
        // Returns true only when Play services report SUCCESS. A user-resolvable error shows the
        // system dialog, any other error finishes the activity, and both return false. An
        // exception also leaves toshow false.
        boolean toshow = false;
        try {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(resultCode)) {
                    apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } else {
                    finish();
                }
                return false;
            }
            toshow = true;
        } catch (Exception ex) {
        }
        return toshow;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
// generic alert function
    private void DisplayAlert(String Message) {
        try {
            // Builds a one-off dialog per message. The "Retry" listener is empty, so that button
            // only dismisses the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Connect Kashmir");
            alertDialog.setMessage(Message);
            alertDialog.setIcon(R.drawable.ckicon);
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // The "Forgot?" button is added only when the text lacks "Internet". So "Could Not
            // Connect To Internet" and "Slow Connection or Internet Not Availible" show Retry
            // alone, while "Invalid username / password" also offers Forgot?.
            if (!Message.contains("Internet")) {
                alertDialog.setButton2("Forgot?", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getApplicationContext(), ForgotPasswordActivity.class));
                    }
                });
            }
            alertDialog.show();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Error In Displaying Message", Toast.LENGTH_LONG).show();
        }
    }

    //basic input validation before authenticating
    private void Validation() {
        // Clearing focus first closes any active edit before the fields are read.
        UserName.clearFocus();
        Password.clearFocus();
        try {

            // Only empty fields are rejected, and the username is checked first. A single space
            // passes both checks and reaches the server.
            if ((UserName.getText()).length() == 0) {
                DisplayAlert("Please enter a valid Email Adrress");
            } else if ((Password.getText()).length() == 0) {
                DisplayAlert("Please enter a valid Password!");
            } else {
                // The credentials go into the shared user before the network check, so they stay
                // set even when the request is not sent.
                user.setEmail(UserName.getText().toString());
                user.setPassword(Password.getText().toString());

                if (!SolrilioFuntions.IsConnectedToNetwork(getApplicationContext())) {
                    DisplayAlert("Could Not Connect To Internet");
                } else {
                    // A new task is created per attempt because an AsyncTask instance can only be
                    // executed once.
                    AuthenTicateUser authTask = new AuthenTicateUser(this);
                    authTask.execute(user);
                }
            }
        } catch (Exception ex) {
            DisplayAlert("Some Error Occured! Contact 5550100000 For Support");
        }
    }

//auth user with server
    private class AuthenTicateUser extends AsyncTask<User, String, String> {
        /**
         * Created in the constructor, shown in onPreExecute, and dismissed at the start of
         * onPostExecute before parsing, so a bad reply never leaves it on screen.
         */
        private ProgressDialog dialog;
        Splash CurrentActivity;

        public AuthenTicateUser(Splash activity) {
            try {
                dialog = new ProgressDialog(activity);
                CurrentActivity = activity;
            } catch (Exception ex) {

            }
        }

        @Override
        protected void onPreExecute() {
            try {
                this.dialog.setMessage("Authenticating, please wait.");
                // Touching outside the dialog does not dismiss it, so the screen stays blocked
                // until the reply arrives.
                dialog.setCanceledOnTouchOutside(false);
                this.dialog.show();
            } catch (Exception ex) {

            }
        }

        @Override
        protected void onPostExecute(String json) {
            if (dialog.isShowing())
                dialog.dismiss();

            try {
                // The reply must be a JSON object with an "id". Non-JSON text, such as an
                // exception message from doInBackground, or a null result throws here and lands in
                // the catch below with the connection alert.
                JSONObject jObject = new JSONObject(json);

                // An id of "0" means the server rejected the credentials. Any other id is parsed
                // as a long, so a non-numeric id also ends in the catch.
                if (!(jObject.getString("id")).equalsIgnoreCase("0")) {

                    String ID = jObject.getString("id");
                    user.setId(Long.parseLong(ID));
                    user.setFirstName(jObject.getString("fname"));
                    user.setLastName(jObject.getString("lname"));
                    user.setEmail(jObject.getString("email"));
                    user.setContactNumber(jObject.getString("phone"));
                    user.setAddress(jObject.getString("address"));
                    user.setProfileViews(jObject.getLong("profile_views"));
                    user.setProfilePic(jObject.getString("profile_photo"));
                    String ackwardDate = jObject.getString("dob");
                    // The raw "dob" string goes through SolrilioFuntions.GetDate before it is
                    // stored.
                    user.setDOB(SolrilioFuntions.GetDate(ackwardDate));
                    // The user data is stored before the logged-in flag is set, so a later launch
                    // that sees the flag can read a complete user.
                    userLocalStore.storeUserData(user);
                    userLocalStore.setUserLoggedIn(true);
                    startActivity(new Intent(getApplicationContext(), FeedActivity.class));
                    finish();
                }else
                {
                    DisplayAlert("Invalid username / password");
                }

            } catch (Exception e) {
                DisplayAlert("Slow Connection or Internet Not Availible");
            }

        }

        @Override
        protected String doInBackground(User... Params) {

            // Returns either the raw SOAP response text or an exception's message, which may be
            // null. onPostExecute tells them apart only by whether JSON parsing succeeds.
            String result = "";
            try {
                // The first SoapObject, built with empty strings, is replaced once the namespace
                // and method name are read from the application object.
                String NAMESPACE = "", METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = ((MyApplication) CurrentActivity.getApplicationContext()).API_NAMESPACE;
                String URL = ((MyApplication) CurrentActivity.getApplicationContext()).API_URL + "ConnectKashmirv4.asmx";
                String SOAP_ACTION = ((MyApplication) CurrentActivity.getApplicationContext()).API_NAMESPACE + "GetUserByUsername";
                METHOD_NAME = "GetUserByUsername";
                request = new SoapObject(NAMESPACE, METHOD_NAME);

                // Three values held on the application object are sent first, under their own
                // property names, before the user's fields.
                PropertyInfo JJI = new PropertyInfo();
                JJI.setName("JIIK");
                JJI.setValue(((MyApplication) getApplicationContext()).JIIK);
                JJI.setType(String.class);
                request.addProperty(JJI);

                PropertyInfo KKA = new PropertyInfo();
                KKA.setName("JIAK");
                KKA.setValue(((MyApplication) getApplicationContext()).JIAK);
                KKA.setType(String.class);
                request.addProperty(KKA);

                PropertyInfo LLI = new PropertyInfo();
                LLI.setName("JIJK");
                LLI.setValue(((MyApplication) getApplicationContext()).JIJK);
                LLI.setType(String.class);
                request.addProperty(LLI);

                PropertyInfo FName = new PropertyInfo();
                FName.setName("CKUID");
                // Params[0] is the shared user field, so the email and password come from what
                // Validation copied out of the edit texts.
                FName.setValue(Params[0].getEmail());
                FName.setType(String.class);
                request.addProperty(FName);


                PropertyInfo LName = new PropertyInfo();
                LName.setName("CKP");
                LName.setValue(Params[0].getPassword());
                LName.setType(String.class);
                request.addProperty(LName);

                PropertyInfo FBIK = new PropertyInfo();
                FBIK.setName("AK");
                // The messaging token for this install is sent with every sign-in.
                FBIK.setValue(FirebaseInstanceId.getInstance().getToken());
                FBIK.setType(String.class);
                request.addProperty(FBIK);

                // The constant c is sent below as the AV property, declared as a String type.
                int c = 3;
                String LA,LO;
                try
                {
                    // Coordinates come from GPSTracker and are converted with Double.toString. If
                    // construction or a read throws, both become null and go out as null-valued
                    // properties.
                    GPSTracker g = new GPSTracker(CurrentActivity.getApplicationContext());
                    Double d=g.getLatitude();
                    LA = Double.toString(d);
                    d= g.getLongitude();
                    LO = Double.toString(d);
                }catch (Exception ex)
                {
                    LA=null;
                    LO=null;
                }

                PropertyInfo AppVersion = new PropertyInfo();
                AppVersion.setName("AV");
                AppVersion.setValue(c);
                AppVersion.setType(String.class);
                request.addProperty(AppVersion);

                PropertyInfo LatitudeAndroid = new PropertyInfo();
                LatitudeAndroid.setName("ALA");
                LatitudeAndroid.setValue(LA);
                LatitudeAndroid.setType(String.class);
                request.addProperty(LatitudeAndroid);

                PropertyInfo LongitudeAndroid = new PropertyInfo();
                LongitudeAndroid.setName("ALO");
                LongitudeAndroid.setValue(LO);
                LongitudeAndroid.setType(String.class);
                request.addProperty(LongitudeAndroid);

                // Uses a SOAP 1.1 envelope. Setting dotNet makes ksoap2 qualify the parameters the
                // way ASP.NET .asmx services expect.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    // The response is cast to SoapPrimitive, so the service is expected to return
                    // a single string, which is the JSON text read by onPostExecute.
                    SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                    result = results.toString();

                } catch (Exception exception) {

                    // Transport and cast failures become the result string instead of being
                    // thrown; onPostExecute then fails to parse it and shows the connection alert.
                    result = exception.getMessage();
                }
            } catch (Exception ex) {
                result = ex.getMessage();
            }
            return result;
        }
    }

    /**
     * Revalidates a stored session in the background with no progress UI. It sends the stored user
     * id instead of a password, and the reply refreshes or clears the local store.
     */
    private class AutoLogin extends AsyncTask<User, String, String> {
        private ProgressDialog dialog;
        Splash CurrentActivity;

        public AutoLogin(Splash activity) {
            try {

                CurrentActivity = activity;
            } catch (Exception ex) {

            }
        }

        @Override
        protected void onPreExecute() {
            try {
            } catch (Exception ex) {

            }
        }

        @Override
        protected void onPostExecute(String json) {

            try {
                // Runs after Splash has already opened the feed and finished, so this method only
                // updates userLocalStore and the shared user field.
                JSONObject jObject = new JSONObject(json);

                // A non-zero id refreshes the stored profile with the server's copy, using the
                // same field mapping as AuthenTicateUser.
                if (!(jObject.getString("id")).equalsIgnoreCase("0")) {

                    String ID = jObject.getString("id");
                    user.setId(Long.parseLong(ID));
                    user.setFirstName(jObject.getString("fname"));
                    user.setLastName(jObject.getString("lname"));
                    user.setEmail(jObject.getString("email"));
                    user.setContactNumber(jObject.getString("phone"));
                    user.setAddress(jObject.getString("address"));
                    user.setProfileViews(jObject.getLong("profile_views"));
                    user.setProfilePic(jObject.getString("profile_photo"));
                    String ackwardDate = jObject.getString("dob");
                    user.setDOB(SolrilioFuntions.GetDate(ackwardDate));
                    userLocalStore.storeUserData(user);
                    userLocalStore.setUserLoggedIn(true);
                } else {
                    // An id of "0" wipes the stored data and clears the flag, so the next launch
                    // shows the login form instead of auto-login.
                    userLocalStore.ClearData();
                    userLocalStore.setUserLoggedIn(false);
                }
            } catch (Exception e) {


            }

        }

        @Override
        protected String doInBackground(User... Params) {

            String result = "";
            try {
                String NAMESPACE = "", METHOD_NAME = "";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = ((MyApplication) CurrentActivity.getApplicationContext()).API_NAMESPACE;
                String URL = ((MyApplication) CurrentActivity.getApplicationContext()).API_URL + "ConnectKashmirv4.asmx";
                // The same .asmx endpoint is used as for sign-in, but with the Autologin method
                // and SOAP action.
                String SOAP_ACTION = ((MyApplication) CurrentActivity.getApplicationContext()).API_NAMESPACE + "Autologin";
                METHOD_NAME = "Autologin";
                request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo JJI = new PropertyInfo();
                JJI.setName("JIIK");
                JJI.setValue(((MyApplication) getApplicationContext()).JIIK);
                JJI.setType(String.class);
                request.addProperty(JJI);

                PropertyInfo KKA = new PropertyInfo();
                KKA.setName("JIAK");
                KKA.setValue(((MyApplication) getApplicationContext()).JIAK);
                KKA.setType(String.class);
                request.addProperty(KKA);

                PropertyInfo LLI = new PropertyInfo();
                LLI.setName("JIJK");
                LLI.setValue(((MyApplication) getApplicationContext()).JIJK);
                LLI.setType(String.class);
                request.addProperty(LLI);

                PropertyInfo FName = new PropertyInfo();
                FName.setName("CKUID");
                // The stored id is sent as a decimal string in CKUID. For example, id 42 becomes
                // "42". Sign-in sends the email in this slot instead.
                FName.setValue(Long.toString(Params[0].getId()));
                FName.setType(String.class);
                request.addProperty(FName);


                PropertyInfo LName = new PropertyInfo();
                LName.setName("CKP");
                // A fixed literal takes the place of the password in CKP.
                LName.setValue("OKOK");
                LName.setType(String.class);
                request.addProperty(LName);

                PropertyInfo FBIK = new PropertyInfo();
                FBIK.setName("AK");
                FBIK.setValue(FirebaseInstanceId.getInstance().getToken());
                FBIK.setType(String.class);
                request.addProperty(FBIK);

                // The same constant, location and envelope steps as in AuthenTicateUser follow, so
                // a change to the request format must be made in both tasks.
                int c = 3;
                String LA,LO;
                try
                {
                    GPSTracker g = new GPSTracker(CurrentActivity.getApplicationContext());
                    Double d=g.getLatitude();
                    LA = Double.toString(d);
                    d= g.getLongitude();
                    LO = Double.toString(d);
                }catch (Exception ex)
                {
                    LA=null;
                    LO=null;
                }

                PropertyInfo AppVersion = new PropertyInfo();
                AppVersion.setName("AV");
                AppVersion.setValue(c);
                AppVersion.setType(String.class);
                request.addProperty(AppVersion);

                PropertyInfo LatitudeAndroid = new PropertyInfo();
                LatitudeAndroid.setName("ALA");
                LatitudeAndroid.setValue(LA);
                LatitudeAndroid.setType(String.class);
                request.addProperty(LatitudeAndroid);

                PropertyInfo LongitudeAndroid = new PropertyInfo();
                LongitudeAndroid.setName("ALO");
                LongitudeAndroid.setValue(LO);
                LongitudeAndroid.setType(String.class);
                request.addProperty(LongitudeAndroid);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                    result = results.toString();

                } catch (Exception exception) {

                    // As in sign-in, the error message becomes the result, and onPostExecute's
                    // catch silently ignores it.
                    result = exception.getMessage();
                }
            } catch (Exception ex) {
                result = ex.getMessage();
            }
            return result;
        }
    }
}
