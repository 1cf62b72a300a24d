package app.adapter2

/** Common supertype of the row data the list adapters and choice dialogs hold. */
open class BaseMenuItem
