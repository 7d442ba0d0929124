/*
 * Wraps the market tab bar layout and caches its RadioGroup, found once by id;
 * ActivityMarketBinding builds it from the activity's included in_tab view.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.RadioGroup;
import com.galtavex.cqqcd.R;

/** Binding of layout/layout_market_tab. */
public final class LayoutMarketTabBinding implements ViewBinding {
    private final View root;
    public final RadioGroup rgHarbor;

    private LayoutMarketTabBinding(View root) {
        this.root = root;
        rgHarbor = root.findViewById(R.id.rg_harbor);
    }

    public static LayoutMarketTabBinding bind(View root) {
        // Nothing is inflated; the given root must already hold rg_harbor.
        return new LayoutMarketTabBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
