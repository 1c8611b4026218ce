// Stand-in for Forge's mod loader (FML): boots Mixin, loads the @Mod class and fires the loading events.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.mixin.MixinBoot;
import net.minecraftforge.registries.RegisterEvent;

public class Launcher {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static String modId;

    public static void main(String[] args) throws IOException, ClassNotFoundException {
        String id = boot();
        System.out.println("Loaded mod " + id);
        for (String config : MixinBoot.configsFromManifests()) printAppliedMixins(config);
        for (Registry<?> registry : BuiltInRegistries.IN_ORDER) {
            List<String> ids = registry.keySet().stream().filter(key -> key.getNamespace().equals(id)).map(ResourceLocation::toString).toList();
            System.out.println(registry.getRegistryKey().m_135782_().m_135815_() + ": " + String.join(", ", ids));
        }
    }

    /** Loads each target of the config's mixins, which applies them (a failure throws), and prints what each got. */
    private static void printAppliedMixins(String config) throws IOException, ClassNotFoundException {
        ClassLoader loader = Launcher.class.getClassLoader();
        JsonObject json;
        try (InputStream in = loader.getResourceAsStream(config)) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String mixinPackage = json.get("package").getAsString();
        for (String side : List.of("mixins", "client")) {
            if (!json.has(side)) continue;
            for (JsonElement mixin : json.getAsJsonArray(side)) {
                ClassNode node = new ClassNode();
                try (InputStream in = loader.getResourceAsStream((mixinPackage + "." + mixin.getAsString()).replace('.', '/') + ".class")) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                for (Object target : (List<?>) annotation(node, MIXIN).values.get(1)) {
                    String name = ((Type) target).getClassName();
                    // Mixin marks each member it merges with the mixin it came from.
                    List<String> merged = Stream.of(Class.forName(name).getDeclaredMethods()).map(m -> m.getAnnotation(MixinMerged.class))
                            .filter(a -> a != null).map(MixinMerged::mixin).distinct().toList();
                    System.out.println("mixins: " + mixin.getAsString() + " -> " + name + (merged.contains(node.name.replace('/', '.')) ? " applied" : " NOT applied"));
                }
            }
        }
    }

    /** Loads the mod once per JVM, as Forge does at start-up; returns its id. */
    public static synchronized String boot() {
        if (modId != null) return modId;
        MixinBoot.boot(MixinBoot.configsFromManifests().toArray(String[]::new));
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        IEventBus forgeBus = new EventBus();
        ForgeMod.ATTRIBUTES.register(forgeBus);
        try {
            List<ClassNode> classes = modClasses();
            String modClass = null;
            for (ClassNode node : classes) {
                if (annotation(node, MOD) != null) {
                    modClass = node.name.replace('/', '.');
                    // Forge matches @Mod classes to the mod ids declared in mods.toml; here the
                    // annotation alone gives the id, and with several @Mod classes the last one
                    // read wins.
                    modId = (String) annotation(node, MOD).values.get(1);
                }
            }
            if (modClass == null) throw new IllegalStateException("No @Mod class on the class path");
            Class.forName(modClass).getConstructor().newInstance();
            for (ClassNode node : classes) {
                if (annotation(node, SUBSCRIBER) == null) continue;
                Class<?> type = Class.forName(node.name.replace('/', '.'));
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // The stand-in is a client with its integrated server, so subscribers of both sides load.
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
        fireRegistries(forgeBus, modBus);
        dispatch(modBus, new FMLCommonSetupEvent());
        dispatch(modBus, new FMLClientSetupEvent());
        modBus.post(new RegisterGuiOverlaysEvent(ForgeGui.OVERLAYS));
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
            modBus.post(new BuildCreativeModeTabContentsEvent(ResourceKey.create(BuiltInRegistries.CREATIVE_MODE_TAB.getRegistryKey(), id)));
        }
        // Forge posts ServerStartingEvent when a server starts, not during mod loading; here it
        // fires once at the end of boot.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        return modId;
    }

    /** Blocks, items, then the other registries by id, Forge's own entries before the mod's. */
    private static void fireRegistries(IEventBus forgeBus, IEventBus modBus) {
        // The vanilla entries are in place before any registry event fires.
        List.of(Blocks.AIR, Items.AIR, Attributes.f_22281_, EntityType.ITEM, MobEffects.f_19621_, Potions.EMPTY);
        for (Registry<?> registry : BuiltInRegistries.IN_ORDER) {
            forgeBus.post(new RegisterEvent(registry.getRegistryKey()));
            modBus.post(new RegisterEvent(registry.getRegistryKey()));
        }
    }

    private static void dispatch(IEventBus bus, ParallelDispatchEvent event) {
        // Forge may run these listeners on worker threads; here they run on the calling thread,
        // followed by the enqueued work.
        bus.post(event);
        event.runEnqueuedWork();
    }

    private static AnnotationNode annotation(ClassNode node, String descriptor) {
        return Stream.of(node.visibleAnnotations, node.invisibleAnnotations).filter(list -> list != null).flatMap(List::stream)
                .filter(a -> a.desc.equals(descriptor)).findFirst().orElse(null);
    }

    /** The class files beside the mod's META-INF/mods.toml, read without loading them; mixins left out. */
    private static List<ClassNode> modClasses() throws IOException {
        URL toml = Launcher.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        List<ClassNode> classes = new ArrayList<>();
        if (toml.openConnection() instanceof JarURLConnection connection) {
            try (JarFile jar = connection.getJarFile()) {
                for (var entry : jar.stream().filter(e -> e.getName().endsWith(".class")).toList()) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        read(in.readAllBytes(), classes);
                    }
                }
            }
        } else {
            Path root;
            try {
                root = Path.of(toml.toURI()).getParent().getParent();
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) read(Files.readAllBytes(file), classes);
            }
        }
        return classes;
    }

    private static void read(byte[] bytes, List<ClassNode> classes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        if (annotation(node, MIXIN) == null) classes.add(node);
    }
}
