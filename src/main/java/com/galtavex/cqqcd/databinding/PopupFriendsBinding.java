/*
 * Holds the friends popup's views. bind() wraps an inflated root, and the constructor finds the
 * condition text, the list and the close text once under it.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;

/** Binding of layout/popup_friends. */
public final class PopupFriendsBinding implements ViewBinding {
    private final View root;
    public final TextView txtCondition;
    /**
     * The binding sets no adapter or layout manager on this RecyclerView, so whoever binds it must
     * supply both before rows can show.
     */
    public final RecyclerView recycler;
    public final TextView txtClose;

    private PopupFriendsBinding(View root) {
        this.root = root;
        txtCondition = root.findViewById(R.id.txt_condition);
        recycler = root.findViewById(R.id.recycler);
        txtClose = root.findViewById(R.id.txt_close);
    }

    public static PopupFriendsBinding bind(View root) {
        return new PopupFriendsBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
