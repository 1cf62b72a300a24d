import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Puts the classes of every AAR in a folder onto a class-path folder (JDK single-file program,
 * run by exec-maven-plugin as `java UnpackAars.java ...`; no compile step, no unzip binary).
 *
 * Usage: java UnpackAars.java [--mkdir DIR]... AAR_DIR OUT_DIR [AAR_DIR OUT_DIR]...
 *
 * For each *.aar in AAR_DIR, the entries of its classes.jar and libs/*.jar are written under
 * OUT_DIR, except folders, META-INF/MANIFEST.MF, signature files and module-info.class.
 * META-INF/services files that several jars carry are merged. The files written are listed in
 * OUT_DIR/../aar-unpack-NAME.lst with a stamp of the AAR set (names and sizes): when the set is
 * unchanged and those files are still there, nothing is done; when it changed, the files of the
 * old set are deleted first, so no class of an old version stays behind.
 * --mkdir creates a folder (e.g. target/tmp for Robolectric, the generated R source root).
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        List<String> rest = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--mkdir")) Files.createDirectories(Paths.get(args[++i]));
            else rest.add(args[i]);
        }
        if (rest.size() % 2 != 0) {
            System.err.println("usage: UnpackAars [--mkdir DIR]... AAR_DIR OUT_DIR [AAR_DIR OUT_DIR]...");
            System.exit(2);
        }
        for (int i = 0; i < rest.size(); i += 2) unpack(Paths.get(rest.get(i)), Paths.get(rest.get(i + 1)));
    }

    static void unpack(Path aarDir, Path outDir) throws IOException {
        Files.createDirectories(outDir);
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(aarDir)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) {
                for (Path p : ds) aars.add(p);
            }
        }
        Collections.sort(aars);
        StringBuilder stamp = new StringBuilder("#stamp");
        for (Path p : aars) stamp.append(' ').append(p.getFileName()).append('=').append(Files.size(p));
        Path list = outDir.toAbsolutePath().getParent().resolve("aar-unpack-" + outDir.getFileName() + ".lst");

        List<String> old = Files.exists(list) ? Files.readAllLines(list, StandardCharsets.UTF_8) : List.of();
        if (!old.isEmpty() && old.get(0).equals(stamp.toString())
                && old.stream().skip(1).allMatch(f -> Files.exists(outDir.resolve(f)))) {
            System.out.println("[UnpackAars] " + aars.size() + " AARs -> " + outDir + ": up to date");
            return;
        }
        for (String f : old.stream().skip(1).toList()) Files.deleteIfExists(outDir.resolve(f));

        Map<String, String> owner = new TreeMap<>();   // entry -> AAR that wrote it
        Map<String, LinkedHashSet<String>> services = new TreeMap<>();
        int duplicates = 0;
        for (Path aar : aars) {
            String aarName = aar.getFileName().toString();
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zf.entries())) {
                    String n = e.getName();
                    if (!(n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) continue;
                    try (ZipInputStream jar = new ZipInputStream(new BufferedInputStream(zf.getInputStream(e)))) {
                        for (ZipEntry je; (je = jar.getNextEntry()) != null; ) {
                            String name = je.getName();
                            if (je.isDirectory() || skip(name)) continue;
                            byte[] data = jar.readAllBytes();
                            if (name.startsWith("META-INF/services/")) {
                                LinkedHashSet<String> lines = services.computeIfAbsent(name, k -> new LinkedHashSet<>());
                                for (String l : new String(data, StandardCharsets.UTF_8).split("\\R"))
                                    if (!l.isBlank()) lines.add(l.trim());
                                owner.putIfAbsent(name, aarName);
                                continue;
                            }
                            String prev = owner.putIfAbsent(name, aarName);
                            if (prev != null) {
                                if (name.endsWith(".class") && duplicates++ < 20)
                                    System.err.println("[UnpackAars] duplicate " + name + " in " + prev + " and " + aarName + " (first kept)");
                                continue;
                            }
                            Path out = outDir.resolve(name).normalize();
                            if (!out.startsWith(outDir.normalize())) throw new IOException("bad entry " + name);
                            Files.createDirectories(out.getParent());
                            Files.write(out, data);
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, LinkedHashSet<String>> s : services.entrySet()) {
            Path out = outDir.resolve(s.getKey());
            Files.createDirectories(out.getParent());
            Files.write(out, (String.join("\n", s.getValue()) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        List<String> lines = new ArrayList<>();
        lines.add(stamp.toString());
        lines.addAll(owner.keySet());
        Files.write(list, lines, StandardCharsets.UTF_8);
        System.out.println("[UnpackAars] " + aars.size() + " AARs -> " + outDir + ": " + owner.size()
                + " files" + (duplicates > 0 ? ", " + duplicates + " duplicate classes" : ""));
    }

    static boolean skip(String name) {
        if (name.equals("META-INF/MANIFEST.MF")) return true;
        if (name.endsWith("module-info.class")) return true;  // also META-INF/versions/N/module-info.class
        if (name.startsWith("META-INF/") && name.indexOf('/', 9) < 0
                && (name.endsWith(".SF") || name.endsWith(".RSA") || name.endsWith(".DSA") || name.endsWith(".EC")))
            return true;
        return false;
    }
}
