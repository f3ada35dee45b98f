/*
 * Turns incoming push payloads into system notifications. onMessageReceived reads the
 * notification_type key and sends each known type down its own branch. Each branch picks a title,
 * body, target intent and numeric id, then calls one of the show helpers. Every helper wraps the
 * intent in a one-shot PendingIntent whose request code is that id, builds the notification on a
 * fixed channel, and posts it under the same id, so a later post with that id replaces the earlier
 * one. onNewToken forwards refreshed tokens to UpdateUserNotificationService.
 */
package sd.lemon.pushnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import events.MessageReceivedEvent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

import schedulers.SchedulerProvider;

import app.lemon.R;
import app.lemon.ServicePickerActivity;
import sd.lemon.app.LemonApp;
import sd.lemon.domain.order.Order;
import sd.lemon.inboxmessages.details.InboxMessageDetailsActivity;
import sd.lemon.inboxmessages.services.GetNotViewedInboxMessagesTotalService;
import sd.lemon.taxi.main.MainActivity;
import sd.lemon.tickets.ticketchat.TicketChatActivity;

import app.notifications.dto.ChatMessageDto;
import app.notifications.dto.NotificationDto;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Posts an ad-style message on the food_messages channel with the food colour and food
     * launcher icon. The PendingIntent starts the intent directly, with no back stack. orderId
     * must be non-null, because it is unboxed for both the request code and the notification id.
     */
    private void showFoodMessageNotification(Context context, String title, String messageBody, Bitmap bitmap, Intent intent, Integer orderId) {
        int startActivityId = orderId;

        PendingIntent pendingIntent = PendingIntent.getActivity(context, startActivityId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int color = ContextCompat.getColor(context, R.color.lemon_food_primary_color);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "food_messages");
        builder.setSmallIcon(R.drawable.ic_lemon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_food_launcher))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setColor(color)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // With no bitmap (no URL, or a failed download), the notification keeps the plain text
        // style.
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(context);
        notificationManager.notify(orderId, builder.build());
    }

    /**
     * Like the food message helper, but on food_order_status_changes at PRIORITY_MAX and with no
     * picture. Posting under the order-derived id makes each new status for one order replace the
     * previous notification.
     */
    private void showFoodOrderStatusNotification(Context context, String title, String messageBody, Intent intent, Integer orderId) {
        int startActivityId = orderId;

        PendingIntent pendingIntent = PendingIntent.getActivity(context, startActivityId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "food_order_status_changes")
                .setSmallIcon(R.drawable.ic_lemon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(color)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(context);
        notificationManager.notify(orderId, builder.build());
    }

    /**
     * Static, so it can run without an instance of this service. activityId is both the
     * PendingIntent request code and the notification id, and must not be null since it is
     * unboxed. priority goes straight to the builder, so callers pass a NotificationCompat
     * priority constant.
     */
    public static void showLemonNotification(Context context, String title, String messageBody, String imageUrl, Intent intent, Integer activityId, Integer priority, String subText, boolean longTextBody) {
        Intent startIntent = new Intent(context, ServicePickerActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // The stack is ServicePickerActivity's declared parents, then ServicePickerActivity, then
        // the target, so Back from the target lands on the service picker.
        stackBuilder.addParentStack(ServicePickerActivity.class);
        stackBuilder.addNextIntent(startIntent);
        stackBuilder.addNextIntent(intent);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(activityId,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "lemon_messages")
                .setSmallIcon(R.drawable.ic_lemon_notification)
                .setContentTitle(title)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(priority)
                .setColor(color)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        if (subText != null) {
            builder.setSubText(subText);
        }

        // The same PendingIntent also becomes a full-screen intent; showInboxMessage and
        // showChatMessage both pass false.
        if (longTextBody) {
            builder.setFullScreenIntent(pendingIntent, true);
        }

        // nb is a final alias of builder so the anonymous subscriber can reach it; both names
        // refer to one object.
        final NotificationCompat.Builder nb = builder;

        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Without a NotificationManager nothing is posted and no image is fetched.
        if (manager == null) {
            return;
        }

        // A null or empty URL skips the fetch and posts at once.
        if (imageUrl != null && imageUrl.length() > 0) {
            // The download runs on the I/O scheduler and its result is delivered on
            // SchedulerProvider.mainThread(), so this method returns before the image arrives and
            // the notification appears only afterwards.
            Single.<Bitmap>create(subscriber -> {
                loadImageAsync(imageUrl, subscriber);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(new SingleSubscriber<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // Passing nb to the BigPictureStyle constructor attaches the style to
                            // it, so the following build includes the picture.
                            nb.setStyle(new NotificationCompat.BigPictureStyle(nb).bigPicture(bitmap));
                            manager.notify(activityId, builder.build());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed download still posts the notification, just without a
                            // picture.
                            manager.notify(activityId, builder.build());
                        }
                    });
        } else {
            manager.notify(activityId, builder.build());
        }
    }

    /**
     * Builds the same three-step back stack as showLemonNotification, but with the androidx
     * TaskStackBuilder, then posts on taxi_order_status_changes at PRIORITY_MAX. The ticket branch
     * of onMessageReceived uses it.
     */
    private void showTaxiOrderStatusNotification(Context context, String title, String messageBody, Intent intent, int activityId) {
        // The stack is built from this service while the notification uses the context argument;
        // the only caller passes this, so both are the same.
        Intent startIntent = new Intent(this, ServicePickerActivity.class);
        androidx.core.app.TaskStackBuilder stackBuilder = androidx.core.app.TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ServicePickerActivity.class);
        stackBuilder.addNextIntent(startIntent);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(activityId,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "taxi_order_status_changes")
                .setSmallIcon(R.drawable.ic_lemon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(color)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(context);
        notificationManager.notify(activityId, builder.build());
    }

    /**
     * Identical to showFoodMessageNotification except for the taxi_messages channel, the primary
     * colour and the regular launcher icon.
     */
    private void showTaxiMessageNotification(Context context, String title, String messageBody, Bitmap bitmap, Intent intent, Integer orderId) {
        int startActivityId = orderId;

        PendingIntent pendingIntent = PendingIntent.getActivity(context, startActivityId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "taxi_messages");
        builder.setSmallIcon(R.drawable.ic_lemon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setColor(color)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(context);
        notificationManager.notify(orderId, builder.build());
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void showOrderStatusNotification(Context context, String title, String messageBody, Intent intent, Integer orderId) {
        // Target of the taxi order status branch. Its id is cut from the order id, so successive
        // updates for one order replace each other in the shade.
        Intent startIntent = new Intent(this, ServicePickerActivity.class);
        androidx.core.app.TaskStackBuilder stackBuilder = androidx.core.app.TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ServicePickerActivity.class);
        stackBuilder.addNextIntent(startIntent);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(orderId,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "taxi_order_status_changes")
                .setSmallIcon(R.drawable.ic_lemon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(color)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(context);
        notificationManager.notify(orderId, builder.build());
    }

    /**
     * The inbox message id serves as notification id and request code, so a repeat of the same
     * message replaces its earlier notification. An id parsed as 0 (key absent) shares one slot.
     */
    private void showInboxMessage(NotificationDto notification) {
        String messageTitle = notification.getTitle();
        String messageBody = notification.getBody();
        int notificationId = notification.getInboxMessageId();
        Intent intent = InboxMessageDetailsActivity.newIntent(this, notificationId);
        showLemonNotification(this, messageTitle, messageBody, notification.getNotificationImageUrl(), intent, notificationId, NotificationCompat.PRIORITY_MAX, null, false);
        // Started each time an inbox notification is shown, after it has been posted.
        startService(new Intent(this, GetNotViewedInboxMessagesTotalService.class));
    }

    private void showChatMessage(ChatMessageDto chatMessage) {
        String messageTitle = chatMessage.getNotificationTitle();
        String messageBody = chatMessage.getNotificationBody();
        // The id is the first five characters of the message id parsed as an int; for example, an
        // id beginning 12345 gives 12345. An id shorter than five characters throws
        // StringIndexOutOfBoundsException, and a non-digit prefix throws NumberFormatException.
        int notificationId = Integer.parseInt(chatMessage.getMessageId().substring(0, 5));
        Intent startIntent = MainActivity.getStartIntent(this);
        // No image URL is passed, so chat notifications are always plain. A tap opens MainActivity
        // above the service picker.
        showLemonNotification(this, messageTitle, messageBody, null, startIntent, notificationId, NotificationCompat.PRIORITY_MAX, null, false);
    }

    /**
     * Reports either the decoded bitmap or the caught exception to the subscriber. The stream is
     * closed by try-with-resources before the outer catch runs, and an undecodable image arrives
     * at onSuccess as null.
     */
    private static void loadImageAsync(String imageUrl, SingleSubscriber subscriber) {
        try {
            try (InputStream in = new URL(imageUrl).openStream()) {
                subscriber.onSuccess(BitmapFactory.decodeStream(in));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Only title and body are optional and stay null when absent. message_type_id and the three
     * counts must be numeric strings, since Integer.parseInt throws NumberFormatException on null
     * or non-numeric text. Other missing keys become null fields.
     */
    private ChatMessageDto parseChatMessage(Map<String, String> data) {
        String title = null;
        String body = null;

        if (data.containsKey("notification_title"))
            title = data.get("notification_title");

        if (data.containsKey("notification_body"))
            body = data.get("notification_body");

        String messageId = data.get("message_id");
        int messageTypeId = Integer.parseInt(data.get("message_type_id"));
        String channelId = data.get("channel_id");
        String identityId = data.get("identity_id");
        String message = data.get("message");
        String identityFullName = data.get("full_name");
        int viewedCount = Integer.parseInt(data.get("viewed_count"));
        int sentCount = Integer.parseInt(data.get("sent_count"));
        int receivedCount = Integer.parseInt(data.get("received_count"));
        String createdAt = data.get("created_at");

        return new ChatMessageDto(title, body, messageId, messageTypeId, channelId, identityId, message, identityFullName, viewedCount, receivedCount, sentCount, createdAt);
    }

    /**
     * Every key is optional: a missing inbox_message_id leaves the id at 0, and missing text
     * fields stay null. An inbox_message_id that is present but non-numeric still throws
     * NumberFormatException.
     */
    private NotificationDto parseInboxMessage(Map<String, String> data) {
        String title = null;
        String body = null;
        int inboxMessageId = 0;
        String notificationImageUrl = null;
        String serviceId = null;

        if (data.containsKey("notification_title"))
            title = data.get("notification_title");

        if (data.containsKey("notification_body"))
            body = data.get("notification_body");

        if (data.containsKey("inbox_message_id"))
            inboxMessageId = Integer.parseInt(data.get("inbox_message_id"));

        if (data.containsKey("notification_image_url"))
            notificationImageUrl = data.get("notification_image_url");

        if (data.containsKey("service_id"))
            serviceId = data.get("service_id");

        return new NotificationDto(title, body, inboxMessageId, notificationImageUrl, serviceId);
    }

    /**
     * Dispatches on notification_type; a missing, empty or unrecognised type matches no branch and
     * shows nothing. Firebase calls this off the main thread, so the synchronous image downloads
     * below do not block the UI.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();

        String notificationType = data.get("notification_type");

        Gson g = new Gson();
        g.toJson(data);

        // Shared default target, ServicePickerActivity with FLAG_ACTIVITY_SINGLE_TOP, used by the
        // food order status branch and both ad-message branches.
        final Intent i = new Intent(this, ServicePickerActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (!TextUtils.isEmpty(notificationType) && notificationType.equals("order_status_update")) {
            String title = data.get("notification_title_v2");
            String body = data.get("notification_body");
            final String orderId = String.valueOf(data.get("order_id"));
            final String userId = String.valueOf(data.get("user_id"));
            final String driverId = String.valueOf(data.get("driver_id"));
            // status_id must be present and numeric; Integer.valueOf throws NumberFormatException
            // on null.
            final Integer statusId = Integer.valueOf(data.get("status_id"));
            final String updatedAt = String.valueOf(data.get("updated_at"));

            // An empty v2 title falls back to the app name resource.
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.lemon_app_name);
            }

            // The payload's notification_body survives only when the status matches none of the
            // branches below. Each listed status replaces it with a local string, and all six
            // cancel variants share one text.
            Order.Status status = Order.Status.fromValue(statusId);

            if (status == Order.Status.PENDING) {

                body = getResources().getString(R.string.order_changed_to_pending_notification_title);

            } else if (status == Order.Status.ACCEPTED) {

                body = getResources().getString(R.string.order_accepted_notification_title);

            } else if (status == Order.Status.ARRIVED) {

                body = getResources().getString(R.string.order_arrived_notification_title);

            } else if (status == Order.Status.PICKED) {

                body = getResources().getString(R.string.order_picked_notification_title);

            } else if (status == Order.Status.CANCELED_BY_CLIENT_BEFORE_ACCEPT
                    || status == Order.Status.CANCELED
                    || status == Order.Status.CANCELED_BY_CLIENT_AFTER_ACCEPT
                    || status == Order.Status.CANCELED_BY_SYSTEM
                    || status == Order.Status.CANCELED_BY_SUPPORT
                    || status == Order.Status.CANCELED_BY_DRIVER) {

                body = getResources().getString(R.string.order_canceled_notification_title);

            } else if (status == Order.Status.TIMED_OUT) {

                body = getResources().getString(R.string.order_timed_out_notification_title);

            } else if (status == Order.Status.COMPLETED) {

                body = getResources().getString(R.string.order_completed_notification_title);
            }

            Intent intent = new Intent(this, MainActivity.class);

            // The id is the order id from index 14 onward, parsed as an int; for a 20-character
            // order id, its last six characters form the id. An order id under 15 characters
            // throws, and so does a missing one, which String.valueOf turned into the text null.
            final int id = Integer.valueOf(orderId.substring(14));
            showOrderStatusNotification(this, title, body, intent, id);
        } else if (!TextUtils.isEmpty(notificationType) && notificationType.equals("food_order_status_update")) {
            String title = data.get("notification_title_v2");
            String body = data.get("notification_body");
            final String orderId = String.valueOf(data.get("order_id"));
            final String userId = String.valueOf(data.get("user_id"));
            final String driverId = String.valueOf(data.get("driver_id"));
            final Integer statusId = Integer.valueOf(data.get("status_id"));
            final String updatedAt = String.valueOf(data.get("updated_at"));

            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.lemon_app_name);
            }

            final int id = Integer.valueOf(orderId.substring(14));
            // Unlike the taxi branch, the payload body is used unchanged, and a tap opens the
            // shared ServicePickerActivity intent with no back stack.
            showFoodOrderStatusNotification(this, title, body, i, id);
        } else if (!TextUtils.isEmpty(notificationType) && notificationType.equals("food_ads_message")) {
            // String.valueOf turns a missing key into the literal text null rather than a null
            // reference.
            String title = String.valueOf(data.get("notification_title_v2"));
            String body = String.valueOf(data.get("notification_body"));
            final String imageUrl = TextUtils.isEmpty(data.get("notification_image_url")) ? null : String.valueOf(data.get("notification_image_url"));

            Bitmap image = null;

            if (imageUrl != null) {
                // Downloads synchronously; a failed download yields null and the notification
                // falls back to plain text.
                image = downloadBitmap(imageUrl);
            }

            // The event goes to the default EventBus before the notification is posted, carrying
            // the same title, body and URL that go into the intent extras.
            EventBus.getDefault().post(new MessageReceivedEvent(title, body, imageUrl));
            i.putExtra("NEW_MESSAGE_TITLE", title);
            i.putExtra("NEW_MESSAGE_BODY", body);
            i.putExtra("NEW_MESSAGE_IMAGE_URL", imageUrl);

            // This id comes from the current time, not from the payload.
            final int id = (int) new Date().getTime() / 1000;
            showFoodMessageNotification(this, title, body, image, i, id);
        } else if (!TextUtils.isEmpty(notificationType) && (notificationType.equals("taxi_ads_message") || notificationType.equals("notification_message"))) {

            // A payload with inbox_message_id is handled as an inbox message. It is shown only
            // when the local notification settings enable its service_id; otherwise the method
            // returns with no notification.
            if (data.containsKey("inbox_message_id")) {
                NotificationDto inboxMessage = parseInboxMessage(data);

                if (!((LemonApp) getApplication()).getAppComponent().localNotificationsSettingsManager().isServiceEnabled(inboxMessage.getServiceId())) {
                    return;
                }

                showInboxMessage(inboxMessage);
            } else {
                String title = String.valueOf(data.get("notification_title_v2"));
                String body = String.valueOf(data.get("notification_body"));
                final String imageUrl = TextUtils.isEmpty(data.get("notification_image_url")) ? null : String.valueOf(data.get("notification_image_url"));

                Bitmap image = null;

                if (imageUrl != null) {
                    image = downloadBitmap(imageUrl);
                }

                EventBus.getDefault().post(new MessageReceivedEvent(title, body, imageUrl));
                i.putExtra("NEW_MESSAGE_TITLE", title);
                i.putExtra("NEW_MESSAGE_BODY", body);
                i.putExtra("NEW_MESSAGE_IMAGE_URL", imageUrl);

                final int id = (int) new Date().getTime() / 1000;
                showTaxiMessageNotification(this, title, body, image, i, id);
            }

        } else if (!TextUtils.isEmpty(notificationType) && (notificationType.equals("new_ticket_message") || notificationType.equals("ticket_status_update"))) {
            String ticketId = data.get("ticket_id");

            // The title is always the ticket number string; the payload title keys are ignored
            // here.
            String title = getString(R.string.ticket_no_x, ticketId);
            final String body = String.valueOf(data.get("notification_body"));

            final int id = (int) new Date().getTime() / 1000;

            Intent ticketIntent = TicketChatActivity.getTicketIdIntent(this, ticketId);

            // Tickets reuse the taxi status helper, so they appear on the
            // taxi_order_status_changes channel at maximum priority.
            showTaxiOrderStatusNotification(this, title, body, ticketIntent, id);
        } else if (!TextUtils.isEmpty(notificationType) && notificationType.equals("notification_inbox")) {
            // Unlike the inbox case in the ads branch, this type is shown without checking the
            // per-service setting.
            NotificationDto inboxMessage = parseInboxMessage(data);
            showInboxMessage(inboxMessage);
        } else if (!TextUtils.isEmpty(notificationType) && notificationType.equals("new_chat_message")) {
            ChatMessageDto chatMessage = parseChatMessage(data);
            showChatMessage(chatMessage);
        }
    }

    /**
     * Called when a new FCM token is issued; hands it to the service that updates it on the server.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Intent updateUserNotificationIntent = new Intent(this, UpdateUserNotificationService.class);
        updateUserNotificationIntent.putExtra(UpdateUserNotificationService.EXTRA_REFRESH_TOKEN, token);
        // The work is queued with the application context, and the token is processed later on the
        // job service's background thread.
        UpdateUserNotificationService.enqueueWork(getApplicationContext(), updateUserNotificationIntent);
    }

    /**
     * Blocks the calling thread until the whole image is read. Returns null both when any
     * exception occurs and when BitmapFactory cannot decode the bytes. The finally block
     * disconnects after try-with-resources has closed the stream.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            URL urlConnection = new URL(url);
            connection = (HttpURLConnection) urlConnection
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            }
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
