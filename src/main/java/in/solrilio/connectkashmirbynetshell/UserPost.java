/*
 * Screen for writing a post, either text alone or a picture with an optional caption. Tapping the
 * choosephoto image opens a chooser. A camera shot is written to a temporary file and then sent to
 * a crop activity, while a gallery pick is decoded directly. Either way the bitmap ends up in
 * PostPic and is shown in imageView5. Tapping Proceed starts SentPhotoPost when PostPic is set, or
 * SendPost for text alone; each sends a SOAP request off the UI thread. A response other than
 * "Error" opens FeedActivity and closes this screen, while "Error" shows an alert.
 */
package in.solrilio.connectkashmirbynetshell;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UserPost extends AppCompatActivity {

    protected ImageView imgViewCamera;
    protected View view;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the three
     * values must stay distinct so each result reaches the right branch.
     */
    protected int LOAD_IMAGE_CAMERA = 0;
    protected int CROP_IMAGE = 1;
    protected int LOAD_IMAGE_GALLARY = 2;
    /**
     * Uri of the picture to crop: set to the camera output file before capture, or to the picked
     * item after a gallery choice; CropImage reads it.
     */
    private Uri picUri;
    /**
     * Temporary camera output file; it is deleted once a cropped bitmap arrives, and decoded
     * directly when no crop activity exists.
     */
    private File pic;
    Uri selectedImage;
    String selectedImagepath;
    /**
     * Bitmap to be posted; while it is null, Proceed sends a text-only post.
     */
    Bitmap PostPic;
    RoundImage roundedImage;
    UserLocalStore userLocalStore;
    /**
     * Caption copied from editText2 on the UI thread just before SentPhotoPost starts, then read
     * by its background work.
     */
    String PhotoTEXT;
    int orientation = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {


            setContentView(R.layout.activity_post);

            // Lifts the StrictMode thread checks for this thread, so disk or network work started
            // from the UI thread is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);



            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);


            userLocalStore = new UserLocalStore(this);

            ImageView imageView = (ImageView) findViewById(R.id.imageView5);
            Toolbar niceToolbar = (Toolbar) findViewById(R.id.toolbar);
            TextView tv = (TextView) niceToolbar.findViewById(R.id.title);
            TextView Cancel = (TextView) niceToolbar.findViewById(R.id.cancel);



            Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });

            TextView PostPost = (TextView) niceToolbar.findViewById(R.id.Proceed);

            SmartImageView pp = (SmartImageView) findViewById(R.id.imageView9);
            // The avatar URL is built by putting s_ in front of the logged-in user's stored
            // picture name.
            pp.setImageUrl("http://www.social-app.example/images/s_" + userLocalStore.GetLoggedInUser().getProfilePic());

            PostPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {


                        // A loaded picture takes precedence: with PostPic set, a photo post is
                        // sent even when the text box is empty.
                        if (PostPic != null) {

                            EditText postText = (EditText) findViewById(R.id.editText2);
                            PhotoTEXT = postText.getText().toString();

                            SentPhotoPost spp = new SentPhotoPost(UserPost.this);
                            spp.execute(PostPic);


                        }
                        else
                        {
                            EditText postText = (EditText) findViewById(R.id.editText2);
                            // Text-only posts need at least one character; with no picture and an
                            // empty box, tapping Proceed does nothing.
                            if(postText.getText().length()>0)
                            {
                                SendPost s = new SendPost(UserPost.this);
                                s.execute(postText.getText().toString());
                            }



                        }

                    } catch (Exception e) {
                    }


                }
            });

            // Must run after setContentView so that findViewById can find choosephoto.
            setReference();
        }catch(Exception e){}
    }


    public void setReference()
    {
        try {

            // CompressResizeImage also reads this view's laid-out width and height.
            imgViewCamera = (ImageView) this.findViewById(R.id.choosephoto);

            imgViewCamera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ok(v);

                }
            });


        }catch(Exception e){}

    }

    public void ok(View v)
    {
        try{

            // The click handler compares labels against these strings, so any change here has to
            // be made there too.
            final CharSequence[] options = {"Take Photo", "Choose from Gallery"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Pic Using...");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (options[item].equals("Take Photo"))
                    {

                        try {
                            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            // The name uses the current millisecond count, so each capture gets
                            // its own file rather than overwriting an earlier one.
                            pic = new File(Environment.getExternalStorageDirectory(), "tmp_"
                                    + String.valueOf(System.currentTimeMillis()) + ".jpg");
                            picUri=Uri.fromFile(pic);
                            // With EXTRA_OUTPUT the camera writes the full image to picUri, which
                            // is why the camera result branch crops picUri instead of reading the
                            // returned intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                            intent.putExtra("return-data", true);
                            startActivityForResult(intent,LOAD_IMAGE_CAMERA);

                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                    else if (options[item].equals("Choose from Gallery"))
                    {
                        Intent load_image_intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The result comes back under LOAD_IMAGE_GALLARY no matter which app the
                        // user picks in the chooser.
                        startActivityForResult(Intent.createChooser(load_image_intent,"Select Picture"),LOAD_IMAGE_GALLARY);

                    }

                }
            });
            builder.show();

        }catch(Exception e){}
    }

    public void UploadPic(Bitmap bitmap) {

    }

    /**
     * Reads the EXIF orientation tag of the file and maps the rotate-90, rotate-180 and rotate-270
     * values to 90, 180 and 270 degrees; for example ORIENTATION_ROTATE_180 gives 180. A missing
     * tag (-1), any other tag value, or an unreadable file gives 0.
     */
    public int getExifOrientation(String filepath)
    {
        int degree = 0;
        try {
            ExifInterface exif = null;

            try {
                exif = new ExifInterface(filepath);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (exif != null) {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                if (orientation != -1) {
                    // We only recognize a subset of orientation tag values.
                    switch(orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                    }
                }
            }
        }catch(Exception e){}

        return degree;
    }











    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try{

            // Only a successful capture moves on to cropping; a cancelled capture leaves PostPic
            // as it was.
            if (requestCode == LOAD_IMAGE_CAMERA && resultCode == RESULT_OK) {

                CropImage();


            }


            else if (requestCode == LOAD_IMAGE_GALLARY) {


                if(data!=null)
                {
                    try {
                        picUri=data.getData();
                        selectedImage = data.getData();

                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        // Asks the content provider for the DATA column, the file path of the
                        // picked image; providers that lack the column give an index of -1, and
                        // the path becomes null.
                        Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String imgDecodableString = columnIndex < 0 ? null : cursor.getString(columnIndex);
                        cursor.close();

                        ImageView imgView = (ImageView) findViewById(R.id.imageView5);
                        selectedImagepath = imgDecodableString;
                        // a picker without a file path hands the picture over as a stream
                        PostPic = imgDecodableString == null ? BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage))
                                : BitmapFactory.decodeFile(imgDecodableString);
                        imgView.setImageBitmap(PostPic);
                        // BitmapFactory returns null for data it cannot decode, so PostPic stays
                        // null and Proceed falls back to text-only.
                        if(PostPic==null)
                        {
                            DisplayAlert("Could Not Load The Selected Picture");
                        }

                    }catch(Exception e){DisplayAlert("Could Not Load The Selected Picture");}
                }


            }

            else if (requestCode == CROP_IMAGE) {


                if(data!=null)
                {



                    Bitmap photo = data.getExtras().getParcelable("data");
                    ImageView selectedphoto = (ImageView) findViewById(R.id.imageView5);
                    selectedphoto.setImageBitmap(photo);

                    if(pic!=null)
                    {
                        // The temporary camera file is no longer needed once the cropped bitmap is
                        // in memory; the result of delete is ignored.
                        if(pic.delete())
                        {

                        }

                    }

                    try {
                        PostPic=photo;
                    }catch(Exception e){}









                }

            }



        }catch(Exception e){}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Finishes on Back and still hands the key to super, which would also close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Modal alert with the app title and icon; its single OK button only dismisses it.
     */
    private void DisplayAlert(String Message)
    {


        AlertDialog alertDialog = new AlertDialog.Builder(UserPost.this).create();
        alertDialog.setTitle("Connect Kashmir");
        alertDialog.setMessage(Message);
        alertDialog.setIcon(R.drawable.ckicon);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });


        alertDialog.show();
    }


    /**
     * Asks for a square crop (aspect 3:3, so 1:1) scaled to 200 by 200 pixels and returned inline;
     * the result arrives as CROP_IMAGE. If no activity handles the crop action, the catch block
     * below posts the full camera file instead.
     */
    protected void CropImage()
    {
        try{
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(picUri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("outputX", 200);
            cropIntent.putExtra("outputY", 200);
            cropIntent.putExtra("aspectX", 3);
            cropIntent.putExtra("aspectY", 3);
            cropIntent.putExtra("scaleUpIfNeeded", true);
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, CROP_IMAGE);
        }
        catch(ActivityNotFoundException anfe){
            // no crop activity: keep the photo as the camera took it
            PostPic=BitmapFactory.decodeFile(pic.getPath());
            ((ImageView) findViewById(R.id.imageView5)).setImageBitmap(PostPic);
        }

    }


    /**
     * Scales bm to the width of imgViewCamera and keeps the aspect ratio, then re-decodes it from
     * a JPEG of quality 100. For example, a 1000 by 800 bitmap with a view width of 200 gives a
     * ratio of 0.2 and a size of 200 by floor(800 × 0.2) = 160. It returns null on any exception,
     * for instance when the view has not been laid out and its width of 0 makes createScaledBitmap
     * throw.
     */
    public Bitmap CompressResizeImage(Bitmap bm)
    {

        Bitmap bitmap=null;
        try {
            int bmWidth = bm.getWidth();
            int bmHeight = bm.getHeight();

            int ivWidth = imgViewCamera.getWidth();
            int ivHeight = imgViewCamera.getHeight();

            double ratio = (double) ivWidth / bmWidth;

            int new_width = ivWidth;
            int new_height = (int) Math.floor(bmHeight * ratio);

            Bitmap newbitMap = Bitmap.createScaledBitmap(bm, new_width,new_height, true);


            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            newbitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();

            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);


        }catch(Exception e){}

        return bitmap;


    }





    /**
     * Uploads the picture given to execute together with PhotoTEXT through the uploadtoserver
     * operation, showing a progress dialog until the reply arrives.
     */
    public class SentPhotoPost extends AsyncTask<Bitmap,String,String>
    {
        private ProgressDialog dialog5 ;
        public SentPhotoPost(UserPost activity) {
            dialog5 = new ProgressDialog(activity);

        }

        @Override
        protected void onPreExecute() {
            dialog5.setMessage("Posting.. Please Wait");
            dialog5.show();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog5.dismiss();
            // Only the exact string "Error" counts as failure; any other reply from the server is
            // treated as success.
            if (s.equals("Error")) {
                DisplayAlert("Some Error Occured! Please Check Later");
                return;
            }
            // On success the feed is opened and this screen is finished, so Back does not return
            // to the filled-in form.
            Intent mainIntent = new Intent(UserPost.this,FeedActivity.class);
            UserPost.this.startActivity(mainIntent);
            UserPost.this.finish();
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            String s= "Error";
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compresses to JPEG at quality 50 and Base64-encodes the bytes, because the
                // picture travels as the string property PI.
                params[0].compress(Bitmap.CompressFormat.JPEG,50, baos);
                byte[] data = baos.toByteArray();
                String strBase64 = Base64.encode(data);
                User u = userLocalStore.GetLoggedInUser();
                SoapObject request1 = new SoapObject("http://www.social-app.example/", "uploadtoserver");

                PropertyInfo useridprop1 = new PropertyInfo();
                useridprop1.setName("PT");
                useridprop1.setValue(PhotoTEXT);
                useridprop1.setType(String.class);
                request1.addProperty(useridprop1);

                PropertyInfo useridprop166 = new PropertyInfo();
                useridprop166.setName("PI");
                useridprop166.setValue(strBase64);
                useridprop166.setType(String.class);
                request1.addProperty(useridprop166);

                PropertyInfo u1seridprop1 = new PropertyInfo();
                u1seridprop1.setName("PTUID");
                // The logged-in user's id is sent twice, as PTUID and as CKU.
                u1seridprop1.setValue(Long.toString(u.getId()));
                u1seridprop1.setType(String.class);
                request1.addProperty(u1seridprop1);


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
                request1.addProperty(userckXX1);

                PropertyInfo userckYY1 = new PropertyInfo();
                userckYY1.setName("CKXX");
                userckYY1.setValue("YOUR_CKXX_SECOND_VALUE");
                userckYY1.setType(String.class);
                request1.addProperty(userckYY1);
                // SOAP 1.1 envelope; dotNet = true makes ksoap2 serialize in the style that .NET
                // ASMX services expect.
                SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope1.dotNet = true;
                envelope1.setOutputSoapObject(request1);
                HttpTransportSE androidHttpTransport1= new HttpTransportSE("https://www.social-app.example/service/app/package/ck_uli.asmx");
                try
                {

                    androidHttpTransport1.call("http://www.social-app.example/uploadtoserver", envelope1);
                    // A reply that is not a SoapPrimitive throws ClassCastException, and like a
                    // network failure it yields "Error".
                    SoapPrimitive response1 = (SoapPrimitive)envelope1.getResponse();
                    s=response1.toString();


                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    s="Error";
                }
            }catch(Exception e){}
            return s;

        }
    }


    /**
     * Sends a text-only post through the IP operation, with the same dialog and success handling
     * as SentPhotoPost.
     */
    public class SendPost extends AsyncTask<String,String,String>
    {
        private ProgressDialog dialog6 ;
        public SendPost(UserPost activity) {
            dialog6 = new ProgressDialog(activity);

        }

        @Override
        protected void onPreExecute() {
            dialog6.setMessage("Posting.. Please Wait");
            dialog6.show();


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog6.dismiss();
            if (s.equals("Error")) {
                DisplayAlert("Some Error Occured! Please Check Later");
                return;
            }
            Intent mainIntent = new Intent(UserPost.this,FeedActivity.class);
            UserPost.this.startActivity(mainIntent);
            UserPost.this.finish();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the network call is inside a try here, so an exception while building the
            // request leaves doInBackground instead of becoming "Error".
            User u = userLocalStore.GetLoggedInUser();
            SoapObject request1 = new SoapObject("http://www.social-app.example/", "IP");
            String posttext= params[0].toString();


            PropertyInfo useridprop1 = new PropertyInfo();
            useridprop1.setName("PT");
            useridprop1.setValue(posttext);
            useridprop1.setType(String.class);
            request1.addProperty(useridprop1);

            PropertyInfo u1seridprop1 = new PropertyInfo();
            u1seridprop1.setName("PTUID");
            u1seridprop1.setValue(Long.toString(u.getId()));
            u1seridprop1.setType(String.class);
            request1.addProperty(u1seridprop1);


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
            envelope1.dotNet = true;
            envelope1.setOutputSoapObject(request1);
            HttpTransportSE androidHttpTransport1= new HttpTransportSE("https://www.social-app.example/service/app/package/ck_uli.asmx");
            String s;
            try
            {

                // The SOAPAction here must match the operation name given to the SoapObject above.
                androidHttpTransport1.call("http://www.social-app.example/IP", envelope1);
                SoapPrimitive response1 = (SoapPrimitive)envelope1.getResponse();
                s=response1.toString();


            }
            catch (Exception e)
            {
                e.printStackTrace();

                s="Error";
            }

            return s;
        }
    }

    /**
     * Sends a comment through the IC operation of the CK_P service. params[0] is the post id as
     * decimal text and params[1] is the comment text. The reply is only logged, and the two
     * callbacks do nothing with it.
     */
    public class PostComment extends AsyncTask<String,String,String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();




        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);




        }

        @Override
        protected String doInBackground(String... params) {

            String s="Error";
            try {
                SoapObject request1 = new SoapObject("http://www.social-app.example/","IC");
                User u = userLocalStore.GetLoggedInUser();

                // A non-numeric post id throws NumberFormatException, which the outer catch turns
                // into the "Error" return.
                long postId= Long.parseLong(params[0]);
                long ID= u.getId();


                PropertyInfo useridprop1 = new PropertyInfo();
                useridprop1.setName("CKUID");
                // The user id and the post id are sent typed as long, unlike the text posts, which
                // send ids as strings.
                useridprop1.setValue(ID);
                useridprop1.setType(long.class);
                request1.addProperty(useridprop1);


                PropertyInfo u1seridprop1 = new PropertyInfo();
                u1seridprop1.setName("PI");
                u1seridprop1.setValue(postId);
                u1seridprop1.setType(long.class);
                request1.addProperty(u1seridprop1);



                PropertyInfo useripss1 = new PropertyInfo();
                useripss1.setName("CT");
                useripss1.setValue(params[1].toString());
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


                PropertyInfo userckYY1= new PropertyInfo();
                userckYY1.setName("CKXX");
                userckYY1.setValue("YOUR_CKXX_SECOND_VALUE");
                userckYY1.setType(String.class);
                request1.addProperty(userckYY1);
                SoapSerializationEnvelope envelope1= new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope1.dotNet = true;
                envelope1.setOutputSoapObject(request1);
                HttpTransportSE androidHttpTransport1= new HttpTransportSE("https://www.social-app.example/service/app/package/CK_P.asmx");


                try
                {

                    androidHttpTransport1.call("http://www.social-app.example/IC", envelope1);
                    SoapPrimitive response1 = (SoapPrimitive)envelope1.getResponse();
                    Log.i("myApp", response1.toString());
                    s=   response1.toString();


                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.i("myApp12", "error");
                    s="Error";
                }
            }catch(Exception e){}
            return s;
        }
    }
}
