package menu.games;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

/**
 * Tic-Tac-Toe for two players on one phone. X starts; the players take turns until one has three
 * in a row, column or diagonal, or the board is full.
 */
public class Board extends AppCompatActivity implements View.OnClickListener {

	static final int[][] LINES = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 0, 3, 6 }, { 1, 4, 7 },
			{ 2, 5, 8 }, { 0, 4, 8 }, { 2, 4, 6 } };
	Button[] cells = new Button[9];
	TextView txtStatus;
	String turn;
	int moves;
	boolean over;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_board);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Common.getLangString("Tic-Tac-Toe"));

		txtStatus = (TextView) findViewById(R.id.txtStatus);
		GridLayout grid = (GridLayout) findViewById(R.id.grid);
		int size = (int) (80 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < 9; i++) {
			cells[i] = new Button(this);
			cells[i].setTextSize(28);
			cells[i].setOnClickListener(this);
			grid.addView(cells[i], size, size);
		}
		findViewById(R.id.btnNewGame).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newGame();
			}
		});
		newGame();
	}

	void newGame() {
		for (Button b : cells)
			b.setText("");
		turn = "X";
		moves = 0;
		over = false;
		txtStatus.setText(Common.getLangString("Turn") + " : " + turn);
	}

	@Override
	public void onClick(View v) {
		Button cell = (Button) v;
		if (over || cell.getText().length() > 0)
			return;
		cell.setText(turn);
		moves++;
		if (hasWon(turn)) {
			over = true;
			txtStatus.setText(turn + " " + Common.getLangString("wins"));
		} else if (moves == 9) {
			over = true;
			txtStatus.setText(Common.getLangString("Draw"));
		} else {
			turn = turn.equals("X") ? "O" : "X";
			txtStatus.setText(Common.getLangString("Turn") + " : " + turn);
		}
	}

	boolean hasWon(String mark) {
		for (int[] line : LINES) {
			if (cells[line[0]].getText().toString().equals(mark) && cells[line[1]].getText().toString().equals(mark)
					&& cells[line[2]].getText().toString().equals(mark))
				return true;
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
