// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, not
// served here); written for this project. A delivered FCM intent
// (com.google.android.c2dm.intent.RECEIVE) is turned into a RemoteMessage and handed to
// onMessageReceived on a worker thread, as the real service does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(() -> {
            if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
                if (!"deleted_messages".equals(intent.getStringExtra("message_type"))) {
                    onMessageReceived(new RemoteMessage(intent.getExtras()));
                }
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
