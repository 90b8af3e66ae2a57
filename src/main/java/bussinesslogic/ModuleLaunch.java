/*
 * Downloads two images on a background thread and saves them as PNG data in the app-private
 * "LaunchImg" directory, named launch1.jpg and launch2.jpg. The files are written on the UI thread
 * after the download ends. onComplete is empty, so no response is acted on.
 */
package bussinesslogic;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import netrequest.GetServerData;

import zentato.DownloadUtility;

public class ModuleLaunch implements  DownloadUtility{
	
	Context context; 
	public ModuleLaunch(Context context)
	{
		this.context=context;
	}
	
	@Override
	public void onComplete(String response, int requestCode, int ResponseCode) {
		
	}
	
	public void getBitmap(String path1,String path2)
	{
		new BitmapAsync(path1,path2).execute();
	}

	
	class BitmapAsync extends AsyncTask
	{
		Bitmap bitmap1,bitmap2;
		String backImage1,backImage2;
		
		BitmapAsync(String backImage1,String backImage2)
		{
			this.backImage1=backImage1;
			this.backImage2=backImage2;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {

			GetServerData data=new GetServerData();

			// If the first download throws, the second is not attempted and both bitmaps stay
			// null.
			try{
				bitmap1	=data.getBitmap(backImage1);
				bitmap2	=data.getBitmap(backImage2);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			
			
			// A null bitmap writes no file, so a failed download leaves any earlier file with that
			// name unchanged.
			saveToInternalStorage(bitmap1,"launch1.jpg");
			 saveToInternalStorage(bitmap2,"launch2.jpg");
		

			}
	}
	
	
	/**
	 * Overwrites any existing file of that name. The directory path is returned whether or not the
	 * write succeeds.
	 */
	private String saveToInternalStorage(Bitmap bitmapImage, String filename){ 

		 ContextWrapper cw = new ContextWrapper(context);

		 // private app directory "LaunchImg", created if missing
		 File directory = cw.getDir("LaunchImg", Context.MODE_PRIVATE);

		 File mypath=new File(directory,filename);

		 if (bitmapImage == null) {
			 return directory.getAbsolutePath();
		 }

		 FileOutputStream fos = null;

		 try {

		 fos = new FileOutputStream(mypath);

		 // Use the compress method on the BitMap object to write image to the OutputStream

		 bitmapImage.compress(Bitmap.CompressFormat.PNG,100, fos);

		 }
		 catch (Exception e) {

		 e.printStackTrace();
		 } finally {
			 try {
			 fos.close();
			 } catch (IOException e) {
			 e.printStackTrace();} }

		 return directory.getAbsolutePath();
	}
	
}
