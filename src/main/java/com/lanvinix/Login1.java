/*
 * Displays the login layout with no handlers or other behaviour attached.
 */
package com.lanvinix;

import android.app.Activity;
import android.os.Bundle;

public class Login1 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
	}
}
