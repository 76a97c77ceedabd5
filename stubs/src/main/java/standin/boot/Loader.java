// The host's class loader: defines the game stand-in, the mod and the host itself (everything compiled
// into this project's classes folder but this boot package) and passes each class through Mixin.
package standin.boot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class Loader extends ClassLoader {
    static Loader instance;
    IMixinTransformer transformer;
    private final String ownRoot;

    Loader(ClassLoader parent) {
        super(parent);
        ownRoot = Loader.class.getProtectionDomain().getCodeSource().getLocation().toString();
    }

    /** The class file's bytes when it is one of this project's own classes (not the boot package), else null. */
    byte[] raw(String name) throws IOException {
        if (name.startsWith("standin.boot.")) return null;
        URL url = getParent().getResource(name.replace('.', '/') + ".class");
        if (url == null || !url.toString().startsWith(ownRoot)) return null;
        try (InputStream in = url.openStream()) { return in.readAllBytes(); }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] b;
                try { b = raw(name); } catch (IOException e) { throw new ClassNotFoundException(name, e); }
                if (b == null && transformer != null && name.contains("$Anonymous$")) {
                    b = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
                    if (b != null) c = defineClass(name, b, 0, b.length);
                }
                if (c != null) {
                    // a class Mixin generated from a mixin's anonymous class
                } else if (b == null) c = getParent().loadClass(name);
                else {
                    if (transformer != null) b = transformer.transformClassBytes(name, name, b);
                    c = defineClass(name, b, 0, b.length);
                }
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
