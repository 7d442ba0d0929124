/*
 * Caches the title and the three link views of the layout shared by the market tab fragments; each
 * tab fills the title, and only the profile tab uses the three links.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import com.galtavex.cqqcd.R;

/** Binding of layout/fragment_market_page. */
public final class FragmentMarketPageBinding implements ViewBinding {
    private final View root;
    public final TextView tvTitle;
    public final View tvAbout;
    public final View tvAgreement;
    public final View tvPrivacy;

    /**
     * Each lookup runs once here, against the root passed to bind.
     */
    private FragmentMarketPageBinding(View root) {
        this.root = root;
        tvTitle = root.findViewById(R.id.tv_title);
        tvAbout = root.findViewById(R.id.tv_about);
        tvAgreement = root.findViewById(R.id.tv_agreement);
        tvPrivacy = root.findViewById(R.id.tv_privacy);
    }

    public static FragmentMarketPageBinding bind(View root) {
        return new FragmentMarketPageBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
