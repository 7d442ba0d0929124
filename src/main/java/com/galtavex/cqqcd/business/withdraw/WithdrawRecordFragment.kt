/*
 * Lists the user's withdrawal records with pull-to-refresh. initView sets up the list and the
 * refresh layout, subscribes to the view model's records and then triggers the first load. Each
 * emission reaches onRecordsChanged, which replaces or extends the records list, notifies the
 * adapter and ends the refresh or load-more animation. The adapter is handed records in initView,
 * and every change to that list is followed by a notify call.
 */
package com.galtavex.cqqcd.business.withdraw

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivono.base.adapter.BaseAdapter
import com.mivono.base.ui.VMFragment
import com.mivono.common.AlienScreeUtils
import com.mivono.extension.view.dp
import com.mivono.widget.ItemDecoration
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.databinding.FragmentWithdrawRecordBinding
import com.galtavex.cqqcd.entity.WithdrawRecord
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import tracker.PageTracker

class WithdrawRecordFragment : VMFragment<FragmentWithdrawRecordBinding, WithdrawViewModel>() {
    val records = mutableListOf<WithdrawRecord>()
    lateinit var adapter: BaseAdapter<WithdrawRecord>

    /**
     * Amount is in hundredths, so 1250 becomes 12.5 before the view model's DecimalFormat shapes
     * it, shown with a leading + and a trailing 元. Either view lookup may be null, and a null
     * amount or createTime leaves that text unchanged.
     */
    fun convert(holder: BaseAdapter.BaseViewHolder<WithdrawRecord>, bean: WithdrawRecord) {
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val tvTeckRate = holder.getView<TextView>(R.id.tv_teck_rate)
        bean.amount?.toInt()?.let {
            tvTeckRate?.text = "+${getViewModel().getDecimalFormat().format(it / 100.0f)}元"
        }
        bean.createTime?.let {
            tvTime?.text = it
        }
    }

    fun observeRecords() {
        getViewModel().getWithdrawRecords().observe(this@WithdrawRecordFragment) {
            onRecordsChanged(it)
        }
    }

    /**
     * The parameter shadows the records field, hence this.records for the stored list. While
     * loading more, a non-empty page is appended and announced as a ranged insert at the old size:
     * 20 rows plus 10 gives an insert of 10 items at position 20. An empty page only ends the
     * load-more. Any other state replaces the whole list and redraws it.
     */
    private fun onRecordsChanged(records: List<WithdrawRecord>) {
        val state = getBinding().smartRefreshLayout.getState()
        when (state) {
            RefreshState.Loading -> {
                if (records.isNotEmpty()) {
                    val start = this.records.size
                    this.records.addAll(records)
                    adapter.notifyItemRangeInserted(start, records.size)
                }
                getBinding().smartRefreshLayout.finishLoadMore(100)
            }

            else -> {
                this.records.clear()
                this.records.addAll(records)
                getBinding().smartRefreshLayout.finishRefresh(100)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only asks for a reload; onRecordsChanged stops the refresh indicator when the data arrives.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        getViewModel().loadWithdrawRecords()
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.iv_back -> {
                close()
            }
        }
    }

    override fun initView() {
        PageTracker.onPageShow("提现记录")
        val viewBinding = getBinding()
        activity?.let {
            val params = viewBinding.includeFindAver.ivBack.layoutParams as? ConstraintLayout.LayoutParams
            // Pushes the back icon below the status bar, but only when its params are
            // ConstraintLayout params.
            params?.topMargin = AlienScreeUtils.getStatusBarHeight(it)
            viewBinding.includeFindAver.ivBack.layoutParams = params
        }
        viewBinding.includeFindAver.titleRelaTitleNav
            .setBackgroundResource(R.mipmap.title_withdraw_record)
        viewBinding.includeFindAver.ivBack.setOnClickListener(this)
        viewBinding.rvWithdrawRecord.addItemDecoration(ItemDecoration().apply {
            setColor(Color.parseColor("#FFDCAF76"))
            setBothMargin(14.dp())
            setTopMargin(14.dp())
        })
        viewBinding.rvWithdrawRecord.setHasFixedSize(true)
        viewBinding.rvWithdrawRecord.layoutManager = LinearLayoutManager(context)
        adapter = BaseAdapter<WithdrawRecord>(R.layout.item_withdraw_record2)
        adapter.setData(records)
        adapter.setConverter(::convert)
        viewBinding.rvWithdrawRecord.adapter = adapter
        viewBinding.smartRefreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
        // Subscribing before the first load lets the observer receive that load's result.
        observeRecords()

        getViewModel().loadWithdrawRecords()
    }

    override fun initData() {
        getBinding().setViewModel(getViewModel())
    }

    override fun getViewModelClass(): Class<WithdrawViewModel> {
        return WithdrawViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_withdraw_record
    }

}
