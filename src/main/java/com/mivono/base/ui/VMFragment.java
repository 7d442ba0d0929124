package com.mivono.base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.mivono.base.vm.BaseViewModel;

/**
 * A page with a view model of {@link #getViewModelClass()}: made before {@link #initView()};
 * {@link #bindViewModel()} and {@link #initData()} follow it.
 */
public abstract class VMFragment<B extends ViewBinding, VM extends BaseViewModel> extends BaseFragment<B> {

    private VM viewModel;

    public abstract Class<VM> getViewModelClass();

    public VM getViewModel() {
        return viewModel;
    }

    public void bindViewModel() {
    }

    public void initData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Made before super.onViewCreated, which runs initView, so initView can use getViewModel.
        // Scoped to this fragment, it outlives configuration changes.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        super.onViewCreated(view, savedInstanceState);
        bindViewModel();
        initData();
    }
}
