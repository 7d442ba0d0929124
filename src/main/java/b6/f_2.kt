package b6

/** The refresh layout interface under its name in the callers. */
typealias f_2 = com.scwang.smart.refresh.layout.api.RefreshLayout
