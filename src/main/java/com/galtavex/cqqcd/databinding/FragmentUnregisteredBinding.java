/*
 * Caches the back and service views of fragment_unregistered, looked up once by id in the root
 * given to bind; both are typed as plain View, so callers get only View methods without a cast.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;

/** Binding of layout/fragment_unregistered. */
public final class FragmentUnregisteredBinding implements ViewBinding {
    private final View root;
    public final View btnBack;
    public final View tvService;

    private FragmentUnregisteredBinding(View root) {
        this.root = root;
        btnBack = root.findViewById(R.id.btnBack);
        tvService = root.findViewById(R.id.tvService);
    }

    public static FragmentUnregisteredBinding bind(View root) {
        return new FragmentUnregisteredBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
