/*
 * Never instantiated: the private constructor leaves the class only as a namespace for the row-tap
 * callback interface.
 */
package com.welnetro.ahisab.preference.visibility;

/** Holder of the callbacks of the visibility list rows (the list itself is MultiTypeAdapter mode 5). */
public final class VisibilityAdapter {

    private VisibilityAdapter() {
    }

    /** A tap on a row passes the row's prayer id. */
    public interface IVisibilityAdapter {

        void onItemClicked(String id);
    }
}
