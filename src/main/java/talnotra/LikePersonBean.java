/*
 * Reads a person record from JSON with Gson and formats it as a two-line label: role and name
 * first, then student names.
 */
package talnotra;

import com.google.gson.Gson;

public class LikePersonBean {
    public String Name;
    public String EmployeeName;
    public String studentnames;
    public String RoleName;

    /**
     * Gson fills a new instance of the runtime class; on any exception the receiver itself is
     * returned unchanged.
     */
    public LikePersonBean parse(String s) {
        try{
            return new Gson().fromJson(s,this.getClass());
        }catch (Exception e){
            return this;
        }
    }

    @Override
    public String toString() {
        String name="";
        name=this.RoleName;
        // Null, empty or "null" in any case is replaced in place, so printing changes the object.
        if(this.Name==null||this.Name.equalsIgnoreCase("null")|| this.Name.equalsIgnoreCase("")){
            this.Name="-";
        }
        // EmployeeName wins over Name, e.g. role "R", no EmployeeName, Name "N" gives "R-N".
        if(this.EmployeeName==null||this.EmployeeName.equalsIgnoreCase("null")|| this.EmployeeName.equalsIgnoreCase("")){
            name=this.RoleName+"-"+this.Name;
        }else {
            name=this.RoleName+"-"+this.EmployeeName;
        }

        if(this.studentnames==null||this.studentnames.equalsIgnoreCase("null")|| this.studentnames.equalsIgnoreCase("")){
            this.studentnames="";
        }

        return name+"\n"+this.studentnames;
    }
}
