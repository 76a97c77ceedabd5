// The host's start: reads the mod's metadata, boots Mixin with the mod's mixin config, then hands over to
// the game host (standin.host.Game), which the Loader defines so that it shares the game's classes.
package standin.boot;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class Main {
    static final String METADATA = "META-INF/neoforge.mods.toml";

    public static void main(String[] args) throws Exception {
        URL meta = Main.class.getClassLoader().getResource(METADATA);
        if (meta == null) throw new IllegalStateException("no " + METADATA + " on the class path");
        String toml = new String(meta.openStream().readAllBytes());
        String modId = values(toml, "modId").get(0);
        System.err.println("[host] mod " + modId + " from " + METADATA);

        Loader.instance = new Loader(Main.class.getClassLoader());
        MixinBootstrap.init();
        // Verbose: Mixin logs one line per mixin it applies, which the service prints.
        MixinEnvironment.getDefaultEnvironment().setOption(MixinEnvironment.Option.DEBUG_VERBOSE, true);
        for (String config : values(toml, "config")) {
            System.err.println("[host] mixin config " + config);
            Mixins.addConfiguration(config);
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        Loader.instance.transformer = StandInMixinService.factory.createTransformer();

        // The metadata must be a plain file, since File(URI) rejects the jar: URL of a resource
        // inside a jar; the walk starts at the folder that holds META-INF.
        String modClass = findModClass(Path.of(new File(meta.toURI()).getParentFile().getParent()), modId);
        System.err.println("[host] @Mod(\"" + modId + "\") is " + modClass);
        Thread.currentThread().setContextClassLoader(Loader.instance);
        Loader.instance.loadClass("standin.host.Game").getMethod("run", String.class, String[].class)
                .invoke(null, modClass, args);
    }

    /** Every quoted value of `key = "..."` in the metadata file. */
    static List<String> values(String toml, String key) {
        List<String> out = new ArrayList<>();
        // Only double-quoted values that sit on one line are matched, and the table a key sits in
        // is ignored, unlike a TOML parser, which also reads single-quoted literal strings.
        Matcher m = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        while (m.find()) out.add(m.group(1));
        return out;
    }

    /** The class annotated @Mod(modId) below the metadata's root, found as NeoForge finds it. */
    static String findModClass(Path root, String modId) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.walk(root)) { files = s.filter(p -> p.toString().endsWith(".class")).toList(); }
        for (Path p : files) {
            String[] found = {null};
            new ClassReader(Files.readAllBytes(p)).accept(new ClassVisitor(Opcodes.ASM9) {
                String name;
                @Override public void visit(int v, int a, String n, String s, String sup, String[] i) { name = n; }
                @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    if (!desc.equals("Lnet/neoforged/fml/common/Mod;")) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override public void visit(String key, Object value) {
                            if (key.equals("value") && modId.equals(value)) found[0] = name.replace('/', '.');
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
            // The first match in walk order wins, so a later class carrying the same id is never
            // seen.
            if (found[0] != null) return found[0];
        }
        throw new IllegalStateException("no class carries @Mod(\"" + modId + "\")");
    }
}
