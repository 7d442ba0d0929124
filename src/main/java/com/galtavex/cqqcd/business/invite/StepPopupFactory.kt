package com.galtavex.cqqcd.business.invite

/**
 * Returns a new PopupStep on every invoke, serving as showPopup's factory.
 */
object StepPopupFactory : () -> PopupStep {
    override fun invoke(): PopupStep {
        return PopupStep()
    }
}
