/*
 * Caches the back icon and navigation bar of the include_find_aver header, found once by id inside
 * whatever root bind receives, such as the included view inside the withdraw record page.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import com.galtavex.cqqcd.R;

/** Binding of layout/include_find_aver. */
public final class IncludeFindAverBinding implements ViewBinding {
    private final View root;
    public final ImageView ivBack;
    public final View titleRelaTitleNav;

    private IncludeFindAverBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.iv_back);
        titleRelaTitleNav = root.findViewById(R.id.title_rela_title_nav);
    }

    public static IncludeFindAverBinding bind(View root) {
        return new IncludeFindAverBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
