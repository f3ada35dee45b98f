/*
 * Rewrites references to support-library class names into their androidx names, either inside a
 * jar's class files or in the XML files under a resource directory. Both modes use one type map,
 * read once from the config resource. In jar mode each class passes through an ASM remapper that
 * calls map(), which also handles nested classes, and every other entry is copied unchanged. In
 * res mode the slash-separated map is turned into dotted names, and each matching name in the XML
 * text is replaced in place.
 */
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build tool, run by tools/android-prep.sh: rewrites an old library's references to the support
 * library into their androidx names, as Gradle's Jetifier does, using the type map that
 * Jetifier's own jetifier-core artifact ships (default.generated.config).
 *
 * Usage: java -cp CP tools/Jetify.java jar IN.jar OUT.jar
 *        java -cp CP tools/Jetify.java res RES_DIR
 */
public class Jetify {

    public static void main(String[] args) throws IOException {
        Map<String, String> types = loadTypes();
        // Any first argument other than "jar" selects res mode, which then reads args[1] as the
        // directory.
        if (args[0].equals("jar")) {
            jar(types, Paths.get(args[1]), Paths.get(args[2]));
        } else {
            res(types, Paths.get(args[1]));
        }
    }

    private static Map<String, String> loadTypes() throws IOException {
        String text;
        // The config has to be on the classpath given with -cp; if it is not, getResourceAsStream
        // returns null and readAllBytes then throws NullPointerException.
        try (InputStream in = Jetify.class.getClassLoader().getResourceAsStream("default.generated.config")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Lines whose first character is # are dropped before parsing, because JSON has no comment
        // syntax.
        text = Stream.of(text.split("\n")).filter(l -> !l.startsWith("#")).collect(Collectors.joining("\n"));
        // Only the map.types object is read; its keys and values are slash-separated internal
        // names, the same form ASM passes to the remapper.
        JsonObject map = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("map").getAsJsonObject("types");
        Map<String, String> types = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : map.entrySet()) types.put(e.getKey(), e.getValue().getAsString());
        return types;
    }

    /**
     * An exact match wins. Otherwise, for a nested name, the part before the first '$' is looked
     * up and the suffix is kept: if a/B maps to c/D, then a/B$Inner becomes c/D$Inner. A name with
     * no match comes back unchanged, and inner > 0 skips names that begin with '$'.
     */
    private static String map(Map<String, String> types, String name) {
        String to = types.get(name);
        if (to != null) return to;
        int inner = name.indexOf('$');
        if (inner > 0 && types.containsKey(name.substring(0, inner))) {
            return types.get(name.substring(0, inner)) + name.substring(inner);
        }
        return name;
    }

    private static void jar(Map<String, String> types, Path in, Path out) throws IOException {
        // ClassRemapper sends every internal name in the class through this method: supertypes,
        // descriptors, signatures, and field and method owners.
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return Jetify.map(types, internalName);
            }
        };
        try (ZipFile zip = new ZipFile(in.toFile());
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                // Directory entries are skipped, so the output jar holds only file entries, in
                // their original order.
                if (entry.isDirectory()) continue;
                byte[] bytes;
                try (InputStream is = zip.getInputStream(entry)) {
                    bytes = is.readAllBytes();
                }
                if (entry.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    // No compute flags are set, so stack sizes and frames are carried over from
                    // the reader; renaming types does not change them.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh ZipEntry keeps only the name, so size and CRC are computed for the
                // rewritten bytes rather than copied from the old entry.
                zos.putNextEntry(new ZipEntry(entry.getName()));
                zos.write(bytes);
                zos.closeEntry();
            }
        }
    }

    /** Class names written in layout XML (view tags, class= attributes). */
    private static void res(Map<String, String> types, Path dir) throws IOException {
        // Layout XML writes class names with dots, so keys and values are converted; a nested
        // class keeps its '$'.
        Map<String, String> dotted = new HashMap<>();
        for (Map.Entry<String, String> e : types.entrySet()) {
            dotted.put(e.getKey().replace('/', '.'), e.getValue().replace('/', '.'));
        }
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                String s = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                // Files without the prefix are left untouched. Files that have it are rewritten
                // even if no match is found in the map.
                if (!s.contains("android.support.")) continue;
                // Each match is the longest run of word characters and dots after the prefix, for
                // example android.support.v7.widget.RecyclerView. The whole match must be a key,
                // or it is kept as is.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("android\\.support\\.[\\w.]+").matcher(s);
                StringBuffer sb = new StringBuffer();
                while (m.find()) {
                    String to = dotted.getOrDefault(m.group(), m.group());
                    // quoteReplacement stops a '$' or '\' in the target from being read as a group
                    // reference.
                    m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(to));
                }
                m.appendTail(sb);
                // The result overwrites the original file in place, as UTF-8.
                Files.write(p, sb.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
