/*
 * Cuts a bitmap into a rows-by-rows grid of equal square pieces, listed in row-major order.
 */
package menu.games.puzzle.puzzle_utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class imagespliter {

	public static List<ImagePiece> splitimage(Bitmap bitmap, int rows) {

		Bitmap scaledBitmap = bitmap;
		List<ImagePiece> pieces = new ArrayList<ImagePiece>();
		int smallestDimension = scaledBitmap.getWidth() > scaledBitmap
				.getHeight() ? scaledBitmap.getHeight() : scaledBitmap
				.getWidth();
		// Tiles are square, with their side taken from the shorter edge. For a 900x600 bitmap with
		// rows 3, dimen is 200, so only the top-left 600x600 area is used. Rows must be positive.
		int dimen = smallestDimension / rows;
		int nextorigindex = 0;
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < rows; x++) {
				ImagePiece piece = new ImagePiece();
				piece.setIndex(y * rows + x);
				// The sequence number is one-based, while the original index matches the list
				// position and setIndex.
				piece.setSequenceNo(1 + nextorigindex);
				piece.setOrignalIndex(nextorigindex);
				nextorigindex++;

				piece.setBitmap(Bitmap.createBitmap(scaledBitmap,
						x * dimen, y * dimen, dimen, dimen));
				pieces.add(piece);
			}
		}

		return pieces;
	}

}
