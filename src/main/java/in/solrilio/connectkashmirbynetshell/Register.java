/*
 * Collects a first name, last name, email and password, checks that none is empty, and creates the
 * account through a SOAP call on a background task. A button click first tests connectivity.
 * Validation then copies the fields into the shared user object and starts RegisterUser. Its
 * result handler parses the JSON reply, adds the server-assigned id and profile picture to that
 * same object, saves it to UserLocalStore and moves on to Verification. An empty field, a taken
 * email and a reply that fails to parse each end in DisplayAlert.
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.solrilio.connectkashmirbynetshell.Utils.SolrilioFuntions;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Register extends AppCompatActivity {

    EditText FirstName, LastName, Email, Password;
    Button RegisterButton;
    UserLocalStore userLocalStore;
    /**
     * Validation fills this object and RegisterUser.onPostExecute completes it with the id and
     * picture name before storing it; the background call reads it through its parameter.
     */
    User user = new User();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        FirstName = (EditText) findViewById(R.id.fname);
        LastName = (EditText) findViewById(R.id.lname);
        Email = (EditText) findViewById(R.id.username);
        Password = (EditText) findViewById(R.id.password);
        RegisterButton = (Button) findViewById(R.id.button);
        userLocalStore = new UserLocalStore(this);
        RegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so with no network the form is never validated
                // and no task starts.
                if (!SolrilioFuntions.IsConnectedToNetwork(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No Network Availible", Toast.LENGTH_LONG).show();
                } else {
                    Validation();
                }
            }
        });
    }

    // generic alert function
    private void DisplayAlert(String Message) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Connect Kashmir");
            alertDialog.setMessage(Message);
            alertDialog.setIcon(R.drawable.ckicon);
            // The listener is empty, so Retry only closes the dialog and leaves the form as typed.
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Error In Displaying Message", Toast.LENGTH_LONG).show();
        }
    }

    //basic input validation before registering
    private void Validation() {
        // Checks run in field order and stop at the first empty field, so one click shows at most
        // one alert. Names are trimmed before the test, so a name of only spaces counts as empty.
        // Email and password are tested untrimmed, and the password is stored exactly as typed.
        if (FirstName.getText().toString().trim().length() == 0) {
            DisplayAlert("Please enter your First Name");
        } else if (LastName.getText().toString().trim().length() == 0) {
            DisplayAlert("Please enter your Last Name");
        } else if (Email.getText().length() == 0) {
            DisplayAlert("Please enter a valid Email Adrress");
        } else if (Password.getText().length() == 0) {
            DisplayAlert("Please enter a valid Password!");
        } else {
            user.setFirstName(FirstName.getText().toString().trim());
            user.setLastName(LastName.getText().toString().trim());
            user.setEmail(Email.getText().toString().trim());
            user.setPassword(Password.getText().toString());
            // Each valid click starts a new task, and its result handler writes back into this
            // same user object.
            new RegisterUser(this).execute(user);
        }
    }

    //create the account on the server
    private class RegisterUser extends AsyncTask<User, String, String> {
        private ProgressDialog dialog;
        Register CurrentActivity;

        public RegisterUser(Register activity) {
            dialog = new ProgressDialog(activity);
            CurrentActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Creating your account, please wait.");
            // A touch outside cannot dismiss the dialog; only onPostExecute closes it.
            dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
        }

        @Override
        protected void onPostExecute(String json) {
            if (dialog.isShowing())
                dialog.dismiss();
            try {
                // On failure doInBackground returns an exception message or null instead of JSON;
                // this parse then throws, and the catch below shows the connection alert.
                JSONObject jObject = new JSONObject(json);
                // An id of "0" means the email is already registered; any other id belongs to the
                // new account. Example: {"id":"57","profile_photo":"a.jpg"} stores user 57 with
                // picture a.jpg and opens Verification. A reply without profile_photo throws and
                // takes the connection-alert path.
                if (!(jObject.getString("id")).equalsIgnoreCase("0")) {
                    user.setId(Long.parseLong(jObject.getString("id")));
                    user.setProfilePic(jObject.getString("profile_photo"));
                    userLocalStore.storeUserData(user);
                    startActivity(new Intent(getApplicationContext(), Verification.class));
                    // Finishing takes the form off the back stack, so Back from Verification
                    // doesn't return to it.
                    finish();
                } else {
                    DisplayAlert("This Email is already registered");
                }
            } catch (Exception e) {
                DisplayAlert("Slow Connection or Internet Not Availible");
            }
        }

        @Override
        protected String doInBackground(User... Params) {
            String result;
            try {
                // The cast requires the application class to be MyApplication, which supplies the
                // endpoint, the namespace and the JIIK, JIAK and JIJK values.
                MyApplication application = (MyApplication) CurrentActivity.getApplicationContext();
                String URL = application.API_URL + "ConnectKashmirv4.asmx";
                String SOAP_ACTION = application.API_NAMESPACE + "RegisterUser";
                SoapObject request = new SoapObject(application.API_NAMESPACE, "RegisterUser");
                // Each pair is a property name and its value, added to the request in this order;
                // the names must match the service's parameters.
                String[][] values = {{"JIIK", application.JIIK}, {"JIAK", application.JIAK}, {"JIJK", application.JIJK},
                        {"FN", Params[0].getFirstName()}, {"LN", Params[0].getLastName()},
                        {"E", Params[0].getEmail()}, {"P", Params[0].getPassword()}};
                for (String[] value : values) {
                    PropertyInfo property = new PropertyInfo();
                    property.setName(value[0]);
                    property.setValue(value[1]);
                    property.setType(String.class);
                    request.addProperty(property);
                }
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // This makes ksoap2 encode the request the way a .NET asmx service expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                new HttpTransportSE(URL).call(SOAP_ACTION, envelope);
                // The reply is a single primitive that holds the JSON text onPostExecute parses.
                result = ((SoapPrimitive) envelope.getResponse()).toString();
            } catch (Exception ex) {
                // The exception message is returned instead of JSON, so onPostExecute falls into
                // its catch.
                result = ex.getMessage();
            }
            return result;
        }
    }
}
