package com.welnetro.ahisab.main.hijri

/** The calendar page's month buttons (fragment_hijri's previous and next). */
interface IHijriFragment {
    fun onPrevious()
    fun onNext()
}
