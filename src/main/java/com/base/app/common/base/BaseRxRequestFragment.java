/*
 * Fragment lifecycle drives setup: the host context is stored on attach and the layout is inflated
 * in onCreateView. By the time onInit runs, mContext, rootView and mPresenter are all set.
 */
package com.base.app.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base page: mContext is the host from onAttach, rootView the inflated layout; once the view
 * exists it binds the presenter and calls onInit.
 */
public abstract class BaseRxRequestFragment<P extends BaseRxPresenter> extends Fragment {
    protected View rootView;
    protected Context mContext;
    protected P mPresenter;

    protected abstract int getLayoutResource();

    protected abstract P bindPresenter();

    protected abstract void onInit(Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // There is no check for 0 here, so getLayoutResource must return a real layout. The false
        // argument leaves attaching the view to the fragment manager.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound here rather than in onCreate, so the presenter is made again for each new view and
        // can reach rootView.
        mPresenter = bindPresenter();
        onInit(savedInstanceState);
    }
}
