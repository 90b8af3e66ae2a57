package com.lanvinix;

import static com.lanvinix.AppDriver.*;

import android.app.Activity;
import android.widget.GridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.junit.Test;

public class ScratchI1112Test extends AppTest {
	static void dump(View v, String ind) {
		System.out.println(ind + v.getClass().getSimpleName() + " shown=" + v.isShown() + (v instanceof AdapterView ? " count=" + ((AdapterView<?>) v).getCount() : ""));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
	}
	@Test
	public void run() throws Exception {
		Activity s = logInFromStart(SEED_CODE, System.getProperty("user", "principal"), System.getProperty("password", "principal123"));
		dump(s.getWindow().getDecorView(), "");
		GridView g = (GridView) s.findViewById(R.id.gridview);
		for (int i = 0; i < g.getCount(); i++) System.out.println("ROW " + i + ": " + visibleTextOf(g.getAdapter().getView(i, null, g)).replace("\n", "|"));
		String open = System.getProperty("open");
		Activity o = s;
		for (String step : open.split(">")) { Activity n = choose(o, step); System.out.println("== step " + step + " -> " + (n == null ? null : n.getClass())); if (n != null) o = n; }
		System.out.println("TOAST " + latestToast());
		System.out.println("== opened " + (o == null ? null : o.getClass()));
		System.out.println(visibleText(o == null ? s : o));
	}
}
