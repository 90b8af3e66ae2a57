package menu.attendance;

import android.graphics.Color;

import bean.AttendanceMonthBean;

import com.lanvinix.R;
import com.natasa.progressviews.CircleSegmentBar;

import common.Common;

import java.util.ArrayList;

/**
 * The monthwise report of AttendanceReport (key 1): ModoleAttendanceReport hands the month rows to
 * SetAddanceReport, which lists them and shows the total attendance percentage in the circle.
 */
public class AttendanceMonthDemo extends AttendanceReport {

	public void SetAddanceReport(ArrayList<AttendanceMonthBean> monthlist) {
		objModule.lv.setAdapter(new AttendanceMonthwiseGraphAdapter(this, monthlist));

		int conducted = 0, attended = 0;
		for (int i = 0; i < monthlist.size(); i++) {
			try {
				conducted += Integer.parseInt(monthlist.get(i).NoOfClassesConducted);
				attended += Integer.parseInt(monthlist.get(i).Attendance);
			} catch (Exception e) {
			}
		}
		// For example 18 of 24 classes gives 75.
		int percent = conducted == 0 ? 0 : attended * 100 / conducted;
		CircleSegmentBar segmentBar = (CircleSegmentBar) findViewById(R.id.segment_bar);
		segmentBar.setProgress(percent);
		segmentBar.setText(Common.getLangString("Attendance") + "\n" + percent + "%", 30, Color.GREEN);
		if (monthlist.size() > 0) {
			setString(monthlist.get(0).StudentName);
		}
	}
}
