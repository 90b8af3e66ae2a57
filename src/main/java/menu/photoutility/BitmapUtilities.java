package menu.photoutility;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtilities {

	/**
	 * Saves the bitmap as a JPEG under a new name in the app's external pictures folder and
	 * returns the file. A write failure is logged and leaves the file empty or missing.
	 */
	public static File saveToExtenal(Bitmap bitmap, Context context) {
		File dir = context.getExternalFilesDir("Pictures");
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e("BitmapUtilities", "saving " + file, e);
		}
		return file;
	}
}
