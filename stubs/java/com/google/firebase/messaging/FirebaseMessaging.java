// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging), a push
// service that no registry here serves and that is not rebuilt. There is no push server: the
// token is an id made once per process, so the app's token handling runs.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String mToken = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * The real token task can fail; this one never does.
     */
    public Task<String> getToken() {
        return new Task<>(mToken);
    }
}
