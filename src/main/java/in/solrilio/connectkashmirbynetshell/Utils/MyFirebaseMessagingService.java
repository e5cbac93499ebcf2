/*
 * Turns Firebase Cloud Messaging data messages into system notifications, or hands chat messages
 * to an open chat screen. onMessageReceived reads the type code in newsid and sends QR, NP, FR,
 * GN, All and chat-style IM messages to PrepareNotificationForIM. Its DownLoadImageTaskIM fetches
 * a banner off the main thread and then calls sendNotificationIM. Other IM messages go through
 * PrepareNotification, optionally DownLoadImageTask, and sendNotification. The paths share state
 * on MyApplication: the new-version flag, Destination, url and the current post id.
 */
package in.solrilio.connectkashmirbynetshell.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.solrilio.connectkashmirbynetshell.ChatApp;
import in.solrilio.connectkashmirbynetshell.Commentonpost;
import in.solrilio.connectkashmirbynetshell.FriendRequests;
import in.solrilio.connectkashmirbynetshell.MessageInbox;
import in.solrilio.connectkashmirbynetshell.MyApplication;
import in.solrilio.connectkashmirbynetshell.R;
import in.solrilio.connectkashmirbynetshell.Splash;
import in.solrilio.connectkashmirbynetshell.UserLocalStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "YOUR_FCM_SENDER_ID";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        // newsid holds the type code, not an id: QR, NP, FR, GN, All or IM. It must be present,
        // since equals is called on it with no null check.
        String NotiType = data.get("newsid");

        UserLocalStore userLocalStore = new UserLocalStore(this);
        // Only All broadcasts reach a logged-out user; every other type is dropped with no
        // notification unless UserLocalStore reports a login.
        if (userLocalStore.IsUserLoggedIn() || NotiType.equals("All")) {
            // QR sits outside the else-if chain below, but it matches none of the later codes, so
            // it still leads to exactly one PrepareNotificationForIM call.
            if (NotiType.equals("QR")) {

                String subtitle = data.get("subtitle");

                PrepareNotificationForIM(remoteMessage);
            }
            if (NotiType.equals("NP")) {

                String subtitle = data.get("subtitle");

                PrepareNotificationForIM(remoteMessage);
            }
            else if (NotiType.equals("FR")) {
                String subtitle = data.get("subtitle");
                PrepareNotificationForIM(remoteMessage);
            }
            else if (NotiType.equals("GN")) {
                String subtitle = data.get("subtitle");
                PrepareNotificationForIM(remoteMessage);
            }
            else if (NotiType.equals("All")) {
                String version=data.get("version");
                MyApplication myApplication=(MyApplication)getApplicationContext();
                // The flag is cleared before the try, so a missing or non-numeric version
                // (parseInt throws into the empty catch) leaves it false. Example: installed
                // versionCode 12 with version "15" sets it true, while "12" or "9" leaves it
                // false.
                myApplication.setSetNewVersionAvailivle(false);
                try {
                    int versionCode = getPackageManager()
                            .getPackageInfo(getPackageName(), 0).versionCode;

                    int newVersionCode=Integer.parseInt(version);

                    if(newVersionCode>versionCode)
                    {
                        myApplication.setSetNewVersionAvailivle(true);
                    }
                    else
                    {
                        myApplication.setSetNewVersionAvailivle(false);
                    }

                } catch (Exception e) {
                }
                // The broadcast's link and destination are stored on the application object before
                // the notification is built; a failure here is swallowed and does not stop the
                // notification.
                try {
                    String advtlink=data.get("link");
                    String destination=data.get("destination");
                    ((MyApplication) this.getApplicationContext()).Destination = destination;


                    ((MyApplication) this.getApplicationContext()).url = advtlink;

                } catch (Exception e) {

                }


                PrepareNotificationForIM(remoteMessage);
            }


            else if (NotiType.equals("IM")) {

                String title = data.get("title");
                String text = data.get("text");
                String subtitle = data.get("subtitle");


                // An IM whose text and subtitle are both "NA" is handled as a chat message that
                // may be shown in an open chat instead of notified. Any other IM gets the full
                // notification of PrepareNotification, with its own text, subtitle and link.
                if(text.equals("NA")&&subtitle.equals("NA"))
                {
                    try {
                        String bannerurl = data.get("bannerurl");
                        String destination = data.get("destination");
                        String link = data.get("link");
                        // The link is the chat's inbox id. A different open inbox gets a
                        // notification, and the same non-zero inbox receives the message in place
                        // through ShowReceivedMessage. A non-numeric link or any other failure here falls back
                        // to a notification.
                        if(((ChatApp)ChatApp.context).inboxid!=Long.parseLong(link))
                        {
                            PrepareNotificationForIM(remoteMessage);
                        }
                        else
                        {
                            // A link that parses to 0 always lands here, so it is notified and
                            // never passed to ShowReceivedMessage.
                            if(((ChatApp)ChatApp.context).inboxid==0)
                            {
                                PrepareNotificationForIM(remoteMessage);
                            }
                            else
                            {
                                ((ChatApp)ChatApp.context).ShowReceivedMessage(title,bannerurl,link,destination);
                            }
                        }

                    }
                    catch (Exception e)
                    {
                        PrepareNotificationForIM(remoteMessage);
                    }

                }
                else {
                    PrepareNotification(remoteMessage);
                }

            }

        }

    }

    /**
     * A fresh task is made per message, since an AsyncTask instance can be executed only once. The
     * message goes in twice: doInBackground reads the execute argument, while onPostExecute uses
     * the constructor field.
     */
    private void PrepareNotificationForIM(RemoteMessage remoteMessage){
        Map<String, String> data = remoteMessage.getData();
        DownLoadImageTaskIM downLoadImageTaskIM=new DownLoadImageTaskIM(remoteMessage);
        downLoadImageTaskIM.execute(remoteMessage);
    }

    /**
     * A banner is downloaded only when bannerurl is longer than 10 characters. A missing or
     * shorter value, such as "NA" with 2, goes straight to sendNotification with no image.
     * Otherwise the notification is posted later from the task's onPostExecute.
     */
    private void PrepareNotification(RemoteMessage remoteMessage){
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String text = data.get("text");
        String subtitle = data.get("subtitle");
        String ticker = data.get("subtitle");
        String bannerurl = null;
        try {
            bannerurl = data.get("bannerurl");
        } catch (Exception e) {

        }

        if (bannerurl != null) {
            if(bannerurl.length() > 10) {
                DownLoadImageTask downLoadImageTask=new DownLoadImageTask(remoteMessage);
                downLoadImageTask.execute(remoteMessage);
            }
            else
                sendNotification(remoteMessage,null);
        }
        else
            sendNotification(remoteMessage,null);
    }


    /**
     * Builds the full notification: title, text and subtitle as sent, bottomright as content info,
     * and Splash with the link and destination as extras on tap. It also refreshes the new-version
     * flag and the application's Destination and url, so each message overwrites what an earlier
     * one stored.
     */
    private void sendNotification(RemoteMessage remoteMessage,Bitmap image) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String text = data.get("text");
        String subtitle = data.get("subtitle");
        String ticker = data.get("subtitle");

        String version=data.get("version");
        String BottomRight=data.get("bottomright");
        MyApplication myApplication=(MyApplication)getApplicationContext();
        // Here the flag is reset only when version is present. Without one, parseInt(null) throws
        // into the catch and the flag keeps whatever an earlier message set. With "15" against
        // installed 12 it becomes true.
        if (version != null)
            myApplication.setSetNewVersionAvailivle(false);
        try {
            int versionCode = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionCode;

            int newVersionCode=Integer.parseInt(version);

            if(newVersionCode>versionCode)
            {
                myApplication.setSetNewVersionAvailivle(true);
            }
            else
            {
                myApplication.setSetNewVersionAvailivle(false);
            }

        } catch (Exception e) {
        }

        String advtlink=null; String destination=null;
        try{
            advtlink=data.get("link");
            destination=data.get("destination");
            // Destination NC clears both values, so Splash and the application get nulls. A
            // missing destination throws on equals into the catch, which leaves the link set and
            // destination null.
            if(destination.equals("NC"))
            {
                advtlink=null; destination=null;
            }
        }catch (Exception e)
        {

        }

        Intent intent;

        intent = new Intent(this, Splash.class);
        intent.putExtra("link",advtlink);
        intent.putExtra("destination",destination);
        ((MyApplication) this.getApplicationContext()).Destination = destination;
        ((MyApplication) this.getApplicationContext()).url = advtlink;
        // If Splash is already in the task, the activities above it are finished and it receives
        // this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this intent be sent only once; the time as request code keeps each
        // notification's intent and extras its own.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Here the launcher icon is the large icon; a downloaded banner shows only as the expanded
        // big picture.
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Notification.Builder notificationBuilder;

        Bitmap adbanner=image;


        int icon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon = R.drawable.app_icon;
        } else
            icon = R.drawable.app_icon;

        // On API 16 and above, the framework builder is used and adds BigPictureStyle when a
        // banner was downloaded. Older devices get a NotificationCompat build with neither content
        // info nor banner.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            if (adbanner == null) {
                notificationBuilder = new Notification.Builder(this)
                        .setSmallIcon(icon)
                        .setSubText(subtitle)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setLargeIcon(largeIcon)
                        .setTicker(ticker)
                        .setContentInfo(BottomRight).setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // The id is the current time in milliseconds cut to an int, so each post normally
                // gets a new id and does not replace an earlier notification. Two posted in the
                // same millisecond share an id, and the later replaces the first.
                int id = (int) System.currentTimeMillis();
                notificationManager.notify(id, notificationBuilder.build());
            }
            else {

                notificationBuilder = new Notification.Builder(this)
                        .setSmallIcon(icon)
                        .setSubText(subtitle)
                        .setContentTitle(title)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setLargeIcon(largeIcon)
                        .setTicker(ticker)
                        .setContentInfo(BottomRight)
                        .setStyle(new Notification.BigPictureStyle().bigPicture(adbanner))
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                int id = (int) System.currentTimeMillis();
                notificationManager.notify(id, notificationBuilder.build());
            }
        } else {


            NotificationCompat.Builder notificationBuilder2 = new NotificationCompat.Builder(this)
                    .setSmallIcon(icon)
                    .setSubText(subtitle)
                    .setContentTitle(title)
                    .setTicker(ticker)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentText(text)
                    .setLargeIcon(largeIcon)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int id = (int) System.currentTimeMillis();
            notificationManager.notify(id, notificationBuilder2.build());


        }



    }


    /**
     * Builds the notification for typed messages: the sender name from bottomright becomes the
     * title, the message title becomes the text, and the sub-text is fixed. The type picks the
     * screen opened on tap. The downloaded image, which may be null, serves as the large icon.
     */
    private void sendNotificationIM(RemoteMessage remoteMessage,Bitmap image) {
        Map<String, String> data = remoteMessage.getData();
        String title = "";
        String NotiType = data.get("newsid");
        // Splash is the default target. It is kept for QR, GN, All, any unknown code, and an NP
        // whose post id fails to parse.
        Intent intent = new Intent(this, Splash.class);
        String Senndername="";
        if (NotiType.equals("QR")) {
            Senndername = data.get("bottomright");
            title = data.get("title");
            intent = new Intent(this, Splash.class);
        }
        if (NotiType.equals("NP")) {
            // The post id is stored on the application before the intent is replaced. If
            // subsubtite is missing or not a number, parseLong throws after the sender and title
            // are set, and the tap opens Splash instead of Commentonpost.
            try {
                Senndername = data.get("bottomright");
                title = data.get("title");

                ((MyApplication) getApplicationContext()).setCurrentPostID(Long.parseLong(data.get("subsubtite")));
                intent = new Intent(this, Commentonpost.class);
            } catch (Exception e) {

            }

        } else if (NotiType.equals("IM")) {

            Senndername = data.get("bottomright");
            title = data.get("title");
            // IM reaches this method only from the chat path, when the message was not shown in an
            // open chat.
            intent = new Intent(this, MessageInbox.class);

        } else if (NotiType.equals("FR")) {
            Senndername = data.get("bottomright");
            title = data.get("title");
            intent = new Intent(this, FriendRequests.class);

        } else if (NotiType.equals("GN")) {
            Senndername = data.get("bottomright");
            title = data.get("title");
            intent = new Intent(this, Splash.class);
        } else if (NotiType.equals("All")) {
            Senndername = data.get("bottomright");
            title = data.get("title");
            intent = new Intent(this, Splash.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap largeIcon = image;
        Notification.Builder notificationBuilder;
        Bitmap adbanner=image;

        int icon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon = R.drawable.app_icon;
        } else
            icon = R.drawable.app_icon;

        String newsid = data.get("newsid");

        // Only All messages use the big-picture style when an image arrived. For every other type,
        // both API 16+ branches build the same notification, and the image appears only as the
        // large icon.
        if (newsid.equals("All")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (adbanner == null) {
                    notificationBuilder = new Notification.Builder(this)
                            .setSmallIcon(icon)
                            .setContentTitle(Senndername)
                            .setContentText(title)
                            .setSubText("Connect Kashmir")
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setLargeIcon(largeIcon)
                            .setContentIntent(pendingIntent);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


                    int id = (int) System.currentTimeMillis();
                    notificationManager.notify(id, notificationBuilder.build());
                } else {
                    notificationBuilder = new Notification.Builder(this)
                            .setSmallIcon(icon)
                            .setContentTitle(Senndername)
                            .setContentText(title)
                            .setSubText("Connect Kashmir")
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setLargeIcon(largeIcon)
                            .setStyle(new Notification.BigPictureStyle().bigPicture(adbanner))
                            .setContentIntent(pendingIntent);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    int id = (int) System.currentTimeMillis();
                    notificationManager.notify(id, notificationBuilder.build());
                }
            } else {
                NotificationCompat.Builder notificationBuilder2 = new NotificationCompat.Builder(this)
                        .setSmallIcon(icon)
                        .setContentTitle(Senndername)
                        .setContentText(title)
                        .setSubText("Connect Kashmir")
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setLargeIcon(largeIcon)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int id = (int) System.currentTimeMillis();
                notificationManager.notify(id, notificationBuilder2.build());

            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (adbanner == null) {
                    notificationBuilder = new Notification.Builder(this)
                            .setSmallIcon(icon)
                            .setContentTitle(Senndername)
                            .setContentText(title)
                            .setSubText("Connect Kashmir")
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setLargeIcon(largeIcon)
                            .setContentIntent(pendingIntent);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    int id = (int) System.currentTimeMillis();
                    notificationManager.notify(id, notificationBuilder.build());
                } else {
                    notificationBuilder = new Notification.Builder(this)
                            .setSmallIcon(icon)
                            .setContentTitle(Senndername)
                            .setContentText(title)
                            .setSubText("Connect Kashmir")
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setLargeIcon(largeIcon)
                            .setContentIntent(pendingIntent);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    int id = (int) System.currentTimeMillis();
                    notificationManager.notify(id, notificationBuilder.build());
                }
            } else {
                NotificationCompat.Builder notificationBuilder2 = new NotificationCompat.Builder(this)
                        .setSmallIcon(icon)
                        .setContentTitle(Senndername)
                        .setContentText(title)
                        .setSubText("Connect Kashmir")
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setLargeIcon(largeIcon)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int id = (int) System.currentTimeMillis();
                notificationManager.notify(id, notificationBuilder2.build());

            }
        }


    }


    /**
     * Fetches the banner for sendNotification on a background thread. Only spaces are escaped, so
     * "a b.jpg" becomes "a%20b.jpg". An IOException or undecodable data yields null, and
     * onPostExecute then posts the notification without a banner.
     */
    private class DownLoadImageTask extends AsyncTask<RemoteMessage,Void,Bitmap> {
        RemoteMessage remoteMessage;
        public DownLoadImageTask(RemoteMessage r){
            remoteMessage=r;
        }
        protected Bitmap doInBackground(RemoteMessage...urls){

                Map<String, String> data = urls[0].getData();
                // bannerurl cannot be null here, because PrepareNotification starts this task only
                // for values longer than 10 characters.
                String bannerurl = data.get("bannerurl").replace(" ", "%20");
                Bitmap mIcon11 = null;
                try {
                    URL url = new URL(bannerurl);

                     InputStream in = url.openConnection().getInputStream();
                     mIcon11 = BitmapFactory.decodeStream(in);
                     in.close();

                } catch (IOException e1) {
                    e1.printStackTrace();
                }


                return mIcon11;

        }
        /**
         * Runs on the main thread after doInBackground returns, using the message kept by the
         * constructor.
         */
        protected void onPostExecute(Bitmap result){
             sendNotification(remoteMessage,result);

        }
    }
    /**
     * Fetches the image for sendNotificationIM on a background thread and passes it on from
     * onPostExecute on the main thread, null when the fetch failed. For every type except All,
     * bannerurl holds a name that is joined to a fixed server path with an s_ prefix.
     */
    private class DownLoadImageTaskIM extends AsyncTask<RemoteMessage,Void,Bitmap> {
        RemoteMessage remoteMessage;
        public DownLoadImageTaskIM(RemoteMessage r){
            remoteMessage=r;
        }
        protected Bitmap doInBackground(RemoteMessage...urls){

                Map<String, String> data = urls[0].getData();
                String bannerName = data.get("bannerurl");
                // Example: bannerurl "pic 1.jpg" gives .../images/s_pic 1.jpg, which is escaped
                // below to s_pic%201.jpg. A missing name puts the text null into the path, since
                // string concatenation writes null that way.
                String bannerurl = "http://www.app-server.example/images/s_" +  bannerName;

                // broadcast messages carry a full banner URL
                if(data.get("newsid").equals("All")){
                    bannerurl = data.get("bannerurl");
                }

                // Applied after the broadcast override, so both forms get spaces escaped. A broadcast
                // without a banner stays null, and new URL below fails into the catch.
                if (bannerurl != null)
                    bannerurl = bannerurl.replace(" ", "%20");

                Bitmap mIcon11 = null;
                try {
                    URL url = new URL(bannerurl);

                     InputStream in = url.openConnection().getInputStream();
                     mIcon11 = BitmapFactory.decodeStream(in);
                     in.close();

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return mIcon11;

        }
        protected void onPostExecute(Bitmap result){
            sendNotificationIM(remoteMessage,result);

        }
    }



}
