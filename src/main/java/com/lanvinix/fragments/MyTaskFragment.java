/*
 * Fragment that inflates fragment_my_task against its container without attaching it, leaving the
 * fragment manager to add the view.
 */
package com.lanvinix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvinix.R;

public class MyTaskFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_task, container, false);
    }
}
