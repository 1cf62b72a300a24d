package app.view.pooling

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

val holderTagKey: Int = R.id.pooling_container_listener_holder_tag
val isPoolingContainerTagKey: Int = R.id.is_pooling_container_tag

// Calls onRelease on every listener of this view and all its descendants, last added first
fun View.releaseDescendants() {
    // Views with no holder get an empty one attached, so after this call every view in the subtree
    // carries a holder tag.
    allViews.forEach { childView ->
        var holder = childView.getTag(holderTagKey) as PoolingContainerListenerHolder?
        if (holder == null) {
            holder = PoolingContainerListenerHolder()
            childView.setTag(holderTagKey, holder)
        }
        val listeners = holder.listeners
        // Reverse index order releases the most recently added listener first.
        for (i in listeners.indices.reversed()) {
            listeners[i].onRelease()
        }
    }
}
