/*
 * Binds the fragment_invite_money views and keeps nine more in step with a view model.
 * setViewModel takes the root's lifecycle owner and hands each LiveData, with a view id, to show,
 * which observes it and writes every value into that view.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;
import com.galtavex.cqqcd.business.invite.InviteMoneyViewModel;
import com.mivono.extension.view.ViewExtensionsKt;

/**
 * Binding of layout/fragment_invite_money. Its variable viewModel is shown while the page's view
 * lives: the counts, income and conditions as texts, the first three friends' avatars as images.
 */
public final class FragmentInviteMoneyBinding implements ViewBinding {
    private final View root;
    public final TextView tvRight;
    public final TextView tvRightIcon;
    public final TextView tvMoney;
    public final TextView tvFriends;
    public final TextView tvExtractTips;
    public final ImageView ivBack;
    /**
     * Null until setViewModel runs.
     */
    private InviteMoneyViewModel viewModel;

    private FragmentInviteMoneyBinding(View root) {
        this.root = root;
        tvRight = root.findViewById(R.id.tv_right);
        tvRightIcon = root.findViewById(R.id.tv_right_icon);
        tvMoney = root.findViewById(R.id.tv_money);
        tvFriends = root.findViewById(R.id.tv_friends);
        tvExtractTips = root.findViewById(R.id.tv_extract_tips);
        ivBack = root.findViewById(R.id.iv_back);
    }

    public static FragmentInviteMoneyBinding bind(View root) {
        return new FragmentInviteMoneyBinding(root);
    }

    public void setViewModel(InviteMoneyViewModel viewModel) {
        this.viewModel = viewModel;
        // The owner comes from the view tree, so this must run after the fragment has set its view
        // lifecycle owner on the root; the observers then stop when that view is destroyed.
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(root);
        // Each call adds a new observer per value, so calling setViewModel twice leaves both view
        // models' observers live until the owner ends.
        show(owner, viewModel.getIncome(), R.id.tv_income);
        show(owner, viewModel.getFriendCount(), R.id.tv_friend_count);
        show(owner, viewModel.getValidConditionText(), R.id.tv_valid_condition);
        show(owner, viewModel.getMaxIncomeFirst(), R.id.tv_max_income_first);
        show(owner, viewModel.getValidConditionSecond(), R.id.tv_valid_condition_second);
        show(owner, viewModel.getMaxIncomeSecond(), R.id.tv_max_income_second);
        show(owner, viewModel.getFirstFriendAvatar(), R.id.iv_avatar1);
        show(owner, viewModel.getSecondFriendAvatar(), R.id.iv_avatar2);
        show(owner, viewModel.getThirdFriendAvatar(), R.id.iv_avatar3);
    }

    public InviteMoneyViewModel getViewModel() {
        return viewModel;
    }

    /** A text view shows the value; an image view loads it as a picture's address. */
    private void show(LifecycleOwner owner, LiveData<String> data, int id) {
        // Looked up once per call and captured by the observer.
        View view = root.findViewById(id);
        data.observe(owner, value -> {
            // Any view that is not an ImageView is cast to TextView, so each id passed to show
            // must name one of the two.
            if (view instanceof ImageView) ViewExtensionsKt.loadImage((ImageView) view, value, 0);
            else ((TextView) view).setText(value);
        });
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
