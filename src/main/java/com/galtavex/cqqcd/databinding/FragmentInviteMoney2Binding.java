/*
 * Wraps an inflated fragment_invite_money2 root, looking up every view once in the constructor and
 * nesting a LayoutInviteTitleBinding for the title bar. The vm variable is only held: setVm stores
 * it and getVm returns it, and nothing here reads it or writes to any view.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;
import com.galtavex.cqqcd.business.invite.InviteMoneyViewModel;
import com.mivono.widget.BarrageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of layout/fragment_invite_money2; its variable vm is the page's view model. */
public final class FragmentInviteMoney2Binding implements ViewBinding {
    private final View root;
    public final LayoutInviteTitleBinding titleBar;
    public final TextView txtWithdraw;
    public final TextView txtCash;
    public final TextView txtCash2;
    public final TextView txtFriends;
    public final View rlInvite;
    public final TextView txtInviteTo;
    public final TextView txtRules;
    public final TextView txtInviteCode;
    public final TextView txtBalance;
    public final TextView txtInviteAmount;
    public final TextView txtListTitle;
    public final View layoutListHeader;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recycler;
    public final View layoutBarrage;
    public final BarrageView barrageView;
    /**
     * Null until setVm is called.
     */
    private InviteMoneyViewModel vm;

    /**
     * All lookups run once here; later changes to the view tree do not refresh these fields.
     */
    private FragmentInviteMoney2Binding(View root) {
        this.root = root;
        // The nested binding searches only inside the included title_bar view.
        titleBar = LayoutInviteTitleBinding.bind(root.findViewById(R.id.title_bar));
        txtWithdraw = root.findViewById(R.id.txt_withdraw);
        txtCash = root.findViewById(R.id.txt_cash);
        txtCash2 = root.findViewById(R.id.txt_cash2);
        txtFriends = root.findViewById(R.id.txt_friends);
        rlInvite = root.findViewById(R.id.rl_invite);
        txtInviteTo = root.findViewById(R.id.txt_invite_to);
        txtRules = root.findViewById(R.id.txt_rules);
        txtInviteCode = root.findViewById(R.id.txt_invite_code);
        txtBalance = root.findViewById(R.id.txt_balance);
        txtInviteAmount = root.findViewById(R.id.txt_invite_amount);
        txtListTitle = root.findViewById(R.id.txt_list_title);
        layoutListHeader = root.findViewById(R.id.layout_list_header);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recycler = root.findViewById(R.id.recycler);
        layoutBarrage = root.findViewById(R.id.layout_barrage);
        barrageView = root.findViewById(R.id.barrage_view);
    }

    public static FragmentInviteMoney2Binding bind(View root) {
        return new FragmentInviteMoney2Binding(root);
    }

    /**
     * Replacing the view model changes no view; only later getVm calls see the new one.
     */
    public void setVm(InviteMoneyViewModel vm) {
        this.vm = vm;
    }

    public InviteMoneyViewModel getVm() {
        return vm;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
