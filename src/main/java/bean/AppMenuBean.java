/*
 * Describes one app menu entry: ids, sequence, icon, name, type, page path, text, image path and
 * module name, all taken by the constructor.
 */
package bean;

import android.graphics.Bitmap;

public class AppMenuBean {

    public int MenuId;
    public int SequenceNo;
    public int InstituteId;
    public String MenuIcon;
    public String MenuName;
    public String MenuType;
    public String DynamicPagePath;
    public String TextDetail;
    public String ImagePath;
    public String ModuleName;
    public int ModuleId;
    /**
     * IsEmpType and IsFinal start as empty strings rather than null, while ModuleId and bit are
     * never set by the constructor, so they stay 0 and null until assigned.
     */
    public String IsEmpType="";
    public String IsFinal = "";

    public Bitmap bit;

    public AppMenuBean(int MenuId,int SequenceNo,int InstituteId,String MenuIcon,String MenuName,String MenuType,String DynamicPagePath,
                       String TextDetail,String ImagePath,String ModuleName){
        this.MenuId=MenuId;
        this.SequenceNo=SequenceNo;
        this.InstituteId=InstituteId;
        this.MenuIcon=MenuIcon;
        this.MenuName=MenuName;
        this.MenuType=MenuType;
        this.DynamicPagePath=DynamicPagePath;
        this.TextDetail=TextDetail;
        this.ImagePath=ImagePath;
        this.ModuleName=ModuleName;

    }

}
