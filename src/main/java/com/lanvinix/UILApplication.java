/*
 * Application subclass that, at process start, sets the StrictMode VM policy, loads the saved
 * language and its string map into Common, and then configures the shared Universal Image Loader
 * instance once for the whole app.
 */
package com.lanvinix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import common.Common;

import databases1.ItemDAOLanguage;

import java.io.File;

public class UILApplication extends MultiDexApplication {

	@Override
	public void onCreate() {

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		// A builder with nothing enabled gives an empty VM policy, which replaces any earlier one.
		StrictMode.setVmPolicy(builder.build());

		setLanguage();

		super.onCreate();

		initImageLoader(getApplicationContext());

	}

	private void setLanguage() {
		SharedPreferences pref = getSharedPreferences("LanguagePref", Context.MODE_PRIVATE);
		// Reads the id that Setting's language picker saves; 0 is used when none is stored.
		long langId = pref.getLong("LanguagePref", 0);
		Common.setLanguageId(langId);
		// Loads that language's string map from the local database, which Common.getLangString
		// then serves.
		Common.stringResourceMapList = new ItemDAOLanguage(getApplicationContext()).getLangResMapList(langId);

	}

	/**
	 * Decoding runs below normal thread priority, the newest requests load first (LIFO), and only
	 * one decoded size of each image is kept in the FIFO memory cache. Disk files are named by MD5
	 * in the app's cache directory, with no size limit.
	 */
	public static void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getCacheDirectory(context);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new FIFOLimitedMemoryCache(12000))

				.discCache(new UnlimitedDiscCache(cacheDir))
				.writeDebugLogs().build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
}
