package com.galtavex.cqqcd.business.invite

/**
 * Returns a new PopupQrCode on every invoke, serving as showPopup's factory.
 */
object QrCodePopupFactory : () -> PopupQrCode {
    override fun invoke(): PopupQrCode {
        return PopupQrCode()
    }
}
