/*
 * Holds the views of the upgrade_must layout. bind() wraps an inflated root, and the constructor
 * finds the cancel image, two text controls and the content text once by id.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;

/** Binding of layout upgrade_must. */
public final class UpgradeMustBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivCancel;
    public final TextView tvNameConfirm;
    public final TextView tvCancel;
    public final TextView tvUpdateContent;

    private UpgradeMustBinding(View root) {
        rootView = root;
        ivCancel = root.findViewById(R.id.iv_cancel);
        tvNameConfirm = root.findViewById(R.id.tv_name_confirm);
        // Unlike UpgradeBinding, this binding looks up a tv_cancel text view and no version text.
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvUpdateContent = root.findViewById(R.id.tv_update_content);
    }

    public static UpgradeMustBinding bind(View root) {
        return new UpgradeMustBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
