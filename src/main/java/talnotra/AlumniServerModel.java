/*
 * Holds one alumnus record: identity, address and location ids, contact and social handles,
 * employment and organization details, update and participation flags, verification state and
 * audit strings. Dates are kept as strings, and toString builds a display name from the name
 * parts.
 */
package talnotra;

public class AlumniServerModel {



    public int AlumniID;
    public int InstituteID;
    public  long StudentMainID;
    public  int AcademicYearID;
    public String StudentName;
    public String BranchName;
    public String PassingYear;
    public String AdmissionYear;
    public String PermanentAddress;
    public int PermanentCityId;
    public int CityID;
    public int TalukaID;
    public int DistrictID;
    public int StateID;
    public String Pincode;
    public String SpouseName;
    public  String MotherName;
    public String CorrespondanceAddress;
    public  String DateOfBirth;
    public String AnniversaryDate;
    public String CategoryName;
    public String MobileNo1;

    public String Telephone;
    public String FacebookAddress;
    public String LinkedIn;
    public String Skype;
    public String EmailAddress;
    public String Gender;
    public boolean IsSendCollegeUpdatesByEmail;
    public boolean IsSendCollegeUpdatesBySMS;
    public String UniPRNNo;
    public String RegisterNo;

    public String ReferenceName;

    public  String EnteredBy;
    public String EnteredDate;
    public String ChangedBy;
    public String ChangedDate;

    public String PhotoPath;
    public  String VerifiedRemarks;
    public boolean IsVerified;

    public String DesignationName;
    public String EmploymentType;
    public String Organization;
    public String Remark;

    public String OrganizationName;
    public String OrganizationCity;
    public String OrganizationTelephoneNo;
    public String OrganizationWebsite;
    public String WebAddress;

    public boolean DeleteStatus;
    public boolean IsGuestLecture;
    public boolean IsHelpInTraining;
    public boolean IsGovernmentJob;
    public boolean IsPlacement;

    public String FirstName;
    public String MiddleName;
    public String LastName;
    public  String OfficialEmailID;
    public String NatureName;


    @Override
    public String toString() {



        // Drops the middle name when it is null or the text "null" in any case. For example, First
        // "A", Middle "NULL" and Last "C" give "A C", while Middle "B" gives "A B C". The first
        // and last names are not checked, so a null one prints as "null".
        if(MiddleName==null || MiddleName.equalsIgnoreCase("null"))
        {
            return FirstName+" "+LastName;
        }
        else
        {
            return FirstName+" "+MiddleName+" "+LastName;
        }



    }
}
