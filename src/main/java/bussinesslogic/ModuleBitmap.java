package bussinesslogic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import java.io.File;

import menu.photoutility.BitmapUtilities;

/**
 * Bitmap helpers: round-cornered icons, the gallery's small photos kept on storage, and saving a
 * picture.
 */
public class ModuleBitmap {

	/**
	 * The bitmap with rounded corners.
	 */
	public Bitmap getRoundedBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * The small copy of a gallery photo kept on storage, or null when there is none.
	 */
	public Bitmap getSmallImageBitmapPathFromSD(int photoId, Context context) {
		File file = new File(context.getExternalFilesDir("SmallImages"), photoId + ".jpg");
		if (!file.exists())
			return null;
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * Saves the picture on storage; true when it was written.
	 */
	public boolean saveToExtenal(Bitmap bitmap, Context context) {
		return BitmapUtilities.saveToExtenal(bitmap, context).length() > 0;
	}

	/**
	 * Saves the picture on storage and returns its address.
	 */
	public Uri saveToExtenalAndGetURI(Bitmap bitmap, Context context) {
		return Uri.fromFile(BitmapUtilities.saveToExtenal(bitmap, context));
	}

	/**
	 * Drops an image from the image loader's memory and disc caches, and deletes its local copy
	 * at localPath when one is given.
	 */
	public void clearCache(String imageUrl, String localPath) {
		ImageLoader loader = ImageLoader.getInstance();
		MemoryCacheUtil.removeFromCache(imageUrl, loader.getMemoryCache());
		DiscCacheUtil.removeFromCache(imageUrl, loader.getDiscCache());
		if (localPath != null)
			new File(localPath).delete();
	}
}
