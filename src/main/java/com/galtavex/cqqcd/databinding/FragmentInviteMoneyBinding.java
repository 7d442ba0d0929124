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
    public final TextView tvIncome;
    public final TextView tvFriendCount;
    public final TextView tvValidCondition;
    public final TextView tvMaxIncomeFirst;
    public final TextView tvValidConditionSecond;
    public final TextView tvMaxIncomeSecond;
    public final ImageView ivAvatar1;
    public final ImageView ivAvatar2;
    public final ImageView ivAvatar3;
    private InviteMoneyViewModel viewModel;

    private FragmentInviteMoneyBinding(View root) {
        this.root = root;
        tvRight = root.findViewById(R.id.tv_right);
        tvRightIcon = root.findViewById(R.id.tv_right_icon);
        tvMoney = root.findViewById(R.id.tv_money);
        tvFriends = root.findViewById(R.id.tv_friends);
        tvExtractTips = root.findViewById(R.id.tv_extract_tips);
        ivBack = root.findViewById(R.id.iv_back);
        tvIncome = root.findViewById(R.id.tv_income);
        tvFriendCount = root.findViewById(R.id.tv_friend_count);
        tvValidCondition = root.findViewById(R.id.tv_valid_condition);
        tvMaxIncomeFirst = root.findViewById(R.id.tv_max_income_first);
        tvValidConditionSecond = root.findViewById(R.id.tv_valid_condition_second);
        tvMaxIncomeSecond = root.findViewById(R.id.tv_max_income_second);
        ivAvatar1 = root.findViewById(R.id.iv_avatar1);
        ivAvatar2 = root.findViewById(R.id.iv_avatar2);
        ivAvatar3 = root.findViewById(R.id.iv_avatar3);
    }

    public static FragmentInviteMoneyBinding bind(View root) {
        return new FragmentInviteMoneyBinding(root);
    }

    public void setViewModel(InviteMoneyViewModel viewModel) {
        this.viewModel = viewModel;
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(root);
        showText(owner, viewModel.getIncome(), tvIncome);
        showText(owner, viewModel.getFriendCount(), tvFriendCount);
        showText(owner, viewModel.getValidConditionText(), tvValidCondition);
        showText(owner, viewModel.getMaxIncomeFirst(), tvMaxIncomeFirst);
        showText(owner, viewModel.getValidConditionSecond(), tvValidConditionSecond);
        showText(owner, viewModel.getMaxIncomeSecond(), tvMaxIncomeSecond);
        showImage(owner, viewModel.getFirstFriendAvatar(), ivAvatar1);
        showImage(owner, viewModel.getSecondFriendAvatar(), ivAvatar2);
        showImage(owner, viewModel.getThirdFriendAvatar(), ivAvatar3);
    }

    public InviteMoneyViewModel getViewModel() {
        return viewModel;
    }

    private static void showText(LifecycleOwner owner, LiveData<String> data, TextView view) {
        data.observe(owner, view::setText);
    }

    private static void showImage(LifecycleOwner owner, LiveData<String> data, ImageView view) {
        data.observe(owner, url -> ViewExtensionsKt.loadImage(view, url, 0));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
