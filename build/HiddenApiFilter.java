import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import jdk.internal.org.objectweb.asm.*;

/**
 * Build step: the app compiles against android-all, which also holds the platform's hidden
 * methods. A hidden method that an app class declares again as static (AppContext.getUserId())
 * then stops javac, though the published SDK the app was written for has no such method. This
 * copies the named classes out of the jar without the named methods, for the compile class path
 * only. Usage: java HiddenApiFilter.java JAR OUTDIR class#method#descriptor ...
 */
public class HiddenApiFilter {
    public static void main(String[] args) throws IOException {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (int i = 2; i < args.length; i++) {
                final String[] spec = args[i].split("#");
                ZipEntry entry = jar.getEntry(spec[0] + ".class");
                ClassReader reader = new ClassReader(jar.getInputStream(entry));
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassVisitor(Opcodes.ASM7, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                        if (name.equals(spec[1]) && desc.equals(spec[2])) {
                            return null;
                        }
                        return super.visitMethod(access, name, desc, sig, exc);
                    }
                }, 0);
                Path out = Paths.get(args[1], spec[0] + ".class");
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
