package com.welnetro.ahisab.apps

/** Marker type of the settings facade [SessionManager]; it declares no members. */
interface SessionManagerKey
