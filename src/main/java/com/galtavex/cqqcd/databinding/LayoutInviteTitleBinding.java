/*
 * Caches the invite title bar's container, back icon and title text, resolved once by id under the
 * root passed to bind, which FragmentInviteMoney2Binding supplies as its title_bar view.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;

/** Binding of layout/layout_invite_title. */
public final class LayoutInviteTitleBinding implements ViewBinding {
    private final View root;
    public final View layoutTitle;
    public final ImageView ivBack;
    public final TextView txtTitle;

    private LayoutInviteTitleBinding(View root) {
        this.root = root;
        // findViewById also checks the root itself, so layout_title may be the root.
        layoutTitle = root.findViewById(R.id.layout_title);
        ivBack = root.findViewById(R.id.iv_back);
        txtTitle = root.findViewById(R.id.txt_title);
    }

    public static LayoutInviteTitleBinding bind(View root) {
        return new LayoutInviteTitleBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
