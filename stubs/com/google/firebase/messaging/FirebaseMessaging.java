// Stand-in for com.google.firebase.messaging (Firebase Cloud Messaging), not served here (Google's Maven only), and
// a service that can't be had in this build: there is no push server. getToken() hands back a real gms Task
// (play-services-tasks) that completes at once with a token made on this install and kept in the app's
// SharedPreferences, so the app's token flow (Act_Main -> ActMainClosure -> Send_PushToken) runs as with FCM.
// No message ever arrives.
package com.google.firebase.messaging;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFS = "firebase_messaging_standin";
    private static final String KEY_TOKEN = "token";

    private static FirebaseMessaging instance;

    private String token;   // used when no application context can be found

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The registration token of this install: a task that is already complete with it. */
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        try {
            source.setResult(currentToken());
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    private synchronized String currentToken() {
        Context context = applicationContext();
        if (context == null) {
            if (token == null) {
                token = newToken();
            }
            return token;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_TOKEN, null);
        if (saved == null || saved.isEmpty()) {
            saved = newToken();
            prefs.edit().putString(KEY_TOKEN, saved).apply();
        }
        return saved;
    }

    /** A token shaped like FCM's ("instance id:payload"), unique to this install. */
    private static String newToken() {
        String id = UUID.randomUUID().toString().replace("-", "");
        String payload = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        return id.substring(0, 11) + ":APA91b" + payload;
    }

    /** FCM finds the app through FirebaseApp; with no FirebaseApp here, ask the framework for the process's app. */
    private static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? ((Application) app).getApplicationContext() : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
