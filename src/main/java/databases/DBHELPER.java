/*
 * Opens the local SQLite database "cms" at schema version 6 and creates its tables from SQL
 * strings held as fields. onCreate runs the CREATE statements when the database file does not
 * exist. onUpgrade moves older installs forward with ALTER and DROP/CREATE statements, choosing
 * one branch by the exact pair of old and new versions. The DAO classes build a new instance of
 * this helper for each operation and close the database afterwards.
 */
package databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHELPER extends SQLiteOpenHelper {

    public DBHELPER(Context context) {
        // The version passed here is the one compared against the stored version. Raising it makes
        // onUpgrade run with the device's old version, and only the pairs handled there change the
        // schema.
        super(context, "cms", null, 6);
    }
    String UserMaster="create table Util.UserMaster(UserId integer primary key,UserName text,UserPassword text,ExpiraryDate integer,UserStatus text,RoleId integer,StudentIds text,EmployeeId integer,IsStudent text,InstituteIds text,UserPhoto text,UserTheme text,EnteredBy text,EnteredDate integer,ChangedBy text,ChangedDateinteger text,DeleteStatus textGCMId text,Deviceid text)";
    String UserMaster1="create table UtilUserMaster1(UserId integer primary key,UserName text,UserFullName text,UserTypeMastId text,AcademicYearID integer,AccountYearID integer,CountofInstitutes integer,instituteids text,DisplayYear text,pass text,gcmid text)";
    /**
     * One row per institute, keyed by InstituteId alone, so a second year for the same institute
     * cannot be stored here.
     */
    String UserWiseInstitutes="create table UtilUserWiseInstitutes(InstituteId integer primary key,InstituteName text ,YearId integer,DisplayYear text)";
    /**
     * The composite key allows one row per institute and year pair.
     */
    String UserInstitutesYearDropDown="create table UtilInstituideYear(InstituteId integer ,YearId integer,DisplayYear text,PRIMARY KEY ( InstituteId, YearId))";
    String UserModule="create table UtilUserModule(ModuleId integer primary key,ModuleName text ,ModuleNameMarathi text,ModuleIcon text,Orderid integer)";
    String UserSubModule="create table UtilUserSubModule(SeqNo integer,MenuId integer primary key , MenuName text,MenuNameMarathi text,ParentMenuId integer,MenuUrl text,ActionName text,ControllerName text,Description text,ShowInMainMenu integer,MenuIcon text,IsAdd integer,IsModify integer,IsDelete integer,ModuleAreaName text,ModuleId integer)";
    /**
     * The SP and USER1 tables are each keyed by rid.
     */
    String sp="create table SP(rid integer primary key ,name text,classnm text,div text,pid text,photourl text,pname text,addr text,email text,pass text,contact text,gcmid text)";
    String user="create table USER1(rid integer primary key ,name text,addr text,email text,pass text,contact text,gcmid text)";
    /**
     * Notice already contains Rate, RateCount and Comment, which onUpgrade adds to older installs.
     * Fresh and upgraded databases therefore have the same columns, though not in the same order.
     */
    String notice="create table Notice(NoticeId integer primary key,NoticeCategoryId integer,Topic text,PublishingDate integer,ExpiryDate integer,Importance text,Attachment text,SequenceNo integer,Status text,Notice text,InstituteId integer,YearId text,DisplayToStudent text, DisplayToStreamStandardDivision text,DisplayToDepartment text,DisplayToInstitute text,DisplayToEmployee text,DisplayToParent text,DisplayToStreamIds text,DisplayToStandardIds text, DisplayToDivisions text,DisplayToDepartmentIds text,DisplayToInstituteIds text,DisplayToEmployeeIds text,DisplayToStudentIds text,DisplayToParentIds text,EnteredBy text,EnteredDate integer,ChangedBy text,ChangedDate integer,DeleteStatus text,NoticeCategory text,read text,StudentMainId integer, Rate Integer, RateCount Integer, Comment text)";
    /**
     * Holds one row per distinct MonthYearID text.
     */
    String LoginMonth="create table MonthlyLoginCheck (MonthYearID text primary key)";
    /**
     * Calendar also includes the three rating columns that onUpgrade adds for installs older than
     * version 6.
     */
    String Calendar="create table Calendar(CalendarId integer primary key,InstituteId integer,YearId integer,FromDate integer,ToDate integer,Time text,EventName text,GuestName text,Attachment text,CoOrdinatorName text,ContactDetails text,OrganizedBy text,AttendanceCompulsory text,RegistrationRequired text,Details text,DeleteStatus text,Venue text ,TypeEvent text, Rate Integer, RateCount Integer, Comment text)";
    /**
     * IsFinal and IsEmpType are part of the create statement, and onUpgrade adds them to installs
     * from versions 1 to 4.
     */
    String MobMenu="create table MobMenu(MenuId integer primary key,ModuleId integer,SequenceNo integer,InstituteId integer,MenuIcon text,MenuName text,MenuType text,DynamicPagePath text,TextDetail text,ImagePath text,ModuleName text,IsFinal text,IsEmpType text)";
    /**
     * Assignment carries the same Rate, RateCount and Comment columns handled in onUpgrade.
     */
    String Assignment="create table Assignment(AssignmentMasterId integer primary key,AssignmentNo integer,StreamId integer,StandardId integer,SemesterId integer,InstituteId integer,AssignmentName text,Division text,Batch text,TopicName text,AssignmentDatail text,AssignmentFormate text,AssignmentSample text,Teacher text,Subject text,SubSubject text,EnterBy text,ChangedBy text,DeleteStatus text,StandardName text,StreamName text,SemesterName text,Marks text,AssignmentDate integer,SubmissionDate integer,EnterDate integer,ChangedDate integer,StudentMainId integer, Rate Integer, RateCount Integer, Comment text)";
    String Album="create table Album(AlbumId integer primary key,InstituteId integer,AlbumName text)";

    /**
     * AlbumPhoto gains its rating columns through onUpgrade on older installs.
     */
    String AlbumPhoto="create table AlbumPhoto(PhotoId integer primary key,AlbumId integer,SequenceNo integer,Photopath text,PhotoDetail text,photodate integer, Rate Integer, RateCount Integer, Comment text)";
    /**
     * AlbumPhoto1 maps a photo id to a single sdpath value.
     */
    String AlbumPhoto1="create table AlbumPhoto1(PhotoId integer primary key,sdpath text)";

    String Streams="create table StreamMaster(StreamId integer primary key,StreamName text,InstituteId integer,CourseName text)";
    String Standard="create table StandardMaster(StandardId integer primary key,StandardName text)";
    /**
     * The composite keys on StreamStandard and StreamStandardDiv reject a repeated stream/standard
     * or stream/standard/division combination.
     */
    String StreamStandard="create table StreamStandard(StreamId integer,StandardId integer , PRIMARY KEY ( StreamId, StandardId))";
    String StreamStandardDiv="create table StreamStandardDiv(StreamId integer,StandardId integer,Div text, PRIMARY KEY (StreamId,StandardId,Div))";
    String StreamStandardDivSubject="create table StreamStandardDivSubject(StrStdSemSubDetailId integer primary key,SubjectId integer,StrStdSemSubId integer,SequenceNo integer,InstituteId integer,StreamId integer,StandardId integer,SemesterId integer,SubSubjectName text,SubjectName text,StreamName text,StandardName text)";
    String StreamStdSub="create table StreamStdSub(StreamId integer,StandardId integer,SemesterId text,SubjectId integer,StrStdSemSubId integer,SubSubjectName text,SubjectName text ,PRIMARY KEY(StreamId,StandardId,SubjectId,SubSubjectName,SubSubjectName))";
    String AttendanceMainEntry="create table AttendanceMainEntry(AttendanceId integer primary key,EmployeeId integer,StreamId integer,StandardId integer,SubjectId integer,SubSubjectName text,DivisionName text,FromDate integer,LecCount integer,lecType text,lecNos text,SessionId integer)";
    /**
     * AttendanceEntryDetail has no primary key, so inserting the same student twice stores two
     * rows. It shares the AttendanceId column with AttendanceMainEntry.
     */
    String AttendanceEntryDetail="create table AttendanceEntryDetail(StudentId integer,JointRollNo text,StudentMainId integer,StreamId integer,StandardId integer,AcademicYearId integer,SemesterId integer,StudentName text,DivisionName text,GeneralRegNo text,Gender text,Attendance integer,AttendanceId integer)";
    /**
     * The Absent table is used by ItemDAOAbsent, and its Id primary key rejects a second insert
     * with the same Id.
     */
    String Absent="create table Absent(Id integer primary key,Detail text,ADate text)";
    /**
     * WebCache holds one row per distinct Path.
     */
    String WebCache="create table WebCache(Path text primary key)";
    String SessionMaster="create table SessionMaster(SessionId integer primary key,SessionName text)";
    /**
     * The three fee tables have no primary key and store amounts as text, so repeated inserts add
     * duplicate rows.
     */
    String FeeSummary="create table FeeSummary(StudentName text,AcademicYearId integer,RefundableAmount text,PayableAmount text,PaidAmount text,ConcessionAmount text,RefundAmount text,AcademicYear text,Pending text,StudentId integer)";
    String FeeRegisterWiseSummary="create table FeeRegisterWiseSummary(YearId integer,FeeRegisterId integer,FeeRegisterName text,StudentName text,RefundableAmount text,PayableAmount text,PaidAmount text,ConcessionAmount text,RefundAmount text ,Pending text,StudentId integer)";
    String FeeRecieptDetails="create table FeeRecieptDetails(StudentMainId integer,PayableAmount text,PaidAmount text,FeeRegisterName text,FeeRegisterId text,ReceiptNo text,ReceiptDate integer,ReceiptId text,TransactionType text,PartyName text,YearId int)";
    String StudentSemester="create table StudentSemester(SemesterId integer primary key,SemesterName text,StudentMainId text)";
    String Months="create table Months(MonthId integer primary key,MonthName text)";
    /**
     * Suggestion is dropped and recreated by most upgrade branches, so those upgrades lose its
     * stored rows and leave it matching this definition.
     */
    String Suggestion="create table Suggestion(MsgId integer primary key,MsgDate integer,fromId integer,toIds text,SubjectName text,Detail text,MsgCateId integer,Reed text,ReferenceId integer,DeleteBySender text,DeleteByReciever text,InstituteId integer,YearId integer ,DeleteStatus text,UserNames text,Name1 text,MobileNo1 text,ServerReed text,Attachment text,StreamStdDIv text,Stud_StreamStdDIv text)";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate in a transaction, so if any statement throws, none of the
        // tables are kept and creation is retried on the next open.
        db.execSQL(LoginMonth);
        db.execSQL(sp);
        db.execSQL(user);
        db.execSQL(notice);
        db.execSQL(UserMaster1);
        db.execSQL(UserWiseInstitutes);
        db.execSQL(UserInstitutesYearDropDown);
        db.execSQL(UserModule);
        db.execSQL(Calendar);
        db.execSQL(MobMenu);
        db.execSQL(Assignment);
        db.execSQL(Album);
        db.execSQL(AlbumPhoto);
        db.execSQL(Streams);
        db.execSQL(Standard);
        db.execSQL(StreamStandard);
        db.execSQL(StreamStandardDiv);
        db.execSQL(StreamStandardDivSubject);
        db.execSQL(StreamStdSub);
        db.execSQL(AttendanceMainEntry);
        db.execSQL(AttendanceEntryDetail);
        db.execSQL(Absent);
        db.execSQL(WebCache);
        db.execSQL(SessionMaster);
        db.execSQL(FeeSummary);
        db.execSQL(FeeRegisterWiseSummary);
        db.execSQL(FeeRecieptDetails);
        db.execSQL(StudentSemester);
        db.execSQL(Months);
        db.execSQL(AlbumPhoto1);
        db.execSQL(Suggestion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The branches test exact version pairs and do not chain. Any given pair matches at most
        // one branch, and a pair not listed leaves the schema unchanged.
        if(oldVersion==1 && newVersion == 2)
        {
            db.execSQL("alter table  Suggestion add column Attachment text");
        }
        if(oldVersion==1 && newVersion == 3)
        {
            // Moving to version 3 rebuilds Suggestion instead of altering it, which drops its
            // existing data.
            db.execSQL("drop table Suggestion");
            db.execSQL(Suggestion);
        }
        if(oldVersion==2 && newVersion == 3)
        {
            db.execSQL("drop table Suggestion");
            db.execSQL(Suggestion);
        }
        if((oldVersion==1 || oldVersion==2 || oldVersion==3) && newVersion == 4)
        {
            db.execSQL("drop table Suggestion");
            db.execSQL(Suggestion);
        }
        if((oldVersion==1 || oldVersion==2 || oldVersion==3 || oldVersion==4) && newVersion == 5)
        {
            db.execSQL("drop table Suggestion");
            db.execSQL(Suggestion);
            // These columns are only added for installs from versions 1 to 4. Adding a column that
            // already exists makes SQLite throw.
            db.execSQL("Alter table MobMenu Add column IsFinal text");
            db.execSQL("Alter table MobMenu Add column IsEmpType text");

        }
        // Going from versions 1 to 4 straight to 6 repeats the version-5 steps inside this branch,
        // because a single branch handles the whole jump.
        if((oldVersion==1 || oldVersion==2 || oldVersion==3 || oldVersion==4) && newVersion == 6)
        {
            db.execSQL("drop table Suggestion");
            db.execSQL(Suggestion);
            db.execSQL("Alter table MobMenu Add column IsFinal text");
            db.execSQL("Alter table MobMenu Add column IsEmpType text");
            // The rating columns are appended to AlbumPhoto, Assignment, Calendar and Notice, so
            // on upgraded databases they sit after all the older columns.
            db.execSQL("Alter table AlbumPhoto Add column Comment text");
            db.execSQL("Alter table AlbumPhoto Add column  RateCount Integer");
            db.execSQL("Alter table AlbumPhoto Add column Rate Integer");
            db.execSQL("Alter table Assignment Add column Comment text");
            db.execSQL("Alter table Assignment Add column  RateCount Integer");
            db.execSQL("Alter table Assignment Add column Rate Integer");
            db.execSQL("Alter table Calendar Add column Comment text");
            db.execSQL("Alter table Calendar Add column  RateCount Integer");
            db.execSQL("Alter table Calendar Add column Rate Integer");
            db.execSQL("Alter table Notice Add column Comment text");
            db.execSQL("Alter table Notice Add column  RateCount Integer");
            db.execSQL("Alter table Notice Add column Rate Integer");

        }
        // A version-5 install already has the current Suggestion table and MobMenu columns, so
        // only the rating columns are added.
        if(oldVersion==5 && newVersion == 6)
        {

            db.execSQL("Alter table AlbumPhoto Add column Comment text");
            db.execSQL("Alter table AlbumPhoto Add column  RateCount Integer");
            db.execSQL("Alter table AlbumPhoto Add column Rate Integer");
            db.execSQL("Alter table Assignment Add column Comment text");
            db.execSQL("Alter table Assignment Add column  RateCount Integer");
            db.execSQL("Alter table Assignment Add column Rate Integer");
            db.execSQL("Alter table Calendar Add column Comment text");
            db.execSQL("Alter table Calendar Add column  RateCount Integer");
            db.execSQL("Alter table Calendar Add column Rate Integer");
            db.execSQL("Alter table Notice Add column Comment text");
            db.execSQL("Alter table Notice Add column  RateCount Integer");
            db.execSQL("Alter table Notice Add column Rate Integer");

        }
        }
    }
