package menu.games.puzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvinix.R;

import common.Common;

/**
 * Screen with play-again and exit buttons, each confirmed through a dialog before acting.
 */
public class PuzzleMain extends Activity implements View.OnClickListener {
	Button btnPlayAgain, btnExit;
	LinearLayout imgCup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);

		imgCup = (LinearLayout) findViewById(R.id.Winner);
		btnExit = (Button) findViewById(R.id.btnExit);
		btnPlayAgain = (Button) findViewById(R.id.btnPlayAgain);
		btnPlayAgain.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		// The layout text acts as the lookup key for Common.getLangString, so the layout strings
		// must match its keys.
		btnExit.setText(Common.getLangString(btnExit.getText().toString()));
		btnPlayAgain.setText(Common.getLangString(btnPlayAgain.getText()
				.toString()));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu, so the options menu is shown with no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// The view is matched by id against the two button fields. Any other clicked view is
		// ignored.
		if (v.getId() == btnPlayAgain.getId()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(Common.getLangString("Play again") + "?");

			builder.setMessage(Common.getLangString("Do you want to play again?"));

			builder.setNegativeButton(Common.getLangString("No"),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();

						}
					});

			builder.setPositiveButton(Common.getLangString("Play again"),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// This screen closes and a fresh PuzzleMain starts, so only one
							// instance stays on the back stack.
							finish();
							startActivity(new Intent(PuzzleMain.this,
									PuzzleMain.class));

						}

					});

			builder.show();

		} else if (v.getId() == btnExit.getId()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(Common.getLangString("Are you sure?"));

			builder.setMessage(Common.getLangString("Do you want to exit the game ?"));

			builder.setNegativeButton(Common.getLangString("No"),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();

						}
					});

			builder.setPositiveButton(Common.getLangString("Exit"),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only this activity is finished; control returns to whatever screen
							// launched it.
							finish();
						}
					});

			builder.show();
		}
	}

}
