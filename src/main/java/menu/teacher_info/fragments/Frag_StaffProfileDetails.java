/*
 * Shows one staff member's profile from an EmpInfoBean that the caller hands over through
 * setEmpInfo before the view is built. onCreateView fills each text field from that bean and puts
 * " - " in place of blank values. It hides the experience row when there is no experience, sets
 * the host TeacherInfo activity's title, and loads the photo asynchronously through the shared
 * ImageLoader. A listener fades the photo in only the first time this fragment's listener sees
 * that image URI.
 */
package menu.teacher_info.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import talnotra.EmpInfoBean;

import bussinesslogic.ModuleStaffInfo;

import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import menu.teacher_info.TeacherInfo;

public class Frag_StaffProfileDetails extends Fragment {

	private ModuleStaffInfo moduleStaff;
	/**
	 * Every displayed value comes from this bean, and onCreateView reads it without a null check,
	 * so it must be set before the view is created.
	 */
	private EmpInfoBean empInfo;
	
	ImageView imageView;
	TextView txtName, txtDes, txtMOb, txtQual, txtBlood, txtDep, txtExper, txtEmail, txtJDate;
	LinearLayout linearExp;
	// ===========IMAGE LAZY LOADING
		private ImageLoader imageLoader;
		/**
		 * Created once per fragment instance, so its record of already-shown URIs lasts as long as
		 * the fragment object.
		 */
		private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
		DisplayImageOptions doption = null;
	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			View v = inflater.inflate(R.layout.item_emp_profile_details, null);

			txtName = (TextView) v.findViewById(R.id.txtName);
			txtDes = (TextView) v.findViewById(R.id.txtDes);
			txtQual = (TextView) v.findViewById(R.id.txtQual);
			txtMOb = (TextView) v.findViewById(R.id.txtMobNo);
			txtBlood = (TextView) v.findViewById(R.id.txtBlood);
			txtDep = (TextView) v.findViewById(R.id.txtDepart);
			txtEmail = (TextView) v.findViewById(R.id.txtEmail);
			txtJDate = (TextView) v.findViewById(R.id.txtJDate);
			
			
			txtExper = (TextView) v.findViewById(R.id.txtExperience);
			
			imageView = (ImageView) v.findViewById(R.id.img);
			linearExp = (LinearLayout) v.findViewById(R.id.linearExp);
		
			// Adds the honorific and ". " when it is present, otherwise a single space; for
			// example "Dr" with "A Rao" gives "Dr. A Rao", and no honorific gives " A Rao".
			txtName.setText(
					(empInfo.getHonorifics() != null && !empInfo.getHonorifics().equals("") ? (empInfo.getHonorifics() + ". ") : " ") 
					+ empInfo.getEmployeeName());
			
			txtDes.setText(empInfo.getDesignationName());
			
			// A null or empty qualification shows the " - " placeholder; mobile, blood group,
			// department and email follow the same rule below.
			txtQual.setText(
							empInfo.getQualification() != null && !empInfo.getQualification().equals("") ? 
								empInfo.getQualification() : " - "
							);
			
			txtMOb.setText(
							empInfo.getMobileNo1() != null && !empInfo.getMobileNo1().equals("") ? 
								empInfo.getMobileNo1() : " - "
						);
			
			txtBlood.setText(
							empInfo.getBloodGroup() != null && !empInfo.getBloodGroup().equals("") ? 
								empInfo.getBloodGroup() : " - "
						);
			
			txtDep.setText(
					empInfo.getDepartmentName() != null && !empInfo.getDepartmentName().equals("") ? 
								empInfo.getDepartmentName() : " - "
						);
			
			txtEmail.setText(
							empInfo.getEmailId1()!= null && !empInfo.getEmailId1().equals("") ?
									empInfo.getEmailId1() : " - "
							); 
			
			// The joining date is converted up to three times; a null or empty conversion result
			// falls back to " - ".
			txtJDate.setText(
					Common.convertToddMMMyyDate(empInfo.getJDate()) != null && 
							!Common.convertToddMMMyyDate(empInfo.getJDate()).equals("") ? 
									Common.convertToddMMMyyDate(empInfo.getJDate()) : " - "
							); 
			String employeeExp=empInfo.getEmpExperience();
			// Experience hides its whole row rather than showing a placeholder.
			if (employeeExp != null && !employeeExp.equals("")) {
				linearExp.setVisibility(View.VISIBLE);
				txtExper.setText("" + empInfo.getEmpExperience());
			}else{
				linearExp.setVisibility(View.GONE);
			}
			
			
			((TeacherInfo)getActivity()).updateMenuTitle("Staff Details");
			
			
			// =======IMAGE LAZY LOADING
			
			doption = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_defailt_photo) // resource or drawable
			.showImageOnFail(R.drawable.icon_defailt_photo) //resource or drawable
			.showStubImage(R.drawable.icon_defailt_photo)
			.cacheInMemory(true)
			.cacheOnDisc(true)					
			.displayer(new RoundedBitmapDisplayer(5))
			.cacheOnDisc(true)
			.build();
			// The options built above show the default photo for an empty URI, on failure and
			// while loading, cache in memory and on disk, and round corners with radius 5.
			imageLoader = ImageLoader.getInstance();		
			//=====================DYNAMIC IMAGE PART===============
			imageLoader.displayImage(
					empInfo.getPhotoPath(), 
					imageView,
					doption,
					animateFirstListener);		
			
			
			return v;
		}
		
		public void setModuleStaff(ModuleStaffInfo moduleStaff) {
			this.moduleStaff = moduleStaff;
		}
		
		public void setEmpInfo(EmpInfoBean empInfo) {
			this.empInfo = empInfo;
		}
		
		//==========IMAGE LAZY LOADING
				private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

					/**
					 * URIs that have already faded in; the list is synchronized, and contains
					 * scans it linearly.
					 */
					final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) { 
						// A failed load delivers no bitmap, so the URI is not recorded and a later
						// successful load still fades in.
						if (loadedImage != null) {
							ImageView imageView = (ImageView) view;
							boolean firstDisplay = !displayedImages.contains(imageUri);
							if (firstDisplay) {
								// Fades the image in over 500 ms.
								FadeInBitmapDisplayer.animate(imageView, 500);
								displayedImages.add(imageUri);
							}
						}
					}
				}
		
}
