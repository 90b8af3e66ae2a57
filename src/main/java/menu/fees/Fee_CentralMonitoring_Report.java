/*
 * Displays a fixed layout and nothing else. The activity holds no state, registers no listeners
 * and loads no data.
 */
package menu.fees;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvinix.R;

public class Fee_CentralMonitoring_Report extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__central_monitoring__report);
    }
}
