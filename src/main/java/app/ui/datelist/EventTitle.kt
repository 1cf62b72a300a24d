package app.ui.datelist

/**
 * One title line of an event-list row: the text, whether the event's notification is on
 * ([highlight], shown as a bell) and the code of the event it names.
 */
class EventTitle(@JvmField val highlight: Boolean, @JvmField val title: String?, val typeCode: Int)
