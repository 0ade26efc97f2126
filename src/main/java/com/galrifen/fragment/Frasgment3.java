/*
 * Shows the static layout frasgment3, with no data or listeners, after BaseFragment's onCreateView
 * has run.
 */
package com.galrifen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrifen.ui.R;

public class Frasgment3 extends BaseFragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, because the fragment manager adds the returned view to its
        // container itself.
        view = inflater.inflate(R.layout.frasgment3, container, false);

        return view;
    }
}
