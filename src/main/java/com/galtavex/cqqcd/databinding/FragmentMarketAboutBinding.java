/*
 * Caches the About page's version and privacy texts, found once by id in the given root, plus a
 * LayoutTitleBinding built from the included in_title view for the shared title bar.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import com.galtavex.cqqcd.R;

/** Binding of layout/fragment_market_about. */
public final class FragmentMarketAboutBinding implements ViewBinding {
    private final View root;
    public final LayoutTitleBinding inTitle;
    public final TextView tvAppVersion;
    public final TextView tvPrivacy;

    private FragmentMarketAboutBinding(View root) {
        this.root = root;
        // Its ids resolve only inside the included view.
        inTitle = LayoutTitleBinding.bind(root.findViewById(R.id.in_title));
        tvAppVersion = root.findViewById(R.id.tv_app_version);
        tvPrivacy = root.findViewById(R.id.tv_privacy);
    }

    public static FragmentMarketAboutBinding bind(View root) {
        return new FragmentMarketAboutBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
