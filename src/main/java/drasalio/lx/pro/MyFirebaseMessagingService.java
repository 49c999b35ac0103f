/*
 * Receives push messages, turns the JSON carried in a data payload into a vehicle message record,
 * saves it, and posts a notification that opens the alerts screen. onMessageReceived takes the
 * "body" and "title" entries from the payload. ParseNotificationData reads the fields, saves the
 * record, then calls sendNotification to build and post the notification. Messages with no data
 * entries are only logged.
 */
package drasalio.lx.pro;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import drasalio.lx.pro.Utils.Utils;
import drasalio.lx.pro.database.VehicleMessages;
import drasalio.lx.pro.database.queryModel.VehicleMessagesModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());



            Map<String, String> b = remoteMessage.getData();

            // The body entry must hold a JSON object string; the title is passed through unchanged
            // as the notification title.
            String body = b.get("body");
           String title = b.get("title");

            try {
                // JSON and date errors are printed and dropped, so no record is saved and no
                // notification appears.
                ParseNotificationData(body,title);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }


    }


    /**
     * Every listed key is required, including alert_meta with its Color and Icon entries. A
     * missing one throws JSONException before anything is saved or shown.
     */
    private void ParseNotificationData(String jsonData,String title) throws JSONException, ParseException {

        JSONObject object=new JSONObject(jsonData);

        String vehicle_num=object.getString("vehicle_number");
        String event_name=object.getString("event_name");
        String Location_name=object.getString("location");
        String message_type=object.getString("message_type");
        String StrMsgDate=object.getString("time");
        String strMsg=object.getString("message");
        long vehcicle_id=object.getLong("vehicle_id");
        String Speed=object.getString("speed");
        JSONObject jobj = object.getJSONObject("alert_meta");
        String colorcode=jobj.getString("Color");
        String coloricon=jobj.getString("Icon");


        VehicleMessagesModel model=new VehicleMessagesModel();
       VehicleMessages messages=new VehicleMessages();
        // The record id comes from the clock in milliseconds, not from the payload.
        messages.setId(System.currentTimeMillis());
        messages.setVehicleid(vehcicle_id);
        messages.setVehicle_number(vehicle_num);
        messages.setEventname(event_name);
        messages.setLocation(Location_name);
        messages.setMessagetype(message_type);
        messages.setMessage(strMsg);
        messages.setSpeed(Speed);
        messages.setColorcode(colorcode);
        messages.setColoricon(coloricon);
        // New messages start unread.
        messages.setIsread(false);
        // The time field must be a two-digit day, two-digit month, four-digit year and 24-hour
        // time, separated as in this pattern. It is read in the device's default time zone, and
        // any other shape throws ParseException, which drops the message.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        Date d = format.parse(StrMsgDate);
       messages.setMessageTime(d);
        //insert message in db
        model.saveValid(messages);
        // The notification text puts the vehicle number on its own line above the message.
        String msg= vehicle_num+ "\n"+strMsg;
        sendNotification(msg,title);


    }




    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody  FCM message body received.
     * @param messageTitle notification title.
     */
    private void sendNotification(String messageBody,String messageTitle) {

        Utils utils=new Utils(this);
        String msg_title=messageTitle;




        Intent intent = new Intent(this,AlertsActivity.class);
        // With CLEAR_TOP, if the alerts screen is already in the task, the activities above it are
        // cleared instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.locanixprologo)
                .setContentTitle(msg_title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id of 0 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(0 , notificationBuilder.build());
    }
}
