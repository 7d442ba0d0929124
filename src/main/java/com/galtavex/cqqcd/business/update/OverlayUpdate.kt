/*
 * Shows an upgrade prompt for a VersionCheckEntity. The cancel icon closes it, and the confirm
 * button starts an Aria download of the entity's package into the app's files directory. initView
 * registers the fragment with Aria and fills in the version and description, and onDestroyView
 * unregisters it, so the registration lasts as long as the view. Confirm does nothing when the
 * entity or its downloadUrl is null.
 */
package com.galtavex.cqqcd.business.update

import android.view.View
import com.arialyy.aria.core.Aria
import com.mivono.base.ui.BaseFragment
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.databinding.UpgradeBinding
import com.galtavex.cqqcd.entity.VersionCheckEntity
import java.io.File
import tracker.PageTracker

class OverlayUpdate @JvmOverloads constructor(
    val entity: VersionCheckEntity? = null,
) : BaseFragment<UpgradeBinding>() {

    var downloading: Boolean = false

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.tv_name_confirm -> {
                // The button is disabled before any other check, so a second tap cannot queue a
                // second task.
                getBinding().tvNameConfirm.isEnabled = false
                if (downloading) return
                entity?.downloadUrl?.let {
                    // Keeps the text after the last slash, so a/b/app.apk gives app.apk; with no
                    // slash, lastIndexOf returns -1 and the whole url becomes the file name.
                    val fileName = it.substring(it.lastIndexOf("/") + 1)
                    val saveFile = File(requireActivity().filesDir, fileName)
                    // an existing task for this url is removed together with its file first
                    if (Aria.download(this).taskExists(it)) {
                        Aria.get(requireActivity()).delRecord(1, saveFile.absolutePath, true)
                    }
                    val task = Aria.download(this).load(it)
                    task.setFilePath(saveFile.absolutePath)
                    task.ignoreFilePathOccupy()
                    task.ignoreCheckPermissions()
                    task.create()
                }
            }

            R.id.iv_cancel -> {
                close()
            }
        }
    }

    override fun initView() {
        // Called once at setup. It is paired with unRegister() in onDestroyView.
        Aria.download(this).register()

        val upgradeBinding = getBinding()
        // run is invoked on the result of onPageShow, which is why the listeners name
        // this@OverlayUpdate explicitly.
        PageTracker.onPageShow("建议升级").run {
            upgradeBinding.ivCancel.setOnClickListener(this@OverlayUpdate)
            upgradeBinding.tvNameConfirm.setOnClickListener(this@OverlayUpdate)
            entity?.version?.let {
                // A version of 2.3 is shown as V2.3.
                upgradeBinding.tvUpdateVersion.text = "V$it"
            }
            entity?.desc?.let {
                upgradeBinding.tvUpdateContent.text = it
            }
        }
    }

    override fun onDestroyView() {
        Aria.download(this).unRegister()
        super.onDestroyView()
    }

    override fun isCancelable() = false

    override fun getLayoutId() = R.layout.upgrade
}
