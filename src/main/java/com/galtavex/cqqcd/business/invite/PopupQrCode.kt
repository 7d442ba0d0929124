/*
 * Shows a QR code for the share URL passed in the arguments under shareUrl. QrCodeHelper writes
 * the image to a file whose path is decoded into a bitmap for ivQr, and the close button pops the
 * popup.
 */
package com.galtavex.cqqcd.business.invite

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View

import share.QrCodeHelper

import com.mivono.base.ui.BaseFragment
import com.mivono.extension.view.dp
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.databinding.PopupQrcodeBinding

class PopupQrCode : BaseFragment<PopupQrcodeBinding>() {

    private var shareUrl: String? = null

    override fun getLayoutId(): Int  = R.layout.popup_qrcode

    override fun initView() {
        binding.apply {
            txtClose.setOnClickListener(this@PopupQrCode)
        }

        // get argument.
        val url = arguments?.getString("shareUrl")
        this.shareUrl = url
        url?.let {
            // Width and height are both 201dp converted to pixels, so the code stays square.
            val size = 201.dp.toInt()
            val qrBitmap = BitmapFactory.decodeFile(
                QrCodeHelper.instance.create(it, size, size)
            )
            binding.ivQr.setImageBitmap(qrBitmap)
        }
    }

    /**
     * Keeps the URL across recreation, and onViewStateRestored reads it back into the field.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("shareUrl", shareUrl)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            this.shareUrl = it.getString("shareUrl")
        }
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when(v.id ){
            R.id.txt_close -> {
                popBack()
            }
        }
    }
}
