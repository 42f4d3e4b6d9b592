import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

/**
 * SourceSet BASEDIR LIST OUT ROOT... : the sources the build compiles.
 * Links (or copies) every file under each ROOT (relative to BASEDIR) into OUT, keeping its path below the root,
 * except the files that LIST names (one path relative to BASEDIR per line; text after a tab is the reason;
 * lines starting with # are comments). Run by Maven in generate-sources; OUT is made anew each time.
 */
public class SourceSet {
    public static void main(String[] args) throws IOException {
        Path base = Paths.get(args[0]);
        Path list = Paths.get(args[1]);
        Path out = Paths.get(args[2]);
        Set<String> excluded = new HashSet<>();
        if (Files.isRegularFile(list)) {
            for (String line : Files.readAllLines(list)) {
                if (line.isBlank() || line.startsWith("#")) continue;
                int tab = line.indexOf('\t');
                excluded.add((tab < 0 ? line : line.substring(0, tab)).trim());
            }
        }
        if (Files.exists(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            }
        }
        int linked = 0, left = 0;
        for (int i = 3; i < args.length; i++) {
            Path root = base.resolve(args[i]);
            if (!Files.isDirectory(root)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) {
                files = s.filter(Files::isRegularFile).toList();
            }
            for (Path f : files) {
                String rel = base.relativize(f).toString().replace('\\', '/');
                if (excluded.contains(rel)) { left++; continue; }
                Path target = out.resolve(root.relativize(f).toString());
                Files.createDirectories(target.getParent());
                try {
                    Files.createLink(target, f);
                } catch (IOException | UnsupportedOperationException e) {
                    Files.copy(f, target);
                }
                linked++;
            }
        }
        System.out.printf("[source-set] %d files in the build, %d left out (%s)%n", linked, left, list.getFileName());
    }
}
