/*
 * Builds the board in onCreate by splitting a drawable into nine square pieces, kept in the static
 * Result.firstImagesPices. Each tile gets its own piece as the original and a shuffled piece as
 * the shown image. onClick then drives play, and each tile holds its state in its MImageView
 * fields. After every swap, Result.isPositiveResult compares those bitmap references to detect a
 * win, and the cup becoming visible serves as the flag that stops further swaps.
 */
package menu.games.puzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import menu.games.puzzle.puzzle_utils.ImagePiece;
import menu.games.puzzle.puzzle_utils.Result;
import menu.games.puzzle.puzzle_utils.imagespliter;

/**
 * The picture puzzle: the picture cut into 3 x 3 tiles, shown shuffled. Tapping two tiles swaps
 * them; the cup shows once every tile is back in its place. Play-again and exit buttons are each
 * confirmed through a dialog before acting.
 */
public class PuzzleMain extends Activity implements View.OnClickListener {
	Button btnPlayAgain, btnExit;
	LinearLayout imgCup;
	/**
	 * Tiles in grid order; index i belongs to piece i of Result.firstImagesPices, which becomes
	 * its originalBitmap.
	 */
	MImageView[] tiles = new MImageView[9];
	/**
	 * First tile of a pending swap; null while no tile is selected.
	 */
	MImageView picked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);

		imgCup = (LinearLayout) findViewById(R.id.Winner);
		btnExit = (Button) findViewById(R.id.btnExit);
		btnPlayAgain = (Button) findViewById(R.id.btnPlayAgain);
		btnPlayAgain.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		btnExit.setText(Common.getLangString(btnExit.getText().toString()));
		btnPlayAgain.setText(Common.getLangString(btnPlayAgain.getText()
				.toString()));

		// Static list, rewritten on each onCreate, so a restarted activity gets fresh pieces.
		Result.firstImagesPices = imagespliter.splitimage(BitmapFactory.decodeResource(getResources(), R.drawable.puzzle_picture), 3);
		List<Bitmap> shuffled = new ArrayList<Bitmap>();
		for (ImagePiece piece : Result.firstImagesPices)
			shuffled.add(piece.getBitmap());
		// The list starts in solved order, so the loop shuffles at least once. It repeats until
		// the top-left slot holds a wrong piece, which means the board can never start solved. The
		// check compares references, which works because both lists hold the same Bitmap objects.
		while (shuffled.get(0) == Result.firstImagesPices.get(0).getBitmap())
			Collections.shuffle(shuffled);
		GridLayout board = (GridLayout) findViewById(R.id.board);
		// Three tiles per row across the screen width, less 4 pixels each; for example, 1080 / 3 -
		// 4 = 356 pixels per side.
		int size = getResources().getDisplayMetrics().widthPixels / 3 - 4;
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = new MImageView(this);
			tiles[i].setOriginalBitmap(Result.firstImagesPices.get(i).getBitmap());
			tiles[i].setImageBitmap(shuffled.get(i));
			tiles[i].setScaleType(MImageView.ScaleType.FIT_XY);
			tiles[i].setPadding(2, 2, 2, 2);
			tiles[i].setOnClickListener(this);
			board.addView(tiles[i], size, size);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
		// A tile: the first tap picks it, the second swaps the two pictures and checks the board.
		if (v instanceof MImageView && imgCup.getVisibility() != View.VISIBLE) {
			MImageView tile = (MImageView) v;
			// Selection is shown by dimming the tile to half opacity until the second tap.
			if (picked == null) {
				picked = tile;
				picked.setAlpha(0.5f);
				return;
			}
			// Tapping the same tile twice swaps it with itself, so only the selection is cleared.
			Bitmap b = picked.currentBitmap;
			picked.setImageBitmap(tile.currentBitmap);
			tile.setImageBitmap(b);
			picked.setAlpha(1f);
			picked = null;
			if (Result.isPositiveResult(Result.firstImagesPices, tiles))
				imgCup.setVisibility(View.VISIBLE);
			return;
		}
		// A tile tapped after the cup shows falls through to here and matches neither button.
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
							// The activity is finished and then relaunched, so onCreate splits and
							// shuffles again.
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
							finish();
						}
					});

			builder.show();
		}
	}

}
