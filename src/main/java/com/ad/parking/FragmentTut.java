/*
 * Fragment showing a tutorial layout; a tap on its tuttt LinearLayout looks up whatever fragment
 * sits in the carrier container and commits a transaction removing it.
 */
package com.ad.parking;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class FragmentTut extends android.app.Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.acitity_tut, container, false);
        final LinearLayout b = (LinearLayout) v.findViewById(R.id.tuttt);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.carrier)).commit();

            }
        });
        return v;
    }
}
