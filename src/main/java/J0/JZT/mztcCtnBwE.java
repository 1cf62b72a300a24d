package J0.JZT;

/**
 * Shared string table: non-final static fields read at each use. Only the entry the widget
 * editor reads is here.
 */
public class mztcCtnBwE {
    /** Highlights both before and after (WidgetEntity.HIGHLIGHTS_AFTER_BEFORE). */
    public static String uxVxCHRRhzVL = "before,after";
}
