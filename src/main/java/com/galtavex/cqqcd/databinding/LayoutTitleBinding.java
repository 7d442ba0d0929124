/*
 * Caches a shared title bar's back icon and name text; FragmentMarketAboutBinding and
 * FragmentWithdrawBinding each build one from their included in_title view.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;
import com.galtavex.cqqcd.R;

/** Binding of layout/layout_title. */
public final class LayoutTitleBinding implements ViewBinding {
    private final View root;
    public final ImageView ivTitleBack;
    public final TextView tvAppName;

    private LayoutTitleBinding(View root) {
        this.root = root;
        // Lookups run once, against the root given to bind.
        ivTitleBack = root.findViewById(R.id.iv_title_back);
        tvAppName = root.findViewById(R.id.tv_app_name);
    }

    public static LayoutTitleBinding bind(View root) {
        return new LayoutTitleBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
