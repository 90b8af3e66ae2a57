/*
 * Loads the book detail layout, keeps the "str" extra and looks up its text views; nothing is
 * written into them, so the screen shows the layout's own text.
 */
package menu.library;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvinix.R;

public class BookSearchDetails extends AppCompatActivity {
    TextView txtBookTitle,txtAuther,txtRegister,txtAccessionNo,txtPublication,txtSubject;
    String str;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search_details);
        // getExtras() returns null when the activity is started without extras, so this line then
        // throws.
        str = getIntent().getExtras().getString("str");
        txtBookTitle = findViewById(R.id.txtBookTitle);
        txtRegister = findViewById(R.id.txtRegister);

        txtAccessionNo = findViewById(R.id.txtAccessionNo);
        txtAuther = findViewById(R.id.txtAuther);
        txtPublication = findViewById(R.id.txtPublication);
        txtBookTitle = findViewById(R.id.txtBookTitle);
        txtSubject = findViewById(R.id.txtSubject);
    }
}
