/*
 * Holds the step popup's views. bind() wraps an inflated root, and the constructor finds its six
 * text views once by id: receive, close, the three amounts and the share text.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;

/** Binding of layout/popup_step. */
public final class PopupStepBinding implements ViewBinding {
    private final View root;
    public final TextView txtReceive;
    public final TextView txtClose;
    public final TextView txtAmountMust;
    public final TextView txtAmount1;
    public final TextView txtAmount2;
    public final TextView txtShareTo2;

    /**
     * The order of lookups does not matter, because each is an independent search under root; an
     * id missing from the layout leaves that field null.
     */
    private PopupStepBinding(View root) {
        this.root = root;
        txtReceive = root.findViewById(R.id.txt_receive);
        txtClose = root.findViewById(R.id.txt_close);
        txtAmountMust = root.findViewById(R.id.txt_amount_must);
        txtAmount1 = root.findViewById(R.id.txt_amount1);
        txtAmount2 = root.findViewById(R.id.txt_amount2);
        txtShareTo2 = root.findViewById(R.id.txt_share_to2);
    }

    public static PopupStepBinding bind(View root) {
        return new PopupStepBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
