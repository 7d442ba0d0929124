/*
 * Caches the profile page's views by id. When given a view model, it observes three of the model's
 * LiveData with the view tree's lifecycle owner: the avatar URL goes to loadImage, and the
 * nickname and invite code go to text views. The other views, such as the voice switch and the
 * buttons, get nothing from this class.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;
import com.galtavex.cqqcd.business.profile.ProfileViewModel;
import com.mivono.extension.view.ViewExtensionsKt;

/** Binding of layout/fragment_profile; its variable viewModel shows the avatar, nickname and invite code. */
public final class FragmentProfileBinding implements ViewBinding {
    private final View root;
    public final ImageView ivAvatar;
    public final TextView tvNickName;
    public final TextView tvId;
    public final TextView tvQQ;
    public final CompoundButton voiceSwitch;
    public final TextView btnExchange;
    public final View btnInvite;
    public final View btnBack;
    public final TextView tvHelp;
    public final TextView tvProtocol;
    public final TextView tvPrivacy;
    public final View tvLoginOff;
    /**
     * Null until setViewModel runs.
     */
    private ProfileViewModel viewModel;

    private FragmentProfileBinding(View root) {
        this.root = root;
        ivAvatar = root.findViewById(R.id.ivAvatar);
        tvNickName = root.findViewById(R.id.tvNickName);
        tvId = root.findViewById(R.id.tvId);
        tvQQ = root.findViewById(R.id.tvQQ);
        voiceSwitch = root.findViewById(R.id.voiceSwitch);
        btnExchange = root.findViewById(R.id.btnExchange);
        btnInvite = root.findViewById(R.id.btnInvite);
        btnBack = root.findViewById(R.id.btnBack);
        tvHelp = root.findViewById(R.id.tvHelp);
        tvProtocol = root.findViewById(R.id.tvProtocol);
        tvPrivacy = root.findViewById(R.id.tvPrivacy);
        tvLoginOff = root.findViewById(R.id.tvLoginOff);
    }

    public static FragmentProfileBinding bind(View root) {
        return new FragmentProfileBinding(root);
    }

    /** Shows the view model's values for as long as the page's view lives. */
    public void setViewModel(ProfileViewModel viewModel) {
        // Each call only adds observers; those from an earlier call stay until their owner is
        // destroyed.
        this.viewModel = viewModel;
        // Must run after the fragment has set its view lifecycle owner on the root, since the
        // observers are bound to that owner and end with that view.
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(root);
        viewModel.getAvatarUrl().observe(owner, url -> ViewExtensionsKt.loadImage(ivAvatar, url, 36));
        viewModel.getNickName().observe(owner, tvNickName::setText);
        // tvId shows the invite code.
        viewModel.getInviteCode().observe(owner, tvId::setText);
    }

    public ProfileViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
