/*
 * Returns a new FriendsFragment on every invoke, serving as showPopup's factory.
 */
package com.galtavex.cqqcd.business.invite

object FriendsFragmentFactory : () -> FriendsFragment {
    override fun invoke(): FriendsFragment {
        return FriendsFragment()
    }
}
