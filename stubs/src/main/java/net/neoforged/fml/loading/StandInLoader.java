// Stand-in for the host (Minecraft/NeoForge): the launcher; boots the mod as the game does and runs a small world.
package net.neoforged.fml.loading;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;

/** {@code StandInLoader [--dedicated] [--gameDir DIR] [TICKS]}; tests call {@link #start(Dist, Path)}. */
public final class StandInLoader {
    public static final String MOD_ID = "craftlings";
    public static final String PLAYER_NAME = "Dev";
    /** The flat world: one stone layer with its top at SURFACE_Y, a square of WORLD_RADIUS around the origin. */
    public static final int SURFACE_Y = 63;
    public static final int WORLD_RADIUS = 96;
    private static final String MOD_PACKAGE = "com/calvenia/craftlings";

    static {
        // The bus logs through log4j-api: use its plain logger instead of a "no implementation" warning.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private static Dist dist;
    private static IEventBus modBus;
    private static ModContainer container;

    private StandInLoader() {
    }

    public static void main(String[] args) {
        Dist side = Dist.CLIENT;
        Path gameDir = Path.of("run");
        int ticks = 200;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--dedicated")) {
                side = Dist.DEDICATED_SERVER;
            } else if (args[i].equals("--gameDir") && i + 1 < args.length) {
                gameDir = Path.of(args[++i]);
            } else {
                ticks = Integer.parseInt(args[i]);
            }
        }
        Game game = start(side, gameDir);
        printLoaded(System.out);
        game.tick(ticks);
        game.printLevel(System.out);
    }

    /**
     * Boots the mod on the first call of the JVM (registries are static); later calls re-read the config from
     * gameDir (firing ModConfigEvent.Loading). Every call returns a fresh world.
     */
    public static synchronized Game start(Dist side, Path gameDir) {
        if (dist == null) {
            boot(side, gameDir);
        } else if (dist != side) {
            throw new IllegalStateException("This JVM already booted the mod as " + dist);
        } else {
            loadConfigs(gameDir);
        }
        return new Game(dist == Dist.CLIENT);
    }

    public static Dist dist() { return dist; }
    public static IEventBus modBus() { return modBus; }
    public static ModContainer container() { return container; }

    private static void boot(Dist side, Path gameDir) {
        dist = side;
        BuiltInRegistries.bootstrap();
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        container = new ModContainer(MOD_ID, modBus);
        List<Class<?>> classes = scanModClasses();
        // @Mod classes of this side, those for both sides first.
        List<Class<?>> mods = new ArrayList<>();
        for (Class<?> cls : classes) {
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(MOD_ID) && Arrays.asList(mod.dist()).contains(side)) {
                mods.add(cls);
            }
        }
        mods.sort(Comparator.comparingInt(cls -> -cls.getAnnotation(Mod.class).dist().length));
        mods.forEach(StandInLoader::construct);
        for (Class<?> cls : classes) {
            EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
            // A subscriber whose modid is left at its empty default is skipped here, whereas
            // NeoForge takes the mod that owns the class.
            if (sub != null && sub.modid().equals(MOD_ID) && Arrays.asList(sub.value()).contains(side)) {
                registerSubscriber(cls);
            }
        }
        // Only these eight registries get a RegisterEvent, one after another in this order,
        // whereas NeoForge fires one for every registry.
        fireRegister(Registries.SOUND_EVENT, BuiltInRegistries.SOUND_EVENT);
        fireRegister(Registries.MOB_EFFECT, BuiltInRegistries.MOB_EFFECT);
        fireRegister(Registries.CONSUME_EFFECT_TYPE, BuiltInRegistries.CONSUME_EFFECT_TYPE);
        fireRegister(Registries.BLOCK, BuiltInRegistries.BLOCK);
        fireRegister(Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE);
        fireRegister(Registries.ITEM, BuiltInRegistries.ITEM);
        fireRegister(Registries.PARTICLE_TYPE, BuiltInRegistries.PARTICLE_TYPE);
        fireRegister(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new EntityAttributeCreationEvent());
        loadConfigs(gameDir);
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        if (side == Dist.CLIENT) {
            modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new RegisterParticleProvidersEvent(Minecraft.getInstance().particleEngine));
        }
    }

    private static <T> void fireRegister(ResourceKey<? extends Registry<T>> key, Registry<T> registry) {
        modBus.post(new RegisterEvent(key, registry));
    }

    /** Reads the mod's configs from gameDir/config (writing defaults where absent) and fires ModConfigEvent.Loading. */
    public static void loadConfigs(Path gameDir) {
        container.getConfigs().forEach(config -> config.load(gameDir.resolve("config")));
    }

    /** Calls the @Mod class's constructor with the arguments it declares. */
    private static void construct(Class<?> cls) {
        // This takes the first declared constructor of any visibility and opens it, whereas
        // NeoForge's mod container requires exactly one public constructor and fails otherwise.
        Constructor<?> ctor = cls.getDeclaredConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = ctor.getParameterTypes()[i];
            args[i] = type == IEventBus.class ? modBus : type == ModContainer.class ? container : type == Dist.class ? dist : null;
            if (args[i] == null) {
                throw new IllegalStateException("Cannot construct " + cls.getName() + ": unknown argument " + type.getName());
            }
        }
        try {
            ctor.setAccessible(true);
            ctor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each static @SubscribeEvent method goes to the bus of its event type: the mod bus for IModBusEvent, else the game bus. */
    private static void registerSubscriber(Class<?> cls) {
        for (Method method : cls.getDeclaredMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null) {
                continue;
            }
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalStateException("@SubscribeEvent method " + method + " must be static and take one Event");
            }
            Class<? extends Event> type = method.getParameterTypes()[0].asSubclass(Event.class);
            method.setAccessible(true);
            addListener(IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS, sub, type, method);
        }
    }

    private static <T extends Event> void addListener(IEventBus bus, SubscribeEvent sub, Class<T> type, Method method) {
        bus.addListener(sub.priority(), sub.receiveCanceled(), type, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw rethrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof Error e) {
            throw e;
        }
        return t instanceof RuntimeException r ? r : new IllegalStateException(t);
    }

    /** The mod's classes (not initialised) under com/calvenia/craftlings, in classpath directories or jars. */
    private static List<Class<?>> scanModClasses() {
        ClassLoader loader = StandInLoader.class.getClassLoader();
        TreeSet<String> names = new TreeSet<>();
        List<Class<?>> classes = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources(MOD_PACKAGE))) {
                if (url.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(MOD_PACKAGE + "/")).forEach(names::add);
                    }
                } else {
                    Path root = Path.of(url.toURI());
                    Path base = root.getRoot().resolve(root.subpath(0, root.getNameCount() - MOD_PACKAGE.split("/").length));
                    try (Stream<Path> files = Files.walk(root)) {
                        files.forEach(p -> names.add(base.relativize(p).toString().replace('\\', '/')));
                    }
                }
            }
            for (String name : names) {
                if (name.endsWith(".class") && !name.endsWith("package-info.class")) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan the mod's classes", e);
        }
        return classes;
    }

    private static long countMod(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(MOD_ID)).count();
    }

    /** Prints the mod's registry counts and the config values read. */
    public static void printLoaded(PrintStream out) {
        long withAttributes = BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals(MOD_ID)
                && DefaultAttributes.getSupplier(BuiltInRegistries.ENTITY_TYPE.getValue(id)) != null).count();
        out.println("Loaded " + MOD_ID + " (" + (dist == Dist.CLIENT ? "client" : "dedicated server") + "): "
                + countMod(BuiltInRegistries.BLOCK) + " blocks, " + countMod(BuiltInRegistries.ITEM) + " items, "
                + countMod(BuiltInRegistries.ENTITY_TYPE) + " entity types (" + withAttributes + " with attributes), "
                + countMod(BuiltInRegistries.MOB_EFFECT) + " mob effects, " + countMod(BuiltInRegistries.PARTICLE_TYPE) + " particle types, "
                + countMod(BuiltInRegistries.SOUND_EVENT) + " sounds, " + countMod(BuiltInRegistries.CREATIVE_MODE_TAB) + " creative tabs, "
                + "payloads " + NetworkRegistry.serverboundIds());
        for (ModConfig config : container.getConfigs()) {
            out.println("Config " + config.getFullPath() + ":");
            for (ModConfigSpec.ConfigValue<?> value : config.getSpec().getValues()) {
                out.println("  " + String.join(".", value.getPath()) + " = " + value.get());
            }
        }
    }

    private static void buildFloor(Level level) {
        for (int x = -WORLD_RADIUS; x <= WORLD_RADIUS; x++) {
            for (int z = -WORLD_RADIUS; z <= WORLD_RADIUS; z++) {
                level.setBlock(new BlockPos(x, SURFACE_Y, z), Blocks.STONE.defaultBlockState(), 2);
            }
        }
    }

    /** One world: server, flat overworld and a logged-in player; on the client also the client level, player and connection. */
    public static final class Game {
        public final MinecraftServer server;
        public final ServerLevel level;
        public final ServerPlayer player;
        /** Null on a dedicated server. */
        public final ClientLevel clientLevel;
        public final LocalPlayer clientPlayer;
        private final BooleanSupplier hasTime = () -> true;
        private int ticks;

        private Game(boolean client) {
            server = new MinecraftServer();
            level = new ServerLevel(server, Level.OVERWORLD);
            buildFloor(level);
            player = new ServerPlayer(server, level, PLAYER_NAME);
            player.setPos(0.5, SURFACE_Y + 1, 0.5);
            level.addFreshEntity(player);
            clientLevel = client ? new ClientLevel(Level.OVERWORLD) : null;
            clientPlayer = client ? new LocalPlayer(clientLevel, PLAYER_NAME) : null;
            if (client) {
                buildFloor(clientLevel);
                clientPlayer.setPos(0.5, SURFACE_Y + 1, 0.5);
                clientLevel.addFreshEntity(clientPlayer);
                Minecraft minecraft = Minecraft.getInstance();
                minecraft.level = clientLevel;
                minecraft.player = clientPlayer;
                minecraft.connection = new ClientPacketListener(player);
            }
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        }

        /** One server tick (tick events around each level's tick); on the client also the client level's tick events, entities and particles. */
        public void tick() {
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTime, server));
            for (ServerLevel serverLevel : server.getAllLevels()) {
                NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(hasTime, serverLevel));
                serverLevel.tick(hasTime);
                NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTime, serverLevel));
            }
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTime, server));
            if (clientLevel != null) {
                NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(hasTime, clientLevel));
                clientLevel.tickEntities();
                Minecraft.getInstance().particleEngine.tick();
                NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTime, clientLevel));
            }
            ticks++;
        }

        public void tick(int count) {
            for (int i = 0; i < count; i++) {
                tick();
            }
        }

        public int ticks() {
            return ticks;
        }

        /** The server player right-clicks a block face with the held item, as the host's game mode does. */
        public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
            return useItemOn(player, hand, pos, face);
        }

        /** The given server player (in any level) right-clicks a block face with the held item. */
        public InteractionResult useItemOn(ServerPlayer player, InteractionHand hand, BlockPos pos, Direction face) {
            BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5 + face.getStepX() * 0.5,
                    pos.getY() + 0.5 + face.getStepY() * 0.5, pos.getZ() + 0.5 + face.getStepZ() * 0.5), face, pos, false);
            PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
            // Unlike the host's game mode, the clicked block's own use handling never runs: an
            // uncancelled RightClickBlock goes straight to the held stack's useOn.
            return event.isCanceled() ? event.getCancellationResult() : player.getItemInHand(hand).useOn(new UseOnContext(player, hand, hit));
        }

        /** The server player breaks a block, as the host's game mode does; false when the break event is cancelled. */
        public boolean destroyBlock(BlockPos pos) {
            BlockEvent.BreakEvent event = NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player));
            return !event.isCanceled() && level.destroyBlock(pos, true, player);
        }

        /** The server level's entities counted by type id. */
        public Map<String, Integer> entityCounts() {
            List<Entity> entities = new ArrayList<>();
            level.getEntities(EntityTypeTest.forClass(Entity.class), e -> true, entities);
            Map<String, Integer> counts = new TreeMap<>();
            for (Entity entity : entities) {
                ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
                counts.merge(id == null ? entity.getClass().getSimpleName() : id.toString(), 1, Integer::sum);
            }
            return counts;
        }

        public void printLevel(PrintStream out) {
            Map<String, Integer> counts = entityCounts();
            out.println("After " + ticks + " ticks (game time " + level.getGameTime() + ") the overworld holds "
                    + counts.values().stream().mapToInt(Integer::intValue).sum() + " entities:");
            counts.forEach((type, n) -> out.println("  " + type + " x" + n));
        }
    }
}
