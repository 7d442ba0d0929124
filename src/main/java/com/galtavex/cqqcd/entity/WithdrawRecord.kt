package com.galtavex.cqqcd.entity

/** One withdrawal of the user: amount in cents, createTime as the backend writes it. */
data class WithdrawRecord(val amount: Long?, val createTime: String?)
