package cl.calverio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalverioMessagingServiceTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final NotificationManager manager = app.getSystemService(NotificationManager.class);

  @Test
  public void pushMessageBecomesANotification() {
    Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
    assertEquals(CalverioMessagingService.class.getName(),
        app.getPackageManager().resolveService(event, 0).serviceInfo.name);

    Notification notification = deliver(start(),
        message("app_name", "Tienda", "message_title", "Pedido", "message_body", "Listo"));

    assertEquals("Tienda", text(notification, Notification.EXTRA_TITLE));
    assertEquals("Pedido: Listo", text(notification, Notification.EXTRA_TEXT));
    assertEquals("Pedido: Listo", text(notification, Notification.EXTRA_BIG_TEXT));
    assertEquals(CalverioMessagingService.CHANNEL_ID, notification.getChannelId());
    assertEquals(Notification.PRIORITY_HIGH, notification.priority);
    assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    assertEquals(R.drawable.logo192, notification.getSmallIcon().getResId());
  }

  @Test
  public void tappingTheNotificationOpensTheApp() throws Exception {
    deliver(start(), message("message_body", "Hola")).contentIntent.send();

    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
  }

  @Test
  public void channelIsNamedAfterTheSavedThenTheLatestAppName() {
    saveAppName("Tienda");
    CalverioMessagingService service = start();
    assertEquals("Mensajes Tienda", channelName());

    deliver(service, message("app_name", "Otra"));
    assertEquals("Mensajes Otra", channelName());
  }

  @Test
  public void missingValuesFallBackToTheSavedNameAndThePayload() {
    saveAppName("Guardada");
    CalverioMessagingService service = start();

    Notification notification = deliver(service, message("app_name", "", "message_body", "Hola"));
    assertEquals("Guardada", text(notification, Notification.EXTRA_TITLE));

    notification = deliver(service, message("gcm.n.e", "1", "gcm.n.title", "Aviso", "gcm.n.body", "Del aviso"));
    assertEquals("Guardada", text(notification, Notification.EXTRA_TITLE));
    assertEquals("Del aviso", text(notification, Notification.EXTRA_TEXT));

    notification = deliver(service, message("message_title", "Pedido", "message_body", "Pedido listo"));
    assertEquals("Pedido listo", text(notification, Notification.EXTRA_TEXT));
  }

  @Test
  public void noNameAtAllGivesTheDefaults() {
    saveAppName("");
    CalverioMessagingService service = start();
    assertEquals("Mensajes Calverio", channelName());

    Notification notification = deliver(service, message("gcm.n.e", "1", "gcm.n.title", "Aviso"));
    assertEquals("Aviso", text(notification, Notification.EXTRA_TITLE));

    notification = deliver(service, message());
    assertEquals("Calverio", text(notification, Notification.EXTRA_TITLE));
    assertEquals("Tienes un nuevo mensaje", text(notification, Notification.EXTRA_TEXT));
  }

  @Test
  public void aBurstOfMessagesStacks() {
    CalverioMessagingService service = start();
    for (int i = 0; i < 60; i++) {
      service.onMessageReceived(message("app_name", "App " + i, "message_body", "Mensaje " + i));
    }

    assertEquals(60, shadowOf(manager).size());
  }

  private CalverioMessagingService start() {
    return Robolectric.buildService(CalverioMessagingService.class).create().get();
  }

  private Notification deliver(CalverioMessagingService service, RemoteMessage message) {
    manager.cancelAll();
    service.onMessageReceived(message);
    return shadowOf(manager).getAllNotifications().get(0);
  }

  private static RemoteMessage message(String... keysAndValues) {
    Bundle bundle = new Bundle();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
    }
    return new RemoteMessage(bundle);
  }

  private void saveAppName(String name) {
    app.getSharedPreferences("calverio_public_app", 0).edit().putString("app_name", name).commit();
  }

  private String channelName() {
    return manager.getNotificationChannel(CalverioMessagingService.CHANNEL_ID).getName().toString();
  }

  private static String text(Notification notification, String key) {
    return String.valueOf(notification.extras.getCharSequence(key));
  }
}
