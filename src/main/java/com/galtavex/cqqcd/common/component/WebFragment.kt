package com.galtavex.cqqcd.common.component

import android.view.View
import com.mivono.base.ui.BaseFragment
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.databinding.FragmentWebBinding

/**
 * An in-app web page: loads the "linkUrl" argument under the "title" argument, with a back icon.
 */
class WebFragment : BaseFragment<FragmentWebBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_web

    override fun initView() {
        // Without arguments the title is empty and nothing is loaded.
        binding.tvTitle.text = arguments?.getString("title")
        binding.ivBack.setOnClickListener(this)
        // With no linkUrl argument the web view stays blank.
        arguments?.getString("linkUrl")?.let { binding.webView.loadUrl(it) }
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        if (v.id == R.id.iv_back) interceptBack()
    }
}
