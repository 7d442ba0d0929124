/*
 * Caches the record page's refresh layout and list, plus an IncludeFindAverBinding for its
 * included header. The viewModel variable, a WithdrawViewModel, is only stored by setViewModel;
 * this class neither reads nor observes it.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;
import com.galtavex.cqqcd.business.withdraw.WithdrawViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of layout/fragment_withdraw_record, with its variable viewModel. */
public final class FragmentWithdrawRecordBinding implements ViewBinding {
    private final View root;
    public final IncludeFindAverBinding includeFindAver;
    public final SmartRefreshLayout smartRefreshLayout;
    public final RecyclerView rvWithdrawRecord;
    /**
     * Null until setViewModel runs.
     */
    private WithdrawViewModel viewModel;

    private FragmentWithdrawRecordBinding(View root) {
        this.root = root;
        // The header binding resolves iv_back and title_rela_title_nav inside the included
        // include_find_aver view only.
        includeFindAver = IncludeFindAverBinding.bind(root.findViewById(R.id.include_find_aver));
        smartRefreshLayout = root.findViewById(R.id.smart_refresh_layout);
        rvWithdrawRecord = root.findViewById(R.id.rv_withdraw_record);
    }

    public static FragmentWithdrawRecordBinding bind(View root) {
        return new FragmentWithdrawRecordBinding(root);
    }

    /**
     * Calling again replaces the stored model; no view changes.
     */
    public void setViewModel(WithdrawViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
