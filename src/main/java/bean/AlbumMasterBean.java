/*
 * Public fields for an album header: its name, owning institute and year, audit stamps, a
 * notification flag, and display-to fields and id lists that choose which institutes, departments,
 * streams, standards, divisions, employees, parents and students see it.
 */
package bean;

public class  AlbumMasterBean {

    public  long    albumId         ;
    public String albumName;
    public  long    instituteId     ;
    public  String  displayToInstitute    ;
    public  String  displayToDepartment   ;

    public  long    enteredDate     ;
    public  String  enteredBy       ;
    public  long    changedDate     ;
    public  String  changedBy       ;

    public  long    yearId          ;
    public  String  deleteStatus    ;
    public  String displayToEmployee;
    public  String displayToParent;
    public  String displayToStudent;

    public  String displayToDepartmentIds;

    public String  displayToStreamIds;
    public String  displayToStandardIds;
    public String  displayToDivisions;
    public boolean isSendNotification;
    public String displayToStreamStandardDivision;



    /**
     * Returns the album name alone, so widgets that render items through toString, such as an
     * ArrayAdapter, show just the name.
     */
    @Override
    public String toString() {
        return albumName;
    }
}
