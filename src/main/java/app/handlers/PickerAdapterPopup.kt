/*
 * Ties a drop-down field's end icon to its popup through the focus and pending-popup flags that
 * click and focus handling update.
 */
package app.handlers

/**
 * A drop-down field's end icon and popup (the part R8 merged from Material's drop-down icon into
 * [OnClickListenerAdapter] tag 1 and [TaggedFocusListener] tag 1).
 */
interface PickerAdapterPopup {
    /** Whether the field has the focus. */
    var focused: Boolean

    /** Whether the popup waits to be shown. */
    var popupRequested: Boolean

    /** The end icon was clicked: the popup is shown or hidden. */
    fun onIconClick()

    /**
     * Brings the icon up to date with focused and popupRequested.
     */
    fun refresh()

    /**
     * Shows the popup for true and hides it for false.
     */
    fun showPopup(show: Boolean)
}
