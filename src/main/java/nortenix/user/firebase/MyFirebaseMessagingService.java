/*
 * Handles Firebase Cloud Messaging for the app. A new token subscribes the device to topics,
 * broadcasts that a token exists and is posted to the server asynchronously through Retrofit. Each
 * incoming data message is broadcast as text. Its title and body are then picked by the app
 * language and shown as a notification, whose tap intent comes from NotificationIntentResolver.
 */
package nortenix.user.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import nortenix.user.R;
import nortenix.user.models.Result;
import nortenix.user.models.UpdateTokenRequest;
import nortenix.user.networks.retrofit.APIInterface;
import nortenix.user.networks.retrofit.Singleton;

import utils.SharedPrefrencesUtils;
import utils.Utils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM Service";
    /**
     * Action of the broadcast sent on a new token; it carries no extras.
     */
    public static String BROADCAST_ACTION = "nortenix.user.SHOWTOKEN";
    /**
     * Action of the broadcast that carries the received message's text in the notificationBody
     * extra.
     */
    public static String BROADCAST_ACTION_SHOW_BODY = "nortenix.user.SHOWBODY";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("NEW_TOKEN", token);
        // Every device joins the all topic, plus exactly one of promoters or clients depending on
        // the current user's role.
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        if (Utils.user.isPromoter()) {
            FirebaseMessaging.getInstance().subscribeToTopic("promoters");
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic("clients");
        }
        sendBroadcast();
        // Runs after the broadcast; the server call returns at once and its outcome arrives later
        // on a Retrofit callback.
        updateFireBase(token);

    }

    /**
     * Wraps the token in an UpdateTokenRequest and enqueues it; a failure is only logged.
     */
    void updateFireBase(final String token) {
        UpdateTokenRequest updateFireBaseToken = new UpdateTokenRequest();
        updateFireBaseToken.setFireBaseId(token);
        String tag = "";
        APIInterface apiInterface = Singleton.getInstance(tag).getApiInterface(tag);
        Call<Result> call = apiInterface.updateFirebaseId(updateFireBaseToken);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    response.body().isOk();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Log.i(TAG, "onFailure: ");
                t.printStackTrace();
            }
        });
    }

    public void sendBroadcast() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(BROADCAST_ACTION);
        sendBroadcast(broadcastIntent);
    }

    public void sendBroadcast(String notificationBody) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.putExtra("notificationBody", notificationBody);
        broadcastIntent.setAction(BROADCAST_ACTION_SHOW_BODY);
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i("fcmDebug", "in message received");
        try {
            Log.i("fcmDebug", "From: " + remoteMessage.getFrom());
            Log.i("fcmDebug", "remoteMessage: " + remoteMessage.toString());
            Log.i("fcmDebug", "data: " + remoteMessage.getData().toString());
            // Broadcasts the whole message's string form before any parsing, so listeners get it
            // even if building the notification fails later.
            sendBroadcast(remoteMessage.toString());
            Log.i("ffffffffffffffff", "sendBroadcast" + remoteMessage.toString());
            String message;
            String title;
            Map<String, String> params = remoteMessage.getData();
            // A stored language of "ar", in any case, picks arBody and arTitle, and anything else
            // picks enBody and enTitle; a missing key leaves that text null.
            if (SharedPrefrencesUtils.CURRENT_LANG.equalsIgnoreCase("ar")) {
                message = remoteMessage.getData().get("arBody");
                title = remoteMessage.getData().get("arTitle");
            } else {
                message = remoteMessage.getData().get("enBody");
                title = remoteMessage.getData().get("enTitle");
            }
            // The code value chooses the tap destination in NotificationIntentResolver; the
            // instance id passed is always "1".
            String notificationType = remoteMessage.getData().get("code");
            notifyThis(title, message, notificationType,"1",params);

        } catch (Exception e) {
            // Any exception from reading the message or posting the notification is printed here
            // and does not leave the callback.
            e.printStackTrace();
        }
    }

    public void notifyThis(String title, String message, String type,String instanceId, Map<String, String> parameters) {
        Intent push = NotificationIntentResolver.getNotificationIntentForType(type,
                instanceId,
                parameters, this);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each new notification overwrite the extras
        // of the earlier pending intent, and FLAG_ONE_SHOT lets it fire only once.
        PendingIntent appIntent = PendingIntent.getActivity(this, 0, push, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder b = new NotificationCompat.Builder(this);

        b.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.appicon)
                .setTicker("{your tiny message}")
                .setContentTitle(title)
                .setContentIntent(appIntent)
                .setContentText(message)
                .setContentInfo("INFO");

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O on, a notification needs a channel, so the channel is created here on
        // every call, named after the title and described by the message.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getApplicationContext().
                    getString(R.string.default_notification_channel_id);
            NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(message);

            notificationManager.createNotificationChannel(channel);
            b.setChannelId(channelId);

        }

        // The fixed id 1 makes each new notification replace the one already shown.
        notificationManager.notify(1, b.build());
    }

}
