/*
 * Shows the user's profile screen, restoring the game-voice switch from MMKV storage and routing
 * every click through onViewClick, with the fragment itself as the listener. Each resume asks the
 * ViewModel for a fresh profile, and LiveData observers copy the QQ group and invite flag into the
 * qqGroup and showInvite fields. onViewClick reads those fields later to decide what to copy to
 * the clipboard and which fragment to open.
 */
package com.galtavex.cqqcd.business.profile

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.mivono.base.ui.VMFragment
import com.mivono.data_core.share.CoreMMKV
import com.mivono.utils.Toast
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.business.invite.FillCodeFragment
import com.galtavex.cqqcd.business.splash.LoginFragment
import com.galtavex.cqqcd.common.component.WebFragment
import com.galtavex.cqqcd.databinding.FragmentProfileBinding
import com.galtavex.cqqcd.entity.GameVoice
import com.galtavex.cqqcd.global.GlobalInstance
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import link.LinkResolver
import clipboard.ClipboardHelper as ClipboardUtil
import analytics.Tracker
import com.galtavex.cqqcd.business.market.MarketAboutFragment as AboutFragment

class ProfileFragment : VMFragment<FragmentProfileBinding, ProfileViewModel>() {
    /**
     * Nullable copy of the latest UserData.showInvite. Only an exact true opens the invite-code
     * screen, so both null and false lead to the about screen.
     */
    private var showInvite: Boolean? = false
    /**
     * Holds the value most recently emitted by the ViewModel's QQ LiveData, which starts as an
     * empty string. It is read on click and passed to UnregisteredFragment.
     */
    private var qqGroup = ""
    override fun getLayoutId() = R.layout.fragment_profile
    override fun getViewModelClass() = ProfileViewModel::class.java

    /**
     * Built lazily on the first switch toggle, then reused for every later toggle under the
     * callback name "gameVoiceToggle".
     */
    private val callbackFunction: NativeCallCocosBridge.CallbackFunction by lazy {
        NativeCallCocosBridge.CallbackFunction("gameVoiceToggle")
    }

    override fun initView() {
        Tracker.hitPage("我的")
        // Gives guests the exchange label before any data arrives. The user-data observer below
        // overwrites it once a profile response comes in.
        if (GlobalInstance.instance.isGuest()) {
            binding.btnExchange.setText(R.string.exchange)
        }
        binding.tvHelp.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvProtocol.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvPrivacy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Defaults to on when nothing is stored under "gameVoice". It is set before the listener
        // is attached, so restoring the state does not fire the callback.
        binding.voiceSwitch.isChecked = CoreMMKV.mmkv.decodeBool("gameVoice", true)
        // Each toggle persists the choice first, then sends it to the game side wrapped in
        // GameVoice.
        binding.voiceSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            CoreMMKV.mmkv.encode("gameVoice", isChecked)
            callbackFunction.callback(
                GameVoice(isChecked)
            )
        }

        bindClicks()

        // The ViewModel seeds this LiveData with an empty string, so the observer fires at once
        // and the label shows only its prefix until a response sets the real group.
        viewModel.getQqCode().observe(this) {
            binding.tvQQ.text = "官方QQ群：$it"
            qqGroup = it
        }
        // userData has no initial value, so this runs only after a successful profile response. It
        // decides between the invite-code and exchange labels.
        viewModel.getUserData().observe(this) {
            showInvite = it.showInvite
            if (it.showInvite == true) {
                binding.btnExchange.setText(R.string.fill_invite_code)
            } else {
                binding.btnExchange.setText(R.string.exchange)
            }
        }

    }

    /**
     * Runs on every resume, including the return from fragments started here, so the observers
     * receive current profile data each time.
     */
    override fun onResume() {
        super.onResume()
        viewModel.requestProfile()
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            // Opens login only for users who are not logged in. Otherwise the click does nothing.
            R.id.tvId, R.id.ivAvatar -> {
                if(!GlobalInstance.instance.isLoggedIn())
                    startFragment(LoginFragment::class.java.name, { LoginFragment() })
            }
            R.id.btnExchange -> {
                // For example, showInvite == true logs the invite-code click and opens
                // FillCodeFragment, while false or null logs the about click and opens
                // AboutFragment.
                if (showInvite == true) {
                    Tracker.hitClick("我的","填写邀请码")
                    startFragment(FillCodeFragment::class.java.name, { FillCodeFragment() })
                }else{
                    Tracker.hitClick("我的","关于")
                    startFragment(AboutFragment::class.java.name, { AboutFragment() })
                }
            }
            R.id.btnInvite -> {
                // 复制邀请码
                ClipboardUtil.copy(GlobalInstance.instance.getInviteCode())
                Toast.instance.show("已复制我的邀请码")
            }
            R.id.btnBack -> {
                goBack()
            }
            R.id.tvHelp -> {
                Tracker.hitClick("我的","帮助与反馈")
                // 点击复制qq群号
                ClipboardUtil.copy(qqGroup)
                Toast.instance.show("复制成功，快去加群吧~")
            }
            R.id.tvProtocol -> {
                Tracker.hitClick("我的","用户协议")
                // The address goes through LinkResolver first, and WebFragment receives it under
                // "linkUrl" together with a page title.
                val url = LinkResolver.resolve("https://app-docs.example/cqqcdAgreement.html")
                startFragment(WebFragment::class.java.name, {
                    WebFragment().apply {
                        arguments = Bundle().apply {
                            putString("linkUrl",url)
                            putString("title","用户协议")
                        }
                    }
                })
            }
            R.id.tvPrivacy -> {
                Tracker.hitClick("我的","隐私政策")
                val url = LinkResolver.resolve("https://app-docs.example/cqqcdPrivacy.html")
                startFragment(WebFragment::class.java.name, {
                    WebFragment().apply {
                        arguments = Bundle().apply {
                            putString("linkUrl",url)
                            putString("title","隐私政策")
                        }
                    }
                })
            }
            R.id.tvLoginOff->{
                Tracker.hitClick("我的","注销账号")
                // Passes qqGroup as it stands at click time, so the unregister screen can copy the
                // same group number.
                startFragment(UnregisteredFragment::class.java.name, { UnregisteredFragment(this.qqGroup) })
            }
        }
    }

    /**
     * The fragment is the listener for all nine views. A new clickable view needs a line here and
     * a branch in onViewClick.
     */
    private fun bindClicks() {
        binding.ivAvatar.setOnClickListener(this)
        binding.tvId.setOnClickListener(this)
        binding.btnExchange.setOnClickListener(this)
        binding.btnInvite.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.tvHelp.setOnClickListener(this)
        binding.tvProtocol.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        binding.tvLoginOff.setOnClickListener(this)
    }

    /**
     * Only the QQ and user-data LiveData are observed in code. The other getters reach the layout
     * through this binding variable.
     */
    override fun bindViewModel() {
        binding.viewModel = viewModel
    }
}
