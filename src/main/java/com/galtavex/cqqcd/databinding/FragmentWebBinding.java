/*
 * Caches the web page's back icon, title text and WebView from the given root. WebFragment sets
 * the title from its "title" argument, loads "linkUrl" into the WebView and listens to the back
 * icon.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.webkit.WebView;
import android.widget.TextView;
import com.galtavex.cqqcd.R;

/** Binding of layout/fragment_web. */
public final class FragmentWebBinding implements ViewBinding {
    private final View root;
    public final View ivBack;
    public final TextView tvTitle;
    public final WebView webView;

    /**
     * Lookups run once, against the root handed to bind.
     */
    private FragmentWebBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        webView = root.findViewById(R.id.web_view);
    }

    public static FragmentWebBinding bind(View root) {
        return new FragmentWebBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
