/*
 * Sets up the title bar and balance text, then asks the view model for the balance. The formatted
 * string arrives through LiveData and fills the withdraw_balance template. Back closes the page,
 * and the record link opens WithdrawRecordFragment.
 */
package com.galtavex.cqqcd.business.withdraw

import android.view.View
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.databinding.FragmentWithdrawBinding
import com.mivono.base.ui.VMFragment
import com.mivono.common.AlienScreeUtils

/** The withdraw page: the signed-in user's balance, and the entry to the withdrawal records. */
class WithdrawFragment : VMFragment<FragmentWithdrawBinding, WithdrawViewModel>() {

    override fun getLayoutId() = R.layout.fragment_withdraw

    override fun getViewModelClass() = WithdrawViewModel::class.java

    override fun initView() {
        val binding = getBinding()
        // Top padding equal to the status bar's height keeps the content below the status bar.
        binding.root.setPadding(0, AlienScreeUtils.getStatusBarHeight(requireActivity()), 0, 0)
        binding.inTitle.ivTitleBack.visibility = View.VISIBLE
        binding.inTitle.ivTitleBack.setOnClickListener(this)
        binding.inTitle.tvAppName.setText(R.string.withdraw_title)
        binding.tvWithdrawRecord.setOnClickListener(this)
        // The observer is tied to viewLifecycleOwner, so a re-created view gets a fresh observer
        // and a destroyed one stops receiving values.
        getViewModel().getBalance().observe(viewLifecycleOwner) {
            binding.tvBalance.text = getString(R.string.withdraw_balance, it)
        }
        getViewModel().loadBalance()
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_title_back -> close()
            R.id.tv_withdraw_record -> startFragment(WithdrawRecordFragment::class.java.name) { WithdrawRecordFragment() }
        }
    }
}
