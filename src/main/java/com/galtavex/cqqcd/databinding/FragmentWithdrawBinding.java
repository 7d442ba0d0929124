/*
 * Caches the withdraw page's balance and record texts and a LayoutTitleBinding for the included
 * title bar. WithdrawFragment writes the formatted balance there, listens to the record link and
 * reuses the title's back icon and name.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import com.galtavex.cqqcd.R;

/** Binding of layout/fragment_withdraw. */
public final class FragmentWithdrawBinding implements ViewBinding {
    private final View root;
    public final LayoutTitleBinding inTitle;
    public final TextView tvBalance;
    public final TextView tvWithdrawRecord;

    private FragmentWithdrawBinding(View root) {
        this.root = root;
        // The title's ids are resolved inside in_title only.
        inTitle = LayoutTitleBinding.bind(root.findViewById(R.id.in_title));
        tvBalance = root.findViewById(R.id.tv_balance);
        tvWithdrawRecord = root.findViewById(R.id.tv_withdraw_record);
    }

    public static FragmentWithdrawBinding bind(View root) {
        return new FragmentWithdrawBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
