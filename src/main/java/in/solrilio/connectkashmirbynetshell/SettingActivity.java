/*
 * Shows the logged-in user's profile and lets them edit it, change their password and verify their
 * mobile number and email. onCreate starts GetProfileData, which hides the main frame, calls the
 * GU SOAP operation with the stored user's id, and copies the JSON reply into the form fields and
 * the two verification badges. Save validates the form from top to bottom and hands a User to
 * UpdateUser. The password, mobile and email links each open a full-screen dialog kept in the
 * shared nagDialog field, and its buttons start the matching AsyncTask. Each SOAP task shows a
 * ProgressDialog, returns either the response text or an exception message from doInBackground,
 * and picks an alert in onPostExecute by matching substrings such as "Done" and "NotDone".
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Registers itself as a View.OnClickListener, and setDateTimeField attaches it to the date of
 * birth field, so the activity-level onClick below handles only that field and opens the shared
 * date picker.
 */
public class SettingActivity  extends AppCompatActivity implements View.OnClickListener {
    Bitmap bitmap;
    ImageView myImageView ;
    TextView myTouchEvent ;
    int bmpWidth ;
    int bmpHeight ;
    final int IDLE = 0;
    final int TOUCH = 1;
    final int PINCH = 2;
    int touchState;
    float dist0;
    float distCurrent;
    private boolean zoomOut = false;
    /**
     * The date of birth field. findViewsById assigns it, setDateTimeField attaches the click
     * listener to it, and the picker callback writes the chosen date into it as dd-MM-yyyy text.
     */
    private EditText fromDateEtxt;
    /**
     * Built once in setDateTimeField and starting at the date the activity was created. onClick
     * shows this same instance each time, so it stays null if setDateTimeField threw before it was
     * created.
     */
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Pattern dd-MM-yyyy with Locale.US. The save handler parses with the same pattern, so any
     * text the picker writes will parse back into a Date when Save is pressed.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Gives each SOAP task its SID, the logged-in user's id. It is created in onCreate before
     * GetProfileData starts, because that task's doInBackground reads it on a worker thread.
     */
    UserLocalStore userLocalStore;
    /**
     * Holds whichever password, mobile or email dialog is currently open, since each opening
     * replaces it. EmailVerification, PhoneVerification and ChangePassword dismiss the dialog it
     * holds when their reply means success.
     */
    Dialog nagDialog ;
    /**
     * Wires up the whole screen. It sets up the date field first, then starts the profile load,
     * then attaches the click handlers. Views that the handlers need later are looked up again at
     * click time rather than kept here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must be assigned before setDateTimeField runs, because the picker's onDateSet callback
        // formats the chosen date through this field.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Order matters here. findViewsById assigns fromDateEtxt, and setDateTimeField then
        // attaches the listener to it. Reversed, the second call would hit a null field inside its
        // own catch, and both the listener and the picker would be left unset.
        findViewsById();
        setDateTimeField();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Toolbar tbr = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) tbr.findViewById(R.id.title);
        TextView pdView = (TextView) findViewById(R.id.pd);
        TextView ppView = (TextView) findViewById(R.id.pp);
        EditText dobView = (EditText) findViewById(R.id.u_dob);

        // The store must exist before p.execute(), because GetProfileData.doInBackground calls
        // GetLoggedInUser on it from the background thread.
        userLocalStore = new UserLocalStore(this);
        GetProfileData p = new GetProfileData(this);
        p.execute();
        // The cancel icon closes the screen without saving any edits.
        ImageView cancelView = (ImageView)findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the gender field opens showSpinnerDialog, which writes Male or Female into it.
        // The save handler accepts only those two values, ignoring case.
        final EditText genderView = (EditText)findViewById(R.id.u_gender);
        genderView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showSpinnerDialog();

                }

        });
            // Each tap builds a new full-screen, untitled dialog from the changepassword layout
            // and stores it in nagDialog, so that ChangePassword.onPostExecute can close it after
            // a successful change.
            TextView CPASSWORD = (TextView)findViewById(R.id.Cpassword);
            CPASSWORD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nagDialog = new Dialog(SettingActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog cannot be cancelled, so the back key does not close it. Only
                    // btnIvClose or a successful ChangePassword dismisses it.
                    nagDialog.setCancelable(false);
                    nagDialog.setContentView(R.layout.changepassword);
                    Button btnClose = (Button)nagDialog.findViewById(R.id.btnIvClose);
                   final EditText CP = (EditText)nagDialog.findViewById(R.id.CP);
                   final EditText NP = (EditText)nagDialog.findViewById(R.id.NP);
                   final EditText CNP = (EditText)nagDialog.findViewById(R.id.CNP);
                   TextView t = (TextView)nagDialog.findViewById(R.id.ChangePassword1);
                   t.setOnClickListener(new View.OnClickListener(){
                       @Override
                       public void onClick(View v) {
                           // Checks run in order: a mismatch first, then an empty new password.
                           // When the first check passes the two fields are equal, so testing NP's
                           // length covers CNP as well. The current password is not checked here;
                           // the server's NotDone reply becomes the invalid-current-password
                           // alert.
                           if(!NP.getText().toString().equals(CNP.getText().toString()))
                               {
                                   DisplayAlert("New And Confirm Password Does Not Match ");
                               }
                           else if (NP.getText().toString().length() == 0){
                                DisplayAlert("Invalid New Password");
                               }
                           else
                               {
                                   // The arguments are positional. doInBackground reads params[0]
                                   // as the current password (sent as CP) and params[1] as the new
                                   // one (sent as NP).
                                   ChangePassword  c = new ChangePassword(SettingActivity.this);
                                   c.execute(CP.getText().toString(),NP.getText().toString());
                               }

                       }

                   });
            btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    nagDialog.dismiss();


                }
            });

                    nagDialog.show();
                }
            });
            // The label text stands in for the verification state. GetProfileData or
            // PhoneVerification changes it to Verified, so only a label that reads Verify,
            // ignoring case, opens the code dialog; any other text shows the already-verified
            // alert.
            final TextView VerifyMobile = (TextView)findViewById(R.id.Verify_mobile);
            VerifyMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(VerifyMobile.getText().toString().equalsIgnoreCase("Verify"))
                    {
                        nagDialog = new Dialog(SettingActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        nagDialog.setCancelable(false);
                        nagDialog.setContentView(R.layout.phoneverification);
                        Button btnClose = (Button)nagDialog.findViewById(R.id.btnIvClose);
                       final TextView Re = (TextView)nagDialog.findViewById(R.id.Retry);
                       final EditText Co = (EditText)nagDialog.findViewById(R.id.Code);
                       // Retry starts SendPhoneVerification, which calls the RMN operation for the
                       // current SID and reports the reply, including the per-day limit message.
                       Re.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               SendPhoneVerification ev = new SendPhoneVerification(SettingActivity.this);
                               ev.execute();
                           }
                       });
                       final TextView Ve = (TextView)nagDialog.findViewById(R.id.VerifyEmail);
                       Ve.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               // The confirm action goes ahead only while its own label reads
                               // confirm, ignoring case. Any other label shows the invalid-phone
                               // alert, and PhoneVerification is not started.
                               if (!Ve.getText().toString().equalsIgnoreCase("confirm"))
                               {
                                   DisplayAlert("Invalid Phone Number! Please Correct Your Phone Number From Web Version");
                               }
                               else {
                                   // The typed code goes to PhoneVerification as params[0] and is
                                   // sent as CO. An empty code is not blocked here.
                                   PhoneVerification ev = new PhoneVerification(SettingActivity.this);
                                   ev.execute(Co.getText().toString());
                               }
                           }
                       });
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                nagDialog.dismiss();


                            }
                        });

                        nagDialog.show();
                    }
                    else
                    {
                        DisplayAlert("Mobile Already Verified");
                    }
                }
            });
            // Uses the same label-as-state rule as the mobile link. EmailVerification or
            // GetProfileData sets this label to Verified, and from then on taps only show the
            // already-verified alert.
            final TextView VerifyEmail = (TextView)findViewById(R.id.Verify_Email);
            VerifyEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(VerifyEmail.getText().toString().equalsIgnoreCase("Verify"))
                    {
                        nagDialog = new Dialog(SettingActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        nagDialog.setCancelable(false);
                        nagDialog.setContentView(R.layout.emailverification);
                        Button btnClose = (Button)nagDialog.findViewById(R.id.btnIvClose);
                        final TextView Re = (TextView)nagDialog.findViewById(R.id.Retry);
                        final EditText Co = (EditText)nagDialog.findViewById(R.id.Code);
                        // Retry starts SendEmailVerification, which calls the Re operation for the
                        // current SID; nothing typed in the dialog is sent.
                        Re.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    SendEmailVerification ev = new SendEmailVerification(SettingActivity.this);
                                    ev.execute();
                            }
                        });
                        // Unlike the mobile dialog, this confirm action has no label check. Each
                        // tap sends whatever code is typed to the CE operation through
                        // EmailVerification.
                        TextView Ve = (TextView)nagDialog.findViewById(R.id.VerifyEmail);
                        Ve.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EmailVerification ev = new EmailVerification(SettingActivity.this);
                                ev.execute(Co.getText().toString());
                            }
                        });
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                nagDialog.dismiss();


                            }
                        });

                        nagDialog.show();
                    }
                        else
                    {
                        DisplayAlert("Email Already Verified");
                    }

                }
            });
        // Save looks up the form views on every tap, so it reads their text at the moment of the
        // tap. It fills editedUser step by step and starts UpdateUser only after every check, the
        // age check included, has passed.
        TextView saveView = (TextView)findViewById(R.id.save);
        saveView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText u_firstname = (EditText) findViewById(R.id.u_fname);
                EditText u_lastname = (EditText) findViewById(R.id.u_lastname);
                EditText u_phone = (EditText) findViewById(R.id.u_mobile);
                EditText u_worksat = (EditText) findViewById(R.id.u_works_at);
                EditText u_address = (EditText) findViewById(R.id.u_address);
                EditText u_Education = (EditText) findViewById(R.id.u_education);
                EditText u_aboutme = (EditText) findViewById(R.id.u_aboutme);
                EditText u_dobb = (EditText) findViewById(R.id.u_dob);
                EditText u_gen = (EditText) findViewById(R.id.u_gender);
                User editedUser = new User();
                // The check is made on the trimmed text, so a name of only spaces is rejected. The
                // stored value is the untrimmed text, so leading and trailing spaces are kept and
                // sent.
                if (u_firstname.getText().toString().trim().length() == 0)
                {
                    DisplayAlert("Invalid First Name");
                }
                else if (u_firstname.getText().toString().trim().length() != 0)
                {
                    editedUser.setFirstName(u_firstname.getText().toString());
                    if (u_lastname.getText().toString().trim().length() == 0) {
                        DisplayAlert("Invalid Last Name");
                    } else {
                        editedUser.setLastName(u_lastname.getText().toString());
                        if (u_lastname.getText().toString().trim().length() == 0) {
                            DisplayAlert("Invalid Last Name");
                        } else {
                            editedUser.setLastName(u_lastname.getText().toString());
                            // Only the trimmed length is tested, and it must be exactly 10
                            // characters. The characters themselves are not checked here. This
                            // field is disabled after the profile load, but its text is still read
                            // for this check.
                            if (u_phone.getText().toString().trim().length() != 10) {
                                DisplayAlert("Please Enter a 10 digit Mobile number");
                            } else {
                                editedUser.setPhone(u_phone.getText().toString());
                                editedUser.setWorksAt(u_worksat.getText().toString());
                                editedUser.setAddress(u_address.getText().toString());
                                editedUser.setAboutMe(u_aboutme.getText().toString());
                                editedUser.setEducation(u_Education.getText().toString());
                                editedUser.setGender(u_gen.getText().toString());
                                // Gender must be Male or Female, ignoring case. The value comes
                                // from showSpinnerDialog or from the profile load, and an empty
                                // field falls through to the Select A Valid Gender alert.
                                if (u_gen.getText().toString().equalsIgnoreCase("Male") || u_gen.getText().toString().equalsIgnoreCase("Female")) {
                                    Date date = null;
                                    // Uses the same pattern the picker writes with.
                                    // SimpleDateFormat is lenient by default, so a day that is out
                                    // of range rolls over instead of failing: 32-01-2000 parses as
                                    // 01-02-2000. Empty or malformed text throws ParseException,
                                    // which shows Invalid DOB!.
                                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                                    String dtStart = u_dobb.getText().toString();
                                    try {
                                        date = format.parse(dtStart);
                                        Calendar cal = Calendar.getInstance();
                                        cal.setTime(date);
                                        // Rebuilding the calendar from year, month and day drops
                                        // the time of day, so userAge is midnight on the birth
                                        // date. Example: 15-06-2000 gives year 2000, month 6 and
                                        // day 15, and month - 1 puts June back as 5.
                                        int year = cal.get(Calendar.YEAR);
                                        int month = cal.get(Calendar.MONTH) + 1;
                                        int day = cal.get(Calendar.DAY_OF_MONTH);
                                        // GregorianCalendar expects a zero-based month
                                        Calendar userAge = new GregorianCalendar(year, month - 1, day);
                                        // minAdultAge is the current instant minus 18 years, time
                                        // of day included. Example: on 10-03-2024, a birth date of
                                        // 11-03-2006 is after 10-03-2006, so the alert shows. A
                                        // birth date of 10-03-2006 is midnight, earlier than the
                                        // current time that day, so it passes.
                                        Calendar minAdultAge = new GregorianCalendar();
                                        minAdultAge.add(Calendar.YEAR, -18);
                                        if (minAdultAge.before(userAge)) {
                                            DisplayAlert("You Must Be At Least 18 Years Old");
                                        } else {

                                            // The User keeps the parsed Date rather than the text.
                                            // UpdateUser splits it back into year, month and day
                                            // to send as Y, M and D.
                                            editedUser.setDOB(date);
                                            UpdateUser u = new UpdateUser(SettingActivity.this);
                                            u.execute(editedUser);
                                        }
                                    } catch (ParseException e) {
                                        DisplayAlert("Invalid DOB!");
                                    }
                                } else {
                                    DisplayAlert("Select A Valid Gender");
                                }
                            }
                        }
                    }
                }
            }
        });
            // The profile-picture row opens Setupprofile and finishes this activity, so going back
            // from there does not return to this screen.
            LinearLayout pp2 = (LinearLayout)findViewById(R.id.PP);
            pp2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(),Setupprofile.class));
                    finish();
                }
            });
    }
    /**
     * TYPE_NULL stops the keyboard from typing into the date field, so its text normally arrives
     * only through the picker's onDateSet. requestFocus gives the field initial focus. Any
     * exception is swallowed, which can leave fromDateEtxt null.
     */
    private void findViewsById() {
        try {
            fromDateEtxt = (EditText) findViewById(R.id.u_dob);
            fromDateEtxt.setInputType(InputType.TYPE_NULL);
            fromDateEtxt.requestFocus();
        }
        catch (Exception e)
        {
        }

    }
    /**
     * Makes the activity the date field's click listener and builds the picker once, starting it
     * at today's year, month and day from Calendar.getInstance(). Exceptions are swallowed, and
     * then fromDatePickerDialog stays null.
     */
    private void setDateTimeField() {
        try {

            fromDateEtxt.setOnClickListener(this);

            final Calendar newCalendar = Calendar.getInstance();
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    // monthOfYear is zero-based, the same as Calendar.set expects, so no
                    // adjustment is needed. The time of day stays at the current time, but the
                    // dd-MM-yyyy format drops it: year 2000, monthOfYear 5, day 15 becomes
                    // 15-06-2000.
                    newDate.set(year, monthOfYear, dayOfMonth);
                    fromDateEtxt.setText(dateFormatter.format(newDate.getTime()));
                }

            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        }
        catch (Exception e)
        {

        }

    }
    /**
     * Every message in this screen goes through this method. Each call builds a new alert titled
     * Profile Hub with a single OK button, whose handler adds nothing to the default dismissal. If
     * building or showing throws, a long Toast is shown instead.
     */
    private void DisplayAlert(String Message)
    {
        try
        {
            AlertDialog alertDialog = new AlertDialog.Builder(SettingActivity.this).create();
            alertDialog.setTitle("Profile Hub");

            alertDialog.setMessage(Message);
            alertDialog.setIcon(R.drawable.ckicon);

            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            alertDialog.show();
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(),"Error In Displaying Message",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Only fromDateEtxt is registered with this listener, so every call opens the date picker. It
     * depends on setDateTimeField having built fromDatePickerDialog.
     */
    @Override
    public void onClick(View view) {

        fromDatePickerDialog.show();

    }
    /**
     * Offers Male and Female as a list. pos is the index into gender, so 0 writes Male and any
     * other index writes Female into u_gender. Cancel closes the list and leaves the field as it
     * was.
     */
    public void showSpinnerDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
            String gender[] = {"Male","Female"};
            builder.setTitle("Choose a gender:");
            builder.setItems(gender, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int pos) {
                            EditText ge = (EditText)findViewById(R.id.u_gender);

                            if (pos == 0) {
                                ge.setText("Male");
                            }
                            else {
                                ge.setText("Female");
                            }

                    }
            }
            );
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
            }
        catch (Exception e)
        {

        }
    }
    /**
     * Shows a progress dialog while doInBackground returns an empty string. onPostExecute then
     * schedules a Timer task that, after 3000 ms, closes the dialog, starts FeedActivity and
     * finishes this activity.
     */
    public class GetProfilePic extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        public GetProfilePic(SettingActivity activity) {
            dialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            try {
                this.dialog.setMessage("Logginig In.. Please Wait");
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // The TimerTask runs on the Timer's own background thread, not on the UI thread,
                // once the 3000 ms delay has passed.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        startActivity(new Intent(getApplicationContext(),FeedActivity.class));
                        finish();
                    }
                }, 3000);

            } catch (Exception e) {
            }
        }


    }
    /**
     * Loads the profile when the screen opens. doInBackground calls GU with the stored SID, and
     * onPostExecute parses the JSON text into the form fields, the two verification badges and the
     * date of birth.
     */
    private class GetProfileData extends AsyncTask<User, String, String> {
        private ProgressDialog dialog;
        SettingActivity CurrentActivity;
        public GetProfileData(SettingActivity activity) {
            try {
                dialog = new ProgressDialog(activity);
                CurrentActivity = activity;
            }
            catch (Exception e)
            {

            }
        }

        @Override
        protected void onPreExecute() {
            try {
                this.dialog.setMessage("Loading, please wait.");
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.show();
                // The main frame stays hidden until onPostExecute reaches its last successful
                // step, so an error or an id of 0 leaves the form hidden.
                LinearLayout mainframe = (LinearLayout)findViewById(R.id.mainframe);
                    mainframe.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(String s) {
            User u = new User();
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // s is either the raw SOAP text or an exception message. A null or non-JSON
                    // string, or any missing key, makes the JSONObject calls throw, and the catch
                    // below turns that into the generic error alert.
                    JSONObject jObject = new JSONObject(s);
                    String ResponseMessage = jObject.getString("id");
                    // An id equal to "0" is treated as having no profile. No field is filled, no
                    // alert is shown, and the form stays hidden.
                    if (!ResponseMessage.equalsIgnoreCase("0")) {
                        u.setId(Long.parseLong(jObject.getString("id")));
                        u.setFirstName(jObject.getString("fname"));
                        EditText u_firstname = (EditText) findViewById(R.id.u_fname);
                        u_firstname.setText(jObject.getString("fname"));
                        u.setLastName(jObject.getString("lname"));
                        EditText u_lname = (EditText) findViewById(R.id.u_lastname);
                        u_lname.setText(jObject.getString("lname"));
                        EditText u_email = (EditText) findViewById(R.id.u_email);
                        u.setEmail(jObject.getString("email"));
                        u_email.setText(jObject.getString("email"));
                        // Email and mobile are shown but disabled. Save still reads the mobile
                        // text for its length check, but UpdateUser sends neither value.
                        u_email.setEnabled(false);
                        u.setContactNumber(jObject.getString("phone"));
                        EditText u_mobile = (EditText) findViewById(R.id.u_mobile);
                        u_mobile.setText(jObject.getString("phone"));
                        u_mobile.setEnabled(false);
                        u.setAddress(jObject.getString("Address"));
                        EditText u_address = (EditText) findViewById(R.id.u_address);
                        u_address.setText(jObject.getString("Address"));
                        EditText u_worksat = (EditText) findViewById(R.id.u_works_at);
                        u_worksat.setText(jObject.getString("worksat"));
                        u.setWorksAt(jObject.getString("worksat"));
                        EditText u_gender = (EditText) findViewById(R.id.u_gender);
                        u_gender.setText(jObject.getString("gender"));
                        u.setGender(jObject.getString("gender"));
                        EditText u_education = (EditText) findViewById(R.id.u_education);
                        u_education.setText(jObject.getString("education"));
                        u.setEducation(jObject.getString("education"));
                        EditText u_aboutme = (EditText) findViewById(R.id.u_aboutme);
                        u_aboutme.setText(jObject.getString("about_u"));
                        u.setAboutMe(jObject.getString("about_u"));
                        TextView EV = (TextView)findViewById(R.id.Verify_Email);
                        TextView MV = (TextView)findViewById(R.id.Verify_mobile);
                        // A badge turns green and reads Verified only when its count is above
                        // zero. Otherwise the label keeps its current text, and the Verify click
                        // handlers compare against that text.
                        if (jObject.getInt("MobileVerified") > 0)
                        {
                            MV.setText("Verified");
                            MV.setBackgroundColor(Color.GREEN);
                            MV.setTextColor(Color.BLACK);
                        }
                        if (jObject.getInt("EmailVerified") > 0)
                        {
                            EV.setText("Verified");
                            EV.setBackgroundColor(Color.GREEN);
                            EV.setTextColor(Color.BLACK);
                        }
                        String ackwardDate = jObject.getString("dob");
                        Calendar calendar = Calendar.getInstance();
                        // the service sends the date as "/Date(<epoch millis>)/"
                        ackwardDate = ackwardDate.replace("/Date(", "");
                        ackwardDate = ackwardDate.replace(")/", "");
                        // After the two replace calls only the number is left, for example
                        // "/Date(1000)/" becomes "1000". Long.valueOf throws on anything else that
                        // remains, which sends the whole load into the error alert.
                        Long timeInMillis = Long.valueOf(ackwardDate);
                        calendar.setTimeInMillis(timeInMillis);
                        u.setDOB(calendar.getTime());
                        // No locale or time zone is given, so the device defaults are used and the
                        // day shown depends on the device's time zone. The pattern matches the one
                        // the save handler parses.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        String result = sdf.format(calendar.getTime());
                        EditText u_dob = (EditText) findViewById(R.id.u_dob);
                        u_dob.setText(result);
                        LinearLayout mainframe1 = (LinearLayout)findViewById(R.id.mainframe);
                        mainframe1.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    DisplayAlert("Some Error Occured! Please Check Later");
                }
                // Runs after both the success path and the error-alert path.
                this.dialog.dismiss();

            } catch (Exception e) {
            }

        }



        /**
         * Sends the GU operation with fixed JIIK, JIAK and JIJK properties and SID from the stored
         * user, using a SOAP 1.1 envelope. It returns the primitive response text. On any failure
         * it returns the exception message, so the caller can tell an error from a reply only by
         * its content.
         */
        @Override
        protected String doInBackground(User... params) {
            HttpURLConnection urlConnection = null;
            String NAMESPACE = "";
            String METHOD_NAME = "";
            String s;
            try {
                SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.appservice.example/";
                String URL="https://www.appservice.example/service/android/app.asmx";
                String SOAP_ACTION = "http://www.appservice.example/GU";
                METHOD_NAME = "GU";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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
                // GetLoggedInUser is called on this worker thread. SID is sent as the decimal text
                // of the stored user's id.
                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo LName = new PropertyInfo();
                LName.setName("SID");
                LName.setValue(Long.toString(u.getId()));
                LName.setType(String.class);
                request.addProperty(LName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // dotNet = true switches ksoap2 to the encoding that a .NET ASMX service expects
                // for its parameters.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);

                try {
                    se.call(SOAP_ACTION, envelope);
                    // The cast expects a single primitive result. A SOAP fault makes getResponse
                    // throw, and a complex result fails the cast; either way the exception message
                    // becomes s.
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();



                   s = response.toString();

                } catch (Exception e) {
                    s = e.getMessage();
                }
            } catch (Exception e) {

                s = e.getMessage();
            } finally {
                try {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {

                    s = e.getMessage();
                }
            }

            return s;

        }
    }
    /**
     * Saves the profile fields collected by the Save handler through the UU operation, then shows
     * a success or generic-error alert.
     */
    private class UpdateUser extends AsyncTask<User, String, String> {
        private ProgressDialog dialog;
        SettingActivity CurrentActivity;
        public UpdateUser(SettingActivity activity) {
            try {
                dialog = new ProgressDialog(activity);
                CurrentActivity = activity;
            }
            catch (Exception e)
            {

            }
        }

        @Override
        protected void onPreExecute() {
            try {
                this.dialog.setMessage("Updating, please wait.");
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(String s) {

               this.dialog.dismiss();
            // "NotDone" also contains "Done", so it has to be excluded explicitly. A null s, which
            // comes from an exception with no message, counts as failure.
            if (s != null && s.contains("Done") && !s.contains("NotDone"))
            {
                DisplayAlert("Profile Updated Successfully");
            }
            else
            {
                DisplayAlert("Some Error Occured! Please Check Later");
            }
        }

        @Override
        protected String doInBackground(User... params) {
            HttpURLConnection urlConnection = null;
            String NAMESPACE = "";
            String METHOD_NAME = "";
            String s;
            try {
                SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.appservice.example/";
                String URL="https://www.appservice.example/service/android/app.asmx";
                String SOAP_ACTION = "http://www.appservice.example/UU";
                METHOD_NAME = "UU";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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
                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo LName = new PropertyInfo();
                LName.setName("SID");
                LName.setValue(Long.toString(u.getId()));
                LName.setType(String.class);
                request.addProperty(LName);
                // The fields come from params[0], the User built by Save, and are added by name
                // after SID. Phone and email are not among them.
                PropertyInfo FirstNameProp = new PropertyInfo();
                FirstNameProp.setName("FN");
                FirstNameProp.setValue(params[0].getFirstName());
                FirstNameProp.setType(String.class);
                request.addProperty(FirstNameProp);
                PropertyInfo LastNameProp = new PropertyInfo();
                LastNameProp.setName("LN");
                LastNameProp.setValue(params[0].getLastName());
                LastNameProp.setType(String.class);
                request.addProperty(LastNameProp);
                PropertyInfo WorksAtProp = new PropertyInfo();
                WorksAtProp.setName("WA");
                WorksAtProp.setValue(params[0].getWorksAt());
                WorksAtProp.setType(String.class);
                request.addProperty(WorksAtProp);
                PropertyInfo EducationProp = new PropertyInfo();
                EducationProp.setName("E");
                EducationProp.setValue(params[0].getEducation());
                EducationProp.setType(String.class);
                request.addProperty(EducationProp);
                PropertyInfo AddressProp = new PropertyInfo();
                AddressProp.setName("A");
                AddressProp.setValue(params[0].getAddress());
                AddressProp.setType(String.class);
                request.addProperty(AddressProp);
                PropertyInfo AboutMeProp = new PropertyInfo();
                AboutMeProp.setName("AM");
                AboutMeProp.setValue(params[0].getAboutMe());
                AboutMeProp.setType(String.class);
                request.addProperty(AboutMeProp);
                PropertyInfo GenderProp = new PropertyInfo();
                GenderProp.setName("G");
                GenderProp.setValue(params[0].getGender());
                GenderProp.setType(String.class);
                request.addProperty(GenderProp);
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                int year;
                int month;
                int day;
                // A null DOB makes cal.setTime throw. The task then returns Date Parsing Error
                // before any network call, and onPostExecute shows that as the generic error.
                try {
                    Date date = params[0].getDOB();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    year = cal.get(Calendar.YEAR);
                    // The month is turned into 1 to 12 here. For example, June is Calendar.MONTH 5
                    // and is sent as M = 6.
                    month = cal.get(Calendar.MONTH) + 1;
                    day = cal.get(Calendar.DAY_OF_MONTH);
                }
                catch (Exception e)
                {
                    s = "Date Parsing Error";
                    return s;
                }
                PropertyInfo YearProp = new PropertyInfo();
                YearProp.setName("Y");
                YearProp.setValue(year);
                YearProp.setType(String.class);
                request.addProperty(YearProp);
                PropertyInfo MonthProp = new PropertyInfo();
                MonthProp.setName("M");
                MonthProp.setValue(month);
                MonthProp.setType(String.class);
                request.addProperty(MonthProp);
                PropertyInfo DayProp = new PropertyInfo();
                DayProp.setName("D");
                DayProp.setValue(day);
                DayProp.setType(String.class);
                request.addProperty(DayProp);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();


                    s = response.toString();

                } catch (Exception e) {
                    s = e.getMessage();
                }
            } catch (Exception e) {

                s = e.getMessage();
            } finally {
                try {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {

                    s = e.getMessage();
                }
            }

            return s;

        }
    }
    /**
     * Asks the Re operation to send a new email verification code for the stored SID. params is
     * not read, so execute() is called with no arguments.
     */
    private class SendEmailVerification extends AsyncTask<User, String, String> {
        private ProgressDialog dialog;
        SettingActivity CurrentActivity;
        public SendEmailVerification(SettingActivity activity) {
            try {
                dialog = new ProgressDialog(activity);
                CurrentActivity = activity;
            }
            catch (Exception e)
            {

            }
        }

        @Override
        protected void onPreExecute() {
            try {
                this.dialog.setMessage("Sending, please wait.");
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(String s) {

            this.dialog.dismiss();
            // A success alert needs a reply that contains Done but not NotDone. Anything else,
            // null included, shows the generic error.
            if (s != null && s.contains("Done") && !s.contains("NotDone"))
            {
                DisplayAlert("Verification Code Send! Please Check Your Email");
            }
            else
            {
                DisplayAlert("Some Error Occured! Please Check Later");
            }
        }

        @Override
        protected String doInBackground(User... params) {
            HttpURLConnection urlConnection = null;
            String NAMESPACE = "";
            String METHOD_NAME = "";
            String s;
            try {
                SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.appservice.example/";
                String URL="https://www.appservice.example/service/android/app.asmx";
                String SOAP_ACTION = "http://www.appservice.example/Re";
                METHOD_NAME = "Re";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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
                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo LName = new PropertyInfo();
                LName.setName("SID");
                LName.setValue(Long.toString(u.getId()));
                LName.setType(String.class);
                request.addProperty(LName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);

                try {
                    se.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();



                    s = response.toString();

                } catch (Exception e) {
                    s = e.getMessage();
                }
            } catch (Exception e) {

                s = e.getMessage();
            } finally {
                try {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {

                    s = e.getMessage();
                }
            }

            return s;

        }
    }
    /**
     * Sends the typed email code to the CE operation. On success it switches the Verify_Email
     * badge to Verified and closes the shared dialog.
     */
    private class EmailVerification extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        SettingActivity CurrentActivity;
        public EmailVerification(SettingActivity activity) {
            try {
                dialog = new ProgressDialog(activity);
                CurrentActivity = activity;
            }
            catch (Exception e)
            {

            }
        }

        @Override
        protected void onPreExecute() {
            try {
                this.dialog.setMessage("Verifying.., please wait.");
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(String s) {

            this.dialog.dismiss();
            // NotDone is tested first because it also contains Done. On success the new label
            // makes later taps on Verify_Email show the already-verified alert rather than
            // reopening the dialog.
            if (s != null && s.contains("NotDone"))
            {
                DisplayAlert("Invalid Verification Code");
            }
            else if (s != null && s.contains("Done"))
            {
                DisplayAlert("You Have Successfully Verified Your Email Address");
                TextView VerifyEmail = (TextView)findViewById(R.id.Verify_Email);
                VerifyEmail.setText("Verified");
                VerifyEmail.setBackgroundColor(Color.GREEN);
                VerifyEmail.setTextColor(Color.BLACK);
                nagDialog.dismiss();
            }
            else
            {
                DisplayAlert("Some Error Occured! Please Check Later");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            String NAMESPACE = "";
            String METHOD_NAME = "";
            String s;
            try {
                SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.appservice.example/";
                String URL="https://www.appservice.example/service/android/app.asmx";
                String SOAP_ACTION = "http://www.appservice.example/CE";
                METHOD_NAME = "CE";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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
                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo LName = new PropertyInfo();
                LName.setName("SID");
                LName.setValue(Long.toString(u.getId()));
                LName.setType(String.class);
                request.addProperty(LName);
                PropertyInfo Co = new PropertyInfo();
                Co.setName("CO");
                // params[0] is the text from the Code field, sent as CO. An empty code is still
                // sent.
                Co.setValue(params[0].toString());
                Co.setType(String.class);
                request.addProperty(Co);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);

                try {
                    se.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();



                    s = response.toString();

                } catch (Exception e) {
                    s = e.getMessage();
                }
            } catch (Exception e) {

                s = e.getMessage();
            } finally {
                try {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {

                    s = e.getMessage();
                }
            }

            return s;

        }
    }
    /**
     * Sends the current and new passwords to the CP operation. On success it clears the local
     * session and restarts from Splash.
     */
    private class ChangePassword extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        SettingActivity CurrentActivity;
        public ChangePassword(SettingActivity activity) {
            try {
                dialog = new ProgressDialog(activity);
                CurrentActivity = activity;
            }
            catch (Exception e)
            {

            }
        }

        @Override
        protected void onPreExecute() {
            try {
                this.dialog.setMessage("Updating.., please wait.");
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(String s) {

            this.dialog.dismiss();
            // NotDone is tested first because it contains Done. It means the server rejected the
            // current password.
            if (s != null && s.contains("NotDone"))
            {
                DisplayAlert("Invalid Current Password");
            }
            else if (s != null && s.contains("Done"))
            {
                // On success the stored user data is cleared and marked logged out before Splash
                // starts, so the next screen begins with no stored session. finish removes this
                // screen from the back stack.
                Toast.makeText(getApplicationContext(),"Password Changed Successfully",Toast.LENGTH_LONG).show();
                nagDialog.dismiss();
                userLocalStore.ClearData();
                userLocalStore.setUserLoggedIn(false);
                startActivity(new Intent(getApplicationContext(), Splash.class));
                finish();
            }
            else
            {
                DisplayAlert("Some Error Occured! Please Check Later");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            String NAMESPACE = "";
            String METHOD_NAME = "";
            String s;
            try {
                SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.appservice.example/";
                String URL="https://www.appservice.example/service/android/app.asmx";
                String SOAP_ACTION = "http://www.appservice.example/CP";
                METHOD_NAME = "CP";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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
                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo LName = new PropertyInfo();
                LName.setName("SID");
                LName.setValue(Long.toString(u.getId()));
                LName.setType(String.class);
                request.addProperty(LName);
                PropertyInfo CP = new PropertyInfo();
                CP.setName("CP");
                // params[0] is the current password and params[1] the new one, in the order that
                // execute received them.
                CP.setValue(params[0].toString());
                CP.setType(String.class);
                request.addProperty(CP);
                PropertyInfo NP = new PropertyInfo();
                NP.setName("NP");
                NP.setValue(params[1].toString());
                NP.setType(String.class);
                request.addProperty(NP);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);

                try {
                    se.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();



                    s = response.toString();

                } catch (Exception e) {
                    s = e.getMessage();
                }
            } catch (Exception e) {

                s = e.getMessage();
            } finally {
                try {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {

                    s = e.getMessage();
                }
            }

            return s;

        }
    }
    /**
     * Sends the typed mobile code to the CM operation. On success it switches the Verify_mobile
     * badge to Verified and closes the shared dialog.
     */
    private class PhoneVerification extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        SettingActivity CurrentActivity;
        public PhoneVerification(SettingActivity activity) {
            try {
                dialog = new ProgressDialog(activity);
                CurrentActivity = activity;
            }
            catch (Exception e)
            {

            }
        }

        @Override
        protected void onPreExecute() {
            try {
                this.dialog.setMessage("Verifying.., please wait.");
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(String s) {

            this.dialog.dismiss();
            // Success here needs the whole reply to equal Done wrapped in double quotes, an exact
            // match rather than the substring tests the other tasks use. A reply such as "Done"
            // with other text around it falls to the later branches.
            if ("\"Done\"".equals(s))
            {
                DisplayAlert("You Have Successfully Verified Your Mobile Number");
                TextView VerifyMobile = (TextView)findViewById(R.id.Verify_mobile);
                VerifyMobile.setText("Verified");
                VerifyMobile.setBackgroundColor(Color.GREEN);
                VerifyMobile.setTextColor(Color.BLACK);
                nagDialog.dismiss();
            }
            else if (s != null && s.contains("NotDone"))
            {
                DisplayAlert("Invalid Verification Code");
            }

            else
            {
                // Any other reply, raw exception messages included, is shown to the user as it is.
                // s may be null at this point.
                DisplayAlert(s);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            String NAMESPACE = "";
            String METHOD_NAME = "";
            String s;
            try {
                SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.appservice.example/";
                String URL="https://www.appservice.example/service/android/app.asmx";
                String SOAP_ACTION = "http://www.appservice.example/CM";
                METHOD_NAME = "CM";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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
                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo LName = new PropertyInfo();
                LName.setName("SID");
                LName.setValue(Long.toString(u.getId()));
                LName.setType(String.class);
                request.addProperty(LName);
                PropertyInfo Co = new PropertyInfo();
                Co.setName("CO");
                Co.setValue(params[0].toString());
                Co.setType(String.class);
                request.addProperty(Co);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);

                try {
                    se.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();



                    s = response.toString();

                } catch (Exception e) {
                    s = e.getMessage();
                }
            } catch (Exception e) {

                s = e.getMessage();
            } finally {
                try {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {

                    s = e.getMessage();
                }
            }

            return s;

        }
    }
    /**
     * Asks the RMN operation to text a new mobile code for the stored SID. params is not read, so
     * execute() is called with no arguments.
     */
    private class SendPhoneVerification extends AsyncTask<User, String, String> {
        private ProgressDialog dialog;
        SettingActivity CurrentActivity;
        public SendPhoneVerification(SettingActivity activity) {
            try {
                dialog = new ProgressDialog(activity);
                CurrentActivity = activity;
            }
            catch (Exception e)
            {

            }
        }

        @Override
        protected void onPreExecute() {
            try {
                this.dialog.setMessage("Sending, please wait.");
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(String s) {

            this.dialog.dismiss();
            if (s != null && s.contains("Done") && !s.contains("NotDone"))
            {
                DisplayAlert("Verification Code Send On Your Phone! Please Check Your Mobile");
            }
            else if (s != null && s.contains("per day"))
            {
                DisplayAlert("Only one sms can be sent per day!");
            }
            else
            {
                DisplayAlert("Some Error Occured! Please Try Later!");
            }
        }

        @Override
        protected String doInBackground(User... params) {
            HttpURLConnection urlConnection = null;
            String NAMESPACE = "";
            String METHOD_NAME = "";
            String s;
            try {
                SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);
                NAMESPACE = "http://www.appservice.example/";
                String URL="https://www.appservice.example/service/android/app.asmx";
                String SOAP_ACTION = "http://www.appservice.example/RMN";
                METHOD_NAME = "RMN";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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
                User u = userLocalStore.GetLoggedInUser();
                PropertyInfo LName = new PropertyInfo();
                LName.setName("SID");
                LName.setValue(Long.toString(u.getId()));
                LName.setType(String.class);
                request.addProperty(LName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE se = new HttpTransportSE(URL);

                try {
                    se.call(SOAP_ACTION, envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();



                    s = response.toString();

                } catch (Exception e) {
                    s = e.getMessage();
                }
            } catch (Exception e) {

                s = e.getMessage();
            } finally {
                try {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {

                    s = e.getMessage();
                }
            }

            return s;

        }
    }


}
