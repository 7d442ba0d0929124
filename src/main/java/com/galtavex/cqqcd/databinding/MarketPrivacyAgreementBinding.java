/*
 * Holds the views of the privacy-agreement layout. bind() takes an already inflated root, and the
 * constructor looks up each of the five text views once by id under that root, so callers read the
 * public fields instead of searching the tree again. getRoot() hands back that same root.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;

/** Binding of layout market_privacy_agreement. */
public final class MarketPrivacyAgreementBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvAgreementContent;
    public final TextView tvFullVersionBrief;
    public final TextView tvCloseAgreement;
    public final TextView tvAgreeAgreement;
    public final TextView tvRejectAgreement;

    /**
     * Each lookup searches only below root; an id absent from this layout leaves its field null.
     */
    private MarketPrivacyAgreementBinding(View root) {
        rootView = root;
        tvAgreementContent = root.findViewById(R.id.tv_agreement_content);
        tvFullVersionBrief = root.findViewById(R.id.tv_full_version_brief);
        tvCloseAgreement = root.findViewById(R.id.tv_close_agreement);
        tvAgreeAgreement = root.findViewById(R.id.tv_agree_agreement);
        tvRejectAgreement = root.findViewById(R.id.tv_reject_agreement);
    }

    public static MarketPrivacyAgreementBinding bind(View root) {
        return new MarketPrivacyAgreementBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
