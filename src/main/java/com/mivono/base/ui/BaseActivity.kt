package com.mivono.base.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding

/**
 * Activity with a bound layout and one page stack: pages are added to [containerId] on the
 * fragment manager's back stack, tagged with their name.
 */
abstract class BaseActivity<B : ViewBinding> : FragmentActivity() {

    /**
     * Overriding this moves every push, lookup and pop to that container.
     */
    open var containerId: Int = android.R.id.content

    lateinit var binding: B
        private set

    /** The top page of the container, or null when none is shown. */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(containerId)

    abstract fun getLayoutId(): Int

    open fun onInit() {}

    /** Draws the content under a transparent status bar. */
    @Suppress("DEPRECATION")
    open fun initBar() {
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBar()
        val content = findViewById<ViewGroup>(android.R.id.content)
        if (getLayoutId() != 0) setContentView(getLayoutId())
        // With a layout, the binding gets its root, the content frame's first child; with id 0 it
        // gets the frame itself.
        binding = createBinding(if (getLayoutId() != 0) content.getChildAt(0) else content)
        // Runs after binding is set, so onInit may use it.
        onInit()
    }

    protected open fun createBinding(root: View): B = Bindings.bind(javaClass, root)

    /** A page covers the one below, which pauses and resumes when this one is popped. */
    fun startFragment(name: String, factory: () -> Fragment) = push(name, factory, null, true)

    /** A popup shows over the page below, which stays resumed. */
    fun showPopup(name: String, factory: () -> Fragment, args: Bundle?) = push(name, factory, args, false)

    private fun push(name: String, factory: () -> Fragment, args: Bundle?, covers: Boolean) {
        val page = factory()
        if (args != null) page.arguments = args
        // The name is both the fragment tag and the back stack entry name, and popBack(page)
        // compares the two.
        supportFragmentManager.beginTransaction().add(containerId, page, name).addToBackStack(name)
            .apply { if (covers) currentFragment?.let { setMaxLifecycle(it, Lifecycle.State.STARTED) } }
            .commitAllowingStateLoss()
    }

    /** Removes the top page. */
    fun popBack() {
        currentFragment?.let { popBack(it) }
    }

    /** Removes [page]: popped when it is the top entry of the back stack, else removed in place. */
    fun popBack(page: Fragment) {
        val manager = supportFragmentManager
        val count = manager.backStackEntryCount
        // Pops only when the page is on top and owns the last entry; otherwise a pop would undo
        // some other page's entry.
        if (page === currentFragment && count > 0 && manager.getBackStackEntryAt(count - 1).name == page.tag) {
            manager.popBackStack()
        } else {
            manager.beginTransaction().remove(page).commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        val page = currentFragment
        // A BaseFragment on top handles back itself, and its default always returns true.
        if (page is BaseFragment<*> && page.interceptBack()) return
        super.onBackPressed()
    }
}
