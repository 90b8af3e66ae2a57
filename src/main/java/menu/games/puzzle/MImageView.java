/*
 * ImageView that remembers two bitmaps: the original assigned to its slot, and currentBitmap,
 * updated by every setImageBitmap call so the two can be compared.
 */
package menu.games.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class MImageView extends ImageView {

	public Bitmap originalBitmap,currentBitmap;
	
	void setOriginalBitmap(Bitmap aOriginalBitmap){
		originalBitmap=aOriginalBitmap;
	}
	
	public MImageView(Context context) {
		super(context);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		
		super.setImageBitmap(bm);
		currentBitmap=bm;
		
	}
	
	
}
