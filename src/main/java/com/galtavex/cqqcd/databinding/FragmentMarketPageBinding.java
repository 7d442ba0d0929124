package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.TextView;
import com.galtavex.cqqcd.R;

/** Binding of layout/fragment_market_page. */
public final class FragmentMarketPageBinding {
    private final View root;
    public final TextView tvTitle;
    public final View tvAbout;
    public final View tvAgreement;
    public final View tvPrivacy;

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

    public View getRoot() {
        return root;
    }
}
