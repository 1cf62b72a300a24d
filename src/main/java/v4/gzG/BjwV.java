package v4.gzG;

/**
 * Shared string table: non-final static fields read at each use. Only the entry the widget
 * editor reads is here.
 */
public class BjwV {
    /** The ticker's prayer choice when none is stored: the next prayer (WidgetEntity.PRAYER_NEXT). */
    public static String nephVGGGnf = "n";
}
