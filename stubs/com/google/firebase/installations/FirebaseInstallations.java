package com.google.firebase.installations;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Installations' {@code FirebaseInstallations} (com.google.firebase:firebase-installations),
 * which is not served here. The stand-in keeps no installation id, so deleting it is done at once;
 * it only logs.
 */
public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private FirebaseInstallations() {}

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<Void> delete() {
        Log.d("FirebaseInstallations", "delete (stand-in: no installation id kept)");
        return Tasks.forResult(null);
    }
}
