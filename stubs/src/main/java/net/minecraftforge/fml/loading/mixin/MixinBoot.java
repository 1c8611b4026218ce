// Stand-in for Forge's start-up of Mixin (ModLauncher's MixinLaunchPlugin and MixinTransformationHandler).
package net.minecraftforge.fml.loading.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Manifest;

import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinBoot {

    // Classes Mixin itself runs on, or that can hold no mixin target.
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
        "net/bytebuddy/", "com/google/", "org/slf4j/", "org/junit/", "org/apache/maven/",
        "net/minecraftforge/fml/loading/mixin/"
    };

    private static final byte[] NOT_A_CLASS = {0};

    private static boolean booted;
    private static Throwable failure;

    private MixinBoot() {
    }

    /**
     * Boots Mixin with the given configs, before any class that a mixin targets is loaded. Later
     * calls do nothing, or throw again if the first one failed.
     */
    public static synchronized void boot(String... configs) {
        if (booted) {
            if (failure != null) {
                throw new IllegalStateException("Mixin failed to boot earlier", failure);
            }
            return;
        }
        booted = true;
        try {
            start(configs);
        } catch (RuntimeException | Error e) {
            failure = e;
            throw e;
        }
    }

    private static void start(String... configs) {
        // Mixin is hooked in through a Java agent here, unlike Forge, where ModLauncher's
        // transforming class loader hands each class to Mixin.
        Instrumentation instrumentation = ByteBuddyAgent.install();
        MixinBootstrap.init();
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        IMixinTransformer transformer = service.getTransformerFactory().createTransformer();
        Transformer classFileTransformer = new Transformer(transformer, MixinBoot.class.getClassLoader());
        instrumentation.addTransformer(classFileTransformer);

        Set<String> loaded = new HashSet<>();
        for (Class<?> type : instrumentation.getAllLoadedClasses()) {
            if (classFileTransformer.isAppLoader(type.getClassLoader())) {
                loaded.add(type.getName());
            }
        }
        service.setLoadedBeforeBoot(loaded);
        // Mixin reads its configs on the first class it sees: show it one now, so that a broken
        // config or a target loaded too early fails here and not in some later class load.
        String self = MixinBoot.class.getName();
        transformer.transformClassBytes(self, self, classBytes(self));
    }

    public static synchronized boolean isBooted() {
        return booted && failure == null;
    }

    private static byte[] classBytes(String className) {
        try (InputStream in = MixinBoot.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + className, e);
        }
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method method = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            method.setAccessible(true);
            method.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot move Mixin to phase " + phase, e);
        }
    }

    /**
     * The config names listed in the MixinConfigs attribute of every META-INF/MANIFEST.MF on the
     * class path, then of src/main/resources/META-INF/MANIFEST.MF if that file exists.
     */
    public static List<String> configsFromManifests() {
        Set<String> configs = new LinkedHashSet<>();
        try {
            Enumeration<URL> manifests = MixinBoot.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
            while (manifests.hasMoreElements()) {
                try (InputStream in = manifests.nextElement().openStream()) {
                    addConfigs(new Manifest(in), configs);
                }
            }
            Path source = Path.of("src/main/resources/META-INF/MANIFEST.MF");
            if (Files.isRegularFile(source)) {
                try (InputStream in = Files.newInputStream(source)) {
                    addConfigs(new Manifest(in), configs);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read manifests", e);
        }
        return new ArrayList<>(configs);
    }

    private static void addConfigs(Manifest manifest, Set<String> configs) {
        String value = manifest.getMainAttributes().getValue("MixinConfigs");
        if (value == null) {
            return;
        }
        for (String name : value.split(",")) {
            if (!name.isBlank()) {
                configs.add(name.trim());
            }
        }
    }

    private static final class Transformer implements ClassFileTransformer {

        private final IMixinTransformer transformer;
        private final ClassLoader appLoader;

        Transformer(IMixinTransformer transformer, ClassLoader appLoader) {
            this.transformer = transformer;
            this.appLoader = appLoader;
        }

        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            if (name == null || redefined != null || !this.isAppLoader(loader) || isSkipped(name)) {
                return null;
            }
            String className = name.replace('/', '.');
            try {
                byte[] result = this.transformer.transformClassBytes(className, className, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                // The JVM drops a transformer's exception and would load the class unmixed:
                // report it and hand back bytes that are no class, so that loading it fails.
                System.err.println("Mixin failed on " + className);
                t.printStackTrace();
                return NOT_A_CLASS;
            }
        }

        // The loader that holds the stand-in, or one below it.
        private boolean isAppLoader(ClassLoader loader) {
            for (ClassLoader l = loader; l != null; l = l.getParent()) {
                if (l == this.appLoader) {
                    return true;
                }
            }
            return false;
        }

        private static boolean isSkipped(String name) {
            for (String prefix : SKIPPED) {
                if (name.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
    }
}
