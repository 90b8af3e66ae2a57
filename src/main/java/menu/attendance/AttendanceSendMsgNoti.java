/*
 * Activity that only runs the base onCreate; it sets no layout and shows nothing of its own.
 */
package menu.attendance;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AttendanceSendMsgNoti extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);		
	}
	
}
