/*
 * Holds a set of public static String values gathered in one class: log and exception messages,
 * preference and analytics keys, protocol and cipher names, SQL statements and a regular
 * expression. The class has no methods or logic, and other code reads the fields directly by class
 * name. The fields are not final, so they are plain static variables set when the class loads. Any
 * assignment elsewhere changes the value that every later reader sees.
 */
package androidx.databinding.ktx.Jgp;

public class GxjOYSmQOJMgU {
    public static String ffXcV = "m";
    public static String bbOE = "ringtone_uri_";
    public static String RZJ = "value";
    public static String Are = "Invalid EnumMap type: ";
    public static String YLEMXlwMFeBorE = "Unable to find any OpenSSLSocketImpl. Skipping";
    public static String APZRqdKmPPkdylE = "uiOrientation";
    public static String izkdKRKQEnx = "SessionsDependencies";
    public static String cWNmkXVKS = "post-error";
    public static String eYVYflBr = "Bandwidth exhausted";
    public static String hGHLcYUJg = "<this>";
    public static String OlsLLEzoRPvhjmG = "NOTIFICATION_RINGTONE";
    public static String qggQfXfa = "ga_session_id";
    public static String DQHECgNjLgyT = "$prayerId";
    public static String bokaqiDjeG = "EDIT";
    public static String MBsuQU = "firebase.installation.id";
    public static String ousjcMVSL = "BYTES";
    /**
     * Format template with one %s slot. Passing it to String.format with a single argument fills
     * the slot, so 200 gives "Status code 200 is not integral".
     */
    public static String XMDavcGWZ = "Status code %s is not integral";
    public static String MoCwL = "zze";
    public static String cQPJnTejFfpcfcw = "arguments";
    public static String YQUWiQ = "SSL_3_0";
    public static String yNkC = "Unable to read GServices for: ";
    public static String XRNiKYtrKSAjYB = "";
    public static String KnmPofxmj = "play_pass_subs";
    public static String bCUuqMZUQ = "restaurant";
    public static String EFVbHIXhFZusJvG = "android.graphics.FontFamily";
    public static String YXldDJCDHbs = "nama_lokasi";
    public static String lDdoUPjLcHLAQ = "$operation";
    /**
     * SQLite statement meant to be executed on a database connection. Turning recursive_triggers
     * on lets triggers fire again from changes that other triggers make.
     */
    public static String WkIWvM = "PRAGMA recursive_triggers='ON';";
    public static String yMO = "Protocol message tag had invalid wire type.";
    public static String TdAYhBgibW = "Unrecognized character: ";
    public static String agFPNsmuai = "item";
    public static String Atse = "activity_rq#";
    public static String ygxS = "com.google";
    public static String NtQSxC = "TLS_ECDH_anon_WITH_AES_128_CBC_SHA";
    public static String jBNKihIpsAdkzi = "FAST_IF_RADIO_AWAKE";
    public static String mHUnCfAWHyBmRRh = "BITWISE_NOT";
    public static String wCKRmQWOSvIaojo = "CLEARTEXT-only client";
    public static String YEYlBf = "zzap";
    public static String MnZRYRqFxFTBLf = "mAttachInfo";
    public static String oRa = "before_volume_azan_";
    public static String REunbwygfzJ = "keep_ring";
    public static String BXCP = "filename";
    public static String OMQD = "ONLINE_SERVICE_HOURS";
    /**
     * Anchored regular expression: because of ^ and $, the whole input must be one of the six
     * alternatives, so "yes" matches but "yes please" does not. It is case-sensitive unless
     * compiled with a flag, so "TRUE" fails.
     */
    public static String yNSqQdmPsHfDDhS = "^(1|true|t|on|yes|y)$";
    public static String vgdmC = "conditional_properties";
    public static String FRcisozDBueMNzG = "zzt";
    public static String YIRF = "type";
    public static String wCo = "BasePendingResult";
    public static String Zuecmg = "Is default app process = ";
    public static String sZTu = "visibility";
    public static String InZXHMITuVq = "other";
    public static String jqsCwchSzS = "collection too large";
    public static String sbyvP = "dispatchViewRecycled: ";
    public static String kcvsSFfFd = ":scheme";
}
