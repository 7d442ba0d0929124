package com.galtavex.cqqcd.business.invite

import com.galtavex.cqqcd.business.withdraw.WithdrawFragment

/**
 * Returns a new WithdrawFragment on every invoke, serving as startFragment's factory.
 */
object WithdrawFragmentFactory : () -> WithdrawFragment {
    override fun invoke(): WithdrawFragment {
        return WithdrawFragment()
    }
}
