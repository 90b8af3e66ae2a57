/*
 * Collects one exam registration through a form and submits it as a GsonStudentExamRegistration
 * through the module held by the ExamRegistration activity. With no studBean the form starts empty
 * for a new record. When the caller sets studBean before the view is created, initView fills the
 * form from it, and the screen switches to accept/reject mode. A single DatePickerDialog serves
 * all four date buttons, and the which field records which button opened it. Accepting or
 * registering (through onClick) and rejecting both end in confirm. confirm checks connectivity and
 * the fields in order, copies the values into the bean field, and calls saveRecord.
 */
package menu.exam_registration.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import talnotra.GsonStudentExamRegistration;
import talnotra.StudentExamRegBean;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import menu.exam_registration.ExamRegistration;
import menu.exam_registration.ModuleExamRegistration;

import netrequest.ConnectionDetector;

public class FragExamRegistration extends  Fragment implements  View.OnClickListener {
	
	/**
	 * Shared by every date button: each pick is written into this one Calendar before it is
	 * formatted.
	 */
	Calendar calendar = Calendar.getInstance();
	
	Button btnBirthDate,btnPassExpDate,btnExamDate,btnRegister, btnPaidDate, btnRegisterReject;
	
	Spinner spnExamType;
	
	DatePickerDialog datePickerDialog;
	
	/**
	 * Set just before the picker opens: 1 is birth date, 2 is exam date, 3 is passport expiry and
	 * 4 is paid date.
	 */
	int which;
	
	ArrayList<String> examTypes;
		
	ArrayAdapter<String> arrayAdapter;
	
	EditText edFirstName,edMiddleName, edLastName, edPassNo, edEmail, edExamPlace, edContactNo1,edContactNo2,edExamAttempt;
	
	RadioButton rdoYes,rdoNo,rdAcademic,rdoGeneral;

	/**
	 * Must be set before onCreateView runs; a non-null value puts the form into edit mode.
	 */
	public GsonStudentExamRegistration studBean;
	
	ModuleExamRegistration moduleExamRegistration;
	
	/**
	 * One outgoing record per fragment, reused across attempts, so values from an earlier attempt,
	 * such as ConfirmStatus, are still present when confirm runs again.
	 */
	GsonStudentExamRegistration bean = new GsonStudentExamRegistration();
	
	boolean isDelete = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.frag_exam_registration, null);
		
		
		moduleExamRegistration = ((ExamRegistration)getActivity()).moduleExamRegistration;
		
		edContactNo1 =(EditText)v.findViewById(R.id.edContactNo1);
		edFirstName =(EditText)v.findViewById(R.id.edFirstName);
		edMiddleName =(EditText)v.findViewById(R.id.edMiddleName);
		edLastName =(EditText)v.findViewById(R.id.edLastName);
		edPassNo =(EditText)v.findViewById(R.id.edPassNo);
		edEmail =(EditText)v.findViewById(R.id.edEmail);
		edExamPlace =(EditText)v.findViewById(R.id.edExamPlace);
		spnExamType =(Spinner)v.findViewById(R.id.spnExamType);
		edContactNo2 =(EditText)v.findViewById(R.id.edContactNo2);
		edExamAttempt =(EditText)v.findViewById(R.id.edExamAttempt);
		rdoGeneral =(RadioButton)v.findViewById(R.id.rdoGeneral);
		rdAcademic =(RadioButton)v.findViewById(R.id.rdAcademic);
		
		btnRegisterReject = (Button)v.findViewById(R.id.btnRegisterReject);
		btnBirthDate =(Button)v.findViewById(R.id.btnBirthDate);
		btnPassExpDate =(Button)v.findViewById(R.id.btnPassExpDate);
		btnExamDate =(Button)v.findViewById(R.id.btnExamDate);
		btnRegister =(Button)v.findViewById(R.id.btnRegister);
		btnPaidDate =(Button)v.findViewById(R.id.btnPaidDate);
		
		// The dialog opens on the calendar's date at creation time. The zero-based month from
		// DatePicker goes straight into Calendar.MONTH, which also counts from zero.
		datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker arg0, int year, int month, int day) {
				
				
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
				
				// "which" tells which date button opened the picker
				if(which == 1)
				{
					btnBirthDate.setText(dateFormat.format(calendar.getTime()));
				}
				
				if(which == 2)
				{
					btnExamDate.setText(dateFormat.format(calendar.getTime()));
				}
				
				if(which == 3)
				{
					btnPassExpDate.setText(dateFormat.format(calendar.getTime()));
				}
				
				if(which == 4)
				{
					btnPaidDate.setText(dateFormat.format(calendar.getTime()));
				}
				
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		
		
		btnBirthDate.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				which = 1;
				datePickerDialog.show();
			}
		});
		
		btnPaidDate.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				which = 4;
				datePickerDialog.show();
			}
		});
		
		btnExamDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				which = 2;
				datePickerDialog.show();
			}
		});
		
		// The order here must match the indexes 0, 1 and 2 that initView selects, and the position
		// confirm uses to read the selected type back.
		examTypes = new ArrayList<String>();
		examTypes.add("British Council");
		examTypes.add("IDP");
		examTypes.add("PTE");
		
		arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, examTypes);
		
		spnExamType.setAdapter(arrayAdapter);
		
		btnPassExpDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				which = 3;
				datePickerDialog.show();
			}
		});
		
		rdoNo = (RadioButton)v.findViewById(R.id.rdoNo);
		rdoYes =(RadioButton)v.findViewById(R.id.rdoYes);
		
		((ExamRegistration)getActivity()).updateTitle(Common.getLangString("Exam Registration "));
		((ExamRegistration)getActivity()).updateSubTitle(Common.getLangString("Exam Registration"));
		
		btnRegister.setOnClickListener(this);
		
		// Edit mode only. Any exception from initView or from the setup below is shown in an alert
		// instead of ending view creation.
		if(studBean != null)
		{

			try 
			{
				initView();
				
				// The same button now acts as "accept", and onClick uses its id to set
				// ConfirmStatus to true.
				btnRegister.setText("Accept Registration");
				
				btnRegisterReject.setVisibility(View.VISIBLE);
				
				btnRegisterReject.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						
						builder.setTitle("Reject Registration");
						builder.setMessage("Do you want to reject this registration?");
						
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
						{
							
							@Override
							public void onClick(DialogInterface dialog,	int which) 
							{
								
								// Rejecting skips the save dialog and goes straight to confirm
								// with ConfirmStatus cleared.
								bean.ConfirmStatus = false;
								confirm();
								
							}
						});
						
						builder.setNegativeButton("No", null);
						builder.show();
					}
				});
				
			} catch (Exception e) 
			{
				common.Common.alert(getActivity(), e.toString());
			}
			
		}
		
		return v;
	}
	
	void initView()
	{
		
		
		edFirstName.setText(studBean.FirstName);
		edMiddleName.setText(studBean.MiddleName);
		edLastName.setText(studBean.LastName);
		edPassNo.setText(studBean.PassportNo);
		edEmail.setText(studBean.EmailId);
		edContactNo1.setText(studBean.ContactNo1);
		edContactNo2.setText(studBean.ContactNo2+"");
		edExamPlace.setText(studBean.PlaceOfExam);
		
		// Compared without regard to case, since confirm writes either "Yes" or "NO". Any other
		// value checks rdoNo.
		if(studBean.PaidFees.equalsIgnoreCase("Yes"))
		{
			rdoYes.setChecked(true);
		}
		
		else
		{
			rdoNo.setChecked(true);
		}
		
		// Any type other than the first two selects index 2, the third entry in examTypes.
		if(studBean.ExamType.equalsIgnoreCase("British Council"))
		{
			spnExamType.setSelection(0);
		}
		
		else if(studBean.ExamType.equalsIgnoreCase("IDP"))
		{
			spnExamType.setSelection(1);
		}
		
		else
		{
			spnExamType.setSelection(2);
		}
		
		btnBirthDate.setText(getStringDate(studBean.DBO));
		btnPassExpDate.setText(getStringDate(studBean.PassportExpiry));
		btnExamDate.setText(getStringDate(studBean.ExamDate));
		
		// getStringDate calls contains on its argument, which throws on a null PaidDate. The catch
		// leaves the paid-date button showing its placeholder in that case.
		try 
		{
			btnPaidDate.setText(getStringDate(studBean.PaidDate));
		} catch (Exception e) {
		}
		
		edExamAttempt.setText(studBean.AttemptCount+"");
		
		// Any name without "General" falls to Academic, mirroring the two values confirm writes.
		if(studBean.ExamTypeName.contains("General"))
		{
			rdoGeneral.setChecked(true);
		}
		
		else
		{
			rdAcademic.setChecked(true);
		}
		
	}
	
	// Turns a "yyyy-MM-dd..." timestamp into a display date with "/" separators
	String getStringDate(String strDate)
	{
		String date = "";
		// Only text containing "T" or ":" is converted. Any other input returns an empty string,
		// so the button shows no text.
		if(strDate.contains("T") || strDate.contains(":"))
		{
			
			strDate = strDate.substring(0, 10);
			
			// After the first 10 characters are cut to "yyyy-MM-dd", split indexes 2, 1 and 0
			// reorder it to day-month-year with dashes.
			date = strDate.split("-")[2]+"-"+strDate.split("-")[1]+"-"+strDate.split("-")[0];
			
			// The final layout comes from DateAndOther's round trip through milliseconds. Any
			// dashes in that result become slashes on return.
			date = DateAndOther.getStringDateFromMillisecond(DateAndOther.getMillisecond(date));
		}
		
		return date.replace("-", "/");
	}
	
	@Override
	public void onClick(View v) {
		
		
		// Only btnRegister is wired to this listener. The title and the ConfirmStatus flag depend
		// on whether studBean was supplied.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		if(studBean == null)
		{
			builder.setTitle("Save Record");
		}
		
		else
		{
			builder.setTitle("Update Record");
			
			if(v.getId() == R.id.btnRegister)
			{
				// In edit mode, pressing the register button means "accept". For a new record,
				// ConfirmStatus keeps the bean's default.
				bean.ConfirmStatus = true;
			}
			
		}
		
		builder.setMessage("Do you want to save this record  ?");
		
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				confirm();
			}
		});
		
		builder.setNegativeButton("No", null);
		
		builder.show();
		
	}
	
	/**
	 * The checks run in order and stop at the first failure with a toast. Fields assigned before a
	 * later failing check, such as PassportExpiry or ExamDate, stay set on the reused bean.
	 */
	void confirm()
	{
		
		try 
		{
			ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());		 
			
			if(!connectionDetector.isConnectingToInternet())
			{
				Toast.makeText(getActivity(),"Internet Is Not Available", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Date buttons still show their "SELECT ..." placeholder until a date is picked
 			if(btnBirthDate.getText().toString().contains("SE"))
			{
				Toast.makeText(getActivity(), "Select Birth Date",Toast.LENGTH_LONG).show();
				return;
			}
			
 			if(btnPassExpDate.getText().toString().contains("SE"))
			{
				Toast.makeText(getActivity(), "Select Passport Expiry Date",Toast.LENGTH_LONG).show();
				return;
			}
 			
 			bean.PassportExpiry = btnPassExpDate.getText().toString();
 			
 			if(btnExamDate.getText().toString().contains("SE"))
			{
				Toast.makeText(getActivity(), "Select Exam Date",Toast.LENGTH_LONG).show();
				return;
			}
 			
 			bean.ExamDate = btnExamDate.getText().toString();
 			
 			// A paid date is required only when the fees are marked as paid.
 			if(rdoYes.isChecked())
 			{
 			
 				if(btnPaidDate.getText().toString().contains("SE"))
 				{
 					Toast.makeText(getActivity(), "Select Paid Date",Toast.LENGTH_LONG).show();
 					return;
 				}
 			
 			}
 			
 			
 			// All three name parts are required, including the middle name.
 			if(edFirstName.getText().toString().equals("") || edLastName.getText().toString().equals("") || edMiddleName.getText().toString().equals(""))
 			{
 				Toast.makeText(getActivity(),"Please enter all_24 fields", Toast.LENGTH_LONG).show();
 				return;
 			}
 			
 			bean.PassportNo = edPassNo.getText().toString().trim();
 			
 			if(edPassNo.getText().toString().trim().equals(""))
 			{
 				Toast.makeText(getActivity(),"Please enter Passport No.", Toast.LENGTH_LONG).show();
 				return;
 			}
 			
 			bean.EmailId = edEmail.getText().toString().trim();
 			
 			if(edEmail.getText().toString().trim().equals(""))
 			{
 				Toast.makeText(getActivity(),"Please enter Email Id", Toast.LENGTH_LONG).show();
 				return;
 			}
 			

 			if(edExamPlace.getText().toString().trim().equals(""))
        	{
 				Toast.makeText(getActivity(),"Please enter Exam Place", Toast.LENGTH_LONG).show();
 				return;
        	}
 			
 			bean.PlaceOfExam = edExamPlace.getText().toString().trim();
 			// The spinner's position indexes examTypes directly, because the adapter was built
 			// from that same list.
 			bean.ExamType = examTypes.get(spnExamType.getSelectedItemPosition());
 			
 			if(edContactNo1.getText().toString().trim().equals(""))
        	{
        		Toast.makeText(getActivity(),"Please enter Contact No.", Toast.LENGTH_LONG).show();
        		return;
        	}
        	
 			
 			if(rdAcademic.isChecked())
 			{
 				bean.ExamTypeName = "Academic";
 			}
 			
 			else
 			{
 				bean.ExamTypeName = "General";
 			}
 			
 			
 			if(edExamAttempt.getText().toString().trim().equalsIgnoreCase(""))
			{
				Toast.makeText(getActivity(), "Please enter attempt count",Toast.LENGTH_LONG).show();
				return;
			}
 			
 			
 			// Non-numeric text makes parseInt throw a NumberFormatException. The outer catch shows
 			// it in an alert, and nothing is saved.
 			bean.AttemptCount = Integer.parseInt(edExamAttempt.getText().toString());
 			
 			bean.ContactNo1 = edContactNo1.getText().toString().trim();
 			bean.ContactNo2 = edContactNo2.getText().toString().trim();
 			bean.DBO = btnBirthDate.getText().toString();
 			
 			String firstName = edFirstName.getText().toString();
			String lastName = edLastName.getText().toString();
			String middleName = edMiddleName.getText().toString();
			
			
			 bean.FirstName = firstName;
		 	 bean.LastName = lastName;
		 	 bean.MiddleName = middleName;
		 	 
		 	 StudentExamRegBean studentExamRegBean = new StudentExamRegBean();
					studentExamRegBean.setFirstName(firstName);
					studentExamRegBean.setLastName(lastName);
					studentExamRegBean.setMiddleName(middleName);
					studentExamRegBean.setContactNo(edContactNo1.getText().toString());
		 	 
					// Added to the static list on the other fragment each time validation passes,
					// before saveRecord is called.
					FragExamRegistedList.stdExamList.add(studentExamRegBean);
		 	
					// Writes "Yes" or "NO". initView reads this back with a case-insensitive
					// comparison against "Yes".
					bean.PaidFees = (rdoYes.isChecked() ? "Yes" : "NO");
			
					try 
					{
						
						if(rdoYes.isChecked())
						{
							bean.PaidDate = btnPaidDate.getText().toString();
						}
						
						else
						{
							// For unpaid fees, PaidDate is reset to the default of a fresh bean,
							// which clears any earlier pick left on the reused bean.
							bean.PaidDate = new GsonStudentExamRegistration().PaidDate;
						}
						
					} catch (Exception e) {
					}
					
 			// In edit mode, the existing record's RecId and StudentMainId are carried over. A new
 			// record keeps the bean's defaults for both.
 			if(studBean != null)
 			{
 				bean.RecId = studBean.RecId;
 				bean.StudentMainId = studBean.StudentMainId;
 			}
 			
 			if(isDelete)
 			{
 				bean.DeleteStatus = true;
 			}
 			
 			// Any exception thrown during the checks above or during saving is shown as an alert.
 			moduleExamRegistration.saveRecord(bean);
 			
		} catch (Exception e) 
		{
			common.Common.alert(getActivity(), e.toString());
		}
		
		
	}
}
