/*
 * Lets a user request a password reset by email. onCreate shows the screen full-screen without a
 * title, loads the layout and wires two text views: one opens Splash, and the other reads the
 * email field and, if it is non-empty, starts MyTask. MyTask shows a progress dialog and sends a
 * SOAP call off the UI thread with three fixed values and the email. Back on the UI thread, it
 * dismisses the dialog and shows an alert whose OK button closes the activity.
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.HttpURLConnection;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ForgotPasswordActivity extends AppCompatActivity {

	private boolean zoomOut = false;

	int bmpWidth, bmpHeight;
	ImageView myImageView;
	TextView myTouchEvent;
	final int IDLE = 0;
	final int TOUCH = 1;
	final int PINCH = 2;
	int touchState = IDLE;
	float dist0;
	float distCurrent;
	Bitmap bitmap;
	Dialog nagDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Must come before setContentView below, because Android throws if a window feature is
		// requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.activity_forgot_password);
		TextView sign = (TextView) findViewById(R.id.acc);
		sign.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

			// Starts Splash without finishing this screen, so Back returns here.
			Intent intent=new Intent(getApplicationContext(),Splash.class);
			startActivity(intent);

		} });


		// Any exception while finding or wiring the reset button is swallowed, and the button is
		// then left without a click handler.
		try{
			TextView forgetButton = (TextView) findViewById(R.id.forget);

			forgetButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {

				EditText emailField=(EditText)findViewById(R.id.username);

				// Only an empty field is rejected: a single space has length 1 and is sent to the
				// service unchanged.
				if(emailField.getText().toString().length()==0)
				{
					DisplayAlert1("please enter a valid email address");
				}
				else
				{
					MyTask m=new MyTask(ForgotPasswordActivity.this);
					// The email arrives as params[0] in doInBackground, and the network call runs
					// off the UI thread, so this click returns at once.
					m.execute(new String[]{emailField.getText().toString()});
				}

			} });
		}
		catch(Exception ex)
		{
		}

	}


	/**
	 * Used after a reset attempt: OK finishes the activity, so both success and failure leave this
	 * screen.
	 */
	private void DisplayAlert(String Message){
		try {
			AlertDialog alertDialog = new AlertDialog.Builder(ForgotPasswordActivity.this).create();

			// Setting Dialog Title
			alertDialog.setTitle("Connect Kashmir");

			// Setting Dialog Message
			alertDialog.setMessage(Message);

			// Setting Icon to Dialog
			alertDialog.setIcon(R.drawable.ckicon);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					finish();
				}
			});
			// Showing Alert Message
			alertDialog.show();
		}
		catch(Exception e)
		{
		}
	}




	/**
	 * Used for input validation: OK only dismisses the dialog, which keeps the user here to
	 * correct the email.
	 */
	private void DisplayAlert1(String Message){
		try {
			AlertDialog alertDialog = new AlertDialog.Builder(ForgotPasswordActivity.this).create();

			// Setting Dialog Title
			alertDialog.setTitle("Connect Kashmir");

			// Setting Dialog Message
			alertDialog.setMessage(Message);

			// Setting Icon to Dialog
			alertDialog.setIcon(R.drawable.ckicon);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			// Showing Alert Message
			alertDialog.show();
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * A non-static inner class, so it can call the outer DisplayAlert directly. An AsyncTask can
	 * run only once, which is why each click builds a new instance.
	 */
	public class MyTask extends AsyncTask<String, String, String> {


		private ProgressDialog dialog;
		ForgotPasswordActivity CurrentActivity;


		public MyTask(ForgotPasswordActivity activity) {
			try {
				dialog = new ProgressDialog(activity);
			}catch (Exception ex)
			{
			}
		}

		@Override
		protected void onPreExecute() {
			try {
				dialog.setMessage("Processing, please wait.");
				// Taps outside the dialog do not close it while the call runs.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}catch (Exception exc)
			{
			}


		}

		@Override
		protected void onPostExecute(String s) {
			try {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Success is a substring test: only a response containing "Sucessfully" counts. A
				// null s, for example from an exception with no message, or any other text,
				// including an error message, shows the failure alert.
				if(s != null && s.contains("Sucessfully"))
				{

					DisplayAlert("Password Reset Successfull!, Please check your email and follow the instructions!");
				}
				else {
					DisplayAlert("Password Reset Request Failed");
				}
			}catch(Exception e)
			{
			}
		}

		@Override
		protected String doInBackground(String... params) {

			HttpURLConnection urlConnection = null;
			// Starts empty, and an empty result also leads to the failure alert.
			String result="";
			try {

				SoapObject request = new SoapObject("","");
				String NAMESPACE = "http://www.socialapp.example/";
				String URL = "https://www.socialapp.example/service/android/api.asmx";
				String SOAP_ACTION = "http://www.socialapp.example/PR";
				String METHOD_NAME = "PR";


				request = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo J1=new PropertyInfo();
				J1.setName("JIIK");
				J1.setValue("YOUR_JIIK_KEY");
				J1.setType(String.class);
				request.addProperty(J1);

				PropertyInfo J2=new PropertyInfo();
				J2.setName("JIAK");
				J2.setValue("YOUR_JIAK_KEY");
				J2.setType(String.class);
				request.addProperty(J2);

				PropertyInfo J3=new PropertyInfo();
				J3.setName("JIJK");
				J3.setValue("YOUR_JIJK_KEY");
				J3.setType(String.class);
				request.addProperty(J3);

				PropertyInfo FName=new PropertyInfo();
				FName.setName("SF");
				FName.setValue(params[0]);
				FName.setType(String.class);
				request.addProperty(FName);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Makes ksoap2 serialise the envelope in the form that .NET services expect.
				envelope.dotNet = true;



				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				try {
					androidHttpTransport.call(SOAP_ACTION, envelope);
					// The cast assumes a simple value reply; a complex reply throws
					// ClassCastException, which is caught below so its message becomes the result.
					SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

					result = response.toString();
				}
				catch (Exception e) {
					// Errors are returned as message text rather than rethrown, so onPostExecute
					// treats them as failure unless the text contains the success word.
					result = e.getMessage();
				}

			}
			catch (Exception e){
				result = e.getMessage();
			}
			finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
			return result;
		}

	}
}
