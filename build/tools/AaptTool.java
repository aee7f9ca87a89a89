/*
 * Builds an app's resources with aapt2 the way the Android Gradle plugin's resource tasks would.
 * It copies each AAR's res/ and manifest out of the archive, lets an optional script rewrite that
 * tree, compiles each AAR's resources and then the app's into flat archives, and links them all
 * against android.jar into resources.apk, writing the R classes into the R output directory. The
 * link command grows as each compile finishes, so the -R order follows the sorted AARs with the
 * app last. Finally it writes the properties file Robolectric reads to find the APK, manifest and
 * package.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/** What AGP's resource tasks do, with aapt2 (Debian package 'aapt'):
 *  java AaptTool.java <dirWithAars> <AndroidManifest.xml> <appResDir> <android.jar to link against> <workDir> <rJavaOut> <testConfigDir> [sanitize.sh]
 *  compiles the res/ of every AAR and of the app, links them into workDir/resources.apk, writes R.java for the app
 *  and for every AAR package (same ids), and <testConfigDir>/com/android/tools/test_config.properties for Robolectric. */
public class AaptTool {
  /**
   * Arguments are positional: a[0] to a[6] are required, and a[7] is an optional script path.
   */
  public static void main(String[] a) throws Exception {
    Path aars = Paths.get(a[0]), manifest = Paths.get(a[1]).toAbsolutePath(), appRes = Paths.get(a[2]),
         androidJar = Paths.get(a[3]), work = Paths.get(a[4]), rOut = Paths.get(a[5]), cfgDir = Paths.get(a[6]);
    // The AAPT2 environment variable can name the binary; otherwise aapt2 is looked up on PATH.
    String aapt2 = System.getenv().getOrDefault("AAPT2", "aapt2");
    Path flat = work.resolve("flat"), ex = work.resolve("aar");
    Files.createDirectories(flat);
    List<Path> files = new ArrayList<>();
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) { ds.forEach(files::add); }
    // Sorting keeps extraction, compile and -R order the same whatever order the directory listing
    // returns.
    Collections.sort(files);
    Set<String> pkgs = new TreeSet<>();
    // Only the fixed part of the link command is set here; the -R archives and --extra-packages
    // are appended later, and --java needs rOut to exist before the run.
    List<String> link = new ArrayList<>(List.of(aapt2, "link", "-o", work.resolve("resources.apk").toString(),
        "-I", androidJar.toString(), "--manifest", manifest.toString(), "--auto-add-overlay",
        "--java", rOut.toString(), "--min-sdk-version", "24", "--target-sdk-version", "35", "--no-version-vectors"));
    List<String[]> withRes = new ArrayList<>();
    for (Path aar : files) {
      // For example, core-1.0.aar becomes core-1.0, which names both its extraction directory and
      // its flat archive.
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = ex.resolve(name);
      boolean hasRes = false;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory() || !(n.startsWith("res/") || n.equals("AndroidManifest.xml"))) continue;
          Path out = dir.resolve(n);
          Files.createDirectories(out.getParent());
          try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
          // A manifest alone does not count, so an AAR without res/ entries is neither compiled
          // nor linked.
          hasRes |= n.startsWith("res/");
        }
      }
      if (hasRes) withRes.add(new String[] {name, dir.toString()});
    }
    // newer AARs' res (material >= 1.9: <macro>) made readable by Debian's aapt2
    if (a.length > 7) run("bash", a[7], ex.toString());
    for (String[] nd : withRes) {
      String name = nd[0];
      Path dir = Paths.get(nd[1]);
      // Only the first package="..." match is taken. An AAR with res/ but no manifest makes
      // readString throw and stops the run.
      Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
      if (m.find()) pkgs.add(m.group(1));
      Path z = flat.resolve(name + ".zip");
      run(aapt2, "compile", "--dir", dir.resolve("res").toString(), "-o", z.toString());
      link.addAll(List.of("-R", z.toString()));
    }
    // The app's resources are optional; without the directory only library resources are linked.
    if (Files.isDirectory(appRes)) {
      Path z = flat.resolve("app.zip");
      run(aapt2, "compile", "--dir", appRes.toString(), "-o", z.toString());
      link.addAll(List.of("-R", z.toString()));
    }
    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
    String appPkg = m.find() ? m.group(1) : "app";
    // The TreeSet sorts and removes duplicates. Removing the app package keeps its R class from
    // being requested twice.
    pkgs.remove(appPkg);
    // For example, {a.lib, b.lib} is passed as "a.lib:b.lib".
    if (!pkgs.isEmpty()) link.addAll(List.of("--extra-packages", String.join(":", pkgs)));
    Files.createDirectories(rOut);
    run(link.toArray(new String[0]));
    Path cfg = cfgDir.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // The manifest path is already absolute from the argument parsing.
    Files.writeString(cfg, "android_resource_apk=" + work.resolve("resources.apk").toAbsolutePath() + "\n"
        + "android_merged_manifest=" + manifest + "\n" + "android_custom_package=" + appPkg + "\n");
    System.out.println("AaptTool: " + work.resolve("resources.apk") + ", R for " + appPkg + " + " + pkgs.size() + " library packages");
  }

  /**
   * Stderr is merged into stdout and read fully before waitFor, so the child cannot stall on a
   * full pipe. A nonzero exit throws with the command and its output; otherwise each nonblank line
   * except "Unknown chunk type" warnings is echoed.
   */
  static void run(String... cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    if (p.waitFor() != 0) throw new RuntimeException(String.join(" ", cmd) + " failed:\n" + out);
    for (String l : out.split("\n")) if (!l.isBlank() && !l.contains("Unknown chunk type")) System.out.println("aapt2: " + l);
  }
}
