package com.renrilin.stepaward.base.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import unnamed.StringDecoder;

/** A tab's screen: shows the tab's title from its arguments. */
public class BaseFragment extends Fragment {

    /** The tab's title, put in the arguments by the main page's presenter (under its hidden key). */
    @Nullable
    public String getTitle() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(StringDecoder.decode(""));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        text.setText(getTitle());
        text.setTextSize(22);
        text.setTextColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.WHITE);
        return text;
    }
}
