/*
 * Shows a mandatory upgrade prompt where confirm downloads the entity's package through Aria into
 * the app's files directory, and both cancel controls end the app instead of closing the prompt.
 * The download follows the same steps as the optional prompt: derive a file name from the url,
 * drop any existing task for that url, then point a new task at the file and create it. The Aria
 * registration made in initView is undone in onDestroyView.
 */
package com.galtavex.cqqcd.business.update

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.view.View
import com.arialyy.aria.core.Aria
import com.mivono.base.ui.BaseFragment
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.databinding.UpgradeMustBinding
import com.galtavex.cqqcd.entity.VersionCheckEntity
import java.io.File
import tracker.PageTracker

class OverlayUpdateMust @JvmOverloads constructor(
    val entity: VersionCheckEntity? = null,
) : BaseFragment<UpgradeMustBinding>() {

    var downloading: Boolean = false

    override fun onViewClick(view: View) {
        super.onViewClick(view)
        when (view.id) {
            // Declining the upgrade leaves no way to keep using the app, because either cancel
            // control calls killApp().
            R.id.iv_cancel, R.id.tv_cancel -> {
                killApp()
            }

            R.id.tv_name_confirm -> {
                getBinding().tvNameConfirm.isEnabled = false
                if (downloading) return
                entity?.downloadUrl?.let {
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
        }
    }

    override fun initView() {
        PageTracker.onPageShow("强制升级")
        // Called after page tracking. It is paired with unRegister() in onDestroyView.
        Aria.download(this).register()
        val upgradeMustBinding = getBinding()
        upgradeMustBinding.run {
            tvNameConfirm.setOnClickListener(this@OverlayUpdateMust)
            tvCancel.setOnClickListener(this@OverlayUpdateMust)
            ivCancel.setOnClickListener(this@OverlayUpdateMust)
            entity?.desc?.let {
                tvUpdateContent.text = it
            }
        }
    }

    override fun onDestroyView() {
        Aria.download(this).unRegister()
        super.onDestroyView()
    }

    /**
     * Needs the fragment to be attached, since requireActivity() throws otherwise. Each app task
     * is finished and removed from recents first. Then the package's background processes are
     * asked to stop. Killing this process comes last because no code runs after it.
     */
    fun killApp() {
        val activityManager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appTask in activityManager.appTasks) {
            appTask.finishAndRemoveTask()
        }
        activityManager.killBackgroundProcesses(requireActivity().packageName)
        Process.killProcess(Process.myPid())
    }

    override fun isCancelable() = false

    override fun getLayoutId() = R.layout.upgrade_must
}
