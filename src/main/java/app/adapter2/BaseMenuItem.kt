package app.adapter2

/** Common supertype of the items shown in the app's lists and menus. */
open class BaseMenuItem
