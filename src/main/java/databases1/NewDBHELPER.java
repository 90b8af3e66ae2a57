/*
 * Creates, migrates and bulk-clears the app's local SQLite database, a file named newGalaxy at
 * schema version 9. Each String field holds the current CREATE TABLE statement for one table.
 * onCreate runs every one of those statements on a fresh install. onUpgrade runs only the ones an
 * older install lacks, plus ALTER TABLE statements that add columns the CREATE statements already
 * contain. SQLiteOpenHelper picks the callback when a caller first asks for a database, by
 * comparing the stored version with 9. deleteAllDataFromTables opens the writable database itself,
 * empties 19 of the 25 tables and then closes it.
 */
package databases1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The superclass opens the file on the first getReadableDatabase or getWritableDatabase call and
 * keeps that database for this helper instance. Before returning it, the superclass runs onCreate
 * when the stored version is 0, and onUpgrade when the stored version is below 9. A stored version
 * above 9 goes to the default onDowngrade, which throws.
 */
public class NewDBHELPER extends SQLiteOpenHelper {



	/**
	 * Mid is declared "integer primary key", so SQLite makes it an alias of the rowid. An insert
	 * that leaves Mid out gets the next free id, and an insert that repeats an existing Mid fails
	 * with a constraint error. No upgrade block alters this table.
	 */
	String Morals = "create table Morals(Mid integer primary key, Refference integer , LastSeen integer ,ChangedDate integer, EnterDate integer ,  Title text,Details text, Summary text, ImageIcon text ,Path1 text ,Path2 text , Category text ,  DeleteStatus  text ,  IsReed text , EnterBy text ,ChangedBy text)";
	/**
	 * Has the same audit and status columns as Morals, plus InstituteId and the quiz-style columns
	 * Option1 to Option4, Answer, Question, isChecked and isCorrect. Vid is the rowid alias, so
	 * SQLite enforces its uniqueness. Column names are case-insensitive in SQLite, so "Question
	 * Text" and "isCorrect Text" declare ordinary text columns.
	 */
	String Vocab = "create table Vocab(Vid integer primary key, Refference integer , LastSeen integer ,InstituteId integer, ChangedDate integer, EnterDate integer ,  Word1 text,Word2 text, Type text, Path1 text ,Path2 text ,   DeleteStatus  text ,  IsReed text , EnterBy text ,ChangedBy text,  Option1 text, Option2 text, Option3 text, Option4 text, Answer text, Question Text, isChecked text, isCorrect Text)";
	/**
	 * CateId is declared text, so text affinity stores a bound integer such as 3 as the string
	 * "3". Id is the rowid alias.
	 */
	String NoticeTemplate = "create table NoticeTemplate(Id integer primary key,   DeleteStatus  text ,  Title text , Description text ,EnterBy text, Img text,CateId text)";
	/**
	 * AlbumName has no declared type, so SQLite gives it no type affinity and stores each value
	 * exactly as it was bound. The leading space before "create" is ignored by SQLite.
	 */
	String albumMaster = " create table AlbumMaster (AlbumId Integer primary key, AlbumName, InstituteId Integer, EnteredBy Text , EnteredDate Integer, ChangedBy Text, ChangedDate Integer, DeleteStatus Text, YearId Integer, DisplayToStudent Text, DisplayToStreamStandardDivision Text, DisplayToDepartment Text,  DisplayToEmployee Text,  DisplayToParent Text, DisplayToInstitute Text, DisplayToStreamIds Text, DisplayToStandardIds Text, DisplayToDivisions Text, DisplayToDepartmentIds Text)"; 
	/**
	 * AlbumId is Text here but Integer in AlbumMaster. A bound album id of 12 is therefore stored
	 * in this table as the text "12" and in AlbumMaster as the integer 12.
	 */
	String albumDetail = "Create table AlbumDetail (PhotoId Integer Primary key, AlbumId Text, Photopath Text, PhotoDetail Text, SequenceNo Integer, photodate Integer , DeleteStatus Text )";
	/**
	 * Creates CalenderMaster. CalendarId is declared "int", not "integer", so under SQLite's rules
	 * it is a unique key column but not the rowid alias. An insert without CalendarId leaves it
	 * NULL rather than assigning a number.
	 */
	String calender = "Create table CalenderMaster ( CalendarId int primary key , InstituteId integer, YearId integer , FromDate integer, ToDate integer, Time Text, Venue Text, EventTypeId Integer, EventName Text, GuestName Text, Attachment Text, CoOrdinatorName Text, ContactDetails Text, OrganizedBy Text, DisplayToStreamIds Text, DisplayToStandardIds Text, DisplayToDivisions Text, DisplayToDepartmentIds Text, DisplayToInstituteIds Text, DisplayToEmployeeIds Text, DisplayToStudentIds Text,  DisplayToParentIds Text, DisplayToStudent Text, DisplayToStreamStandardDivision Text, DisplayToDepartment Text, DisplayToInstitute Text, DisplayToEmployee Text, DisplayToParent Text, AllowOtherEventOnSameDate Text, AttendanceCompulsory Text, RegistrationRequired Text, Details Text, EnteredBy Text, EnteredDate integer, ChangedBy Text, ChangedDate integer,  DeleteStatus Text )";
	/**
	 * Creates StudentProfileInfo, with VerifyStudentDetailId as the rowid alias. The last five
	 * columns, Gender to MICRNo, are the ones added by ALTER TABLE in every upgrade block that
	 * starts at version 4 or lower and ends at version 5 or higher.
	 */
	String userProfileInfo = "Create Table StudentProfileInfo( VerifyStudentDetailId    Integer  primary key,  AdmissionRefNo    Text,   InstituteId    Integer,   FirstName   Text,   MiddleName  Text,   LastName    Text,  StudentName Text ,  MotherName  Text ,  FatherName  Text ,  PermanentAddress Text ,  CorrespondanceAddress Text ,  BirthDate    Integer ,   PhotoPath    Text ,  DivisionName    Text,  BatchName    Text,   SemesterName    Text,   StreamName    Text,  StandardName    Text,  CasteName    Text,  CityName    Text,  StudentMainId    Integer,  SoftwareRegNo    Text,   GeneralRegNo    Text,   IsGetScholarship    Text,   AdharCardNo    Text,   StudentMobileNo    Text,  StudentEmailAddress    Text,  BloodGroup    Text,  BankName    Text,   IsHandicap    Text,   ReligionName    Text,   SubCasteName    Text,   IsVerify    Text,  EnterBy    Text,  EnterDate    Integer,   ChangedBy    Text,   ChangedDate    Integer,  ApprovedBy    Text,   ApprovedDate    Integer,   DeleteStatus   Text, YearId Integer, RejectReason Text, Result Text,Gender Text, BankAccNo Text, BranchName Text, IFSCCodeNo  Text, MICRNo Text ) ";
	/**
	 * Declares no primary key, so repeated AttendanceId values are accepted. SendSmsToNonAppUser
	 * has no declared type. InstituteId and SendSMS are the only columns of this table that
	 * upgrade blocks add with ALTER TABLE.
	 */
	String AttendanceMainEntry = "create table AttendanceMainEntry(AttendanceId integer ,EmployeeId integer,StreamId integer,StandardId integer,SubjectId integer,SubSubjectName text,DivisionName text,FromDate integer,lecCount integer,lecType text,lecNos text,SessionId integer,Token text,SendSmsToAllUser text,SendSmsToNonAppUser,SendNotice text,NoticeDeliveyStatus text,SMSDeliveryStatus text,send integer,DeleteStatus text,IsDeleteFromMobile text,IsUpdateFromMobile text, InstituteId Integer , SendSMS Integer,Batch text)";
	/**
	 * Shares the AttendanceId and Token column names with AttendanceMainEntry. It declares no key
	 * and no foreign key, so SQLite enforces neither uniqueness nor a link between the two tables.
	 */
	String AttendanceEntryDetail = "create table AttendanceEntryDetail(StudentId integer,JointRollNo text,StudentMainId integer,StreamId integer,StandardId integer,AcademicYearId integer,SemesterId integer,StudentName text,DivisionName text,GeneralRegNo text,Gender text,Attendance integer,AttendanceId integer,Token text ,DeleteStatus text)";
	
	/**
	 * Creates ONoticeMaster, which has no key. Nine columns are appended by upgrade blocks through
	 * ALTER TABLE: IsForNonAppUsers, IsSendSMS, IsCommonNotice, InstituteIds, Roles,
	 * IsVerifiedByPrincipal, PrincipalVerificationResult, RejectReason and MsgLang. ALTER appends
	 * at the end, in the order each block runs its statements, so column positions can differ
	 * between fresh and upgraded installs. Read these columns by name, not by index.
	 */
	String noticeMaster = "Create Table ONoticeMaster(  NoticeId Integer , NoticeCategoryId Integer , Topic Text, PublishingDate Integer, ExpiryDate Integer, Importance Text, Attachment Text, SequenceNo Integer, Status Text, Notice Text, InstituteId Integer, YearId Integer, EnteredBy Text, EnteredDate Integer, ChangedBy Text, ChangedDate Integer, DeleteStatus Text, DisplayToAll Text, SelectedClass Text, SelectedStudent Text, SelectedDepartment Text, SelectedEmployee Text, OnlyStudent Text, OnlyParent Text, CreatedBy Text, EmployeeMainId Text, Token Text, deliveryStatus Text, NoticeGcmStatus Text, IsDeleteFromMobile Text, IsUpdateFromMobile Text, etc1 Text, etc2 Text, etc3 Text,IsCommonNotice Text, InstituteIds Text, Roles Text ,IsForNonAppUsers text ,IsSendSMS text,IsVerifiedByPrincipal Text, PrincipalVerificationResult Text, RejectReason Text, MsgLang integer )";

	/**
	 * Creates ONoticeDetail. It has no key, and no upgrade block alters it. The id lists
	 * StudentMainIds, DepartmentIds and EmployeeIds are stored as text.
	 */
	String noticeDetails = " Create Table ONoticeDetail ( NoticeDetailId Integer, NoticeId Integer, StreamId Integer, StandardId Integer , Division Text, StudentMainIds Text, DepartmentIds Text, EmployeeIds Text, InstituteId Integer, EnterBy Text, EnterDate Integer, ChangedBy Text, ChangedDate Integer, DeleteStatus Text, YearId  Integer, Token Text, etc1 Text, etc2 Text, etc3 Text )";
	
	/**
	 * Has the same column list as StudentAssingedAssignmentDetails except for StreamId and
	 * StandardId. JoinRollNo is Integer here, while AttendanceEntryDetail stores a JointRollNo as
	 * text.
	 */
	String noticeStudentDetails = " Create Table ONoticeStudentDetails (RecId Integer, StudentId Integer, JoinRollNo Integer, StudentMainId Integer, AcademicYearId Integer, SemesterId Integer, StudentName Text, DivisionName Text, OnDuety Text, BatchName Text, Term Text, GeneralRegNo Text, Gender Text, TokenNo Text, etc1 Text,  etc2 Text, etc3 Text )";
	/**
	 * Has no key. TOKEN is upper case here and Token elsewhere, which SQLite treats alike because
	 * column names are case-insensitive. The last six columns, IsForNonAppUsers to MsgLang, are
	 * the ones upgrade blocks add to this table with ALTER TABLE.
	 */
	String assignmentMaster = "Create table AssignmentMaster(AssignmentMasterId Integer, AssignmentNo Integer, AssignmentName Text, AssignmentDate Integer, SubmissionDate Integer, StreamId Integer, StandardId Integer, Division Text, SemesterId Integer, Batch Text, TopicName Text, AssignmentDatail Text, AssignmentFormate Text, AssignmentSample Text, Marks Integer, EmployeeMainId Integer, EmployeeId Integer, SubjectId Integer, SubSubjectName Text, InstituteId Integer, EnterBy Text, EnterDate Integer, ChangedBy Text, ChangedDate Integer, DeleteStatus Text, YearId Integer, DisplayToAll Text, SelectedClass Text, SelectedStudent Text, SelectedDepartment Text, SelectedEmployee Text, OnlyStudent Text, OnlyParent Text, TOKEN Text, IsDeleteFromMobile Text, IsUpdateFromMobile Text,  etc1 Text, etc2 Text, IsForNonAppUsers text, IsSendSMS text,IsVerifiedByPrincipal Text, PrincipalVerificationResult Text, RejectReason Text,  MsgLang Integer )";

		/**
		 * The table this statement creates is named AttendanceDetail, and deleteAllDataFromTables
		 * clears it under that name. It carries AssignmentMasterId, plus the same targeting and
		 * audit columns as ONoticeDetail.
		 */
		String assingmentDetails = "Create table AttendanceDetail (AssignmentDetailId Integer, AssignmentMasterId Integer, StreamId Integer, StandardId Integer, Division Text, StudentMainIds Text, DepartmentIds Text, EmployeeIds Text, InstituteId Integer, EnterBy Text, EnterDate Integer, ChangedBy Text, ChangedDate Integer, DeleteStatus Text, YearId Integer, Token Text, IsDeleteFromMobile Text, IsUpdateFromMobile Text, etc1 Text, etc2 Text )";
		
		/**
		 * StreamId and StandardId are declared Text in this table, unlike the Integer columns of
		 * the same names elsewhere. Only onCreate runs this statement. No upgrade block creates or
		 * alters the table.
		 */
		String studentAssignAssinment = "Create table StudentAssingedAssignmentDetails (RecId Integer, StudentId Integer, JoinRollNo Integer, StudentMainId Integer, AcademicYearId Integer, SemesterId Integer, StudentName Text, DivisionName Text, OnDuety Text, BatchName Text, Term Text, GeneralRegNo Text, Gender Text, StreamId Text, StandardId Text, TokenNo Text, etc1 Text,  etc2 Text, etc3 Text )";
		
		/**
		 * RecId is the rowid alias. This table is created in every upgrade block that starts at
		 * version 1.
		 */
		String albumAssignDetail = "Create table AlbumAssignDetail(RecId Integer primary key, AlbumId Integer, StreamId Integer, StdId Integer, Div Text, EmployeeId Integer, StudentId Integer, ParentId Integer, DeleteStatus Text)";
		
		
		
		/**
		 * DownloadId is the rowid alias. Upgrade blocks from version 2 create this table together
		 * with MobileSMSInfo and EventAssignDetail. It is one of the six tables that
		 * deleteAllDataFromTables leaves untouched.
		 */
		String Download = "Create table Download (DownloadId Integer Primary key, Url Text, SavedPath Text, Status Text)";
		
		
		/**
		 * MsgLang is already part of this statement. Blocks that start at version 3 or higher add
		 * MsgLang to an existing MobileSMSInfo with ALTER TABLE. The 1→9 and 2→9 blocks instead
		 * create the table from this string and do not alter it, because a second ADD COLUMN of an
		 * existing name fails.
		 */
		String smsInfo = "Create table MobileSMSInfo (SmsId Integer , RefId Integer, RefType text, Token text, SmsStatus text, SmsDetails text, DisplayToAll text, DisplayToClass text, DisplayToStudents text, ClassInfo text, StudentsInfo text, InstituteId Integer, YearId Integer, DeleteStatus text, EnteredBy Integer, ChangedBy Integer, EnteredDate Integer, ChangedDate Integer,  MsgLang Integer )";
		
		
		/**
		 * Has the same shape as AlbumAssignDetail, with CalenderId in place of AlbumId; RecId is
		 * the rowid alias.
		 */
		String eventAssigndetails = "Create table EventAssignDetail ( RecId Integer primary key, CalenderId Integer, StreamId Integer, StdId Integer, Div Text, EmployeeId Integer, StudentId Integer, ParentId Integer, DeleteStatus Text)";
		
		/**
		 * Every block that creates the three language tables runs mobLangMaster, stringResMaster
		 * and then this statement. No foreign keys are declared, so SQLite itself does not depend
		 * on that order.
		 */
		String langResDetail = "Create table LanguageResourceDetail (DetailId Integer primary key, LanguageId Integer, StringResourceId Integer, Value Text, Alias text)";
		
		/**
		 * CreatedDate and ChangedDated are text columns, unlike the integer date columns of most
		 * other tables. LanguageId is the rowid alias.
		 */
		String mobLangMaster = "Create table MobLanguageMaster (LanguageId Integer primary key, LanguageName text, Desciption text, Alias text, CreatedBy Integer, ChangedBy Integer, CreatedDate text, ChangedDated text, DeleteStatus text)";
		
		/**
		 * StringResourceId is not declared as a key, so duplicate ids are accepted.
		 */
		String stringResMaster = "Create table StringResourceMaster (StringResourceId Integer, Name text, Description text, Alias text, CreatedBy Integer, ChangedBy Integer, CreatedDate text, ChangedDate text, DeleteStatus text)";
		
		/**
		 * Creates Submenu, with SubMenuId as the rowid alias. Upgrade blocks ending at version 7
		 * or higher create it together with SubmenuDetails.
		 */
		String subMenuList = "Create table Submenu (SubMenuId Integer primary key, MenuId Integer, SubMenuName text, DeleteStatus text, MenuName text, SequenceNo Integer, IsSpecificUser text, InstituteId Integer)";
		/**
		 * Creates SubmenuDetails. It shares the SubMenuId column name with Submenu but declares no
		 * foreign key. RecId is the rowid alias.
		 */
		String subDetails = "Create table SubmenuDetails (RecId Integer primary key, SubMenuId Integer, RoleName text, UserId Integer)";
		
		/**
		 * The primary key spans three columns, so the table keeps a separate rowid and ActivityId
		 * is an ordinary column. Inserting a second row with the same DynamicId, Type and UserId,
		 * for example (5, 'N', 7) twice, fails unless the insert uses a conflict clause such as OR
		 * REPLACE.
		 */
		String userActivityDetails = "Create Table UserActivityDetails (ActivityId Integer, DynamicId integer, Type text, UserId integer, IsSeen text, SeenTime integer, EnteredTime integer, DeleteStatus text,EmployeeMainId integer,StudentMainId integer, primary key(DynamicId,Type,UserId))";
		
		
	/**
	 * Passes the file name newGalaxy, a null cursor factory so the default cursors are used, and
	 * version 9. Nothing is opened here; the version comparison happens on the first database
	 * request.
	 */
	public NewDBHELPER(Context context) {
		super(context, "newGalaxy", null, 9);
	}

	/**
	 * Runs 19 DELETE statements one after another without its own transaction. It leaves rows in
	 * Download, MobileSMSInfo, MobLanguageMaster, StringResourceMaster, LanguageResourceDetail and
	 * UserActivityDetails. If any statement throws, the remaining deletes and the close are
	 * skipped; tables already emptied stay empty; and the exception is only printed, so the caller
	 * gets no signal.
	 */
	public void deleteAllDataFromTables() 
	{
		
		try
		{
			// If this helper has not opened the database yet, this call runs onCreate or onUpgrade
			// first, so the tables named below exist before the deletes start.
			SQLiteDatabase db = this.getWritableDatabase();
		// DELETE without WHERE removes every row but keeps the table and its schema. None of the
		// tables uses AUTOINCREMENT, so once a rowid-alias table such as Morals is emptied, the
		// next insert without an id gets 1 again.
		db.execSQL(" Delete From Morals");
		db.execSQL(" Delete From Vocab");
		db.execSQL(" Delete From NoticeTemplate");
		db.execSQL(" Delete From AlbumMaster");
		db.execSQL(" Delete From AlbumDetail");
		db.execSQL(" Delete From CalenderMaster");
		db.execSQL(" Delete From StudentProfileInfo");
		db.execSQL(" Delete From AttendanceMainEntry");
		db.execSQL(" Delete From AttendanceEntryDetail");
		db.execSQL(" Delete From ONoticeMaster");
		db.execSQL(" Delete From ONoticeDetail");
		db.execSQL(" Delete From ONoticeStudentDetails");
		db.execSQL(" Delete From AssignmentMaster");
		// AttendanceDetail is the table created by the assingmentDetails statement.
		db.execSQL(" Delete From AttendanceDetail");
		db.execSQL(" Delete From StudentAssingedAssignmentDetails");
		db.execSQL(" Delete From AlbumAssignDetail");
		
		db.execSQL(" Delete From EventAssignDetail");
		db.execSQL(" Delete From Submenu");		
		db.execSQL(" Delete From SubmenuDetails");
		
		// Closes the database instance this helper hands out. A later getWritableDatabase call on
		// the same helper opens a new one.
		db.close();
		
		}catch(Exception e)
		{
			// The stack trace is the only trace of a failed delete.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Runs only when the file has no stored version, and then builds the full version-9 schema in
	 * one pass; the superclass records version 9 afterwards. The superclass runs this method
	 * inside a transaction, so a failing statement leaves no tables and the next open tries again.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No statement here declares a foreign key, so the order of these creates does not matter
		// to SQLite.
		db.execSQL(Morals);
		db.execSQL(Vocab);
		db.execSQL(NoticeTemplate);
		db.execSQL(albumMaster);
		db.execSQL(albumDetail);
		db.execSQL(calender);
		db.execSQL(userProfileInfo);
		db.execSQL(AttendanceMainEntry);
		db.execSQL(AttendanceEntryDetail);
		db.execSQL(noticeMaster);
		db.execSQL(noticeDetails);
		db.execSQL(noticeStudentDetails);
		// Runs before assignmentMaster and assingmentDetails. Only this method creates
		// StudentAssingedAssignmentDetails.
		db.execSQL(studentAssignAssinment);
		db.execSQL(assignmentMaster);
		db.execSQL(assingmentDetails);
		
		db.execSQL(albumAssignDetail);
		// Download, MobileSMSInfo and EventAssignDetail are the three tables that upgrade blocks
		// from versions 1 and 2 create together.
		db.execSQL(Download);
		db.execSQL(smsInfo);
	
		db.execSQL(eventAssigndetails);
		// The three language tables are created in this same order in every upgrade block that
		// adds them.
		db.execSQL(mobLangMaster);
		db.execSQL(stringResMaster);
		db.execSQL(langResDetail);
		db.execSQL(subMenuList);
		db.execSQL(subDetails);
		
		// UserActivityDetails is the last table created; upgrade blocks add it only when they end
		// at version 8 or 9.
		db.execSQL(userActivityDetails);
	
	
	}

	/**
	 * Each if-block matches one exact (oldVersion, newVersion) pair, and every pair appears only
	 * once, so at most one block runs per call. Blocks do not chain, so each block must contain
	 * every change between its two versions. newVersion is the 9 given to the superclass. The
	 * superclass commits the version only if this method returns normally; an uncaught exception
	 * keeps the old version and reaches the caller of getWritableDatabase.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
		// Adds AlbumAssignDetail and four columns to installs at version 1.
		if(oldVersion == 1 && newVersion == 2)
		{
			db.execSQL(albumAssignDetail);		
			// ADD COLUMN leaves existing rows with NULL in the new column. It throws if the column
			// is already present.
			db.execSQL("Alter table AttendanceMainEntry Add column InstituteId Integer");	
			db.execSQL("Alter table ONoticeMaster Add column IsCommonNotice Text");
			db.execSQL("Alter table ONoticeMaster Add column InstituteIds Text");
			db.execSQL("Alter table ONoticeMaster Add column  Roles Text");
		}
		
		// Covers versions 1 to 3: the 1→2 changes, plus the non-app-user and SMS flags on both
		// master tables and the Download, MobileSMSInfo and EventAssignDetail tables.
		if(oldVersion == 1 && newVersion == 3)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(albumAssignDetail);		
			db.execSQL("Alter table AttendanceMainEntry Add column InstituteId Integer");	
			db.execSQL("Alter table ONoticeMaster Add column IsCommonNotice Text");
			db.execSQL("Alter table ONoticeMaster Add column InstituteIds Text");	
			db.execSQL("Alter table ONoticeMaster Add column  Roles Text");
			// Creating a table that already exists throws, because none of these statements says
			// IF NOT EXISTS.
			db.execSQL(Download);
			db.execSQL(smsInfo);
			db.execSQL(eventAssigndetails);
		
		}
		
		// Version 2 already has AlbumAssignDetail and the ONoticeMaster columns from 1→2, so only
		// the flags and the three new tables are added.
		if(oldVersion == 2 && newVersion == 3)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(Download);
			db.execSQL(smsInfo);
			db.execSQL(eventAssigndetails);
			
		
		}
		
		// Covers versions 1 to 4. It adds the 1→2 changes, the two flags on both master tables and
		// the three language tables.
		if(oldVersion == 1 && newVersion == 4)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(albumAssignDetail);		
			db.execSQL("Alter table AttendanceMainEntry Add column InstituteId Integer");	
			db.execSQL("Alter table ONoticeMaster Add column IsCommonNotice Text");
			db.execSQL("Alter table ONoticeMaster Add column InstituteIds Text");	
			db.execSQL("Alter table ONoticeMaster Add column  Roles Text");
			// The three language tables are the additions introduced at version 4.
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
		
		}
		
		// Covers versions 2 to 4: the 2→3 changes followed by the three language tables.
		if(oldVersion == 2 && newVersion == 4)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(Download);
			db.execSQL(smsInfo);
			db.execSQL(eventAssigndetails);
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
		}
		
		// Version 3 needs only the language tables to reach version 4.
		if(oldVersion == 3 && newVersion == 4)
		{		
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
		}
		
		// Covers versions 1 to 5. Version 5 adds SendSMS to AttendanceMainEntry and five bank and
		// profile columns to StudentProfileInfo.
		if(oldVersion == 1 && newVersion == 5)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(albumAssignDetail);		
			db.execSQL("Alter table AttendanceMainEntry Add column InstituteId Integer");	
			db.execSQL("Alter table ONoticeMaster Add column IsCommonNotice Text");
			db.execSQL("Alter table ONoticeMaster Add column InstituteIds Text");	
			db.execSQL("Alter table ONoticeMaster Add column  Roles Text");
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			// The SendSMS column added here is also inside AttendanceMainEntry's CREATE string, so
			// fresh installs already have it.
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
		}
		
		// Covers versions 2 to 5: the 2→4 changes, then the version-5 columns.
		if(oldVersion == 2 && newVersion == 5)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(Download);
			db.execSQL(smsInfo);
			db.execSQL(eventAssigndetails);
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
		}
		
		// Covers versions 3 to 5: the language tables, then the version-5 columns.
		if(oldVersion == 3 && newVersion == 5)
		{		
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
		}
		
		// Covers versions 4 to 5. Only the SendSMS ALTER is guarded; the five StudentProfileInfo
		// ALTERs are not.
		if(oldVersion == 4 && newVersion == 5)
		{
			// A failure here, for example when SendSMS is already present, is printed and skipped
			// so that the StudentProfileInfo columns are still added. Blocks that start at version
			// 4 use this same guard.
			try
			{
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// These statements are unguarded, so any failure here propagates out of onUpgrade and
			// the version stays at 4.
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
		}
		
		// Covers versions 1 to 6. Version 6 adds IsVerifiedByPrincipal,
		// PrincipalVerificationResult and RejectReason to both ONoticeMaster and AssignmentMaster.
		if(oldVersion == 1 && newVersion == 6)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(albumAssignDetail);		
			db.execSQL("Alter table AttendanceMainEntry Add column InstituteId Integer");	
			db.execSQL("Alter table ONoticeMaster Add column IsCommonNotice Text");
			db.execSQL("Alter table ONoticeMaster Add column InstituteIds Text");	
			db.execSQL("Alter table ONoticeMaster Add column  Roles Text");
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			// These three principal-verification columns are added to ONoticeMaster first, then to
			// AssignmentMaster.
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
		}
		
		// Covers versions 2 to 6: the 2→5 changes, then the three verification columns on
		// ONoticeMaster.
		if(oldVersion == 2 && newVersion == 6)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(Download);
			db.execSQL(smsInfo);
			db.execSQL(eventAssigndetails);
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
		}
		
		// Covers versions 3 to 6: the 3→5 changes, then the verification columns on both master
		// tables.
		if(oldVersion == 3 && newVersion == 6)
		{		
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
		}
		
		// Covers versions 4 to 6, with the same SendSMS guard as the 4→5 block.
		if(oldVersion == 4 && newVersion == 6)
		{
			try
			{
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
		}
		
		// Version 5 needs only the six principal-verification columns to reach version 6.
		if(oldVersion == 5 && newVersion == 6)
		{
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
		}
		
		
		// Covers versions 1 to 7. Version 7 adds the Submenu and SubmenuDetails tables on top of
		// the 1→6 changes.
		if(oldVersion == 1 && newVersion == 7)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(albumAssignDetail);		
			db.execSQL("Alter table AttendanceMainEntry Add column InstituteId Integer");	
			db.execSQL("Alter table ONoticeMaster Add column IsCommonNotice Text");
			db.execSQL("Alter table ONoticeMaster Add column InstituteIds Text");	
			db.execSQL("Alter table ONoticeMaster Add column  Roles Text");
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			// Submenu is created before SubmenuDetails in every block that adds them.
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
		}
		
		// Covers versions 2 to 7: the 2→6 changes, then the two submenu tables.
		if(oldVersion == 2 && newVersion == 7)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(Download);
			db.execSQL(smsInfo);
			db.execSQL(eventAssigndetails);
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
		}
		
		// Covers versions 3 to 7: the 3→6 changes, then the two submenu tables.
		if(oldVersion == 3 && newVersion == 7)
		{		
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
		}
		
		// Covers versions 4 to 7, with the same SendSMS guard as the 4→5 block.
		if(oldVersion == 4 && newVersion == 7)
		{
			try
			{
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
		}
		
		// Covers versions 5 to 7: the principal-verification columns, then the submenu tables.
		if(oldVersion == 5 && newVersion == 7)
		{
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
		}
		
		// Version 6 needs only the two submenu tables to reach version 7.
		if(oldVersion == 6 && newVersion == 7)
		{			
			
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
		}
		
		// Covers versions 1 to 8. Version 8 adds the UserActivityDetails table with its
		// three-column key.
		if(oldVersion == 1 && newVersion == 8)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(albumAssignDetail);		
			db.execSQL("Alter table AttendanceMainEntry Add column InstituteId Integer");	
			db.execSQL("Alter table ONoticeMaster Add column IsCommonNotice Text");
			db.execSQL("Alter table ONoticeMaster Add column InstituteIds Text");	
			db.execSQL("Alter table ONoticeMaster Add column  Roles Text");
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
			// This creates the table from the current statement, including the composite primary
			// key.
			db.execSQL(userActivityDetails);
		}
		
		// Covers versions 2 to 8: it repeats the 2→7 statements but creates no UserActivityDetails
		// table.
		if(oldVersion == 2 && newVersion == 8)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(Download);
			db.execSQL(smsInfo);
			db.execSQL(eventAssigndetails);
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
		}
		
		// Covers versions 3 to 8: the 3→7 changes, then UserActivityDetails.
		if(oldVersion == 3 && newVersion == 8)
		{		
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
			db.execSQL(userActivityDetails);
		}
		
		// Covers versions 4 to 8, with the same SendSMS guard as the 4→5 block.
		if(oldVersion == 4 && newVersion == 8)
		{
			try
			{
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
			db.execSQL(userActivityDetails);
		}
		
		// Covers versions 5 to 8: verification columns, submenu tables, then UserActivityDetails.
		if(oldVersion == 5 && newVersion == 8)
		{
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
			db.execSQL(userActivityDetails);
		}
		
		// Covers versions 6 to 8: the submenu tables, then UserActivityDetails.
		if(oldVersion == 6 && newVersion == 8)
		{			
			
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
			db.execSQL(userActivityDetails);
		}
		
		// Version 7 needs only UserActivityDetails to reach version 8.
		if(oldVersion == 7 && newVersion == 8)
		{
			db.execSQL(userActivityDetails);
		}
		
		// Covers versions 1 to 9, the path for the oldest installs. ONoticeMaster gets its nine
		// added columns in this block's order, starting with IsForNonAppUsers, which differs from
		// their order in the CREATE string.
		if(oldVersion == 1 && newVersion == 9)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(albumAssignDetail);		
			db.execSQL("Alter table AttendanceMainEntry Add column InstituteId Integer");	
			db.execSQL("Alter table ONoticeMaster Add column IsCommonNotice Text");
			db.execSQL("Alter table ONoticeMaster Add column InstituteIds Text");
			db.execSQL("Alter table ONoticeMaster Add column  Roles Text");
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
			db.execSQL(userActivityDetails);
			
			// MobileSMSInfo is created here from smsInfo, which already holds MsgLang. Only
			// ONoticeMaster and AssignmentMaster get MsgLang through ALTER in this block.
			db.execSQL(Download);
			db.execSQL(smsInfo);
			db.execSQL(eventAssigndetails);
			// MsgLang is the column introduced at version 9. Rows that existed before the upgrade
			// read NULL in it.
			db.execSQL("Alter table ONoticeMaster Add column MsgLang Integer");
			db.execSQL("Alter table AssignmentMaster Add column MsgLang Integer");
		}
		
		// Covers versions 2 to 9. It creates MobileSMSInfo from smsInfo, so, as in the 1→9 block,
		// MsgLang is altered into the two master tables only.
		if(oldVersion == 2 && newVersion == 9)
		{
			db.execSQL("Alter table ONoticeMaster Add column IsForNonAppUsers text");
			db.execSQL("Alter table AssignmentMaster Add column IsForNonAppUsers text");
			
			db.execSQL("Alter table ONoticeMaster Add column IsSendSMS text");
			db.execSQL("Alter table AssignmentMaster Add column IsSendSMS text");
			db.execSQL(Download);
			db.execSQL(smsInfo);
			db.execSQL(eventAssigndetails);
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
			db.execSQL(userActivityDetails);
			
			// MsgLang is added last, after every earlier version step in this block.
			db.execSQL("Alter table ONoticeMaster Add column MsgLang Integer");
			db.execSQL("Alter table AssignmentMaster Add column MsgLang Integer");
		}
		
		// Covers versions 3 to 9. MobileSMSInfo already exists at version 3, so this block adds
		// MsgLang to it by ALTER along with the two master tables.
		if(oldVersion == 3 && newVersion == 9)
		{		
			db.execSQL(mobLangMaster);
			db.execSQL(stringResMaster);
			db.execSQL(langResDetail);
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
			db.execSQL(userActivityDetails);
			
			// Each ALTER in this group fails if MsgLang is already present in that table.
			db.execSQL("Alter table MobileSMSInfo Add column MsgLang Integer");
			db.execSQL("Alter table ONoticeMaster Add column MsgLang Integer");
			db.execSQL("Alter table AssignmentMaster Add column MsgLang Integer");
		}
		
		// Covers versions 4 to 9. Only the SendSMS ALTER is guarded; a failure in any later
		// statement leaves the install at version 4.
		if(oldVersion == 4 && newVersion == 9)
		{
			try
			{
			db.execSQL("Alter table AttendanceMainEntry Add column SendSMS Integer");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			db.execSQL("Alter table StudentProfileInfo Add column Gender Text");
			db.execSQL("Alter table StudentProfileInfo Add column BankAccNo Text");
			db.execSQL("Alter table StudentProfileInfo Add column BranchName Text");
			db.execSQL("Alter table StudentProfileInfo Add column IFSCCodeNo  Text");
			db.execSQL("Alter table StudentProfileInfo Add column MICRNo Text");
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
			db.execSQL(userActivityDetails);
			
			// Adds MsgLang to MobileSMSInfo, ONoticeMaster and AssignmentMaster, the same three
			// tables as in the blocks from versions 3, 5, 6, 7 and 8.
			db.execSQL("Alter table MobileSMSInfo Add column MsgLang Integer");
			db.execSQL("Alter table ONoticeMaster Add column MsgLang Integer");
			db.execSQL("Alter table AssignmentMaster Add column MsgLang Integer");
		}
		
		// Covers versions 5 to 9: verification columns, submenu tables, UserActivityDetails, then
		// MsgLang on three tables.
		if(oldVersion == 5 && newVersion == 9)
		{
			db.execSQL("Alter table ONoticeMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table ONoticeMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table ONoticeMaster Add column  RejectReason Text");
			db.execSQL("Alter table AssignmentMaster Add column  IsVerifiedByPrincipal Text");
			db.execSQL("Alter table AssignmentMaster Add column  PrincipalVerificationResult Text");
			db.execSQL("Alter table AssignmentMaster Add column  RejectReason Text");
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
			db.execSQL(userActivityDetails);
			
			db.execSQL("Alter table MobileSMSInfo Add column MsgLang Integer");
			db.execSQL("Alter table ONoticeMaster Add column MsgLang Integer");
			db.execSQL("Alter table AssignmentMaster Add column MsgLang Integer");
		}
		
		// Covers versions 6 to 9: submenu tables, UserActivityDetails, then MsgLang on three
		// tables.
		if(oldVersion == 6 && newVersion == 9)
		{			
			
			db.execSQL(subMenuList);
			db.execSQL(subDetails);
			db.execSQL(userActivityDetails);
			
			db.execSQL("Alter table MobileSMSInfo Add column MsgLang Integer");
			db.execSQL("Alter table ONoticeMaster Add column MsgLang Integer");
			db.execSQL("Alter table AssignmentMaster Add column MsgLang Integer");
		}
		
		// Covers versions 7 to 9: UserActivityDetails, then MsgLang on three tables.
		if(oldVersion == 7 && newVersion == 9)
		{
			db.execSQL(userActivityDetails);	

			db.execSQL("Alter table MobileSMSInfo Add column MsgLang Integer");
			db.execSQL("Alter table ONoticeMaster Add column MsgLang Integer");
			db.execSQL("Alter table AssignmentMaster Add column MsgLang Integer");
		}
		
		// Covers versions 8 to 9. For example, a device storing version 8 gets onUpgrade(db, 8,
		// 9); only this block matches, it adds three MsgLang columns holding NULL for existing
		// rows, and the superclass then records version 9.
		if(oldVersion == 8 && newVersion == 9)
		{
		

			db.execSQL("Alter table MobileSMSInfo Add column MsgLang Integer");
			db.execSQL("Alter table ONoticeMaster Add column MsgLang Integer");
			db.execSQL("Alter table AssignmentMaster Add column MsgLang Integer");
		}
		
	}

}
