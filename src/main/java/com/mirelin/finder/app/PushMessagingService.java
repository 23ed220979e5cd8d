package com.mirelin.finder.app;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mirelin.finder.utils.SimpleDatabaseHelper;

import java.util.Map;

/**
 * Receives the push messages and stores each one's title, message and vehicle id with the time
 * it arrived, for the notifications screen.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        new SimpleDatabaseHelper(getApplicationContext()).insert(data.get("title"), data.get("message"), data.get("vehicleid"),
                String.valueOf(System.currentTimeMillis()));
    }
}
