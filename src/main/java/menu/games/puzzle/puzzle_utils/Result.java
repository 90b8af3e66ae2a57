/*
 * Holds the shared piece list and checks the board. A board counts as solved when each tile's
 * shown bitmap is the very object it was given as its original.
 */
package menu.games.puzzle.puzzle_utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import menu.games.puzzle.MImageView;

public class Result {

	public static List<ImagePiece> firstImagesPices = new ArrayList<ImagePiece>();
	public static int[] userSeq = new int[9];

	public static boolean isPositiveResult(List<ImagePiece> pieces,
			ImageView[] imageViews) {

		boolean isFalseResult = false;
		for (int i = 0; i < imageViews.length; i++) {
			// Compares references, not pixels, and an empty array counts as solved.
			if (((MImageView) imageViews[i]).currentBitmap != ((MImageView) imageViews[i]).originalBitmap)
				isFalseResult = true;
		}
		return !isFalseResult;
	}

	public static boolean isMathches(Bitmap imgView1, Bitmap imgView2) {
		// Each buffer is sized to the bitmap's full pixel data, height times row bytes, and the
		// two byte arrays are then compared.
		ByteBuffer buffer1 = ByteBuffer.allocate(imgView1.getHeight()
				* imgView1.getRowBytes());
		imgView1.copyPixelsToBuffer(buffer1);

		ByteBuffer buffer2 = ByteBuffer.allocate(imgView2.getHeight()
				* imgView2.getRowBytes());
		imgView2.copyPixelsToBuffer(buffer2);

		return Arrays.equals(buffer1.array(), buffer2.array());
	}

}
