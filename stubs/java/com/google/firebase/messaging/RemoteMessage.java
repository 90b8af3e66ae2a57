// A small stand-in for Firebase Cloud Messaging's RemoteMessage
// (com.google.firebase:firebase-messaging), written for this project: only the members that the
// app calls. As in the library, it is made from the message's Bundle: "from" is the sender,
// "gcm.notification.body" the notification's text, and the other string extras are the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
	private final Bundle bundle;

	public RemoteMessage(Bundle bundle) {
		this.bundle = bundle;
	}

	public String getFrom() {
		return bundle.getString("from");
	}

	public Map<String, String> getData() {
		Map<String, String> data = new HashMap<String, String>();
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			if (value instanceof String && !key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
				data.put(key, (String) value);
			}
		}
		return data;
	}

	public Notification getNotification() {
		String body = bundle.getString("gcm.notification.body");
		return body == null ? null : new Notification(body);
	}

	public static class Notification {
		private final String body;

		Notification(String body) {
			this.body = body;
		}

		public String getBody() {
			return body;
		}
	}
}
