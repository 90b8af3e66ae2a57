/*
 * Holds a child's display data: bitmap, name, id, photo, division and class.
 */
package bean;

import android.graphics.Bitmap;

public class ChildBean {
    public Bitmap bitmap;
    public String name;
    public int regid;
    public String photo;
    public String division,class_nm;
}
