// Stand-in for Fabric Loader's launcher: loads the mods on the classpath, starts the integrated game and runs game tests.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.architectury.event.events.common.LifecycleEvent;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.gametest.v1.GameTest;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class Launcher {
    private static Path gameDir;
    private static MinecraftServer server;
    private static Throwable failure;
    private static final List<String> GAME_TESTS = new ArrayList<>();

    public static void main(String[] args) {
        Path dir = Path.of("run");
        boolean gameTests = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> {
                    if (++i == args.length) throw new IllegalArgumentException("--gameDir needs a folder");
                    dir = Path.of(args[i]);
                }
                case "--gametest" -> gameTests = true;
                default -> throw new IllegalArgumentException("Unknown argument " + args[i]);
            }
        }
        launch(dir);
        if (gameTests && runGameTests()[1] > 0) System.exit(1);
    }

    public static synchronized void launch(Path dir) {
        if (failure != null) throw new IllegalStateException("The game failed to launch earlier", failure);
        if (gameDir != null) return;
        gameDir = dir.toAbsolutePath().normalize();
        try {
            Files.createDirectories(gameDir);
            Bootstrap.bootStrap();
            List<JsonObject> mods = readMods();
            for (JsonObject mod : mods) {
                for (String name : entrypoints(mod, "main")) ((ModInitializer) instantiate(name)).onInitialize();
                System.out.println("Loaded mod " + mod.get("id").getAsString());
            }
            for (JsonObject mod : mods) {
                for (String name : entrypoints(mod, "client")) ((ClientModInitializer) instantiate(name)).onInitializeClient();
                GAME_TESTS.addAll(entrypoints(mod, "fabric-gametest"));
            }
            Path config = gameDir.resolve("config");
            if (!Files.isDirectory(config)) System.out.println("No config folder at " + config);
            else try (Stream<Path> files = Files.list(config)) {
                files.sorted().forEach(f -> System.out.println("Config file " + f));
            }
            MinecraftServer started = new MinecraftServer();
            ServerPlayer player = new ServerPlayer(started, started.overworld());
            started.getPlayerList().placeNewPlayer(player);
            Minecraft.getInstance().player = player;
            server = started;
            LifecycleEvent.SERVER_STARTED.invoker().stateChanged(started);
            System.out.println("Server started in " + gameDir + " with " + started.getPlayerList().getPlayers().size() + " player(s)");
        } catch (Throwable t) {
            failure = t;
            if (t instanceof RuntimeException e) throw e;
            if (t instanceof Error e) throw e;
            throw new IllegalStateException("The game failed to launch", t);
        }
    }

    public static Path gameDir() {
        if (gameDir == null) throw new IllegalStateException("The game has not been launched");
        return gameDir;
    }

    public static MinecraftServer server() {
        if (server == null) throw new IllegalStateException("The server has not started");
        return server;
    }

    public static synchronized int[] runGameTests() {
        MinecraftServer server = server();
        int passed = 0, failed = 0;
        for (String name : GAME_TESTS) {
            Class<?> testClass = load(name);
            List<Method> tests = new ArrayList<>();
            for (Method m : testClass.getMethods()) if (m.isAnnotationPresent(GameTest.class)) tests.add(m);
            tests.sort(Comparator.comparing(Method::getName));
            for (Method test : tests) {
                String label = testClass.getSimpleName() + "." + test.getName();
                String error = null;
                // A test passes here only if it called succeed before its method returned, in a
                // fresh level at the origin, whereas the real framework places the test structure
                // and ticks the world until the test succeeds or times out.
                try {
                    GameTestHelper helper = new GameTestHelper(new ServerLevel(server), new BlockPos(0, 0, 0));
                    test.invoke(instantiate(name), helper);
                    if (!helper.isSucceeded()) error = "the test ended without succeed()";
                } catch (Throwable t) {
                    Throwable cause = t instanceof InvocationTargetException ite ? ite.getCause() : t;
                    error = cause instanceof GameTestAssertException ? cause.getMessage() : cause.toString();
                }
                if (error == null) passed++;
                else failed++;
                System.out.println(error == null ? "PASS " + label : "FAIL " + label + ": " + error);
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        return new int[]{passed, failed};
    }

    private static List<JsonObject> readMods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        return mods;
    }

    /**
     * Only plain string entries are read here, but fabric.mod.json also allows an entry that is an
     * object with an adapter and a value, and getAsString throws on such an entry.
     */
    private static List<String> entrypoints(JsonObject mod, String kind) {
        List<String> names = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all != null && all.has(kind)) for (JsonElement e : all.getAsJsonArray(kind)) names.add(e.getAsString());
        return names;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, true, Launcher.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Entrypoint class " + name + " not found", e);
        }
    }

    private static Object instantiate(String name) throws ReflectiveOperationException {
        return load(name).getDeclaredConstructor().newInstance();
    }
}
