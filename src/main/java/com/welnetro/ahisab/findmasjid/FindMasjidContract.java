/*
 * Declares two nested interfaces, both empty, so implementers take on no methods.
 */
package com.welnetro.ahisab.findmasjid;

public interface FindMasjidContract {

    interface IViewModelFindMasjid {

    }

    interface IViewFindMasjid {

    }
}
