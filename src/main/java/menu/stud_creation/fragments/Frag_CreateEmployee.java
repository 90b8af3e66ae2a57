/*
 * Shows a form for one employee record and the logins tied to it, backed by lists and requests
 * held in a ModuleStdCreation. Mode 1 fills the form from a given employee, loads its users and
 * offers update and delete. Any other mode starts a blank record that is saved as new. Spinners
 * read the module's department, designation and type lists. Requests go through the module, and
 * their outcomes return through onComplete with a call id, which refreshes adapters, shows result
 * dialogs, and then either rebuilds this fragment or returns to the list. setModuleStd, setEmp and
 * setMode must all be called before the view is created, because onCreateView reads them.
 */
package menu.stud_creation.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import talnotra.ChangePasswordRequestBean;
import talnotra.EmpInfoBean;
import talnotra.GsonDepartment;
import talnotra.GsonEmpDes;
import talnotra.GsonUserBean;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import menu.stud_creation.StudentCreation;
import menu.stud_creation.UserExtraMenu;

import netrequest.ConnectionDetector;

import org.json.JSONException;

// Creates, updates and deletes an employee record and manages its user logins
public class Frag_CreateEmployee extends Fragment implements View.OnClickListener
{

	/**
	 * Bound to the module's designation, employee type and department lists; their selected
	 * positions are used directly as indexes into those lists in onClick and selectMasters.
	 */
	Spinner spDes,spEType,spnDepartment;
	/**
	 * 1 means edit an existing employee, and any other value (0 by default) means create. It is
	 * read while the view and options menu are built, so it must be set before the fragment is
	 * shown.
	 */
	private int mode=0;
	DatePickerDialog datePickerDialog;
	/**
	 * Starts at the current date and keeps the last date picked, so the picker reopens there.
	 */
	Calendar calendar;
	EditText edAddre,edlName,edMobile; 
	Button  btnDoj;
	/**
	 * These adapters wrap the module's own lists; onComplete calls notifyDataSetChanged on them
	 * after a reload.
	 */
	ArrayAdapter desAdapter,eTypeAdapter,deptApdapter;
	/**
	 * Its text, "Save" or "Update", also decides the branch taken in onClick and the result
	 * message in onComplete.
	 */
	Button btnCreate;
	/**
	 * The record being edited. It comes from setEmp in mode 1 and is created empty otherwise; the
	 * form, the delete action and user creation all write into this same object.
	 */
	EmpInfoBean emp;
	private ModuleStdCreation moduleStd;
	TextView AddUser;
	LinearLayout linearUser,linearMain;
	/**
	 * Request built by the most recent user reset or delete.
	 */
	ChangePasswordRequestBean  passBean;
	/**
	 * True when the last resetPassword call was a delete; onComplete uses it to pick its message.
	 */
	private boolean userDelete;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View view=inflater.inflate(R.layout.frag_emp_create,null);
		edAddre=(EditText) view.findViewById(R.id.edAddre);
		edlName=(EditText) view.findViewById(R.id.edTName);
		edMobile=(EditText)view.findViewById(R.id.edMobile);
		btnDoj=(Button) view.findViewById(R.id.btnDoj);
		btnCreate=(Button) view.findViewById(R.id.btnCreate);
		spEType=(Spinner) view.findViewById(R.id.spEType);
		spDes=(Spinner) view.findViewById(R.id.spDes);
		spnDepartment=(Spinner) view.findViewById(R.id.spnDepartment);
		linearUser=(LinearLayout) view.findViewById(R.id.linearUser);
		linearMain=(LinearLayout) view.findViewById(R.id.linearMain);
		AddUser=(TextView) view.findViewById(R.id.AddUser);
		
		AddUser.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				addUser();
		
			}
		});
		
		
		// Cast to StudentCreation because updateMenuTitle is called on it below; hosting this
		// fragment in another activity would throw a ClassCastException.
		StudentCreation mainActivity=(StudentCreation) getActivity();
		calendar=Calendar.getInstance();
		setHasOptionsMenu(true);
		try 
		{
			// Called before the adapters below are built on the module's lists. Any exception is
			// only printed, so the form still opens.
			moduleStd.getAllEmasters();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		datePickerDialog = new DatePickerDialog(getActivity(), dateListener, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
		desAdapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,moduleStd.empDesList);
		eTypeAdapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,moduleStd.eTypeList);
		deptApdapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,moduleStd.deptList);
		 spDes.setAdapter(desAdapter);
		 spnDepartment.setAdapter(deptApdapter);
		 spEType.setAdapter(eTypeAdapter);
		 try 
		 {
			// A server load is requested only when all three lists are empty. The onComplete
			// branch for call id 13 re-reads the lists and refreshes the adapters.
			if(moduleStd.deptList.size()==0 && moduleStd.empDesList.size()==0 && moduleStd.eTypeList.size()==0)
			{
				ConnectionDetector connection=new ConnectionDetector(getActivity());
				if(connection.isConnectingToInternet())
					moduleStd.laodEMaster();
				else
					Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		 
		// Edit mode. A null address or mobile number is shown as a single space, and that space is
		// saved back if the form is submitted unchanged.
		if(mode==1)
		{
			edAddre.setText(emp.getPermanentAddress()==null?" ":emp.getPermanentAddress());
			edlName.setText(emp.getEmployeeName());
			edMobile.setText(emp.getMobileNo1()!=null?emp.getMobileNo1():" ");
			// Selection only works if the lists are already filled; otherwise the call id 13
			// branch of onComplete repeats it once they arrive.
			selectMasters();
			btnDoj.setText(Common.convertToDate(Common.parseDate(emp.getJoiningDate())));
			btnCreate.setText("Update");
			mainActivity.updateMenuTitle("Update Employee");
			try 
			{
				ConnectionDetector connection=new ConnectionDetector(getActivity());
				if(connection.isConnectingToInternet())
					moduleStd.loadUsers(emp);
				else
					Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_LONG).show();
		
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		
			
			
		}
		else
		{
			btnCreate.setText("Save");
			// Gives onClick an empty bean to copy the form into.
			emp=new EmpInfoBean();
			mainActivity.updateMenuTitle("Create Employee");
		}
		
		
		// Opens the picker; dateListener writes the chosen date back onto this button.
		btnDoj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				datePickerDialog.show();
			}
		});
		
		btnCreate.setOnClickListener(this);
		if(mode==1)
			setHasOptionsMenu(true);
		
		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater)
	{
	       super.onCreateOptionsMenu(menu, inflater);
	       inflater.inflate(R.menu.menu_refresh_delete, menu);
	       // Delete appears only in edit mode, while refresh is always offered.
	       menu.findItem(R.id.actionDelete).setVisible(mode==1);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if(item.getItemId()==R.id.action_refresh)
		{
				try 
				{
					// Unlike onCreateView, this reload does not check connectivity first.
					moduleStd.laodEMaster();
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
		}
		
		else if(item.getItemId()==R.id.actionDelete)
		{
			AlertDialog.Builder  alertDialog=new AlertDialog.Builder(getActivity());
			alertDialog.setTitle("Are you sure?");
			alertDialog.setMessage("Do you want to delete?");
			alertDialog.setNeutralButton("Yes", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int arg1)
				{
					// Deletion sends the same record through updateEmp with the delete flag set.
					// The call id 14 branch of onComplete then reports deletion, because the
					// button still reads "Update" and the flag is true.
					emp.setIsEmployeeDelete(true);
					try 
					{
						moduleStd.updateEmp(emp);
					} catch (JSONException e) 
					{
						e.printStackTrace();
					}
	        	
				}
			});
	    
			alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener()
			{
			    public void onClick(DialogInterface dialog, int which)
			    {
			        dialog.cancel();
			    }
			});
	    
			alertDialog.show();
		}
		// The superclass result is returned even for items handled here.
		return super.onOptionsItemSelected(item) ;
	} 
	// The employee's department, designation and type, once their lists are here
	private void selectMasters()
	{
		for (int i = 0; i < moduleStd.deptList.size(); i++) 
		{
			// Each loop keeps the last matching index. If nothing matches, the spinner stays on
			// its current item, which is the first one for a filled adapter.
			if(moduleStd.deptList.get(i).DepartmentId==emp.getDepartmentId())
				spnDepartment.setSelection(i);
		}
		
		for (int i = 0; i < moduleStd.empDesList.size(); i++) 
		{
			if(moduleStd.empDesList.get(i).getDesignationId()==emp.getDesignationId())
				spDes.setSelection(i);
		}
		
		for (int i = 0; i < moduleStd.eTypeList.size(); i++)
		{
			// Employee types are compared as strings, ignoring case, unlike the id comparisons
			// above.
			if(moduleStd.eTypeList.get(i).equalsIgnoreCase(emp.getEmployeeType()))
			spEType.setSelection(i);
			
		}
	}
	
	/**
	 * Must be set before the view is created, since onCreateView reads its lists at once.
	 */
	public void setModuleStd(ModuleStdCreation moduleStd) 
	{
		this.moduleStd = moduleStd;
	}

	/**
	 * Callback dispatched by callId. RESULT is checked only for call id 9, and ids not handled
	 * here are ignored.
	 */
	public void onComplete(final String result,int callId,int RESULT) 
	{
		if(callId==13)
		{
			try 
			{
				// Re-reads the lists before notifying the adapters, so the spinners show the new
				// contents. In edit mode the employee's values are then reselected.
				moduleStd.getAllEmasters();
				desAdapter.notifyDataSetChanged();
				eTypeAdapter.notifyDataSetChanged();
				deptApdapter.notifyDataSetChanged();
				if(mode==1)
					selectMasters();

			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		else if(callId==14)
		{
			// The result is parsed only to tell delete outcomes apart. A non-numeric result leaves
			// parsed false instead of throwing.
			int res=0;
			boolean parsed=false;
			try 
			{
				res=Integer.parseInt(result);
				parsed=true;
			} catch (NumberFormatException e) 
			{
				e.printStackTrace();
			}
			String message="";
			// The message depends on the button text and the delete flag first. Save always
			// reports creation and Update without the flag always reports an update, whatever the
			// result. For a delete, an unparsable result gives "could not be deleted", 1 gives "in
			// use", and any other number, such as 0, gives "deleted".
			if(btnCreate.getText().toString().equalsIgnoreCase("Update") && !emp.isEmployeeDelete())
				message="Employee updated successfully";
			else if(btnCreate.getText().toString().equalsIgnoreCase("Save"))
				message="Employee created successfully";
			else if(!parsed)
				message="Employee could not be deleted";
			else if(res==1)
				message="Employee cannot be delete, it is in use";
			else
				message="Employee deleted succeesfully";
			
			AlertDialog.Builder  alertDialog=new AlertDialog.Builder(getActivity());
			alertDialog.setTitle("Result");
			alertDialog.setMessage(message);
			// Both OK and cancelling the dialog leave this screen for the main list.
			alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int arg1)
				{
					callMainList();
					
				}
			});
				
			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		     {
				 @Override
				 public void onCancel(DialogInterface arg0)
				 {
					 callMainList();
				}
		     });
			alertDialog.show();
		}
		
		else if(callId==12)
		{
			AlertDialog.Builder  alertDialog=new AlertDialog.Builder(getActivity());
			alertDialog.setTitle("Success");
			alertDialog.setMessage("User created successfully");
			// Both OK and cancel rebuild this fragment; the new copy runs in mode 1 and calls
			// loadUsers again, so the new user appears.
			alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					
					refreshThis();
				}
			});
			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog) 
				{
					refreshThis();
				}
			});
			alertDialog.show();
			
		}
		else if(callId==11 && result.equals("Success"))
		{
			ShowUsers();
		}
		else if(callId==9 && RESULT==200)
		{
			if(result!=null) 
		    {
				
				AlertDialog.Builder  alertDialog=new AlertDialog.Builder(getActivity());
		 		alertDialog.setTitle(getActivity().getString(com.paytm.pgsdk.R.string.app_name));
		 		alertDialog.setMessage(userDelete?"User deleted successfully":"Password modified successfully");
		 		alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() 
		 		{
		 			public void onClick(DialogInterface dialog, int which) 
		 			{
		 				dialog.cancel();
		 				refreshThis();
		 			}    
		 		});
		 		alertDialog.show();
               
			} 
		    else 
		    {
		   
		    	AlertDialog.Builder  alertDialog=new AlertDialog.Builder(getActivity());
			    alertDialog.setTitle("Request could not complete!");
		 		alertDialog.setMessage("Please contact Adminstrative");
		 		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		 		{
		 			public void onClick(DialogInterface dialog, int which) 
		 			{
		 				dialog.cancel();
		 				refreshThis();
					}    
		  		});
		   		alertDialog.show();
			}
		}
		
		
		
	}
	

	/**
	 * Replaces this fragment in mainFrame with a fresh copy in edit mode, sharing the same emp and
	 * module, so onCreateView runs again. The transaction is not added to the back stack.
	 */
	private void refreshThis()
	{
		Frag_CreateEmployee empCreate=new Frag_CreateEmployee();
		empCreate.setEmp(emp);
		empCreate.setModuleStd(moduleStd);
		empCreate.setMode(1);
		FragmentTransaction empLoadTransaction=getActivity().getSupportFragmentManager().beginTransaction();
		empLoadTransaction.replace(R.id.mainFrame, empCreate);
		empLoadTransaction.commit();
	}
	/**
	 * Pops the back stack up to and including the entry named after Frag_SubMainStudentCreation's
	 * class, then puts a new list fragment, sharing this module, into mainFrame.
	 */
	public void callMainList()
	{
		
		FragmentManager 	manager=getActivity().getSupportFragmentManager();
		
		Frag_SubMainStudentCreation empList=new Frag_SubMainStudentCreation();
		empList.setModuleStdCreation(moduleStd);
		manager.popBackStack(empList.getClass().getName(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction empBackCreateTransaction=manager.beginTransaction();
		empBackCreateTransaction.replace(R.id.mainFrame, empList);
		empBackCreateTransaction.commit();
		
	}

	@Override
	public void onClick(View v) 
	{
		Common.hideSoftKeyBord(getActivity());
		if(v.getId()==btnCreate.getId())
		{
			Common.hideSoftKeyBord(getActivity());
			// getSelectedItemPosition returns -1 when a spinner has no items, so this check stops
			// get(-1) on an empty list below.
			if(spnDepartment.getSelectedItemPosition()<0 || spDes.getSelectedItemPosition()<0 || spEType.getSelectedItemPosition()<0)
			{
				Toast.makeText(getActivity(), "Please select department, designation and employee type", Toast.LENGTH_LONG).show();
				return;
			}
			GsonDepartment selDept = moduleStd.deptList.get(spnDepartment.getSelectedItemPosition());
			GsonEmpDes selDes=moduleStd.empDesList.get(spDes.getSelectedItemPosition());
			String  selEType=moduleStd.eTypeList.get(spEType.getSelectedItemPosition());
			emp.setDepartmentId(selDept.getDepartmentId());
			emp.setDesignationId(selDes.getDesignationId());
			emp.setEmployeeName(edlName.getText().toString());
			emp.setPermanentAddress(edAddre.getText().toString());
			// The date button's text, either as set in the layout or as written by dateListener,
			// is converted with Common.simpleDateToLong before it is stored.
			emp.setLongDOB(Common.simpleDateToLong(btnDoj.getText().toString()));
			emp.setMobileNo1(edMobile.getText().toString());
			emp.setEmployeeType(selEType);
			
			
			
			// The fields are copied into emp before the user confirms, so choosing No still leaves
			// the edited values on emp. The request is sent only on Yes.
			if(btnCreate.getText().toString().equalsIgnoreCase("Save"))
			{
				AlertDialog.Builder  alert=new AlertDialog.Builder(getActivity());
				alert.setTitle("Create Employee record?"); 
				alert.setMessage("Do you want to create employee record?");
				alert.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						try 
						{
							moduleStd.createEmployee(emp);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						
					}
				});
				alert.setNegativeButton("No", new DialogInterface.OnClickListener()
				{	
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.cancel();
					}
				});
				alert.show();
			}
			else if(btnCreate.getText().toString().equalsIgnoreCase("Update"))
			{
				AlertDialog.Builder  alert=new AlertDialog.Builder(getActivity());
				alert.setTitle("Update Employee record?"); 
				alert.setMessage("Do you want to update employee record?");
				alert.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						try 
						{
							moduleStd.updateEmp(emp);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						
					}
				});
				alert.setNegativeButton("No", new DialogInterface.OnClickListener()
				{	
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.cancel();
					}
				});
				alert.show();
			}
		}
	}
	
	/**
	 * monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged. The pattern pads
	 * day and month to two digits before the date is shown on the button.
	 */
	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener()
	{
	
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth)
		{
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				SimpleDateFormat dateformate=new SimpleDateFormat("dd/MM/yyyy");
				btnDoj.setText(dateformate.format(calendar.getTime()));
				
		}
	};
	
	/**
	 * Required before the view is created in mode 1, since the form is filled from it.
	 */
	public void setEmp(EmpInfoBean emp) 
	{
		this.emp = emp;
	}

	/**
	 * @param mode
	 *            the mode to set
	 */
	public void setMode(int mode) 
	{
		this.mode = mode;
	}
	
	/**
	 * Builds the dialog in code: four label-and-field rows that all share one LayoutParams with
	 * weight 1. Only the two password fields are checked; the user name and communication name can
	 * be empty.
	 */
	private void addUser() 
	{
		AlertDialog.Builder  alert=new AlertDialog.Builder(getActivity());
		final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout mLinear = new LinearLayout(getActivity());
	    mLinear.setOrientation(LinearLayout.VERTICAL);
	    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight=1;
	    LinearLayout lUserName= new LinearLayout(getActivity());
	    lUserName.setOrientation(LinearLayout.HORIZONTAL);
        TextView tuserName=new TextView(getActivity());
        tuserName.setGravity(Gravity.CENTER);
        tuserName.setText("UserName");
        tuserName.setLayoutParams(params);
        
        final EditText editTextUser=new EditText(getActivity());
        lUserName.addView(tuserName);
        lUserName.addView(editTextUser);
        editTextUser.setLayoutParams(params);
        
        LinearLayout lPassword=new LinearLayout(getActivity());
        lPassword.setOrientation(LinearLayout.HORIZONTAL);
        TextView tPassword=new TextView(getActivity());
        tPassword.setGravity(Gravity.CENTER);
        tPassword.setText("Password");
        tPassword.setLayoutParams(params);
        
        
        final EditText editPassword=new EditText(getActivity());
        lPassword.addView(tPassword);
        lPassword.addView(editPassword);
        editPassword.setLayoutParams(params);
         
        
        LinearLayout lrePassword=new LinearLayout(getActivity());
        lrePassword.setOrientation(LinearLayout.HORIZONTAL);
        TextView trePassword=new TextView(getActivity());
        trePassword.setText("Re - Password");
        trePassword.setLayoutParams(params);
        trePassword.setGravity(Gravity.CENTER);
        
        final EditText editRePassword=new EditText(getActivity());
        lrePassword.addView(trePassword);
        lrePassword.addView(editRePassword);
        editRePassword.setLayoutParams(params);
        
        LinearLayout llCommunication=new LinearLayout(getActivity());
        llCommunication.setOrientation(LinearLayout.HORIZONTAL);
        TextView tlCommunication=new TextView(getActivity());
        tlCommunication.setText("Communication Name");
        tlCommunication.setLayoutParams(params);
        tlCommunication.setGravity(Gravity.CENTER);
        
        final EditText editCommunicationName=new EditText(getActivity());
        llCommunication.addView(tlCommunication);
        llCommunication.addView(editCommunicationName);
        editCommunicationName.setLayoutParams(params);
        
        
        
	    alert.setNeutralButton("No", new DialogInterface.OnClickListener() 
		{
		   	 public void onClick(DialogInterface dialog, int which)
		   	 {
		   		dialog.cancel();
		   	 }  
		 });
	     
		 alert.setPositiveButton("Create", new DialogInterface.OnClickListener()
		 {
			 	public void onClick(DialogInterface dialog, int which) 
			 	{
			 		Common.hideSoftKeyBord(getActivity());
			 		if(editRePassword.getText().toString().equals("") || editPassword.getText().toString().equals(""))
			 		{
			 			Toast.makeText(getActivity(), "Please fill all_24 the fields", Toast.LENGTH_LONG).show();
			 		}
			 		else if (! editRePassword.getText().toString().equals(editPassword.getText().toString()))
			 		{
			 			Toast.makeText(getActivity(), "Password and Re-password not matches", Toast.LENGTH_LONG).show();
			 		}
			 		else
			 		{
			 			dialog.cancel();
			 			Common.hideSoftKeyBord(getActivity());
			 			// The logged-in admin's name and password from Common go on emp together
			 			// with the new login. The call id 12 branch of onComplete reports the
			 			// outcome.
			 			emp.setAdminUserName(Common.getCorrectUserName(getActivity()));
			 			emp.setAdminPassword(Common.getUserPassord(getActivity()));
			 			emp.setUserName(editTextUser.getText().toString());
			 			emp.setUserPassword(editRePassword.getText().toString());
			 			emp.setCommuncationName(editCommunicationName.getText().toString());
			 			moduleStd.createNewUser(emp);
			 		}
			 	}
		 });
	     mLinear.addView(lUserName);
	     mLinear.addView(lPassword);
	     mLinear.addView(lrePassword);
	     mLinear.addView(llCommunication);
	     alert.setTitle(" Add UserName and Password ");
	     alert.setView(mLinear);
	     alert.show();
    }
	
	/**
	 * Shows the user section, then inflates one row per entry in the module's userBeanList. Rows
	 * are appended to whatever linearUser already holds.
	 */
	private void ShowUsers()
	{
		linearUser.setVisibility(View.VISIBLE);
		linearMain.setVisibility(View.VISIBLE);
		AddUser.setVisibility(View.VISIBLE);
		for (int i = 0; i < moduleStd.userBeanList.size(); i++) 
		{
			// A final copy of the index for the listeners below. They look up the bean by this
			// index when clicked, not when the row is built.
			final int add=i;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View  view= inflater.inflate(R.layout.item_students_users, null);
            TextView txtUserName=(TextView) view.findViewById(R.id.txtUserName);
            final TextView txtPassword=(TextView) view.findViewById(R.id.txtPassword);
            final Button btnShow=(Button) view.findViewById(R.id.btnShow);
            Button btnEdit=(Button) view.findViewById(R.id.btnEdit);
            Button btnDelete=(Button) view.findViewById(R.id.btnDelete);
            btnEdit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					updateDeleteUser(moduleStd.userBeanList.get(add));
					
				}
			});
            Button btnExtraMenu=(Button) view.findViewById(R.id.btnExtraMenu);
            // The extra-menu button is shown only when the stored admin password contains this
            // literal text.
            if(Common.getUserPassord(getActivity()).contains("btweb"))
            {
            	btnExtraMenu.setVisibility(View.VISIBLE);
            	btnExtraMenu.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v)
    				{
    					// The user and institute ids are handed over through static fields on
    					// UserExtraMenu, set before the activity starts.
    					UserExtraMenu.UserId=moduleStd.userBeanList.get(add).getUserId();
    					UserExtraMenu.InstituteId=Common.getInstituteId(getActivity());
    					startActivity(new Intent(getActivity(),UserExtraMenu.class));
    					
    				}
    			});
            }
            
            
            
            
            btnDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					AlertDialog.Builder  alertDialog=new AlertDialog.Builder(getActivity());
					alertDialog.setTitle("Are you sure?");
					alertDialog.setMessage("Do you want to delete?");
					alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							deleteUser(moduleStd.userBeanList.get(add));
							
						}
					});
					alertDialog.setNeutralButton("No", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							
						}
					});
					alertDialog.show();
					
				}
			});
            	
            
            
               // Switches between plain and masked text based on the button's current label. The
               // starting state comes from the row layout.
               btnShow.setOnClickListener(new View.OnClickListener() 
               {
				
					@Override
					public void onClick(View v)
					{
						if(btnShow.getText().toString().equalsIgnoreCase("Show Password"))
						{
							txtPassword.setTransformationMethod(null);
							btnShow.setText("Hide Password");
						}
						else
						{
							txtPassword.setTransformationMethod(new PasswordTransformationMethod());
							btnShow.setText("Show Password");
						}
						
						
					}
				});
			
               txtUserName.setText(moduleStd.userBeanList.get(i).getUserName());
               txtPassword.setText(moduleStd.userBeanList.get(i).getUserPassword());
               linearUser.addView(view);
		}
	}
	/**
	 * A delete is sent as a password reset with deleteStatus true and isActive false, reusing the
	 * user's current password as the new one. Setting userDelete makes the call id 9 branch of
	 * onComplete say the user was deleted.
	 */
	private void deleteUser(GsonUserBean bean)
	{
		passBean=new ChangePasswordRequestBean();
		passBean.setNewPassword(bean.getUserPassword());
		passBean.setAdminPassword(Common.getUserPassord(getActivity()));
		passBean.setAdminUserName(Common.getCorrectUserName(getActivity()));
		passBean.setDeleteStatus(true);
		userDelete=true;
		passBean.setUserName(bean.getUserName());
		passBean.setIsActive(false);
		passBean.setInstituteId(Common.getInstituteId(getActivity()));
		moduleStd.resetPassword(passBean);
	}
	/**
	 * Only resets the password. It uses the same empty and match checks as addUser, then sends
	 * deleteStatus false and isActive true, and clears userDelete so the reply reports a password
	 * change.
	 */
	private void updateDeleteUser(GsonUserBean bean)
	{
		passBean=new ChangePasswordRequestBean();
		passBean.setUserName(bean.getUserName());
		AlertDialog.Builder  alert=new AlertDialog.Builder(getActivity());
		final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout mLinear = new LinearLayout(getActivity());
	    mLinear.setOrientation(LinearLayout.VERTICAL);
	    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight=1;
        
        
        LinearLayout lPassword=new LinearLayout(getActivity());
        lPassword.setOrientation(LinearLayout.HORIZONTAL);
        TextView tPassword=new TextView(getActivity());
        tPassword.setGravity(Gravity.CENTER);
        tPassword.setText("Password");
        tPassword.setLayoutParams(params);
        
        final EditText editPassword=new EditText(getActivity());
        
        lPassword.addView(tPassword);
        lPassword.addView(editPassword);
        editPassword.setLayoutParams(params);
      
        
        LinearLayout lrePassword=new LinearLayout(getActivity());
        lrePassword.setOrientation(LinearLayout.HORIZONTAL);
        TextView trePassword=new TextView(getActivity());
        trePassword.setText("Re - Password");
        trePassword.setLayoutParams(params);
        trePassword.setGravity(Gravity.CENTER);
        
        final EditText editRePassword=new EditText(getActivity());
        lrePassword.addView(trePassword);
        lrePassword.addView(editRePassword);
        editRePassword.setLayoutParams(params);
        
       
	    alert.setNeutralButton("No", new DialogInterface.OnClickListener() 
		{
		   	 public void onClick(DialogInterface dialog, int which)
		   	 {
		   		dialog.cancel();
		   	 }  
		 });
	     
		 alert.setPositiveButton("Reset", new DialogInterface.OnClickListener()
		 {
			 	public void onClick(DialogInterface dialog, int which) 
			 	{
			 		Common.hideSoftKeyBord(getActivity());
			 		if(editRePassword.getText().toString().equals("") || editPassword.getText().toString().equals(""))
			 		{
			 			Toast.makeText(getActivity(), "Please fill all_24 the fields", Toast.LENGTH_LONG).show();
			 		}
			 		else if (! editRePassword.getText().toString().equals(editPassword.getText().toString()))
			 		{
			 			Toast.makeText(getActivity(), "Password and Re-password not matches", Toast.LENGTH_LONG).show();
			 		}
			 		else
			 		{
			 			dialog.cancel();
			 			
			 			passBean.setNewPassword(editRePassword.getText().toString());
				 		passBean.setAdminPassword(Common.getUserPassord(getActivity()));
				 		passBean.setAdminUserName(Common.getCorrectUserName(getActivity()));
				 		passBean.setDeleteStatus(false);
				 		userDelete=false;
				 		passBean.setIsActive(true);
				 		passBean.setInstituteId(Common.getInstituteId(getActivity()));
				 		moduleStd.resetPassword(passBean);
			 		}
			 	}
		 });
	    
	     mLinear.addView(lPassword);
	     mLinear.addView(lrePassword);
	     alert.setTitle(" Reset Password ");
	     alert.setView(mLinear);
	     alert.show();
	}
}
