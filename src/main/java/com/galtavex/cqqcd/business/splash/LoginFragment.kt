/*
 * A tap starts WeChat authorization, and the returned code goes to the backend off the main
 * thread. Success stores the user, closes the page and calls back; failure only toasts its message
 * and leaves the page open.
 */
package com.galtavex.cqqcd.business.splash

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.databinding.FragmentLoginBinding
import com.galtavex.cqqcd.entity.User
import com.galtavex.cqqcd.global.GlobalInstance
import com.mivono.base.call.DCall
import com.mivono.base.ui.BaseFragment
import com.mivono.utils.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiClient
import repository.ApiRepository
import wechat.WeChatSignIn

/**
 * Signs in with WeChat: the backend exchanges WeChat's code for the user. The page then closes
 * and callback, when given, receives 1.
 */
class LoginFragment @JvmOverloads constructor(val callback: DCall<Int>? = null) :
    BaseFragment<FragmentLoginBinding>() {

    override fun getLayoutId() = R.layout.fragment_login

    override fun initView() {
        binding.tvWechatLogin.setOnClickListener(this)
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        if (v.id == R.id.tv_wechat_login) WeChatSignIn.authorize(::signIn)
    }

    private fun signIn(code: String) {
        lifecycleScope.launch {
            // fold runs back on the lifecycle scope's main thread after the IO call; its first
            // branch gets the failure, its second the user.
            withContext(Dispatchers.IO) { ApiRepository(ApiClient.Holder.apiService()).wechatLogin(code) }
                .fold({ Toast.instance.show(it.message) }, ::signedIn)
        }
    }

    private fun signedIn(user: User) {
        // The user is stored first, so anything the callback starts already finds it.
        GlobalInstance.setUser(user)
        close()
        callback?.back(1)
    }
}
