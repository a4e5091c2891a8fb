package com.lanbevo.citypizza.CityPizza.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.lanbevo.citypizza.CityPizza.R;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Back on the home tab the view is made anew: once the record is loaded, MainActivity fills it.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        if (Utility.mem().ColorTabBar != null) {
            Utility.mem().ma.initAllView();
            Utility.mem().ma.checkServizio();
        }
    }
}
