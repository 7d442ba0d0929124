/*
 * Wraps an inflated fragment_login root and caches its WeChat sign-in text view, found once by id.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;

/** Binding of layout fragment_login. */
public final class FragmentLoginBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvWechatLogin;

    private FragmentLoginBinding(View root) {
        rootView = root;
        tvWechatLogin = root.findViewById(R.id.tv_wechat_login);
    }

    public static FragmentLoginBinding bind(View root) {
        return new FragmentLoginBinding(root);
    }

    @Override
    public View getRoot() {
        // Returns the same root passed to bind, not a new inflation.
        return rootView;
    }
}
