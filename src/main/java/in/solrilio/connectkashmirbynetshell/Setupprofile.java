/*
 * Lets the signed-in user replace their profile picture. The screen shows the current picture from
 * the server, picks a new one from the gallery and uploads it on Save. The gallery result is
 * decoded into the ProfilePic field. Save hands that bitmap to SentProfilePic, which compresses
 * and Base64-encodes it, sends it by SOAP with the user's id, stores the returned file name
 * through UserLocalStore, then opens FeedActivity whether or not the upload worked. Cancel and
 * Back only close the screen.
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

import java.io.ByteArrayOutputStream;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Setupprofile extends AppCompatActivity {

    /**
     * onActivityResult matches this request code to recognise the gallery pick.
     */
    protected int LOAD_IMAGE_GALLARY = 2;
    Uri selectedImage;
    /**
     * Stays null until an image is picked; while it is null, Save does nothing.
     */
    Bitmap ProfilePic;
    UserLocalStore userLocalStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while the screen is set up is swallowed, and the activity stays open with
        // whatever was wired before the failure.
        try {

            setContentView(R.layout.activity_setupprofile);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            userLocalStore = new UserLocalStore(this);

            TextView Cancel = (TextView) toolbar.findViewById(R.id.cancel);
            Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            SmartImageView pp = (SmartImageView) findViewById(R.id.imageView9);
            // Loads the stored picture by its file name, with an s_ prefix, from the server's
            // image path. It needs a logged-in user in UserLocalStore.
            pp.setImageUrl("http://www.social-app.example/images/s_" + userLocalStore.GetLoggedInUser().getProfilePic());

            ImageView choose = (ImageView) findViewById(R.id.choosephoto);
            choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent load_image_intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The chooser wraps the pick intent, and the result comes back to
                    // onActivityResult with LOAD_IMAGE_GALLARY as its request code.
                    startActivityForResult(Intent.createChooser(load_image_intent, "Select Picture"), LOAD_IMAGE_GALLARY);
                }
            });

            TextView Save = (TextView) toolbar.findViewById(R.id.Proceed);
            Save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ProfilePic != null) {
                        SentProfilePic spp = new SentProfilePic(Setupprofile.this);
                        spp.execute(ProfilePic);
                    }
                }
            });
        } catch (Exception e) {}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only the request code and a non-null data intent are tested; resultCode is not read.
            if (requestCode == LOAD_IMAGE_GALLARY && data != null) {
                selectedImage = data.getData();

                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Asks the provider for the file path behind the picked content URI.
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // A provider without a DATA column gives index -1. The path is then null and the
                // image is read through the content resolver's stream instead of from a file.
                String imgDecodableString = columnIndex < 0 ? null : cursor.getString(columnIndex);
                cursor.close();

                ProfilePic = imgDecodableString == null ? BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage))
                        : BitmapFactory.decodeFile(imgDecodableString);
                ImageView imgView = (ImageView) findViewById(R.id.imageView9);
                // Previews the choice in the view that showed the server picture; nothing is
                // uploaded until Save.
                imgView.setImageBitmap(ProfilePic);
            }
        } catch (Exception e) {}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity and still passes the key on to the default handling.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result is either the picture name the server returns or the text "Error", and
     * onPostExecute branches on which one it got.
     */
    public class SentProfilePic extends AsyncTask<Bitmap, String, String> {
        private ProgressDialog dialog5;

        public SentProfilePic(Setupprofile activity) {
            dialog5 = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            dialog5.setMessage("Uploading.. Please Wait");
            dialog5.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog5.dismiss();
            // Only a result other than "Error" updates the stored user's picture name. Either way
            // the screen moves on to the feed and closes.
            if (!s.equals("Error")) {
                User u = userLocalStore.GetLoggedInUser();
                u.setProfilePic(s);
                userLocalStore.storeUserData(u);
            }
            Intent mainIntent = new Intent(Setupprofile.this, FeedActivity.class);
            Setupprofile.this.startActivity(mainIntent);
            Setupprofile.this.finish();
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // Stays "Error" if anything fails before or during the call, so onPostExecute always
            // gets a non-null string to compare.
            String s = "Error";
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG at quality 50 keeps the Base64 text in the request smaller than a lossless
                // encoding would.
                params[0].compress(Bitmap.CompressFormat.JPEG, 50, baos);
                String strBase64 = Base64.encode(baos.toByteArray());
                // The uploader's id, sent as CKU, comes from the logged-in user in the local
                // store.
                User u = userLocalStore.GetLoggedInUser();
                // The method name must match the service operation, and the SOAP action in the
                // call below uses the same namespace base.
                SoapObject request1 = new SoapObject("http://www.social-app.example/", "uploadprofilepic");

                PropertyInfo useridprop166 = new PropertyInfo();
                useridprop166.setName("PI");
                useridprop166.setValue(strBase64);
                useridprop166.setType(String.class);
                request1.addProperty(useridprop166);

                PropertyInfo useripss1 = new PropertyInfo();
                useripss1.setName("CKU");
                useripss1.setValue(Long.toString(u.getId()));
                useripss1.setType(String.class);
                request1.addProperty(useripss1);

                PropertyInfo userckak1 = new PropertyInfo();
                userckak1.setName("CKAK");
                userckak1.setValue("YOUR_CKAK_KEY");
                userckak1.setType(String.class);
                request1.addProperty(userckak1);

                PropertyInfo userckXX1 = new PropertyInfo();
                userckXX1.setName("CKXX");
                userckXX1.setValue("YOUR_CKXX_VALUE");
                userckXX1.setType(String.class);
                request1.addProperty(userckXX1);

                PropertyInfo userckYY1 = new PropertyInfo();
                userckYY1.setName("CKXX");
                userckYY1.setValue("YOUR_CKXX_SECOND_VALUE");
                userckYY1.setType(String.class);
                request1.addProperty(userckYY1);
                SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // This makes ksoap2 encode the request the way a .NET asmx service expects.
                envelope1.dotNet = true;
                envelope1.setOutputSoapObject(request1);
                HttpTransportSE androidHttpTransport1 = new HttpTransportSE("https://www.social-app.example/service/app/package/ck_uli.asmx");
                // The inner catch covers only the network call and the reply cast. Earlier
                // failures, such as a bitmap that won't compress, fall to the outer catch and also
                // leave s as "Error".
                try {
                    androidHttpTransport1.call("http://www.social-app.example/uploadprofilepic", envelope1);
                    SoapPrimitive response1 = (SoapPrimitive) envelope1.getResponse();
                    s = response1.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    s = "Error";
                }
            } catch (Exception e) {}
            return s;
        }
    }
}
