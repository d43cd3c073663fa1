/*
 * Subclasses give a layout id and may override work(), which runs once the views are inflated and
 * bound, just before the view is returned to the fragment manager.
 */
package com.pelneto.sample.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates the layout, binds its views and clicks, then calls work().
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected void work() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        work();
        return view;
    }
}
