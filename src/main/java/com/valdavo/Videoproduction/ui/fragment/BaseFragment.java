/*
 * Subclasses supply a layout id and override only the hooks they need, since all three are empty
 * here. The hooks run from onViewCreated, so getView already returns the inflated view inside
 * them.
 */
package com.valdavo.Videoproduction.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getContentId and binds its views. Once the view exists, initData, initWidget and
 * processLogic run in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getContentId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getContentId(), container, false);
        // Fields are bound before onCreateView returns, so every hook can use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initWidget(savedInstanceState);
        processLogic();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void processLogic() {
    }
}
