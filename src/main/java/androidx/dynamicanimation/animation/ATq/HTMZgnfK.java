/*
 * Another holder of public static String values: exception and log messages, map and bundle keys,
 * protocol field names and an SQL migration statement. No logic runs here, and callers read the
 * fields by class name. Several entries are fragments meant to be joined with other text rather
 * than used alone.
 */
package androidx.dynamicanimation.animation.ATq;

public class HTMZgnfK {
    public static String DGAorKzTkgvrDF = "before";
    public static String AqjWux = "<unknown>";
    public static String JHSlETYzoLGuOuq = "zzf";
    public static String sLj = "android.intent.category.LAUNCHER";
    public static String rKPITvWFzw = "ModernAsyncTask #";
    public static String NjKlwJn = " params";
    public static String zWCNmsPByHMclYq = "Must be called from main thread of fragment host";
    public static String OSCTbx = "notif_bar_icon";
    public static String qyZl = "G1";
    public static String MUNmm = "backend_name";
    public static String sjQMBpTwbXDWXWC = "COUNTRY";
    /**
     * Separator fragment: joining a label, this value and a detail gives text like "label:
     * detail".
     */
    public static String FXc = ": ";
    public static String CuwfxPhhL = "zzj";
    public static String QMCfhkCobYYMgKn = "getSequence called before setSequence";
    public static String WAzjj = "CorruptionException in sessions DataStore in ";
    public static String wrBe = "Null date";
    public static String moCELJtFkUaJV = "FirebaseCrashlytics";
    public static String FseGecTEk = "tags";
    public static String uDLpsTJ = "authority";
    public static String VetJQIXau = "Invalid direction: ";
    public static String hDhTfNHyzeblxf = "cairo";
    public static String jOreJwcTmCgftXj = "target";
    public static String VsvheqOqGEsdd = "fire-count";
    public static String pBtuommxLynIgCP = "ad_exposure";
    public static String rdlhC = "_el";
    public static String BrhIVsSfLqAPnx = "Review{relativePublishTimeDescription=";
    public static String trLMoyVEzeP = "configuration";
    public static String OjTKoIO = "FIXED32";
    /**
     * Template with one %s placeholder, to be filled through String.format with a service name.
     */
    public static String dbEtsQigUfj = "Duplicate service %s";
    public static String dTRgGW = "workManagerImpl.trackers";
    /**
     * Starts with a period and a space, so it reads as a continuation appended after a preceding
     * message.
     */
    public static String CSW = ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers";
    public static String BezNIWxGQtt = "proxyAddress";
    /**
     * The leading spaces indent this line when it is printed beneath another line of a multi-line
     * message.
     */
    public static String Bzy = "    Make sure to call shutdown()/shutdownNow()";
    public static String jzCJbDYkdS = "ChainRun ";
    public static String cVJ = "zzg";
    public static String HjAuHsGR = "none";
    public static String cLZaqMUGkUkx = "Enqueueing report: ";
    public static String zWzENjdeTjCVsON = "sublocality_level_2";
    public static String dYWYTTiWVm = " diskSpace";
    public static String CdcbuXxx = "SQLiteEventStore";
    /**
     * SQLite schema change that adds the nullable INTEGER column previous_install_count to the
     * app2 table. Running it a second time fails because the column already exists.
     */
    public static String xFuMXI = "ALTER TABLE app2 ADD COLUMN previous_install_count INTEGER;";
    public static String ynzeVPtDFiIR = "buffer";
    public static String cpDgzOq = "_pc";
    public static String qHTHw = "toString(...)";
    public static String DyERywhutx = "neutral_button";
    public static String JnFSuGVjTjGe = "Could not convert ";
    public static String xCE = "OkHttp ";
    public static String YoFkkPYq = "triggerCollisionView";
}
