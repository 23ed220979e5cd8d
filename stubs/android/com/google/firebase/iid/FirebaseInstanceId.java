/* Stand-in for Firebase Instance ID, a Google cloud service: the push token is one random id kept per install. */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The install's push token, made on first use. */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    /** Drops the token; the next getToken makes a new one. */
    public synchronized void deleteInstanceId() throws java.io.IOException {
        token = null;
    }
}
