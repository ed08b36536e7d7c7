/*
 * Turns a directory of AAR archives into plain class files and compiled resources, then links
 * those resources with the app's own into one resource package and R classes, running aapt2 as a
 * child process. unpack puts every jar inside each AAR into one shared class tree. Given a
 * resource directory, it also copies each artifact's res, R.txt and manifest, orders artifacts so
 * POM dependencies come before dependents, compiles each res to a zip and saves that order as
 * order.txt. link reads order.txt and those zips, so unpack with a resource directory must run
 * first.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android build steps that Maven has no plugin for, run with `java AndroidRes.java ...`:
 *   unpack AAR_DIR CLASSES_OUT [RES_OUT]  every AAR's classes.jar and libs/*.jar into CLASSES_OUT;
 *                                         with RES_OUT, each AAR's res compiled by aapt2, in
 *                                         dependency order (from the copied POMs), and its R.txt
 *   link RES_OUT APP_RES MANIFEST OUT GEN TEST_CONFIG
 *                                         compiles the app's res, links all against Debian's
 *                                         framework-res.apk into OUT/resources.ap_, writes R.java
 *                                         for the app and each library package into GEN, and the
 *                                         Robolectric test config
 */
public class AndroidRes {
    /**
     * aapt2 link resolves android: attributes and framework resources against this APK through -I;
     * linking fails if the file is not there.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] a) throws Exception {
        // Only the first argument picks the mode: any value other than "unpack" runs link, which
        // reads six more arguments, so a shorter argument list throws
        // ArrayIndexOutOfBoundsException.
        if (a[0].equals("unpack")) unpack(Paths.get(a[1]), Paths.get(a[2]), a.length > 3 ? Paths.get(a[3]) : null);
        else link(Paths.get(a[1]), Paths.get(a[2]), Paths.get(a[3]), Paths.get(a[4]), Paths.get(a[5]), Paths.get(a[6]));
    }

    static void unpack(Path aars, Path classes, Path resOut) throws Exception {
        Files.createDirectories(classes);
        // Sorted by name so artifacts are visited in the same order on every run, and the same
        // inputs give the same order.txt.
        Map<String, Path> byArtifact = new TreeMap<>();
        try (Stream<Path> s = Files.list(aars)) {
            for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).collect(Collectors.toList())) {
                // Drops the last hyphen-separated part and the extension, so
                // "org.example.lib-1.2.0.aar" becomes "org.example.lib"; visit matches
                // dependencies as groupId.artifactId, so only AARs named that way are found as
                // dependencies.
                String name = aar.getFileName().toString().replaceAll("-[^-]+\\.aar$", "");
                byArtifact.put(name, aar);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            extractJar(zip.getInputStream(e), classes);
                        } else if (resOut != null && !e.isDirectory()
                                && (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) {
                            // Kept per artifact under its reduced name, the same name written to
                            // order.txt, so link finds res, R.txt and the manifest from that list.
                            Path out = resOut.resolve(name).resolve(n);
                            Files.createDirectories(out.getParent());
                            Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        // Without a resource directory nothing is compiled and no order.txt is written, so link
        // cannot run on this output.
        if (resOut == null) return;
        List<String> order = new ArrayList<>();
        // visit appends an artifact only after its dependencies and skips any already in order, so
        // each artifact appears once, after everything it depends on.
        for (String n : byArtifact.keySet()) visit(n, aars, byArtifact, order, new HashSet<>());
        for (String n : order) {
            Path res = resOut.resolve(n).resolve("res");
            // Artifacts without a res directory get no zip; link checks for the zip before adding
            // it.
            if (!Files.isDirectory(res)) continue;
            run("aapt2", "compile", "--dir", res.toString(), "-o", resOut.resolve(n + ".zip").toString());
        }
        Files.write(resOut.resolve("order.txt"), order);
    }

    /** Depth first over the dependencies named in each AAR's POM, so dependencies come first. */
    static void visit(String n, Path aars, Map<String, Path> all, List<String> order, Set<String> seen) throws IOException {
        // seen breaks cycles: with A naming B and B naming A, visiting A reaches B, B's call back
        // into A returns at once, and the order becomes B then A.
        if (!seen.add(n) || order.contains(n)) return;
        Path aar = all.get(n);
        // The POM must sit next to the AAR with the same base name; without it the artifact is
        // treated as having no dependencies.
        Path pom = aar.resolveSibling(aar.getFileName().toString().replaceAll("\\.aar$", ".pom"));
        if (Files.exists(pom)) {
            // Only a groupId directly followed by an artifactId matches, which picks up the
            // parent, the project's own coordinates and each dependency; names that are not
            // present AARs, and the artifact itself, are skipped below.
            Matcher m = Pattern.compile("<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>")
                    .matcher(new String(Files.readAllBytes(pom)));
            while (m.find()) {
                String dep = m.group(1).trim() + "." + m.group(2).trim();
                if (all.containsKey(dep) && !dep.equals(n)) visit(dep, aars, all, order, seen);
            }
        }
        order.add(n);
    }

    static void extractJar(InputStream in, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Leaves out jar manifests, signature files and module-info.class, which each jar
            // would otherwise overwrite in the shared tree, but keeps .kotlin_module files for the
            // Kotlin compiler.
            if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) || e.getName().endsWith("module-info.class")) continue;
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void link(Path libs, Path appRes, Path manifest, Path out, Path gen, Path testConfig) throws Exception {
        Files.createDirectories(out);
        // Reverse order puts each path before its parent, so directories are already empty when
        // deleted. Clearing matters below: an existing R.java is taken as aapt2's own and not
        // rewritten, so a leftover one would otherwise survive.
        if (Files.exists(gen)) try (Stream<Path> s = Files.walk(gen)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        Files.createDirectories(gen);
        Path appZip = out.resolve("app-res.zip");
        run("aapt2", "compile", "--dir", appRes.toString(), "-o", appZip.toString());
        // --auto-add-overlay lets -R overlays add resources that no earlier input defines;
        // --output-text-symbols writes the R.txt with every linked id that the library R classes
        // are built from.
        List<String> cmd = new ArrayList<>(List.of("aapt2", "link", "-o", out.resolve("resources.ap_").toString(),
                "-I", FRAMEWORK, "--manifest", manifest.toString(), "--auto-add-overlay",
                "--java", gen.toString(), "--output-text-symbols", out.resolve("R.txt").toString()));
        List<String> order = Files.readAllLines(libs.resolve("order.txt"));
        // Overlays are added in dependency order with the app's last, and a later aapt2 overlay
        // overrides an earlier one, so the app wins over libraries and a library over its
        // dependencies.
        for (String n : order) {
            if (Files.exists(libs.resolve(n + ".zip"))) { cmd.add("-R"); cmd.add(libs.resolve(n + ".zip").toString()); }
        }
        cmd.add("-R");
        cmd.add(appZip.toString());
        // A nonzero exit throws here, so no library R class is ever built from an older R.txt.
        run(cmd.toArray(new String[0]));

        // One R class per library package, holding that library's names with the app's linked values.
        Map<String, String> values = new HashMap<>();
        // Each line reads "type class name value", e.g. "int string title 0x7f0e0001" or "int[]
        // styleable Box { 0x7f030001, 0x7f030002 }"; the split limit of 4 keeps an array value
        // with its spaces in one field.
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            // Keyed by "class name", e.g. "string title", so library R.txt lines can be matched
            // without regard to their own values.
            values.put(p[1] + " " + p[2], line);
        }
        Map<String, Map<String, Set<String>>> packages = new TreeMap<>();
        for (String n : order) {
            Path rtxt = libs.resolve(n).resolve("R.txt");
            Path man = libs.resolve(n).resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(man)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(man)));
            if (!m.find()) continue;
            Map<String, Set<String>> types = packages.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                // Keeps only names the app link also produced; the library's own numbers are
                // dropped and the app's linked values written instead.
                if (p.length == 4 && values.containsKey(p[1] + " " + p[2])) types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[2]);
            }
        }
        for (Map.Entry<String, Map<String, Set<String>>> pkg : packages.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> type : pkg.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String name : type.getValue()) {
                    String[] p = values.get(type.getKey() + " " + name).split(" ", 4);
                    // Array values lose their braces and get them back with fixed spacing: "{ 0x1,
                    // 0x2 }" stays "{ 0x1, 0x2 }" and "{ }" becomes "{  }"; scalar values are
                    // copied unchanged.
                    String v = p[0].equals("int[]") ? "{ " + p[3].replaceAll("[{}]", "").trim() + " }" : p[3];
                    sb.append("    public static ").append(p[0]).append(' ').append(name).append(" = ").append(v).append(";\n");
                }
                sb.append("  }\n");
            }
            Path file = gen.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            if (Files.exists(file)) continue; // the app's own package: aapt2 has just written it
            Files.createDirectories(file.getParent());
            Files.write(file, sb.append("}\n").toString().getBytes());
        }

        Files.createDirectories(testConfig.getParent());
        // Robolectric properties with absolute paths, so tests run from another working directory
        // still find the manifest and the resource APK.
        Files.write(testConfig, List.of(
                "android_merged_manifest=" + manifest.toAbsolutePath(),
                "android_resource_apk=" + out.resolve("resources.ap_").toAbsolutePath(),
                "android_custom_package=com.jalroza.tyre78buyer"));
    }

    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt2's output to the build log; a nonzero exit throws with the full
        // command line.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }
}
