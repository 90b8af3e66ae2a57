/*
 * Wraps one public list of AlbumAssignDetailBean items, which stays null until assigned.
 */
package bean;

import java.util.List;

public class GsonAlbumAssignDetails {
	
	public List<AlbumAssignDetailBean> list;

}
