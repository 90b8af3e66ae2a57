/*
 * Fragment whose view is a single TextView built in code showing hello_blank_fragment; no layout
 * file is inflated and no arguments are read.
 */
package com.lanvinix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvinix.R;

public class BlankFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView txt = new TextView(getActivity());
        txt.setText(R.string.hello_blank_fragment);
        return txt;
    }
}
