/*
 * Caches three views of the fill-code page, found once by id in the root handed to bind, which
 * inflates nothing.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;

/** Binding of layout/fragment_fill_code. */
public final class FragmentFillCodeBinding implements ViewBinding {
    private final View root;
    public final View ivBack;
    public final EditText etCode;
    public final View tvConfirm;

    private FragmentFillCodeBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.iv_back);
        // findViewById returns null for an id not in the tree, so a field stays null if the layout
        // lacks that id.
        etCode = root.findViewById(R.id.et_code);
        tvConfirm = root.findViewById(R.id.tv_confirm);
    }

    public static FragmentFillCodeBinding bind(View root) {
        return new FragmentFillCodeBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
