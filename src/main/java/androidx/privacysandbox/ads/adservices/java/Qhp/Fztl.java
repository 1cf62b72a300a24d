package androidx.privacysandbox.ads.adservices.java.Qhp;

/**
 * Shared string table: non-final static fields read at each use. Only the entry the widget
 * editor reads is here.
 */
public class Fztl {
    /** Key of the widget editor's label row (EditorItemsLoader, WidgetEditorActivity). */
    public static String fmvPaBQdm = "LABEL";
}
