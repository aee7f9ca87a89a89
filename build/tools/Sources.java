import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/** java Sources.java <repoDir> <pendingList> <outDir> <srcRoot>...
 *  Links every .kt/.java file under each srcRoot into outDir (same relative path), except the files named
 *  in pendingList (paths relative to the repository root, one a line, '#' comments): those are not built yet. */
public class Sources {
  public static void main(String[] a) throws IOException {
    Path repo = Paths.get(a[0]).toAbsolutePath().normalize(), pending = Paths.get(a[1]), out = Paths.get(a[2]);
    Set<String> skip = Files.readAllLines(pending).stream().map(String::trim)
        .filter(l -> !l.isEmpty() && !l.startsWith("#")).collect(Collectors.toSet());
    if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
      s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
    // a developer's build may name the only files it takes (env SOURCES_ONLY: a list like the pending one)
    String only = System.getenv("SOURCES_ONLY");
    Set<String> take = only == null ? null : Files.readAllLines(Paths.get(only)).stream().map(String::trim).collect(Collectors.toSet());
    int n = 0;
    for (int i = 3; i < a.length; i++) {
      Path root = Paths.get(a[i]).toAbsolutePath().normalize();
      if (!Files.isDirectory(root)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(root)) {
        files = s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java")).collect(Collectors.toList());
      }
      for (Path f : files) {
        String rel = repo.relativize(f).toString();
        if (skip.contains(rel) || (take != null && !take.contains(rel))) continue;
        Path t = out.resolve(root.relativize(f).toString());
        Files.createDirectories(t.getParent());
        Files.createSymbolicLink(t, f);
        n++;
      }
    }
    System.out.println("Sources: " + n + " files to build, " + skip.size() + " pending");
  }
}
