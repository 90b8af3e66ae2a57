package menu.custgallary;

/**
 * One picture chosen from the phone's gallery: the path of its file on storage.
 */
public class CustomGallery {
	public String sdcardPath;

	public CustomGallery(String sdcardPath) {
		this.sdcardPath = sdcardPath;
	}
}
