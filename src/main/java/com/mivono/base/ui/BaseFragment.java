package com.mivono.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function0;

/**
 * A page of a {@link BaseActivity}: inflates {@link #getLayoutId()}, binds it through
 * {@code B.bind(View)}, then calls {@link #initView()}. Clicks go to {@link #onViewClick(View)}.
 */
public abstract class BaseFragment<B extends ViewBinding> extends Fragment implements View.OnClickListener {

    private B binding;

    public abstract int getLayoutId();

    public void initView() {
    }

    public void onViewClick(@NonNull View v) {
    }

    /** False keeps the page open on back. */
    public boolean isCancelable() {
        return true;
    }

    /** Called on back; true when the page handled it. By default closes the page if cancelable. */
    public boolean interceptBack() {
        if (isCancelable()) close();
        // Always true, so back never reaches the activity while such a page is on top; a
        // non-cancelable page swallows it.
        return true;
    }

    public B getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pages lie over each other: touches stop at the top one.
        view.setClickable(true);
        // Bound before initView, so initView may use getBinding; before this point getBinding
        // returns null.
        binding = Bindings.bind(getClass(), view);
        initView();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    private BaseActivity<?> host() {
        // Throws when the fragment is detached or the host is not a BaseActivity.
        return (BaseActivity<?>) requireActivity();
    }

    public void startFragment(String name, Function0<? extends Fragment> factory) {
        host().startFragment(name, factory);
    }

    public void showPopup(String name, Function0<? extends Fragment> factory, Bundle args) {
        host().showPopup(name, factory, args);
    }

    public void popBack() {
        // Removes this page even when it is not on top.
        host().popBack(this);
    }

    public void goBack() {
        popBack();
    }

    public void close() {
        popBack();
    }

    public void closeFragment() {
        popBack();
    }
}
