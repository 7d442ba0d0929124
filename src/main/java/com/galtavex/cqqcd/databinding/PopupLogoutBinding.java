/*
 * Wraps the logout popup's inflated root and finds its single restart text view once by id, so
 * callers reach it through the field; getRoot() returns the same root.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;

/** Binding of layout popup_logout. */
public final class PopupLogoutBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvRestart;

    private PopupLogoutBinding(View root) {
        rootView = root;
        tvRestart = root.findViewById(R.id.tv_restart);
    }

    public static PopupLogoutBinding bind(View root) {
        return new PopupLogoutBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
