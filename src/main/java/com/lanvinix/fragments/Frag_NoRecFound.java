/*
 * Fragment showing the frag_no_rec_found layout, inflated with a null parent, so the root's XML
 * layout parameters are not applied.
 */
package com.lanvinix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvinix.R;

public class Frag_NoRecFound extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_no_rec_found, null);
    }


}
