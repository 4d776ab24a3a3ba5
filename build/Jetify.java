/*
 * Rewrites compiled class files in place so that names in their constant pools point at AndroidX
 * classes instead of support-library ones. main walks the directory given as the first argument
 * and collects every path ending in .class. It passes each file's bytes to rewrite, and writes a
 * file back only when rewrite returns a non-null array. rewrite copies the header and every
 * constant-pool entry, sending each Utf8 entry through map, then appends the rest of the file
 * unchanged. map swaps matching prefixes anywhere in a string, using MAP in row order.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * java build/Jetify.java DIR — what Gradle's jetifier does for a library still built against the
 * old Android support library: rewrites, in every .class file under DIR, the support-library class
 * names (constant pool) to their AndroidX ones. Only the names the served SmartRefreshLayout 2.0.5
 * AARs use are mapped; more specific entries come first.
 */
public class Jetify {
    /**
     * Rows are {old prefix, new prefix}. At each position map takes the first row that matches, so
     * a specific row must stay above a general one: with the ViewPager row below ".../v4/view/",
     * "android/support/v4/view/ViewPager" would become "androidx/core/view/ViewPager".
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws IOException {
        List<Path> files;
        // Files.walk holds the directory open, so it is closed by try-with-resources, and the
        // paths are collected into a list before any file is rewritten; a missing argument throws
        // before anything is read.
        try (Stream<Path> s = Files.walk(Paths.get(args[0]))) {
            files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        int changed = 0;
        for (Path f : files) {
            byte[] in = Files.readAllBytes(f);
            byte[] out = rewrite(in);
            // A null result means no Utf8 entry changed, so the file is not written at all and
            // keeps its bytes.
            if (out != null) {
                Files.write(f, out);
                changed++;
            }
        }
        System.out.println("jetify: " + changed + " classes rewritten under " + args[0]);
    }

    /** The class file with its names mapped, or null when nothing changed. */
    static byte[] rewrite(byte[] in) throws IOException {
        // The reads follow the class-file layout: a 4-byte magic, 2-byte minor and major versions,
        // a 2-byte constant_pool_count, then the entries.
        DataInputStream r = new DataInputStream(new java.io.ByteArrayInputStream(in));
        // The extra capacity allows for replacement names being longer than the originals; the
        // stream still grows past it if needed.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(in.length + 256);
        DataOutputStream w = new DataOutputStream(bytes);
        w.writeInt(r.readInt());        // magic
        w.writeInt(r.readInt());        // minor, major version
        // constant_pool_count is one more than the number of slots, because index 0 is unused;
        // that is why the loop starts at 1.
        int count = r.readUnsignedShort();
        w.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                // ISO-8859-1 turns each byte into exactly one char and back, so the modified-UTF-8
                // bytes of non-ASCII text come out as they went in, while ASCII prefixes can still
                // match. The length is written after mapping because the new name may be longer.
                case 1: { // Utf8: class names are ASCII, so Latin-1 keeps every other byte as it is
                    byte[] b = new byte[r.readUnsignedShort()];
                    r.readFully(b);
                    String s = new String(b, StandardCharsets.ISO_8859_1);
                    String t = map(s);
                    if (!t.equals(s)) {
                        changed = true;
                        b = t.getBytes(StandardCharsets.ISO_8859_1);
                    }
                    w.writeShort(b.length);
                    w.write(b);
                    break;
                }
                // A Long or Double fills two pool indices, so i++ skips the unused second slot;
                // without it the loop would try to read one entry too many and lose its place in
                // the file.
                case 5: case 6:   // Long, Double: 8 bytes, two slots
                    w.writeLong(r.readLong());
                    i++;
                    break;
                // Tags with a 4-byte body: Integer, Float, Fieldref, Methodref,
                // InterfaceMethodref, NameAndType, Dynamic and InvokeDynamic.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    w.writeInt(r.readInt());
                    break;
                // MethodHandle: a 1-byte reference kind followed by a 2-byte index.
                case 15:
                    w.writeByte(r.readUnsignedByte());
                    w.writeShort(r.readUnsignedShort());
                    break;
                // Tags with one 2-byte index: Class, String, MethodType, Module and Package.
                case 7: case 8: case 16: case 19: case 20:
                    w.writeShort(r.readUnsignedShort());
                    break;
                // An unknown tag leaves the entry's size unknown, so parsing cannot go on; the
                // exception leaves main and stops the run, and files already rewritten stay
                // rewritten.
                default:
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // Only the constant pool is parsed. The fields, methods and attributes after it refer to
        // entries by index, and the number of entries is unchanged, so they are copied byte for
        // byte.
        if (!changed) return null;
        // Over a ByteArrayInputStream, available() is exactly the number of unread bytes, so this
        // reads the whole remainder.
        byte[] rest = new byte[r.available()];
        r.readFully(rest);
        w.write(rest);
        w.flush();
        return bytes.toByteArray();
    }

    /**
     * Strings without "android/support/" return at once. Otherwise the scan goes left to right; a
     * hit appends the new prefix and skips past the old one, and anything else copies one char.
     * Replaced text is never scanned again. Names inside descriptors are caught too:
     * "(Landroid/support/v4/view/ViewPager;)V" becomes "(Landroidx/viewpager/widget/ViewPager;)V".
     */
    static String map(String s) {
        if (!s.contains("android/support/")) return s;
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            String[] hit = null;
            for (String[] m : MAP) {
                if (s.startsWith(m[0], i)) {
                    hit = m;
                    break;
                }
            }
            if (hit != null) {
                out.append(hit[1]);
                i += hit[0].length();
            } else {
                out.append(s.charAt(i++));
            }
        }
        return out.toString();
    }
}
