// A small stand-in for Firebase Cloud Messaging's FirebaseMessaging
// (com.google.firebase:firebase-messaging), written for this project: only the members that the
// app calls. No push service stands behind it, so the registration token is an id made once for
// the running app instead of one issued by Firebase.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
	private final String token = UUID.randomUUID().toString();

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	public Task<String> getToken() {
		return Tasks.forResult(token);
	}
}
