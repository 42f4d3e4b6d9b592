/*
 * Prepares Android library archives and resources for a build that has no Android build plugin.
 * main reads key=value options into the shared opt map and clears earlier outputs. It then unpacks
 * each AAR, rewrites macro and framework-drawable references in the resource XML, compiles every
 * resource folder with aapt2 on a thread pool, and links them into one table. Last, it writes an R
 * class per library package from the linked symbols. The order matters: the link needs every flat
 * zip the compile jobs write, and the library R classes need the R.txt the link writes.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin as a Java single-file program
 * (java tools/AarPrep.java key=value ...), before Kotlin/Java compilation.
 *
 *  1. unpacks every AAR named in aars= (a class path file written by
 *     dependency:build-classpath -DincludeTypes=aar) into out=/aar/NAME/,
 *     and copies the classes of its classes.jar and libs/*.jar into classes=
 *     (target/classes), where kotlinc, javac and surefire all see them;
 *  2. expands <macro> resources (newer AARs use them; Debian's aapt2 predates them);
 *  3. aapt2 compile each AAR's res/ and the app's res/ (in parallel), then
 *     aapt2 link against framework= (a resources.arsc, or an APK/jar holding one) into
 *     out=/aapt/resources.ap_ (the binary resources Robolectric loads), with
 *     R.java for the app package and out=/aapt/R.txt;
 *  4. writes an R.java for each library package, holding only the symbols of the
 *     library's own R.txt with the final ids of the app's R.txt (as AGP does).
 */
public class AarPrep {
    /**
     * Filled once at the start of main and read by need and frameworkApk afterwards; a key given
     * twice keeps its last value.
     */
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // Only the first '=' splits, so "x=a=b" gives key x and value "a=b"; an argument with
            // no '=' gives i = -1, and substring then throws.
            int i = a.indexOf('=');
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        long t0 = System.nanoTime();
        Path out = Paths.get(need("out"));
        Path classes = Paths.get(need("classes"));
        Path javaOut = Paths.get(need("javaOut"));
        Path manifest = Paths.get(need("manifest"));
        String aapt2 = opt.getOrDefault("aapt2", "aapt2");
        Path aarDir = out.resolve("aar"), aaptDir = out.resolve("aapt"), flatDir = aaptDir.resolve("flat");
        // Unpacked AARs, flat files and generated R.java from an earlier run are removed first;
        // the classes folder is not cleared, so class files copied before stay there.
        deleteTree(aarDir);
        deleteTree(aaptDir);
        deleteTree(javaOut);
        Files.createDirectories(flatDir);
        Files.createDirectories(classes);
        Files.createDirectories(javaOut);

        // --- 1. unpack
        String cp = Files.readString(Paths.get(need("aars"))).trim();
        List<Path> aarFiles = new ArrayList<>();
        // Entries are split on the platform path separator (':' or ';'), and blank entries are
        // skipped.
        for (String s : cp.split(Pattern.quote(File.pathSeparator))) if (!s.isBlank()) aarFiles.add(Paths.get(s.trim()));
        List<Lib> libs = new ArrayList<>();
        Set<String> names = new HashSet<>();
        int classCount = 0;
        for (Path aar : aarFiles) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            while (!names.add(name)) name = name + "_";
            Lib lib = new Lib(name, aarDir.resolve(name));
            classCount += unpackAar(aar, lib.dir, classes);
            // Stays null when the AAR has no manifest or no package attribute; step 4 skips such
            // libraries.
            lib.pkg = manifestPackage(lib.dir.resolve("AndroidManifest.xml"));
            libs.add(lib);
        }
        log("unpacked %d AARs, %d class files", libs.size(), classCount);

        // --- 2. macros
        List<Path> resDirs = new ArrayList<>();
        for (Lib l : libs) if (Files.isDirectory(l.dir.resolve("res"))) resDirs.add(l.dir.resolve("res"));
        Path appRes = opt.containsKey("res") ? Paths.get(opt.get("res")) : null;
        if (appRes != null && !Files.isDirectory(appRes)) appRes = null;
        expandMacros(resDirs, appRes, aaptDir.resolve("app-res"));
        // The copy exists only if expandMacros found a macro that touched an app file; otherwise
        // the original folder is compiled.
        if (appRes != null && Files.isDirectory(aaptDir.resolve("app-res"))) appRes = aaptDir.resolve("app-res");

        // --- 3. aapt2 compile (parallel) + link
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        List<Future<?>> jobs = new ArrayList<>();
        for (Lib l : libs) {
            Path res = l.dir.resolve("res");
            if (!Files.isDirectory(res)) continue;
            // flat is set only for libraries with a res folder, and the link adds -R only where it
            // is non-null.
            l.flat = flatDir.resolve(l.name + ".zip");
            jobs.add(pool.submit(() -> run(List.of(aapt2, "compile", "--dir", res.toString(), "-o", l.flat.toString()))));
        }
        Path appFlat = flatDir.resolve("app.zip");
        if (appRes != null) {
            Path r = appRes;
            jobs.add(pool.submit(() -> run(List.of(aapt2, "compile", "--dir", r.toString(), "-o", appFlat.toString()))));
        }
        try {
            // Each get rethrows a job's failure wrapped in ExecutionException, which stops main
            // before linking; the finally shuts the pool down so its threads do not keep the JVM
            // running.
            for (Future<?> f : jobs) f.get();
        } finally {
            pool.shutdown();
        }
        log("aapt2 compile done");

        List<String> link = new ArrayList<>(List.of(aapt2, "link",
                "-o", aaptDir.resolve("resources.ap_").toString(),
                "-I", frameworkApk(aaptDir).toString(),
                "--manifest", manifest.toString(),
                "--java", javaOut.toString(),
                "--output-text-symbols", aaptDir.resolve("R.txt").toString(),
                "--auto-add-overlay"));
        if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets"))))
            link.addAll(List.of("-A", opt.get("assets")));
        // model files are mapped straight from the APK (AssetManager.openFd), so they are stored uncompressed
        link.addAll(List.of("-0", "tflite"));
        // the resource ids written as numbers in the code keep their values
        if (opt.containsKey("stableIds") && Files.isRegularFile(Paths.get(opt.get("stableIds"))))
            link.addAll(List.of("--stable-ids", opt.get("stableIds")));
        // further R packages of the app's own modules, with the app's ids
        if (opt.containsKey("extraPackages")) link.addAll(List.of("--extra-packages", opt.get("extraPackages")));
        // overlay semantics: the last one wins, so libraries in reverse declaration order, app last
        List<Lib> rev = new ArrayList<>(libs);
        Collections.reverse(rev);
        for (Lib l : rev) if (l.flat != null) link.addAll(List.of("-R", l.flat.toString()));
        // Library assets are added in declaration order, after the assets= folder.
        for (Lib l : libs) if (Files.isDirectory(l.dir.resolve("assets"))) link.addAll(List.of("-A", l.dir.resolve("assets").toString()));
        if (appRes != null) link.addAll(List.of("-R", appFlat.toString()));
        run(link);
        log("aapt2 link done");

        // --- 4. library R classes
        Map<String, String> symbols = readSymbols(aaptDir.resolve("R.txt"));
        String appPkg = manifestPackage(manifest);
        Map<String, TreeMap<String, TreeMap<String, String[]>>> byPkg = new TreeMap<>();
        int missing = 0;
        for (Lib l : libs) {
            Path rtxt = l.dir.resolve("R.txt");
            // Skipped: libraries with no package, ones sharing the app's package (the link already
            // writes that R.java), and ones with no R.txt.
            if (l.pkg == null || l.pkg.equals(appPkg) || !Files.isRegularFile(rtxt)) continue;
            // Libraries that share a package merge into one map and so one R.java; the sorted maps
            // keep the generated field order the same on every run.
            TreeMap<String, TreeMap<String, String[]>> types = byPkg.computeIfAbsent(l.pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                // At most four fields: Java type, resource type, name and value, so a styleable
                // array's "{ ... }" stays whole in the fourth field.
                String[] p = line.trim().split("\\s+", 4);
                if (p.length < 3) continue;
                String key = p[1] + " " + p[2];
                String val = symbols.get(key);
                // A library symbol missing from the app's table is counted and left out, not
                // written with the library's own value.
                if (val == null) { missing++; continue; }
                // The Java type comes from the library's line (int or int[]); the value comes from
                // the app's table.
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], new String[] {p[0], val});
            }
        }
        for (var e : byPkg.entrySet()) writeR(javaOut, e.getKey(), e.getValue());
        // Lists, one per line, each library package that got an R.java.
        Files.write(aaptDir.resolve("packages.txt"), byPkg.keySet());
        log("R classes: app %s + %d library packages (%d library symbols not in the app's table)",
                appPkg, byPkg.size(), missing);
        log("done in %d ms", (System.nanoTime() - t0) / 1_000_000);
    }

    static class Lib {
        /**
         * pkg and flat are filled in later by main, and either may stay null.
         */
        final String name; final Path dir; String pkg; Path flat;
        Lib(String n, Path d) { name = n; dir = d; }
    }

    static String need(String k) {
        String v = opt.get(k);
        // A missing required option stops the run with a message naming it, e.g. "missing out=".
        if (v == null) throw new IllegalArgumentException("missing " + k + "=");
        return v;
    }

    static void log(String f, Object... a) { System.out.println("[aar-prep] " + String.format(f, a)); }

    /** framework= is an .apk (used as it is), a resources.arsc, or a jar with resources.arsc at its root (android-all 14 is one). */
    static Path frameworkApk(Path aaptDir) throws IOException {
        Path src = Paths.get(need("framework"));
        // The kind of file is decided by its name suffix alone.
        if (src.toString().endsWith(".apk")) return src;
        Path apk = aaptDir.resolve("android-framework.apk");
        if (src.toString().endsWith(".arsc")) { // a bare resources.arsc: wrap it in a zip
            try (ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(apk))) {
                zo.putNextEntry(new ZipEntry("resources.arsc"));
                Files.copy(src, zo);
                zo.closeEntry();
            }
            return apk;
        }
        // From a jar only resources.arsc is copied into a new zip; a jar without one stops the
        // run.
        try (ZipFile z = new ZipFile(src.toFile());
             ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(apk))) {
            ZipEntry e = z.getEntry("resources.arsc");
            if (e == null) throw new IOException("no resources.arsc in " + src);
            ZipEntry o = new ZipEntry("resources.arsc");
            zo.putNextEntry(o);
            try (InputStream in = z.getInputStream(e)) { in.transferTo(zo); }
            zo.closeEntry();
        }
        return apk;
    }

    static int unpackAar(Path aar, Path dir, Path classes) throws IOException {
        int n = 0;
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String name = e.getName();
                if (e.isDirectory() || name.startsWith("jni/")) continue;
                // The jars are not kept in the unpacked folder: their classes go straight into the
                // classes folder, and their count is added to the total.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { n += copyClasses(in, classes); }
                    continue;
                }
                // Only res/, assets/, the manifest and R.txt are kept.
                if (!(name.startsWith("res/") || name.startsWith("assets/") || name.equals("AndroidManifest.xml") || name.equals("R.txt"))) continue;
                Path t = dir.resolve(name).normalize();
                // An entry whose normalized path leaves the library folder (e.g. "res/../../x") is
                // skipped.
                if (!t.startsWith(dir)) continue;
                Files.createDirectories(t.getParent());
                try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
        return n;
    }

    static int copyClasses(InputStream jar, Path classes) throws IOException {
        int n = 0;
        // Not closed here, since closing it would also close the caller's stream, which the
        // caller's try-with-resources closes.
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            // Jar manifests, module descriptors, versioned entries and signature files are
            // skipped.
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                    || name.startsWith("META-INF/versions/") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path t = classes.resolve(name).normalize();
            if (!t.startsWith(classes)) continue;
            Files.createDirectories(t.getParent());
            // Copies only the current entry; REPLACE_EXISTING means that when two jars hold the
            // same path, the one copied last wins.
            Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
            if (name.endsWith(".class")) n++;
        }
        return n;
    }

    /**
     * The \s before "package" makes the attribute name exact, so "android:package" is not matched;
     * [^>] also crosses line breaks inside the manifest tag.
     */
    static final Pattern PKG = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    static String manifestPackage(Path m) throws IOException {
        if (!Files.isRegularFile(m)) return null;
        Matcher x = PKG.matcher(Files.readString(m));
        return x.find() ? x.group(1) : null;
    }

    /**
     * Also takes the definition's leading blanks and one trailing line break, so removing it
     * leaves no empty line; the body stops at the first </macro>.
     */
    static final Pattern MACRO_DEF = Pattern.compile("[ \\t]*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>[ \\t]*\\r?\\n?", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    /** <macro name="x">v</macro> is a compile-time alias: drop the definitions, replace @macro/x by v. */
    static void expandMacros(List<Path> libRes, Path appRes, Path appCopy) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> all = new ArrayList<>(libRes);
        if (appRes != null) all.add(appRes);
        List<Path> xmls = new ArrayList<>();
        // Collects every .xml under all resource folders, the app's included; the app's files are
        // only read, never written.
        for (Path r : all) try (Stream<Path> s = Files.walk(r)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add); }
        // Debian's aapt2 (Android 10) crashes on references into the drawables of the API 34 framework table:
        // the one library file that has one (media's notification layout) gets a framework colour instead
        for (Path f : xmls) {
            // Files in the app's folder are never rewritten in place.
            if (appRes != null && f.startsWith(appRes)) continue;
            String s = Files.readString(f, StandardCharsets.UTF_8);
            if (s.contains("@android:drawable/"))
                Files.writeString(f, s.replaceAll("@android:drawable/\\w+", "@android:color/transparent"), StandardCharsets.UTF_8);
        }
        for (Path f : xmls) {
            String s = Files.readString(f, StandardCharsets.UTF_8);
            if (!s.contains("<macro")) continue;
            Matcher m = MACRO_DEF.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // With no macros, nothing else is written and no app copy is made, so main keeps the
        // original app folder.
        if (macros.isEmpty()) return;
        boolean appTouched = false;
        for (Path f : xmls) {
            String s = Files.readString(f, StandardCharsets.UTF_8);
            if (!s.contains("<macro") && !s.contains("@macro/")) continue;
            String t = MACRO_DEF.matcher(s).replaceAll("");
            // Up to ten rounds expand macros whose values name other macros; an unknown name is
            // left as written. quoteReplacement keeps '$' and '\' in a value literal.
            for (int i = 0; i < 10 && t.contains("@macro/"); i++)
                t = MACRO_REF.matcher(t).replaceAll(mr -> Matcher.quoteReplacement(macros.getOrDefault(mr.group(1), mr.group())));
            // For app files only the flag is set; the expanded text is dropped and made again
            // during the copy below.
            if (appRes != null && f.startsWith(appRes)) { appTouched = true; continue; }
            Files.writeString(f, t, StandardCharsets.UTF_8);
        }
        if (appTouched) { // never edit the checkout: expand into a copy of the app's res/
            // The walk yields each folder before its contents, so folders are created before their
            // files are written; every .xml in the copy is expanded, and other files are copied
            // byte for byte.
            try (Stream<Path> s = Files.walk(appRes)) {
                for (Path p : s.collect(Collectors.toList())) {
                    Path t = appCopy.resolve(appRes.relativize(p).toString());
                    if (Files.isDirectory(p)) { Files.createDirectories(t); continue; }
                    if (p.toString().endsWith(".xml")) {
                        String c = Files.readString(p, StandardCharsets.UTF_8);
                        c = MACRO_DEF.matcher(c).replaceAll("");
                        for (int i = 0; i < 10 && c.contains("@macro/"); i++)
                            c = MACRO_REF.matcher(c).replaceAll(mr -> Matcher.quoteReplacement(macros.getOrDefault(mr.group(1), mr.group())));
                        Files.writeString(t, c, StandardCharsets.UTF_8);
                    } else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        log("expanded %d macros", macros.size());
    }

    /**
     * Returning Void makes the lambdas in main Callables, so they may throw checked exceptions,
     * which reach main through Future.get.
     */
    static Void run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Error output is merged in, and all output is read before waitFor, so the process cannot
        // block on a full pipe.
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // aapt2 of Android 10 warns "Unknown chunk type '200'" on newer framework tables: harmless
        String shown = output.lines().filter(l -> !l.contains("Unknown chunk type")).collect(Collectors.joining("\n"));
        // The message shows at most the first six command words, followed by the filtered output.
        if (rc != 0) throw new IOException("failed (" + rc + "): " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 6))) + " ...\n" + shown);
        if (!shown.isBlank()) System.out.println(shown);
        return null;
    }

    /** "type name" -> value, from an R.txt ("int attr foo 0x7f010000" / "int[] styleable Bar { 0x.., 0x.. }"). */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] p = line.trim().split("\\s+", 4);
            // Only four-field lines count, and the value is kept as text, e.g. "0x7f010000" or "{
            // 0x.., 0x.. }".
            if (p.length == 4) m.put(p[1] + " " + p[2], p[3]);
        }
        return m;
    }

    /**
     * Writes one nested class per resource type, with fields in name order; values are copied as
     * text, so a styleable becomes an int[] array initializer.
     */
    static void writeR(Path javaOut, String pkg, TreeMap<String, TreeMap<String, String[]>> types) throws IOException {
        StringBuilder b = new StringBuilder("/* Generated by tools/AarPrep.java from the library's R.txt and the app's resource table. */\n");
        b.append("package ").append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
        for (var t : types.entrySet()) {
            b.append("    public static final class ").append(t.getKey()).append(" {\n        private ").append(t.getKey()).append("() {}\n");
            for (var f : t.getValue().entrySet()) {
                String jtype = f.getValue()[0], val = f.getValue()[1];
                b.append("        public static final ").append(jtype).append(' ').append(f.getKey()).append(" = ").append(val).append(";\n");
            }
            b.append("    }\n");
        }
        b.append("}\n");
        Path f = javaOut.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, b.toString());
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order sorts each path after the paths below it, so files and subfolders are
            // deleted before their folder.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
