/*
 * Turns the AAR archives that Maven lists into inputs a plain-JDK build can use. Each archive is
 * unpacked once into build-dir/aars, and its resource XML is rewritten into forms aapt 1 accepts.
 * Its jars are copied into classes, or into test-classes when the archive is missing from the
 * runtime list. main then runs aapt over the app's resource directories and those of the runtime
 * AARs, producing resources.ap_ and a combined R.txt. From that table it writes an R class for
 * each library package, with that library's names and aapt's merged values.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build (run by exec-maven-plugin in generate-sources, with the JDK alone):
 * unpacks the AARs Maven resolved, puts their classes on the class paths, links all resources with Debian's
 * aapt into R classes and a resources package, and writes the test_config that Robolectric reads.
 * Arguments: project dir, build dir. Reads build-dir/aars-runtime.txt and aars-all.txt (dependency:build-classpath).
 */
public class AndroidResources {
    /**
     * Passed to aapt with -I so references to android: resources and attributes resolve against
     * the platform's table.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Skipped when writing library R classes, since aapt generates its R from the manifest, and
     * written into test_config as the custom package.
     */
    static final String APP_PACKAGE = "com.homerun.petsmart";
    /** R classes of packages that are no AAR here: the project's BLE module and the push SDK's stand-in. */
    static final Map<String, List<String>> EXTRA_R = Map.of(
            "com.dorrelix.ble", List.of("id content", "id message"),
            "com.taobao.accs", List.of("id top"));

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]), target = Paths.get(args[1]);
        List<Path> runtime = readList(target.resolve("aars-runtime.txt"));
        List<Path> all = readList(target.resolve("aars-all.txt"));
        Path aarDir = target.resolve("aars");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path gen = target.resolve("generated-sources/r");
        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        // Only source resource directories that exist are kept, and they reach aapt as -S flags in
        // this order.
        List<Path> appRes = Stream.of("src/main/res", "stubs/res").map(project::resolve)
                .filter(Files::isDirectory).collect(Collectors.toList());
        Path assets = project.resolve("src/main/assets");
        Path apk = target.resolve("resources.ap_");
        Path symbols = target.resolve("r-txt");

        List<Aar> aars = new ArrayList<>();
        for (Path file : all) {
            Aar aar = unpack(file, aarDir);
            // An AAR that appears only in the full list is test-only. Its classes go to
            // test-classes, and its resources and R class are left out below.
            aar.testOnly = !runtime.contains(file);
            aars.add(aar);
            Path out = aar.testOnly ? testClasses : classes;
            // The stamp is named after the unpacked directory, so foo-1.2.aar gives .aar-foo-1.2.
            // Jars are copied again only when the output directory has lost its stamp.
            Path stamp = out.resolve(".aar-" + aar.dir.getFileName());
            if (!Files.exists(stamp)) {
                for (Path jar : aar.jars()) extractJar(jar, out);
                // Needed for an AAR with no jars, where extractJar never creates the output
                // directory before the stamp is written.
                Files.createDirectories(out);
                Files.createFile(stamp);
            }
        }

        // skip aapt when no input changed since the last run
        long newest = Math.max(newest(manifest), newest(assets));
        for (Path res : appRes) newest = Math.max(newest, newest(res));
        // A change to the AAR list or to this build program also counts as a changed input.
        newest = Math.max(newest, newest(target.resolve("aars-all.txt")));
        newest = Math.max(newest, newest(project.resolve("build/AndroidResources.java")));
        // The package and the generated sources must both exist, and the package must be at least
        // as new as every input file. Editing one layout after the last run therefore reruns
        // everything. The test config is still rewritten on this path.
        if (Files.exists(apk) && Files.exists(gen) && Files.getLastModifiedTime(apk).toMillis() >= newest) {
            System.out.println("android resources up to date");
            writeTestConfig(target, manifest, apk);
            return;
        }

        // Wiping the old sources keeps R classes of libraries no longer present from surviving.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m creates package directories under -J and -f overwrites the existing package.
        // --auto-add-overlay accepts resources found only in later -S directories, and
        // --output-text-symbols writes R.txt with every symbol and its value.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", apk.toString(), "--output-text-symbols", symbols.toString()));
        for (Path res : appRes) { cmd.add("-S"); cmd.add(res.toString()); }
        for (Aar aar : aars) {
            // Test-only AARs contribute no resources, and an AAR without res adds no -S.
            if (!aar.testOnly && Files.isDirectory(aar.dir.resolve("res"))) { cmd.add("-S"); cmd.add(aar.dir.resolve("res").toString()); }
        }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // inheritIO sends aapt's output to the Maven log, and a nonzero exit aborts the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // one R class per library package, holding that library's symbols with the app's values
        Map<String, String> values = readSymbols(symbols.resolve("R.txt"));
        for (Aar aar : aars) {
            Path rtxt = aar.dir.resolve("R.txt");
            String pkg = aar.packageName();
            // Skipped are test-only AARs, AARs with no manifest package or R.txt, and an AAR whose
            // package is the app's own, whose R aapt already wrote.
            if (aar.testOnly || pkg == null || pkg.equals(APP_PACKAGE) || !Files.exists(rtxt)) continue;
            // The library's R.txt supplies only the names; the values come from the merged build,
            // where aapt numbers all resources together.
            List<String> names = Files.readAllLines(rtxt).stream().map(AndroidResources::symbolKey)
                    .filter(Objects::nonNull).collect(Collectors.toList());
            writeR(gen, pkg, names, values);
        }
        // Packages without an AAR get R classes for the fixed keys in EXTRA_R, resolved the same
        // way.
        for (Map.Entry<String, List<String>> e : EXTRA_R.entrySet()) writeR(gen, e.getKey(), e.getValue(), values);
        writeTestConfig(target, manifest, apk);
    }

    /**
     * dir is the unpacked directory under build-dir/aars; main sets testOnly after unpacking.
     */
    static class Aar {
        Path dir;
        boolean testOnly;

        List<Path> jars() throws IOException {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
            return jars;
        }

        /**
         * Takes the first package="..." match in the manifest text; null when there is no manifest
         * or no match.
         */
        String packageName() throws IOException {
            Path m = dir.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) return null;
            Matcher matcher = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(m));
            return matcher.find() ? matcher.group(1) : null;
        }
    }

    /**
     * The file holds one classpath line split on the platform path separator; a missing or blank
     * file gives an empty list.
     */
    static List<Path> readList(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return List.of();
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /**
     * The directory name is the file name minus a trailing .aar. The .unpacked marker is written
     * last, so after an interrupted unpack the next run deletes the partial directory and starts
     * over.
     */
    static Aar unpack(Path file, Path aarDir) throws IOException {
        Aar aar = new Aar();
        aar.dir = aarDir.resolve(file.getFileName().toString().replaceAll("\\.aar$", ""));
        Path done = aar.dir.resolve(".unpacked");
        if (Files.exists(done)) return aar;
        deleteTree(aar.dir);
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = aar.dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the AAR directory, such as ../x, are
                // skipped. Directory entries are skipped too, since each file's parents are
                // created.
                if (!out.startsWith(aar.dir) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path res = aar.dir.resolve("res");
        if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) {
            // Runs only on a fresh unpack, because the marker stops later runs from rewriting
            // again.
            for (Path f : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) fixForAapt1(f);
        }
        Files.createFile(done);
        return aar;
    }

    /** Rewrites the resource forms that aapt 1 rejects in AAR resources. */
    static void fixForAapt1(Path f) throws IOException {
        String s = Files.readString(f), o = s;
        // The parent directory's name picks the rules: values or layout, including qualified
        // variants such as values-v21.
        String dir = f.getParent().getFileName().toString();
        if (dir.startsWith("values")) {
            // <id name="x"/> becomes <item type="id" name="x"/>; the next line does the same for
            // an empty <id></id> pair.
            s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // A dimen whose value is a percentage such as 50% becomes an item of type dimen.
            s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            s = fixStyleables(s);
        } else if (dir.startsWith("layout")) {
            // "@id/ becomes "@+id/ in layouts, so a referenced id is declared where it is used.
            s = s.replaceAll("\"@id/", "\"@+id/");
        }
        if (!s.equals(o)) Files.writeString(f, s);
    }

    /** Inside a declare-styleable: an android: attr takes no format, and an attr stands once. */
    static String fixStyleables(String s) {
        // Each declare-styleable block is matched lazily up to its closing tag and its body is
        // rebuilt. appendReplacement and appendTail copy the text between blocks unchanged.
        Matcher m = Pattern.compile("(?s)(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String body = m.group(2);
            Set<String> seen = new HashSet<>();
            // Matches both self-closing attrs and attrs with a body; group 1 is the text searched
            // for name.
            Matcher a = Pattern.compile("(?s)<attr\\b([^>]*?)(/>|>.*?</attr>)").matcher(body);
            StringBuilder nb = new StringBuilder();
            while (a.find()) {
                Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(a.group(1));
                String name = n.find() ? n.group(1) : "";
                String attr = name.startsWith("android:") ? a.group().replaceFirst("\\s+format=\"[^\"]*\"", "") : a.group();
                // seen.add is false for a repeated name, so a second attr of that name becomes
                // empty. quoteReplacement keeps $ and \ in the XML literal.
                a.appendReplacement(nb, Matcher.quoteReplacement(seen.add(name) ? attr : ""));
            }
            a.appendTail(nb);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + nb + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Copies a jar's entries into out, skipping directories, paths that leave out, and META-INF
     * content other than META-INF/services.
     */
    static void extractJar(Path jar, Path out) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory() || name.startsWith("META-INF/") && !name.startsWith("META-INF/services/")) continue;
                Path f = out.resolve(name).normalize();
                if (!f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** "int id foo 0x7f..." or "int[] styleable Foo { ... }" -> "id foo" / "styleable[] Foo". */
    static String symbolKey(String line) {
        // Splits into at most four tokens. "int[] styleable Foo { 0x1, 0x2 }" gives key
        // "styleable[] Foo", and lines under three tokens give null.
        String[] t = line.trim().split("\\s+", 4);
        if (t.length < 3) return null;
        return t[0].equals("int[]") ? t[1] + "[] " + t[2] : t[1] + " " + t[2];
    }

    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String key = symbolKey(line);
            // The fourth token is the value text kept verbatim for the generated source, such as
            // "{ 0x1, 0x2 }".
            if (key != null) values.put(key, line.trim().split("\\s+", 4)[3]);
        }
        return values;
    }

    /**
     * Keys absent from values give no field. "id foo" with 0x7f080012 yields int foo = 0x7f080012
     * in nested class id.
     */
    static void writeR(Path gen, String pkg, List<String> names, Map<String, String> values) throws IOException {
        // TreeMap orders the nested classes by type name; fields keep the order of names.
        Map<String, List<String>> byType = new TreeMap<>();
        for (String key : names) {
            String value = values.get(key);
            if (value == null) continue;
            String[] t = key.split(" ");
            boolean array = t[0].endsWith("[]");
            // A styleable[] key becomes an int[] field in class styleable, beside that styleable's
            // int index fields.
            String type = array ? t[0].substring(0, t[0].length() - 2) : t[0];
            byType.computeIfAbsent(type, k -> new ArrayList<>()).add(array
                    ? "public static final int[] " + t[1] + " = " + value + ";"
                    : "public static final int " + t[1] + " = " + value + ";");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("    public static final class ").append(e.getKey()).append(" {\n");
            for (String field : e.getValue()) sb.append("        ").append(field).append('\n');
            sb.append("    }\n");
        }
        sb.append("}\n");
        // The output path follows the package, such as com/x/y/R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.toString());
    }

    static void writeTestConfig(Path target, Path manifest, Path apk) throws IOException {
        Path file = target.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(file.getParent());
        // Absolute paths keep the entries valid whatever the working directory of the test run.
        Files.writeString(file, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n", StandardCharsets.UTF_8);
    }

    /**
     * The latest modification time of p or anything below it. A missing path gives 0, so a missing
     * optional input such as assets never forces a rerun.
     */
    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order deletes children before their parents, so each directory is empty
            // when deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
