/*
 * Holds the views of the upgrade layout. bind() wraps an inflated root, and the constructor finds
 * the cancel image and three text views once by id.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;

/** Binding of layout upgrade. */
public final class UpgradeBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivCancel;
    public final TextView tvNameConfirm;
    public final TextView tvUpdateVersion;
    public final TextView tvUpdateContent;

    /**
     * Shares iv_cancel, tv_name_confirm and tv_update_content with UpgradeMustBinding, but only
     * this binding looks up tv_update_version.
     */
    private UpgradeBinding(View root) {
        rootView = root;
        ivCancel = root.findViewById(R.id.iv_cancel);
        tvNameConfirm = root.findViewById(R.id.tv_name_confirm);
        tvUpdateVersion = root.findViewById(R.id.tv_update_version);
        tvUpdateContent = root.findViewById(R.id.tv_update_content);
    }

    public static UpgradeBinding bind(View root) {
        return new UpgradeBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
