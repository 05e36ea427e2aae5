/*
 * Receives Firebase Cloud Messaging callbacks for the SDK. On a new token it stores the token,
 * passes it to Adjust and subscribes to a per-game topic. On each incoming message it builds and
 * posts one system notification. notification() takes a title and body from the message data,
 * falling back to the app label and the notification payload body. It picks a tap target from an
 * optional "link" data entry, then builds and posts the notification through the private helpers,
 * each of which gets the application context from notification().
 */
package com.ralletix.sdk.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.Utils;

import java.util.Map;

public class VGPMessagingService extends FirebaseMessagingService {
    private static final String FIREBASE_TOPIC = "news";
    /**
     * Fixed notification id: every message is posted under the same id, so a new push replaces the
     * one still shown rather than stacking beside it.
     */
    private static final int NOTIFY_CODE = 24491;
    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        //Save the current push notification token
        AppDataManager.getInstance().storeString(Constants.FIREBASE_TOKEN, refreshedToken);
        // Passes the same token to Adjust so it holds the current registration; the service itself
        // serves as the context argument.
        Adjust.setPushToken(refreshedToken, VGPMessagingService.this);
        Utils.log(Constants.FIREBASE_TOKEN, refreshedToken);
        // The topic name is FIREBASE_TOPIC followed directly by the game_id string resource, with
        // no separator: a game_id of 42 gives the topic news42. Subscribing again on every token
        // refresh keeps the new registration in that topic.
        FirebaseMessaging.getInstance().subscribeToTopic(String.format("%s%s", FIREBASE_TOPIC, getApplicationContext().getResources().getString(R.string.game_id)));
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Every incoming message, data-only or carrying a notification payload, goes through the
        // same builder.
        notification(remoteMessage);
    }

    public void notification(RemoteMessage message) {
        if (message == null) {
            Utils.log("Cannot get remote message");
            return;
        }
        
        Context context = getApplicationContext();
        String title = extractTitle(context, message);
        String msg = extractContent(message);
        
        // Nothing is posted without a body. An empty title never stops it, because extractTitle
        // falls back to the app label.
        if (TextUtils.isEmpty(msg)) {
            Utils.log("notification not show due message empty");
            return;
        }
        
        String link = null;
        Map<String, String> data = message.getData();
        // A missing "link" key leaves link null, which createContentIntent treats the same as no
        // link.
        if (!data.isEmpty()) {
            link = data.get("link");
        }
        
        Utils.log("title", title, "Message", msg, "link", link);
        
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = createContentIntent(context, link);
        Notification notification = buildNotification(context, title, msg, contentIntent);
        notificationManager.notify(NOTIFY_CODE, notification);
    }

    private PendingIntent createContentIntent(Context context, String link) {
        Intent notificationIntent = null;
        
        // A non-empty link opens in whatever activity handles ACTION_VIEW for that URI. If
        // building that intent throws, or there is no link, the app's own launch intent is used
        // instead.
        if (!TextUtils.isEmpty(link)) {
            try {
                notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            } catch (Exception e) {
                Utils.log("Invalid link format: " + link);
                notificationIntent = getDefaultAppIntent(context);
            }
        } else {
            notificationIntent = getDefaultAppIntent(context);
        }
        
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so the
        // fallback can also yield nothing. The caller then receives a null content intent and the
        // notification has no tap action.
        if (notificationIntent == null) {
            Utils.log("Could not create intent");
            return null;
        }
        
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is used there. Older versions use FLAG_UPDATE_CURRENT, so the fixed request code 0 picks
        // up the latest intent.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        
        return PendingIntent.getActivity(context, 0, notificationIntent, flags);
    }
    
    private Intent getDefaultAppIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getLaunchIntentForPackage(context.getPackageName());
    }

    private String extractTitle(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        // The "Title" key is case-sensitive. When it is absent or empty, the application's label
        // becomes the title.
        String title = data.isEmpty() ? null : data.get("Title");
        
        if (TextUtils.isEmpty(title)) {
            PackageManager pm = context.getPackageManager();
            title = context.getApplicationInfo().loadLabel(pm).toString();
        }
        
        return title;
    }

    private String extractContent(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String content = data.isEmpty() ? null : data.get("Message");
        
        // The data "Message" entry wins over the notification payload. The body is read only when
        // that entry is empty and a notification payload exists, and the body itself may be null.
        if (TextUtils.isEmpty(content) && message.getNotification() != null) {
            Utils.log("Message Notification Body: " + message.getNotification().getBody());
            content = message.getNotification().getBody();
        }
        
        return content;
    }

    private Notification buildNotification(Context context, String title, String msg, PendingIntent contentIntent) {
        // Posts to channel id "1". On Android 8 and later the notification only appears if a
        // channel with that id exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1");
        // The large icon is decoded from the app's launcher icon resource, and auto-cancel removes
        // the notification when it is tapped. The vibration pattern {0, 500} means no delay, then
        // 500 ms of vibration; DEFAULT_SOUND adds only the default sound.
        builder.setTicker(title)
                .setContentTitle(title)
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setSmallIcon(R.drawable.small_icon_push)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                .setColor(ContextCompat.getColor(context, R.color.highlight_orange))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setVibrate(new long[]{0, 500})
                .setDefaults(Notification.DEFAULT_SOUND);
        
        return builder.build();
    }
}
