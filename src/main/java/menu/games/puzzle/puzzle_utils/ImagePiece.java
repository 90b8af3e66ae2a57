package menu.games.puzzle.puzzle_utils;

import android.graphics.Bitmap;

/**
 * One tile of the split puzzle image: its bitmap, its place in the grid, the index of the tile
 * it was cut from and its 1-based sequence number.
 */
public class ImagePiece {

	private int index;
	private int orignalIndex;
	private int sequenceNo;
	private Bitmap bitmap;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setOrignalIndex(int orignalIndex) {
		this.orignalIndex = orignalIndex;
	}

	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
