// Mixin's service for the host: classes and their bytes come from the host's Loader; Mixin's own log
// lines at INFO and above go to standard error.
package standin.boot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public class StandInMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    static IMixinTransformerFactory factory;

    public String getName() { return "StandIn"; }
    public boolean isValid() { return true; }
    @Override public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory f) factory = f;
        super.offer(internal);
    }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual("standin"); }
    public InputStream getResourceAsStream(String name) { return Loader.instance.getResourceAsStream(name); }
    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return Loader.instance.loadClass(name); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, Loader.instance); }
    /**
     * Agent classes come from the service's own class loader, not from Loader.instance as the
     * other lookups do.
     */
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, getClass().getClassLoader()); }
    public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, runTransformers, 0); }
    /**
     * runTransformers is ignored: the bytes are the Loader's raw ones, or else the class resource,
     * as they stand.
     */
    public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws IOException {
        String dotted = name.replace('/', '.');
        byte[] b = Loader.instance.raw(dotted);
        if (b == null) {
            try (InputStream in = Loader.instance.getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new IOException("no class " + name);
                b = in.readAllBytes();
            }
        }
        ClassNode node = new ClassNode();
        new ClassReader(b).accept(node, flags);
        return node;
    }

    @Override protected ILogger createLogger(String name) {
        return new LoggerAdapterAbstract(name) {
            public String getType() { return "standin"; }
            public void catching(Level level, Throwable t) { log(level, "caught", t); }
            public void log(Level level, String message, Object... params) {
                // Warnings and errors, and the one line per mixin applied ("Mixing X from config into Y").
                if (level.ordinal() > Level.INFO.ordinal() || level == Level.INFO && !message.startsWith("Mixing")) return;
                System.err.println("[mixin] " + new FormattedMessage(message, params).getMessage());
            }
            // Unlike the other log method, this one has no check for "Mixing", so every INFO line
            // with a throwable prints.
            public void log(Level level, String message, Throwable t) {
                if (level.ordinal() > Level.INFO.ordinal()) return;
                System.err.println("[mixin] " + message + ": " + t);
            }
            // The throwable is returned without being logged.
            public <T extends Throwable> T throwing(T t) { return t; }
        };
    }
}
