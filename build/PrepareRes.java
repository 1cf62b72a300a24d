/*
 * PrepareRes: Android resources for a Maven build with aapt 1 (no Gradle, no Android SDK).
 *
 * Run as a JDK single-file program (no compile step):
 *   java PrepareRes.java --aars target/aars --work target/aar-res \
 *        --manifest src/main/AndroidManifest.xml --res src/main/res \
 *        --gen target/generated-sources/r --apk target/resources.ap_ \
 *        --test-config target/test-classes/com/android/tools/test_config.properties
 *
 * 1. Extracts res/ of every AAR in --aars into <work>/<aar-name>/res and rewrites what aapt 1
 *    refuses (aapt2-only constructs, framework resources newer than the framework-res.apk given).
 * 2. Runs aapt package (app res first, then the AARs, dependents before their dependencies when
 *    the POMs lie next to the AARs, e.g. copy-dependencies -Dmdep.copyPom=true; else by name).
 * 3. Makes the inner classes of the app's R non-final and writes, for each AAR package, a tiny R
 *    whose inner classes extend the app R's ones.
 * 4. Optionally writes Robolectric's com/android/tools/test_config.properties.
 *
 * Options (paths may be relative to the working directory):
 *   --aars DIR            folder with *.aar (and optionally *.pom); may be missing or empty
 *   --work DIR            work folder (rewritten res, caches, logs)
 *   --manifest FILE       app AndroidManifest.xml (its package is the app R package)
 *   --res DIR             app res folder; repeatable, leftmost wins
 *   --assets DIR          app assets folder; repeatable (AAR assets are merged after them)
 *   --gen DIR             where R.java files are generated (emptied first)
 *   --apk FILE            the resource package (.ap_) to write
 *   --framework APK       default /usr/share/android-framework-res/framework-res.apk
 *   --aapt PATH           default: aapt (on PATH)
 *   --test-config FILE    write Robolectric's test_config.properties there
 *   --rewrite-app-res     also pass the app res through the rewriter (into <work>/_app<N>/res)
 *   --aapt-arg ARG        extra argument for aapt package; repeatable
 *   --r-package PKG       also write a tiny R for PKG (code that imports an older package's R); repeatable
 *   --print-only          rewrite res, print the aapt command line, do not run it
 *   --force               ignore the up-to-date stamp
 *   --verbose             list every rewrite
 *   --unpack-classes DIR  also unzip each AAR's classes.jar and libs/*.jar into DIR (e.g. target/classes);
 *                         files from the previous run are removed first (list in <work>/unpacked-classes.txt)
 *   --classes-only        only the unpacking (e.g. test-only AARs into target/test-classes); needs --aars, --work, --unpack-classes
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import org.w3c.dom.*;
import org.xml.sax.InputSource;

public class PrepareRes {
    static final String VERSION = "1";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";
    static final String TRANSPARENT = "@android:color/transparent";
    /** marks the folders under --work that this program wrote (and may delete) */
    static final String MARKER = ".written-by-PrepareRes";

    Path aarsDir, workDir, manifest, genDir, apk, testConfig, unpackDir;
    Path frameworkApk = Paths.get("/usr/share/android-framework-res/framework-res.apk");
    List<Path> appRes = new ArrayList<>(), appAssets = new ArrayList<>();
    List<String> aaptArgs = new ArrayList<>(), extraRPackages = new ArrayList<>();
    String aapt = "aapt";
    boolean printOnly, force, rewriteAppRes, verbose, classesOnly;
    List<String> rawArgs;

    /** "type/name" -> public? for every framework resource */
    Map<String, Boolean> fw = new HashMap<>();
    Map<String, String> macros = new HashMap<>();
    Set<String> renamedAttrs = new TreeSet<>();
    Set<String> valueIds = new TreeSet<>();
    Map<String, Integer> stats = new TreeMap<>();
    List<String> warnings = new ArrayList<>();
    DocumentBuilder db;

    static class Lib {
        String name;          // folder name under work, e.g. material-1.12.0
        Path source;          // the .aar, or an app res folder
        boolean isApp;
        String pkg, ga;
        Set<String> deps = new LinkedHashSet<>();
        Map<String, byte[]> res = new TreeMap<>();     // "values/values.xml" -> bytes
        Map<String, byte[]> assets = new TreeMap<>();
        String rTxt;
        boolean shipsR;
        Path resOut;
    }

    static class ResFile {
        Lib lib; String folder, file; Document doc; byte[] raw;
        int extracted;
        ResFile(Lib lib, String folder, String file) { this.lib = lib; this.folder = folder; this.file = file; }
        String type() { int i = folder.indexOf('-'); return i < 0 ? folder : folder.substring(0, i); }
        String base() { int i = file.indexOf('.'); return i < 0 ? file : file.substring(0, i); }
        String where() { return lib.name + ":" + folder + "/" + file; }
    }

    public static void main(String[] args) throws Exception {
        PrepareRes p = new PrepareRes();
        try {
            p.parseArgs(args);
            p.run();
        } catch (Failure f) {
            System.err.println("[PrepareRes] ERROR: " + f.getMessage());
            System.exit(1);
        }
    }

    static class Failure extends RuntimeException { Failure(String m) { super(m); } }

    void parseArgs(String[] a) {
        rawArgs = Arrays.asList(a);
        for (int i = 0; i < a.length; i++) {
            String k = a[i];
            switch (k) {
                case "--aars": aarsDir = abs(a[++i]); break;
                case "--work": workDir = abs(a[++i]); break;
                case "--manifest": manifest = abs(a[++i]); break;
                case "--res": appRes.add(abs(a[++i])); break;
                case "--assets": appAssets.add(abs(a[++i])); break;
                case "--gen": genDir = abs(a[++i]); break;
                case "--apk": apk = abs(a[++i]); break;
                case "--framework": frameworkApk = abs(a[++i]); break;
                case "--aapt": aapt = a[++i]; break;
                case "--test-config": testConfig = abs(a[++i]); break;
                case "--aapt-arg": aaptArgs.add(a[++i]); break;
                case "--r-package": extraRPackages.add(a[++i]); break;
                case "--rewrite-app-res": rewriteAppRes = true; break;
                case "--print-only": printOnly = true; break;
                case "--force": force = true; break;
                case "--verbose": verbose = true; break;
                case "--unpack-classes": unpackDir = abs(a[++i]); break;
                case "--classes-only": classesOnly = true; break;
                default: throw new Failure("unknown argument " + k + " (see the comment at the top of PrepareRes.java)");
            }
        }
        if (classesOnly) {
            if (workDir == null || unpackDir == null) throw new Failure("--classes-only needs --aars, --work and --unpack-classes");
            return;
        }
        if (workDir == null || manifest == null || genDir == null || apk == null)
            throw new Failure("--work, --manifest, --gen and --apk are required");
        if (!Files.isRegularFile(manifest)) throw new Failure("no manifest " + manifest);
        if (!Files.isRegularFile(frameworkApk)) throw new Failure("no framework apk " + frameworkApk + " (apt-get install android-framework-res)");
    }

    static Path abs(String s) { return Paths.get(s).toAbsolutePath().normalize(); }

    void log(String s) { System.out.println("[PrepareRes] " + s); }
    void count(String k) { stats.merge(k, 1, Integer::sum); }
    void note(ResFile f, String k, String detail) {
        count(k);
        if (verbose) log("  " + k + ": " + f.where() + ": " + detail);
    }

    // ------------------------------------------------------------------ main flow

    void run() throws Exception {
        long t0 = System.nanoTime();
        Files.createDirectories(workDir);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setCoalescing(false);
        dbf.setExpandEntityReferences(true);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        db = dbf.newDocumentBuilder();
        db.setErrorHandler(null);

        List<Path> aarFiles = new ArrayList<>();
        if (aarsDir != null && Files.isDirectory(aarsDir))
            try (Stream<Path> s = Files.list(aarsDir)) { s.filter(x -> x.toString().endsWith(".aar")).sorted().forEach(aarFiles::add); }
        if (classesOnly) {
            if (!force && unpackedStillThere(aarFiles)) log("classes of " + aarFiles.size() + " AARs up to date in " + unpackDir);
            else unpackClasses(aarFiles);
            pruneStale();
            return;
        }
        String appPkg = manifestPackage(Files.readAllBytes(manifest), manifest.toString());

        String stamp = fingerprint(aarFiles);
        Path stampFile = workDir.resolve("stamp.txt");
        Path appR = genDir.resolve(appPkg.replace('.', '/')).resolve("R.java");
        if (!force && !printOnly && Files.isRegularFile(stampFile) && Files.isRegularFile(apk) && Files.isRegularFile(appR)
                && (testConfig == null || Files.isRegularFile(testConfig))
                && (unpackDir == null || unpackedStillThere(aarFiles))
                && new String(Files.readAllBytes(stampFile), StandardCharsets.UTF_8).equals(stamp)) {
            log("up to date (" + aarFiles.size() + " AARs); --force to redo");
            if (unpackDir != null) pruneStale();
            return;
        }
        Files.deleteIfExists(stampFile);

        if (unpackDir != null) {
            if (!force && unpackedStillThere(aarFiles)) log("classes of " + aarFiles.size() + " AARs up to date in " + unpackDir);
            else unpackClasses(aarFiles);
            pruneStale();
        }
        loadFramework();

        // read the AARs
        List<Lib> libs = new ArrayList<>();
        for (Path aar : aarFiles) libs.add(readAar(aar));
        libs = order(libs);
        // app res (optionally rewritten)
        List<Lib> apps = new ArrayList<>();
        if (rewriteAppRes) {
            int n = 0;
            for (Path r : appRes) {
                Lib l = new Lib();
                l.isApp = true; l.name = "_app" + (n++); l.source = r; l.pkg = appPkg;
                if (Files.isDirectory(r)) readDir(r, l.res);
                apps.add(l);
            }
        }

        // parse every XML resource, collect macros
        List<Lib> all = new ArrayList<>(apps);
        all.addAll(libs);
        Map<Lib, List<ResFile>> files = new LinkedHashMap<>();
        for (Lib l : all) {
            List<ResFile> list = new ArrayList<>();
            for (Map.Entry<String, byte[]> e : l.res.entrySet()) {
                String[] parts = e.getKey().split("/");
                if (parts.length != 2) { warnings.add("skipped " + l.name + ":" + e.getKey() + " (not res/<folder>/<file>)"); continue; }
                ResFile f = new ResFile(l, parts[0], parts[1]);
                if (f.file.endsWith(".xml") && !f.type().equals("raw")) {
                    try {
                        f.doc = db.parse(new ByteArrayInputStream(e.getValue()));
                    } catch (Exception ex) {
                        throw new Failure("cannot parse " + f.where() + ": " + ex.getMessage());
                    }
                } else f.raw = e.getValue();
                list.add(f);
                if (f.doc != null && f.type().equals("values")) collectMacros(f);
            }
            files.put(l, list);
        }

        // styles, arrays and plurals: the first definition (app res, then AARs in order) replaces the later
        // ones, as with Gradle; aapt 1 would merge the items of a style across -S folders instead
        Set<String> seenBags = new HashSet<>();
        if (!rewriteAppRes) for (Path r : appRes) scanAppBags(r, seenBags);
        for (Lib l : all) {
            Set<String> mine = new HashSet<>();
            for (ResFile f : files.get(l)) {
                if (f.doc == null || !f.type().equals("values")) continue;
                for (Element e : children(f.doc.getDocumentElement())) {
                    String k = bagKey(f.folder, e);
                    if (k == null) continue;
                    if (seenBags.contains(k)) { e.getParentNode().removeChild(e); note(f, "style/array defined by a higher-priority source dropped", k); }
                    else mine.add(k);
                }
            }
            seenBags.addAll(mine);
        }

        // rewrite and write out (first remove what an earlier run wrote, e.g. for AARs no longer in the set)
        try (Stream<Path> s = Files.list(workDir)) {
            for (Path d : s.collect(Collectors.toList())) if (Files.isRegularFile(d.resolve(MARKER))) deleteTree(d);
        }
        for (Lib l : all) {
            if (l.res.isEmpty()) continue;
            l.resOut = workDir.resolve(l.name).resolve("res");
            Files.createDirectories(l.resOut);
            Files.write(l.resOut.getParent().resolve(MARKER), new byte[0]);
            Deque<ResFile> queue = new ArrayDeque<>(files.get(l));
            while (!queue.isEmpty()) {
                ResFile f = queue.poll();
                if (!f.type().equals("values") && !validFileName(f.file)) {
                    String fixed = f.file.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.]", "_");
                    note(f, "renamed file with invalid name", fixed); warnings.add(f.where() + ": invalid file name for aapt 1, renamed to " + fixed);
                    f.file = fixed;
                }
                if (f.doc != null) {
                    if (f.type().equals("values")) rewriteValues(f);
                    else rewriteXml(f, f.doc.getDocumentElement(), queue);
                }
                Path out = l.resOut.resolve(f.folder).resolve(f.file);
                Files.createDirectories(out.getParent());
                Files.write(out, f.doc != null ? serialize(f.doc) : f.raw);
            }
        }
        // resources that the rewrites need
        Path synth = workDir.resolve("_resfix").resolve("res");
        Files.createDirectories(synth.resolve("values"));
        Files.write(synth.getParent().resolve(MARKER), new byte[0]);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String a : renamedAttrs)
            sb.append("    <attr name=\"").append(a).append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n");
        for (String id : valueIds) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        sb.append("</resources>\n");
        Files.write(synth.resolve("values").resolve("resfix.xml"), sb.toString().getBytes(StandardCharsets.UTF_8));

        // assets: app assets, then AAR assets, first one wins
        Path assetsOut = null;
        boolean anyLibAssets = libs.stream().anyMatch(l -> !l.assets.isEmpty());
        if (anyLibAssets) {
            assetsOut = workDir.resolve("_assets");
            Files.createDirectories(assetsOut);
            Files.write(assetsOut.resolve(MARKER), new byte[0]);
            for (Path a : appAssets) if (Files.isDirectory(a)) copyTree(a, assetsOut);
            for (Lib l : libs) for (Map.Entry<String, byte[]> e : l.assets.entrySet()) {
                Path o = assetsOut.resolve(e.getKey());
                if (Files.exists(o)) continue;
                Files.createDirectories(o.getParent());
                Files.write(o, e.getValue());
            }
        }
        long t1 = System.nanoTime();
        log(String.format("rewrote res of %d AARs (%d with res) in %.1f s: %s", libs.size(),
                libs.stream().filter(l -> l.resOut != null).count(), (t1 - t0) / 1e9, stats));
        for (String w : warnings) log("warning: " + w);

        // aapt
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString()));
        if (rewriteAppRes) { for (Lib l : apps) if (l.resOut != null) { cmd.add("-S"); cmd.add(l.resOut.toString()); } }
        else for (Path r : appRes) if (Files.isDirectory(r)) { cmd.add("-S"); cmd.add(r.toString()); }
        for (Lib l : libs) if (l.resOut != null) { cmd.add("-S"); cmd.add(l.resOut.toString()); }
        cmd.add("-S"); cmd.add(synth.toString());
        if (assetsOut != null) { cmd.add("-A"); cmd.add(assetsOut.toString()); }
        else for (Path a : appAssets) if (Files.isDirectory(a)) { cmd.add("-A"); cmd.add(a.toString()); }
        cmd.addAll(List.of("-I", frameworkApk.toString(), "-J", genDir.toString(), "-F", apk.toString()));
        cmd.addAll(aaptArgs);
        Files.write(workDir.resolve("aapt-command.txt"), (String.join(" ", cmd) + "\n").getBytes(StandardCharsets.UTF_8));
        if (printOnly) {
            Files.createDirectories(genDir);
            Files.createDirectories(apk.getParent());
            System.out.println(String.join(" ", cmd));
            return;
        }
        deleteTree(genDir);
        Files.createDirectories(genDir);
        Files.createDirectories(apk.getParent());
        Path aaptLog = workDir.resolve("aapt.log");
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(aaptLog.toFile()).start();
        int rc = pr.waitFor();
        List<String> out = Files.readAllLines(aaptLog, StandardCharsets.UTF_8);
        long t2 = System.nanoTime();
        if (rc != 0) {
            List<String> errs = out.stream().filter(s -> !s.contains("warning:") && !s.trim().isEmpty()).limit(100).collect(Collectors.toList());
            for (String s : errs) System.err.println("aapt: " + s);
            throw new Failure("aapt package failed (exit " + rc + "); full output in " + aaptLog + "; command in " + workDir.resolve("aapt-command.txt"));
        }
        log(String.format("aapt package ok in %.1f s (%d output lines in %s)", (t2 - t1) / 1e9, out.size(), aaptLog));

        // R classes
        if (!Files.isRegularFile(appR)) throw new Failure("aapt wrote no " + appR);
        String r = new String(Files.readAllBytes(appR), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("public static final class (\\w+) \\{").matcher(r);
        List<String> inner = new ArrayList<>();
        while (m.find()) inner.add(m.group(1));
        r = r.replaceAll("public static final class (\\w+) \\{", "public static class $1 {");
        Files.write(appR, r.getBytes(StandardCharsets.UTF_8));
        Set<String> done = new TreeSet<>();
        done.add(appPkg);
        int nR = 0;
        List<String> rPackages = new ArrayList<>();
        for (Lib l : libs) {
            if (l.pkg == null || done.contains(l.pkg)) continue;
            done.add(l.pkg);
            if (l.shipsR) { log("warning: " + l.name + " ships its own " + l.pkg + ".R class: no R written for it"); continue; }
            rPackages.add(l.pkg);
        }
        for (String p : extraRPackages) if (done.add(p)) rPackages.add(p);
        for (String pkg : rPackages) {
            StringBuilder rs = new StringBuilder("/* Generated by PrepareRes: resolves through " + appPkg + ".R */\npackage ")
                    .append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
            for (String c : inner) rs.append("    public static final class ").append(c).append(" extends ")
                    .append(appPkg).append(".R.").append(c).append(" { private ").append(c).append("() {} }\n");
            rs.append("}\n");
            Path rp = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(rp.getParent());
            Files.write(rp, rs.toString().getBytes(StandardCharsets.UTF_8));
            nR++;
        }
        log("app R " + appPkg + " (" + inner.size() + " inner classes, made non-final); " + nR + " library R classes");

        // check that each AAR's R.txt names only fields the app R has
        Map<String, Set<String>> fields = rFields(r);
        int missing = 0;
        List<String> examples = new ArrayList<>();
        for (Lib l : libs) {
            if (l.rTxt == null) continue;
            for (String line : l.rTxt.split("\n")) {
                String[] t = line.trim().split("\\s+");
                if (t.length < 3) continue;
                Set<String> have = fields.getOrDefault(t[1], Set.of());
                if (!have.contains(t[2])) {
                    missing++;
                    if (examples.size() < 30) examples.add(l.name + ": R." + t[1] + "." + t[2]);
                }
            }
        }
        if (missing > 0) {
            log("warning: " + missing + " R.txt fields of the AARs are not in the app R (usually resources that a newer"
                    + " version of a dependency no longer has; code that reads one fails with NoSuchFieldError), e.g.:");
            for (String e : examples) log("    " + e);
        } else log("every R.txt field of the AARs is in the app R");

        if (testConfig != null) {
            Files.createDirectories(testConfig.getParent());
            String props = "# written by PrepareRes\n"
                    + "android_merged_manifest=" + propEsc(manifest.toString()) + "\n"
                    + "android_resource_apk=" + propEsc(apk.toString()) + "\n"
                    + "android_custom_package=" + appPkg + "\n";
            Files.write(testConfig, props.getBytes(StandardCharsets.UTF_8));
            log("wrote " + testConfig);
        }
        Files.write(stampFile, stamp.getBytes(StandardCharsets.UTF_8));
        log(String.format("done in %.1f s", (System.nanoTime() - t0) / 1e9));
    }

    static String propEsc(String s) { return s.replace("\\", "\\\\").replace(":", "\\:").replace("=", "\\="); }

    static Map<String, Set<String>> rFields(String r) {
        Map<String, Set<String>> res = new HashMap<>();
        String cur = null;
        Matcher m = Pattern.compile("public static (?:final )?class (\\w+) \\{|public static final int(?:\\[\\])? (\\w+)\\s*=").matcher(r);
        while (m.find()) {
            if (m.group(1) != null) cur = m.group(1);
            else if (cur != null) res.computeIfAbsent(cur, k -> new HashSet<>()).add(m.group(2));
        }
        return res;
    }

    String fingerprint(List<Path> aars) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update((VERSION + "\n" + String.join("\u0000", rawArgs) + "\n").getBytes(StandardCharsets.UTF_8));
        List<Path> inputs = new ArrayList<>(aars);
        inputs.add(manifest);
        inputs.add(frameworkApk);
        String self = System.getProperty("jdk.launcher.sourcefile");   // this program, when run from source
        if (self != null && Files.isRegularFile(Paths.get(self))) inputs.add(Paths.get(self).toAbsolutePath());
        for (Path p : appRes) if (Files.isDirectory(p)) try (Stream<Path> s = Files.walk(p)) { s.filter(Files::isRegularFile).sorted().forEach(inputs::add); }
        for (Path p : appAssets) if (Files.isDirectory(p)) try (Stream<Path> s = Files.walk(p)) { s.filter(Files::isRegularFile).sorted().forEach(inputs::add); }
        if (aarsDir != null && Files.isDirectory(aarsDir))
            try (Stream<Path> s = Files.list(aarsDir)) { s.filter(x -> x.toString().endsWith(".pom")).sorted().forEach(inputs::add); }
        // contents, not times: copy-dependencies into an emptied folder gives new times on every build
        byte[] buf = new byte[1 << 16];
        for (Path p : inputs) {
            md.update((p + "\n").getBytes(StandardCharsets.UTF_8));
            if (p.equals(frameworkApk)) {
                BasicFileAttributes a = Files.readAttributes(p, BasicFileAttributes.class);
                md.update((a.size() + "|" + a.lastModifiedTime().toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
                continue;
            }
            try (InputStream in = Files.newInputStream(p)) { for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n); }
        }
        return HexFormat.of().formatHex(md.digest());
    }


    // ------------------------------------------------------------------ classes.jar of the AARs

    /** The previous unpack was of the same AARs (names, sizes, times) into the same folder, and its files are still there. */
    boolean unpackedStillThere(List<Path> aars) throws IOException {
        Path list = workDir.resolve("unpacked-classes.txt");
        if (!Files.isRegularFile(list)) return false;
        List<String> l = Files.readAllLines(list, StandardCharsets.UTF_8);
        return l.size() > 2 && l.get(0).equals("# " + unpackDir) && l.get(1).equals("# " + aarsKey(aars))
                && Files.isRegularFile(unpackDir.resolve(l.get(2))) && Files.isRegularFile(unpackDir.resolve(l.get(l.size() - 1)));
    }

    static String aarsKey(List<Path> aars) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] buf = new byte[1 << 16];
            for (Path p : aars) {
                md.update((p.getFileName() + "\n").getBytes(StandardCharsets.UTF_8));
                try (InputStream in = Files.newInputStream(p)) { for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n); }
            }
            return aars.size() + "-" + HexFormat.of().formatHex(md.digest());
        } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    /**
     * Deletes the .class files under the unpack dir that no AAR gave: the compilers write them anew
     * in this build, and one left from a source that has since moved out would hide its absence.
     */
    void pruneStale() throws IOException {
        Set<String> keep = new HashSet<>(Files.readAllLines(workDir.resolve("unpacked-classes.txt"), StandardCharsets.UTF_8));
        List<Path> stale = new ArrayList<>();
        try (Stream<Path> s = Files.walk(unpackDir)) {
            s.filter(x -> x.toString().endsWith(".class") && !keep.contains(unpackDir.relativize(x).toString().replace('\\', '/')))
                    .forEach(stale::add);
        }
        for (Path x : stale) Files.deleteIfExists(x);
        if (!stale.isEmpty()) log("removed " + stale.size() + " compiled classes of the last build from " + unpackDir);
    }

    void unpackClasses(List<Path> aars) throws IOException {
        long t0 = System.nanoTime();
        Path list = workDir.resolve("unpacked-classes.txt");
        if (Files.isRegularFile(list)) {
            List<String> old = Files.readAllLines(list, StandardCharsets.UTF_8);
            if (!old.isEmpty() && old.get(0).startsWith("# ")) {
                Path oldDir = Paths.get(old.get(0).substring(2));
                for (String s : old.subList(1, old.size())) if (!s.startsWith("# ")) Files.deleteIfExists(oldDir.resolve(s));
            }
        }
        Set<String> written = new LinkedHashSet<>();
        int dups = 0;
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                List<ZipEntry> jars = new ArrayList<>();
                for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                    ZipEntry e = en.nextElement();
                    String n = e.getName();
                    if (!e.isDirectory() && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) jars.add(e);
                }
                for (ZipEntry j : jars) {
                    try (ZipInputStream zi = new ZipInputStream(new BufferedInputStream(z.getInputStream(j)))) {
                        for (ZipEntry e; (e = zi.getNextEntry()) != null; ) {
                            String n = e.getName();
                            if (e.isDirectory() || n.equalsIgnoreCase("META-INF/MANIFEST.MF") || n.startsWith("/") || n.contains("..")
                                    || n.matches("(?i)META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                            if (!written.add(n)) { dups++; continue; }
                            Path o = unpackDir.resolve(n);
                            Files.createDirectories(o.getParent());
                            Files.copy(zi, o, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder("# " + unpackDir + "\n# " + aarsKey(aars) + "\n");
        for (String s : written) sb.append(s).append('\n');
        Files.write(list, sb.toString().getBytes(StandardCharsets.UTF_8));
        log(String.format("unpacked %d files of %d AARs into %s in %.1f s (%d duplicate entries skipped, first AAR wins)",
                written.size(), aars.size(), unpackDir, (System.nanoTime() - t0) / 1e9, dups));
    }
    // ------------------------------------------------------------------ framework resources

    void loadFramework() throws Exception {
        BasicFileAttributes a = Files.readAttributes(frameworkApk, BasicFileAttributes.class);
        String key = frameworkApk + "|" + a.size() + "|" + a.lastModifiedTime().toMillis();
        Path cache = workDir.resolve("framework-resources.txt");
        if (Files.isRegularFile(cache)) {
            List<String> lines = Files.readAllLines(cache, StandardCharsets.UTF_8);
            if (!lines.isEmpty() && lines.get(0).equals("# " + key)) {
                for (String l : lines.subList(1, lines.size())) {
                    if (l.length() < 3) continue;
                    fw.put(l.substring(2), l.charAt(0) == 'P');
                }
                return;
            }
        }
        Process p = new ProcessBuilder(aapt, "dump", "resources", frameworkApk.toString()).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("^\\s*spec resource 0x[0-9a-f]+ android:([\\w-]+)/(\\S+): flags=0x([0-9a-f]+)");
        StringBuilder sb = new StringBuilder("# " + key + "\n");
        try (BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                Matcher m = spec.matcher(line);
                if (!m.find()) continue;
                boolean pub = (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0;
                String k = m.group(1) + "/" + m.group(2);
                fw.put(k, pub);
                sb.append(pub ? "P " : "- ").append(k).append('\n');
            }
        }
        if (p.waitFor() != 0 || fw.isEmpty()) throw new Failure("aapt dump resources " + frameworkApk + " failed");
        Files.write(cache, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    boolean fwPublic(String type, String name) { return Boolean.TRUE.equals(fw.get(type + "/" + name)); }

    static final Pattern FWREF = Pattern.compile("^\\s*([@?])(\\*?)android:(?:([a-z-]+)/)?([A-Za-z0-9_.]+)\\s*$");

    /** The type of a framework reference that aapt 1 cannot resolve (not public / unknown), else null. */
    String badFwRef(String v) {
        if (v == null || v.indexOf("android:") < 0) return null;
        Matcher m = FWREF.matcher(v);
        if (!m.find()) return null;
        String type = m.group(3);
        if (type == null) type = m.group(1).equals("?") ? "attr" : null;
        if (type == null) return null;
        String k = type + "/" + m.group(4);
        if (m.group(2).isEmpty() ? Boolean.TRUE.equals(fw.get(k)) : fw.containsKey(k)) return null;
        return type;
    }

    // ------------------------------------------------------------------ reading inputs

    Lib readAar(Path aar) throws Exception {
        Lib l = new Lib();
        l.source = aar;
        String fn = aar.getFileName().toString();
        l.name = fn.substring(0, fn.length() - 4);
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                if (e.isDirectory()) continue;
                String n = e.getName();
                if (n.startsWith("res/")) l.res.put(n.substring(4), z.getInputStream(e).readAllBytes());
                else if (n.startsWith("assets/")) l.assets.put(n.substring(7), z.getInputStream(e).readAllBytes());
                else if (n.equals("AndroidManifest.xml")) l.pkg = manifestPackage(z.getInputStream(e).readAllBytes(), aar + "!AndroidManifest.xml");
                else if (n.equals("R.txt")) l.rTxt = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
            }
            ZipEntry cj = z.getEntry("classes.jar");
            if (cj != null && l.pkg != null) {
                String rc = l.pkg.replace('.', '/') + "/R.class";
                try (ZipInputStream zi = new ZipInputStream(z.getInputStream(cj))) {
                    for (ZipEntry e; (e = zi.getNextEntry()) != null; ) if (e.getName().equals(rc)) { l.shipsR = true; break; }
                }
            }
        }
        Path pom = aar.resolveSibling(l.name + ".pom");
        if (Files.isRegularFile(pom)) readPom(pom, l);
        return l;
    }

    String manifestPackage(byte[] xml, String where) {
        try {
            Document d = db.parse(new ByteArrayInputStream(xml));
            String p = d.getDocumentElement().getAttribute("package");
            return p.isEmpty() ? null : p;
        } catch (Exception e) {
            throw new Failure("cannot read " + where + ": " + e.getMessage());
        }
    }

    void readPom(Path pom, Lib l) {
        try {
            Element root = db.parse(pom.toFile()).getDocumentElement();
            String g = childText(root, "groupId"), a = childText(root, "artifactId");
            if (g == null) { Element par = child(root, "parent"); if (par != null) g = childText(par, "groupId"); }
            l.ga = g + ":" + a;
            Element deps = child(root, "dependencies");
            if (deps != null) for (Element d : children(deps)) {
                if (!d.getTagName().equals("dependency")) continue;
                String scope = childText(d, "scope");
                if ("test".equals(scope) || "provided".equals(scope)) continue;
                l.deps.add(childText(d, "groupId") + ":" + childText(d, "artifactId"));
            }
        } catch (Exception e) {
            warnings.add("cannot read " + pom + ": " + e.getMessage());
        }
    }

    /** Dependents before their dependencies (so a library's overrides of its dependencies win), else by name. */
    List<Lib> order(List<Lib> libs) {
        Map<String, Lib> byGa = new HashMap<>();
        for (Lib l : libs) if (l.ga != null) byGa.put(l.ga, l);
        List<Lib> post = new ArrayList<>();
        Set<Lib> seen = new HashSet<>();
        for (Lib l : libs) visit(l, byGa, seen, post);
        Collections.reverse(post);
        return post;
    }

    void visit(Lib l, Map<String, Lib> byGa, Set<Lib> seen, List<Lib> post) {
        if (!seen.add(l)) return;
        List<Lib> ds = new ArrayList<>();
        for (String ga : l.deps) {
            Lib d = byGa.get(ga);
            if (d == null) d = byGa.get(ga + "-android");
            if (d == null) d = byGa.get(ga + "-jvm");
            if (d != null) ds.add(d);
        }
        ds.sort(Comparator.comparing((Lib x) -> x.name).reversed());
        for (Lib d : ds) visit(d, byGa, seen, post);
        post.add(l);
    }

    void readDir(Path dir, Map<String, byte[]> into) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                into.put(dir.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
        }
    }

    static boolean validFileName(String f) { return f.matches("[a-z0-9_.]+"); }

    static String bagKey(String folder, Element e) {
        String tag = e.getTagName(), t;
        switch (tag) {
            case "style": t = "style"; break;
            case "array": case "string-array": case "integer-array": t = "array"; break;
            case "plurals": t = "plurals"; break;
            default: return null;
        }
        return folder + "|" + t + "|" + e.getAttribute("name");
    }

    void scanAppBags(Path res, Set<String> into) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.list(res)) {
            for (Path dir : s.filter(Files::isDirectory).collect(Collectors.toList())) {
                String folder = dir.getFileName().toString();
                if (!folder.equals("values") && !folder.startsWith("values-")) continue;
                try (Stream<Path> s2 = Files.list(dir)) {
                    for (Path x : s2.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                        try {
                            Element root = db.parse(x.toFile()).getDocumentElement();
                            for (Element e : children(root)) { String k = bagKey(folder, e); if (k != null) into.add(k); }
                        } catch (Exception ex) { throw new Failure("cannot parse " + x + ": " + ex.getMessage()); }
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------ macros

    void collectMacros(ResFile f) {
        for (Element e : children(f.doc.getDocumentElement()))
            if (e.getTagName().equals("macro")) macros.putIfAbsent(e.getAttribute("name"), e.getTextContent().trim());
    }

    static final Pattern MACRO = Pattern.compile("^\\s*@macro/([\\w.]+)\\s*$");

    String expandMacro(String v, ResFile f) {
        for (int depth = 0; v != null && depth < 20; depth++) {
            Matcher m = MACRO.matcher(v);
            if (!m.find()) return v;
            String x = macros.get(m.group(1));
            if (x == null) { warnings.add(f.where() + ": unknown macro " + m.group(1)); return v; }
            note(f, "macro expanded", m.group(1));
            v = x;
        }
        return v;
    }

    // ------------------------------------------------------------------ values files

    void rewriteValues(ResFile f) {
        Element root = f.doc.getDocumentElement();
        if (!root.getTagName().equals("resources")) return;
        for (Element e : children(root)) {
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            switch (tag) {
                case "macro":
                    root.removeChild(e); note(f, "macro dropped", name); break;
                case "overlayable":
                    root.removeChild(e); note(f, "overlayable dropped", name); break;
                case "id": {
                    Element it = rename(f.doc, e, "item");
                    it.setAttribute("type", "id");
                    while (it.getFirstChild() != null) it.removeChild(it.getFirstChild());
                    note(f, "<id> -> <item type=id>", name);
                    break;
                }
                case "declare-styleable": rewriteStyleable(f, e); break;
                case "attr":
                    if (name.startsWith("android:")) {
                        String an = name.substring(8);
                        // aapt 1: "Attribute android:x has already been defined", with or without a format
                        root.removeChild(e);
                        note(f, "top-level framework attr declaration dropped", name);
                    }
                    break;
                case "style": rewriteStyle(f, e); break;
                case "string-array": case "integer-array": case "array": case "plurals":
                    for (Element it : children(e)) if (it.getTagName().equals("item"))
                        fixValue(f, it, tag.equals("integer-array") ? "integer" : tag.equals("array") ? "array" : "string", root, false);
                    break;
                case "dimen": case "color": case "integer": case "bool": case "string": case "drawable": case "fraction":
                    fixValue(f, e, tag, root, true);
                    break;
                case "item": {
                    String type = e.getAttribute("type");
                    if (type.equals("id")) {
                        String t = textOf(e);
                        if (t != null && !t.trim().isEmpty()) { while (e.getFirstChild() != null) e.removeChild(e.getFirstChild()); note(f, "id item value dropped", name); }
                    } else fixValue(f, e, type, root, true);
                    break;
                }
                default: break;
            }
        }
    }

    void rewriteStyleable(ResFile f, Element s) {
        Set<String> seen = new HashSet<>();
        for (Element a : children(s)) {
            if (!a.getTagName().equals("attr")) continue;
            String n = a.getAttribute("name");
            if (!seen.add(n)) { s.removeChild(a); note(f, "duplicate styleable attr dropped", s.getAttribute("name") + "." + n); continue; }
            if (n.startsWith("android:")) {
                String an = n.substring(8);
                if (a.hasAttribute("format") || a.getFirstChild() != null) {
                    a.removeAttribute("format");
                    while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                    note(f, "framework attr format dropped", s.getAttribute("name") + "." + n);
                }
                if (!fwPublic("attr", an)) {
                    String local = "android_" + an;
                    if (!seen.add(local)) { s.removeChild(a); continue; }
                    a.setAttribute("name", local);
                    renamedAttrs.add(local);
                    note(f, "newer framework attr in styleable renamed", s.getAttribute("name") + "." + n + " -> " + local);
                }
            }
        }
    }

    void rewriteStyle(ResFile f, Element st) {
        String parent = st.getAttribute("parent");
        if (parent.contains("android:")) {
            String p = parent.trim();
            String ref = p.startsWith("@") || p.startsWith("?") ? p : "@" + p.replace("android:", "android:style/").replace("style/style/", "style/");
            if (!p.startsWith("@") && p.startsWith("*")) ref = "@" + p;
            String bad = badFwRef(ref);
            if (bad != null) { st.setAttribute("parent", ""); note(f, "style parent not in framework: cleared", st.getAttribute("name") + " parent " + parent); }
        }
        for (Element it : children(st)) {
            if (!it.getTagName().equals("item")) continue;
            String n = it.getAttribute("name");
            String an = n.startsWith("android:") ? n.substring(8) : n.startsWith("*android:") ? n.substring(9) : null;
            if (an != null && !(n.startsWith("*") ? fw.containsKey("attr/" + an) : fwPublic("attr", an))) {
                st.removeChild(it); note(f, "style item of a newer framework attr dropped", st.getAttribute("name") + " " + n); continue;
            }
            String t = textOf(it);
            if (t == null) continue;
            String t2 = expandMacro(t, f);
            if (badFwRef(t2) != null) { st.removeChild(it); note(f, "style item with a newer framework value dropped", st.getAttribute("name") + " " + n + "=" + t2.trim()); continue; }
            Matcher m = ID_REF.matcher(t2);
            if (m.find()) valueIds.add(m.group(2));
            if (m.find(0) && m.group(1) != null) { t2 = "@id/" + m.group(2); note(f, "@+id in value", t2); }
            if (!t2.equals(t)) setText(it, t2);
        }
    }

    static final Pattern ID_REF = Pattern.compile("^\\s*@(\\+)?id/([\\w.]+)\\s*$");

    /** macro expansion, neutral values for newer framework references, fraction dimens, ids. */
    void fixValue(ResFile f, Element e, String type, Element root, boolean canDrop) {
        String t = textOf(e);
        if (t == null) return;
        String t2 = expandMacro(t, f);
        Matcher im = ID_REF.matcher(t2);
        if (im.find()) {
            valueIds.add(im.group(2));
            if (im.group(1) != null) t2 = "@id/" + im.group(2);
        }
        String bad = badFwRef(t2);
        if (bad != null) {
            String neutral = neutralValue(type, e.getAttribute("format"));
            if (neutral == null) {
                if (canDrop) { root.removeChild(e); note(f, "value pointing at a newer framework resource dropped", e.getAttribute("name") + "=" + t2.trim()); }
                else { warnings.add(f.where() + ": cannot neutralise " + t2.trim()); }
                return;
            }
            note(f, "value pointing at a newer framework resource neutralised", type + "/" + e.getAttribute("name") + "=" + t2.trim() + " -> " + neutral);
            t2 = neutral;
        }
        if (type.equals("dimen") && t2.trim().endsWith("%") && !e.getAttribute("format").equals("fraction")) {
            if (e.getTagName().equals("dimen")) { e = rename(f.doc, e, "item"); e.setAttribute("type", "dimen"); }
            e.setAttribute("format", "fraction");
            note(f, "percent dimen -> fraction item", e.getAttribute("name"));
        }
        if (!t2.equals(t)) setText(e, t2);
    }

    static String neutralValue(String type, String format) {
        switch (type) {
            case "color": case "drawable": return "#00000000";
            case "dimen": return format.equals("float") ? "0" : format.equals("fraction") ? "0%" : "0dp";
            case "integer": return "0";
            case "bool": return "false";
            case "fraction": return "0%";
            case "string": return "";
            case "array": return "@null";
            default:
                if (format.contains("float") || format.contains("integer")) return "0";
                if (format.contains("boolean")) return "false";
                if (format.contains("color")) return "#00000000";
                if (format.contains("dimension")) return "0dp";
                return null;
        }
    }

    // ------------------------------------------------------------------ XML files (layout, drawable, color, ...)

    void rewriteXml(ResFile f, Element el, Deque<ResFile> queue) {
        NamedNodeMap nm = el.getAttributes();
        List<Attr> attrs = new ArrayList<>();
        for (int i = 0; i < nm.getLength(); i++) attrs.add((Attr) nm.item(i));
        for (Attr a : attrs) {
            String ns = a.getNamespaceURI();
            if (XMLNS_NS.equals(ns)) continue;
            String local = a.getLocalName() != null ? a.getLocalName() : a.getName();
            if (ANDROID_NS.equals(ns) && !fwPublic("attr", local)) {
                el.removeAttributeNode(a); note(f, "newer framework attribute dropped", el.getTagName() + " " + a.getName()); continue;
            }
            String v = a.getValue(), v2 = expandMacro(v, f);
            if (v2.startsWith("@id/")) { v2 = "@+id/" + v2.substring(4); count("@id -> @+id"); }
            String bad = badFwRef(v2);
            if (bad != null) {
                String neutral;
                switch (bad) {
                    case "color": case "drawable": neutral = TRANSPARENT; break;
                    case "dimen": neutral = "0dp"; break;
                    case "integer": neutral = "0"; break;
                    case "bool": neutral = "false"; break;
                    case "attr": neutral = (ANDROID_NS.equals(ns) && local.equals("color")) ? TRANSPARENT : null; break;
                    default: neutral = null;
                }
                if (neutral == null) { el.removeAttributeNode(a); note(f, "attribute with a newer framework value dropped", a.getName() + "=" + v2); continue; }
                note(f, "attribute with a newer framework value neutralised", a.getName() + "=" + v2 + " -> " + neutral);
                v2 = neutral;
            }
            if (!v2.equals(v)) a.setValue(v2);
        }
        for (Element c : children(el)) {
            if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
                extractInline(f, el, c, queue);
            } else rewriteXml(f, c, queue);
        }
    }

    void extractInline(ResFile f, Element parent, Element aattr, Deque<ResFile> queue) {
        String qn = aattr.getAttribute("name");
        Element inner = children(aattr).stream().findFirst().orElse(null);
        if (inner == null) { parent.removeChild(aattr); return; }
        String name = f.base() + "__aapt_" + (f.extracted++);
        Document nd = db.newDocument();
        Element copy = (Element) nd.importNode(inner, true);
        nd.appendChild(copy);
        // namespace declarations in scope
        for (Node n = aattr; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
            NamedNodeMap nm = n.getAttributes();
            for (int i = 0; i < nm.getLength(); i++) {
                Attr a = (Attr) nm.item(i);
                if (XMLNS_NS.equals(a.getNamespaceURI()) && !copy.hasAttribute(a.getName()))
                    copy.setAttributeNS(XMLNS_NS, a.getName(), a.getValue());
            }
        }
        int colon = qn.indexOf(':');
        String uri = colon < 0 ? null : aattr.lookupNamespaceURI(qn.substring(0, colon));
        parent.removeChild(aattr);
        ResFile nf = new ResFile(f.lib, f.folder, name + ".xml");
        nf.doc = nd;
        queue.addFirst(nf);
        parent.setAttributeNS(uri, qn, "@" + f.type() + "/" + name);
        note(f, "inline aapt:attr extracted", qn + " -> @" + f.type() + "/" + name);
    }

    // ------------------------------------------------------------------ DOM helpers

    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n.getNodeType() == Node.ELEMENT_NODE) l.add((Element) n);
        return l;
    }

    static Element child(Element e, String tag) {
        for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    static String childText(Element e, String tag) {
        Element c = child(e, tag);
        return c == null ? null : c.getTextContent().trim();
    }

    /** Text of an element that holds only text (else null). */
    static String textOf(Element e) {
        StringBuilder sb = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            short t = n.getNodeType();
            if (t == Node.TEXT_NODE || t == Node.CDATA_SECTION_NODE) sb.append(n.getNodeValue());
            else if (t != Node.COMMENT_NODE) return null;
        }
        return sb.toString();
    }

    static void setText(Element e, String s) {
        while (e.getFirstChild() != null) e.removeChild(e.getFirstChild());
        e.appendChild(e.getOwnerDocument().createTextNode(s));
    }

    static Element rename(Document d, Element e, String tag) {
        Element n = d.createElementNS(e.getNamespaceURI(), tag);
        NamedNodeMap nm = e.getAttributes();
        for (int i = 0; i < nm.getLength(); i++) {
            Attr a = (Attr) nm.item(i);
            n.setAttributeNS(a.getNamespaceURI(), a.getName(), a.getValue());
        }
        while (e.getFirstChild() != null) n.appendChild(e.getFirstChild());
        e.getParentNode().replaceChild(n, e);
        return n;
    }

    static byte[] serialize(Document d) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        for (Node n = d.getFirstChild(); n != null; n = n.getNextSibling()) write(n, sb);
        sb.append('\n');
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    static void write(Node n, StringBuilder sb) {
        switch (n.getNodeType()) {
            case Node.ELEMENT_NODE: {
                Element e = (Element) n;
                sb.append('<').append(e.getTagName());
                NamedNodeMap nm = e.getAttributes();
                // namespace declarations first, then the rest in document order
                for (int pass = 0; pass < 2; pass++)
                    for (int i = 0; i < nm.getLength(); i++) {
                        Attr a = (Attr) nm.item(i);
                        boolean decl = XMLNS_NS.equals(a.getNamespaceURI()) || a.getName().equals("xmlns") || a.getName().startsWith("xmlns:");
                        if (decl != (pass == 0)) continue;
                        sb.append(' ').append(a.getName()).append("=\"");
                        esc(a.getValue(), sb, true);
                        sb.append('"');
                    }
                if (e.getFirstChild() == null) { sb.append("/>"); break; }
                sb.append('>');
                for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) write(c, sb);
                sb.append("</").append(e.getTagName()).append('>');
                break;
            }
            case Node.TEXT_NODE: esc(n.getNodeValue(), sb, false); break;
            case Node.CDATA_SECTION_NODE: sb.append("<![CDATA[").append(n.getNodeValue()).append("]]>"); break;
            case Node.COMMENT_NODE: sb.append("<!--").append(n.getNodeValue()).append("-->"); break;
            default: break;
        }
    }

    static void esc(String s, StringBuilder sb, boolean attr) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': if (attr) sb.append("&quot;"); else sb.append(c); break;
                case '\n': if (attr) sb.append("&#10;"); else sb.append(c); break;
                case '\t': if (attr) sb.append("&#9;"); else sb.append(c); break;
                case '\r': if (attr) sb.append("&#13;"); else sb.append(c); break;
                default: sb.append(c);
            }
        }
    }

    // ------------------------------------------------------------------ files

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path x : s.collect(Collectors.toList())) {
                Path o = to.resolve(from.relativize(x).toString());
                if (Files.isDirectory(x)) Files.createDirectories(o);
                else if (!Files.exists(o)) { Files.createDirectories(o.getParent()); Files.copy(x, o); }
            }
        }
    }
}
