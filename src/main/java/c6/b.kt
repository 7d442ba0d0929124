package c6

/** The refresh layout's states under their name in the callers. */
typealias b = com.scwang.smart.refresh.layout.constant.RefreshState
