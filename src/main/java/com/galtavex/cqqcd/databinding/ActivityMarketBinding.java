/*
 * Holds the activity_market views, looked up once from an already inflated root: the pager, and
 * the tab bar, whose own binding is built from the included in_tab view.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.galtavex.cqqcd.R;

/** Binding of layout/activity_market. */
public final class ActivityMarketBinding implements ViewBinding {
    private final View root;
    public final LayoutMarketTabBinding inTab;
    public final ViewPager2 viewPager;

    private ActivityMarketBinding(View root) {
        this.root = root;
        // The included layout's root is passed on, so rgHarbor is looked up inside it.
        inTab = LayoutMarketTabBinding.bind(root.findViewById(R.id.in_tab));
        viewPager = root.findViewById(R.id.view_pager);
    }

    public static ActivityMarketBinding bind(View root) {
        return new ActivityMarketBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
