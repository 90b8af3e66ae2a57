/*
 * Reads the institute, student and academic-year ids from the launching intent, and only for a
 * positive student id shows LearningResourceSummaryFragment in the student_framework container
 * with those extras as arguments.
 */
package com.learning.modelapplication;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

public class LearningResourceActivity extends AppCompatActivity{

    public int instituteId;
    public int studentMainId;
    public int academicYearId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_resource);

        Bundle bundle=getIntent().getExtras();

        instituteId = bundle.getInt("InstituteID");
        studentMainId = bundle.getInt("StudentMainId");
        academicYearId = bundle.getInt("AcademicID");

        // Writing the values back under the same keys changes nothing, except that keys missing
        // from the intent now hold 0 explicitly.
        bundle.putInt("InstituteID", instituteId);
        bundle.putInt("StudentMainId", studentMainId);
        bundle.putInt("AcademicID", academicYearId);



        // A missing StudentMainId reads as 0, so no fragment is added.
        if(studentMainId > 0)
        {
            LearningResourceSummaryFragment summaryFragment = new LearningResourceSummaryFragment();
            summaryFragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.student_framework, summaryFragment);
            transaction.commit();
        }
    }
}
