/*
 * Wraps the QR code popup's inflated root; the constructor finds the close text and the image view
 * once by id under it.
 */
package com.galtavex.cqqcd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galtavex.cqqcd.R;

/** Binding of layout/popup_qrcode. */
public final class PopupQrcodeBinding implements ViewBinding {
    private final View root;
    public final TextView txtClose;
    public final ImageView ivQr;

    private PopupQrcodeBinding(View root) {
        this.root = root;
        txtClose = root.findViewById(R.id.txt_close);
        // The image view is only found here; no image is set on it, so the caller fills it.
        ivQr = root.findViewById(R.id.iv_qr);
    }

    public static PopupQrcodeBinding bind(View root) {
        return new PopupQrcodeBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
