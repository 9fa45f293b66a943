/*
 * Turns incoming Firebase push messages into local notifications that reopen MainActivity. The
 * channel is registered at service creation with the stored app name, and again on each message so
 * its label follows the message's app name. Title and body come first from the data payload, then
 * from the notification payload, then from fixed defaults, before one notification is posted with
 * a fresh id.
 */
package cl.calverio.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class CalverioMessagingService extends FirebaseMessagingService {
  public static final String CHANNEL_ID = "calverio_general";
  private static final String PUBLIC_PREFS = "calverio_public_app";
  /**
   * Static, so ids climb across service instances but restart with the process.
   */
  private static long lastNotificationId;

  @Override
  public void onCreate() {
    super.onCreate();
    createChannel(savedAppName());
  }

  @Override
  public void onMessageReceived(RemoteMessage message) {
    // A non-empty app_name in the data overrides the saved name and also relabels the shared
    // channel.
    String appName = message.getData().get("app_name");
    if (appName == null || appName.isEmpty()) {
      appName = savedAppName();
    }
    createChannel(appName);

    String messageTitle = message.getData().get("message_title");
    String messageBody = message.getData().get("message_body");

    String title = appName;
    String body = messageBody;

    // The notification payload only fills a title or body the data payload left empty.
    if (message.getNotification() != null) {
      if (title == null || title.isEmpty()) {
        title = message.getNotification().getTitle();
      }

      if (body == null || body.isEmpty()) {
        body = message.getNotification().getBody();
      }
    }

    if (title == null || title.isEmpty()) {
      title = "Calverio";
    }

    // The app name is the notification title, so the message title goes in front of the body
    if (messageTitle != null && !messageTitle.isEmpty() && body != null && !body.startsWith(messageTitle)) {
      // Example: message_title "Aviso" with body "Mañana" gives "Aviso: Mañana"; a body "Aviso
      // listo" stays as is.
      body = messageTitle + ": " + body;
    }

    // A message_title alone never reaches the text: with no body, only this default shows.
    if (body == null) {
      body = "Tienes un nuevo mensaje";
    }

    Intent intent = new Intent(this, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share and refresh one
    // PendingIntent.
    PendingIntent pendingIntent = PendingIntent.getActivity(
        this,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
    );

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.drawable.logo192)
        .setContentTitle(title)
        .setContentText(body)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setAutoCancel(true)
        .setContentIntent(pendingIntent);

    // Each notification takes its own id, so new ones stack instead of replacing earlier ones: the
    // millisecond clock, or the last id + 1 when the clock has not moved past it.
    lastNotificationId = Math.max(System.currentTimeMillis(), lastNotificationId + 1);
    // The int cast keeps the low 32 bits, so ids one apart still differ.
    NotificationManagerCompat.from(this).notify((int) lastNotificationId, builder.build());
  }

  private void createChannel(String appName) {
    // Notification channels exist only from Android 8.0, API 26.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }

    String name = appName == null || appName.isEmpty() ? "Calverio" : appName;
    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Mensajes " + name, NotificationManager.IMPORTANCE_HIGH);
    NotificationManager manager = getSystemService(NotificationManager.class);
    if (manager != null) {
      manager.createNotificationChannel(channel);
    }
  }

  private String savedAppName() {
    return getSharedPreferences(PUBLIC_PREFS, MODE_PRIVATE).getString("app_name", "Calverio");
  }
}
