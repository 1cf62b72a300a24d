package app.adapter2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

abstract class BaseFragment<DataBinding : ViewDataBinding> : Fragment(), MenuProvider {

    lateinit var binding: DataBinding

    /** The layout; fragments give it here or as [layoutRes]. */
    open fun getLayoutId(): Int = layoutRes
    open val layoutRes: Int = 0

    /** Sets up the bound views; fragments override this or one of the hooks it calls. */
    open fun initViews() {
        setupViews()
        setUpViews()
        initScreen()
        bindViews()
    }

    open fun setupViews() {}
    open fun setUpViews() {}
    open fun initScreen() {}
    open fun bindViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    final override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), parent, false)
        return binding.root
    }

    final override fun onDestroyView() {
        // Unbinding happens before super, while the view still exists.
        binding.unbind()
        super.onDestroyView()
    }

    /**
     * The provider is tied to the view lifecycle and is active only while RESUMED. Call it only
     * while the fragment's view exists, because viewLifecycleOwner throws otherwise.
     */
    fun registerMenuProvider() {
        requireActivity().addMenuProvider(
            this,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    /**
     * This is final and empty, so subclasses cannot inflate a menu here.
     */
    final override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

    /**
     * Called when a menu item is selected.
     *
     * @param menuItem The selected menu item.
     * @return Always true.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }
}
