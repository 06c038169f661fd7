// Build helper run by Maven (exec-maven-plugin, JDK single-file source launcher: `java AarPrep.java ...`).
// Uses only the JDK, so it runs the same on x86 and Arm.
//
//  0. (kaeIn/kaeOut given) undoes the package relocation of the Kotlin Android Extensions compiler
//     plugin jar so that kotlin-maven-plugin's (unrelocated) kotlin-compiler can load it;
//  1. unzips every AAR named in the main list (written by dependency:build-classpath, in Maven's order)
//     into <work>/main/NNN-name/ and copies the classes of classes.jar and libs/*.jar into <classes>;
//  2. does the same for the AARs that only the tests have (e.g. androidx.test:monitor) into <test-classes>;
//  3. runs Debian's aapt v1 once: app res first, then each AAR's res as an overlay, linking against
//     framework-res.apk; writes R.java for the app package and for every AAR package (--extra-packages)
//     and the binary resource apk that Robolectric loads. Before that it rewrites the few aapt2-only
//     constructs of AAR resources that aapt v1 rejects (see fixResForAapt1).
// Library classes copied by the previous run are deleted first (list in <work>/main-copied-classes.txt).
//
// Arguments: key=value pairs (see the pom):
//   mainAars testAars work classes testClasses manifest res assets framework rDir apk [aapt] [kaeIn kaeOut]
//   [extraPackages=a.b:c.d]
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarPrep {
    static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (String a : args) {
            int i = a.indexOf('=');
            if (i < 0) throw new IllegalArgumentException("expected key=value: " + a);
            o.put(a.substring(0, i), a.substring(i + 1));
        }
        if (o.containsKey("kaeIn")) {
            unshadeKotlinPlugin(Paths.get(o.get("kaeIn")), Paths.get(req(o, "kaeOut")));
        }
        Path work = Paths.get(req(o, "work"));
        Path classes = Paths.get(req(o, "classes"));
        Path testClasses = Paths.get(req(o, "testClasses"));

        List<Path> resDirs = new ArrayList<>();
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        List<Path> mainAars = readList(Paths.get(req(o, "mainAars")));
        unpackAll(mainAars, work.resolve("main"), classes, resDirs, packages);
        List<Path> testAars = readList(Paths.get(req(o, "testAars")));
        testAars.removeAll(mainAars);                     // the test list holds every AAR
        unpackAll(testAars, work.resolve("test"), testClasses, null, null);
        System.out.println("[aar-prep] " + mainAars.size() + " main AARs, " + testAars.size() + " test AARs, "
                + resDirs.size() + " res dirs");
        PATCHES.forEach((aar, kinds) -> System.out.println("[aar-prep] res patched for aapt v1: " + aar + " "
                + kinds.entrySet().stream().map(e -> e.getKey() + " (" + e.getValue() + " file"
                        + (e.getValue() == 1 ? "" : "s") + ")").collect(java.util.stream.Collectors.joining(", "))));

        String appPackage = readPackage(Paths.get(req(o, "manifest")));
        packages.remove(appPackage);
        // R classes for packages that are no AAR here (a stand-in's package such as qiu.niorgai)
        for (String x : o.getOrDefault("extraPackages", "").split(":")) if (!x.isBlank()) packages.add(x);

        Path rDir = Paths.get(req(o, "rDir"));
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path apk = Paths.get(req(o, "apk"));
        Files.createDirectories(apk.getParent());

        List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay",
                "-M", req(o, "manifest"), "-I", req(o, "framework"), "-S", req(o, "res")));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = Paths.get(o.getOrDefault("assets", ""));
        if (!o.getOrDefault("assets", "").isEmpty() && Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(List.of("-J", rDir.toString(), "-F", apk.toString()));
        System.out.println("[aar-prep] R packages: " + appPackage + " + " + packages);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println("[aar-prep] aapt failed (exit " + rc + "): " + String.join(" ", cmd));
            System.exit(rc);
        }
    }

    static String req(Map<String, String> o, String k) {
        String v = o.get(k);
        if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
        return v;
    }

    /** A dependency:build-classpath output file: paths separated by the path separator (may be empty). */
    static List<Path> readList(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        for (String s : Files.readString(f).trim().split(File.pathSeparator)) {
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        }
        return out;
    }

    static void unpackAll(List<Path> aars, Path workDir, Path classesOut, List<Path> resDirs, Set<String> packages)
            throws IOException {
        // forget the library classes that the previous run copied (a version change must not leave stale ones)
        Path copied = workDir.resolveSibling(workDir.getFileName() + "-copied-classes.txt");
        if (Files.exists(copied)) {
            for (String f : Files.readAllLines(copied)) Files.deleteIfExists(classesOut.resolve(f));
        }
        deleteTree(workDir);
        Files.createDirectories(classesOut);
        List<String> written = new ArrayList<>();
        int n = 0;
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = workDir.resolve(String.format("%03d-%s", n++, name));
            unzip(aar, dir);
            Path cj = dir.resolve("classes.jar");
            if (Files.exists(cj)) unzipClasses(cj, classesOut, written);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path j : ds) unzipClasses(j, classesOut, written);
                }
            }
            if (resDirs != null && Files.isDirectory(dir.resolve("res"))) {
                fixResForAapt1(dir.resolve("res"));
                resDirs.add(dir.resolve("res"));
            }
            Path mf = dir.resolve("AndroidManifest.xml");
            if (packages != null && Files.exists(mf)) packages.add(readPackage(mf));
        }
        Files.write(copied, written);
    }

    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");

    /** {@code android:lStar} (API 31) in a declare-styleable (androidx.core >= 1.7, ColorStateListItem):
     *  framework-res 29 has no such attribute, so aapt v1 stops with "unable to find attribute android:lStar".
     *  It is replaced by a local float attribute named {@code android_lStar}: aapt then still writes the field
     *  {@code R.styleable.<Styleable>_android_lStar} (same name, since "android:" becomes "android_" in
     *  styleable field names) with a valid index into the styleable array, in the R class of every package.
     *  No XML sets that local attribute, so {@code TypedArray.hasValue()} on it is false, exactly as on a
     *  device when android:lStar is not set, and core's ColorStateListInflaterCompat falls back to the
     *  app-namespace {@code lStar} (which still works). */
    static final Pattern ANDROID_LSTAR = Pattern.compile("<attr\\s+name=\"android:lStar\"\\s*/>");
    static final String LSTAR_STANDIN = "<attr format=\"float\" name=\"android_lStar\"/>";

    /** aapt2-only syntax in AAR values files that aapt v1 rejects: {@code <id name="x"/>} becomes
     *  {@code <item type="id" name="x"/>}; {@code <attr name="android:lStar"/>} becomes a local stand-in
     *  (see ANDROID_LSTAR); in other XML files a reference to an id ({@code @id/x}) becomes a declaration
     *  ({@code @+id/x}). */
    static void fixResForAapt1(Path res) throws IOException {
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path d : dirs) {
                if (!Files.isDirectory(d)) continue;
                boolean values = d.getFileName().toString().startsWith("values");
                try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
                    for (Path f : files) {
                        String s = Files.readString(f);
                        if (!values) {
                            // aapt v1 wants an id declared (@+id) before a reference to it (@id) is
                            // linked; aapt2 does not, so AAR layouts may refer ahead (appcompat's, the
                            // only ones with @id/ references in this build, do not)
                            String t = s.replace("=\"@id/", "=\"@+id/");
                            if (!t.equals(s)) { Files.writeString(f, t); logPatch(f, "@id/ -> @+id/"); }
                            continue;
                        }
                        List<String> what = new ArrayList<>();
                        String t = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                        if (!t.equals(s)) what.add("<id> -> <item type=id>");
                        String u = ANDROID_LSTAR.matcher(t).replaceAll(LSTAR_STANDIN);
                        if (!u.equals(t)) what.add("android:lStar -> local android_lStar");
                        if (!what.isEmpty()) { Files.writeString(f, u); logPatch(f, String.join(", ", what)); }
                    }
                }
            }
        }
    }

    /** AAR directory name -> (kind of patch -> number of files), printed once after unpacking. */
    static final Map<String, Map<String, Integer>> PATCHES = new TreeMap<>();

    static void logPatch(Path f, String what) {
        // <work>/main/NNN-artifact-version/res/<dir>/<file>
        String aar = f.getParent().getParent().getParent().getFileName().toString().replaceFirst("^\\d+-", "");
        for (String w : what.split(", ")) PATCHES.computeIfAbsent(aar, k -> new TreeMap<>()).merge(w, 1, Integer::sum);
    }

    static String readPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package=\"...\" in " + manifest);
        return m.group(1);
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path t = dest.resolve(e.getName()).normalize();
                if (!t.startsWith(dest)) throw new IOException("bad entry " + e.getName() + " in " + zip);
                if (e.isDirectory()) { Files.createDirectories(t); continue; }
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Class files and other resources of a jar, without its manifest, signatures and module-info. */
    static void unzipClasses(Path jar, Path dest, List<String> written) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                Path t = dest.resolve(n).normalize();
                if (!t.startsWith(dest)) throw new IOException("bad entry " + n + " in " + jar);
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                written.add(n);
            }
        }
    }

    // ---- Kotlin Android Extensions compiler plugin ------------------------------------------------
    // The published org.jetbrains.kotlin:kotlin-android-extensions jar is built for
    // kotlin-compiler-embeddable (IntelliJ classes relocated to org.jetbrains.kotlin.com.intellij), but
    // kotlin-maven-plugin runs the plain kotlin-compiler (com.intellij). Undo the relocation by rewriting
    // the CONSTANT_Utf8 entries of every class file's constant pool (nothing else refers to them by offset).
    static final byte[] SHADED = "org/jetbrains/kotlin/com/intellij/".getBytes(java.nio.charset.StandardCharsets.UTF_8);
    static final byte[] SHADED_DOT = "org.jetbrains.kotlin.com.intellij.".getBytes(java.nio.charset.StandardCharsets.UTF_8);
    static final byte[] PLAIN = "com/intellij/".getBytes(java.nio.charset.StandardCharsets.UTF_8);
    static final byte[] PLAIN_DOT = "com.intellij.".getBytes(java.nio.charset.StandardCharsets.UTF_8);

    static void unshadeKotlinPlugin(Path in, Path out) throws IOException {
        Files.createDirectories(out.getParent());
        int changed = 0;
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(in)));
             ZipOutputStream zout = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(out)))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] data = zin.readAllBytes();
                if (!e.isDirectory() && e.getName().endsWith(".class")) {
                    byte[] fixed = rewriteUtf8Constants(data);
                    if (fixed != data) changed++;
                    data = fixed;
                }
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(data);
                zout.closeEntry();
            }
        }
        System.out.println("[aar-prep] un-relocated " + changed + " classes of " + in.getFileName() + " -> " + out);
    }

    static byte[] rewriteUtf8Constants(byte[] c) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(c.length);
        DataOutputStream out = new DataOutputStream(bo);
        out.writeInt(in.readInt());        // magic
        out.writeInt(in.readInt());        // minor, major
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    byte[] b = new byte[in.readUnsignedShort()];
                    in.readFully(b);
                    byte[] r = replace(replace(b, SHADED, PLAIN), SHADED_DOT, PLAIN_DOT);
                    if (r != b) changed = true;
                    out.writeShort(r.length);
                    out.write(r);
                    break;
                }
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                default: throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) return c;
        out.write(in.readAllBytes());      // rest of the class file is unchanged
        out.flush();
        return bo.toByteArray();
    }

    static byte[] replace(byte[] b, byte[] from, byte[] to) {
        ByteArrayOutputStream o = null;
        int last = 0;
        for (int i = 0; i + from.length <= b.length; ) {
            if (Arrays.equals(b, i, i + from.length, from, 0, from.length)) {
                if (o == null) o = new ByteArrayOutputStream(b.length);
                o.write(b, last, i - last);
                o.write(to, 0, to.length);
                i += from.length;
                last = i;
            } else {
                i++;
            }
        }
        if (o == null) return b;
        o.write(b, last, b.length - last);
        return o.toByteArray();
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
