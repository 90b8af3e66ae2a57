package menu.newproj;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

/**
 * Form for a new product with the fields of ProductBean. Save needs a product name and a yarn count
 * and hands the entered values back to the caller as extras named like the bean's fields.
 */
public class CreateProduct extends AppCompatActivity implements View.OnClickListener {

	static final String[] FIELDS = { "Productname", "MillName", "YarnCount", "YarnType", "Range", "Blend",
			"Percantage", "LycraDenier", "Remarks" };
	static final String[] HINTS = { "Product Name", "Mill Name", "Yarn Count", "Yarn Type", "Range", "Blend",
			"Percentage", "Lycra Denier", "Remarks" };
	EditText[] edits = new EditText[FIELDS.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_product);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Create Product");

		LinearLayout fields = (LinearLayout) findViewById(R.id.linFields);
		for (int i = 0; i < FIELDS.length; i++) {
			edits[i] = new EditText(this);
			edits[i].setHint(HINTS[i]);
			fields.addView(edits[i]);
		}
		findViewById(R.id.btnSave).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Product name (0) and yarn count (2) are what the product list shows.
		for (int i : new int[] { 0, 2 }) {
			if (edits[i].getText().toString().trim().length() == 0) {
				edits[i].setError(HINTS[i] + " Required");
				return;
			}
		}
		Intent data = new Intent();
		for (int i = 0; i < FIELDS.length; i++)
			data.putExtra(FIELDS[i], edits[i].getText().toString().trim());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
