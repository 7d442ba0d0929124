package com.galtavex.cqqcd.business.withdraw

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

// SmartRefreshLayout's calls under the short names that WithdrawRecordFragment uses.

internal fun SmartRefreshLayout.b(delayed: Int) = finishLoadMore(delayed)

internal fun SmartRefreshLayout.p(delayed: Int) = finishRefresh(delayed)

internal fun SmartRefreshLayout.B(listener: OnRefreshListener) = setOnRefreshListener(listener)

internal fun SmartRefreshLayout.y(enabled: Boolean) = setEnableLoadMore(enabled)
