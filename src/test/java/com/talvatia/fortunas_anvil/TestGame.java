package com.talvatia.fortunas_anvil;

import com.talvatia.fortunas_anvil.core.Upgrader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Loads the mod once per test JVM through the launcher, with its game folder in a temporary
 * directory, and hands out the game's parts.
 */
public final class TestGame {
    public static final Path GAME_DIR;

    static {
        try {
            // A new folder for each JVM, so no config file from an earlier run is ever read.
            GAME_DIR = Files.createTempDirectory("fortunas_anvil");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Runs in the static initializer, so touching any member, even GAME_DIR, starts the game,
        // once per JVM.
        Launcher.launch(GAME_DIR);
    }

    public static MinecraftServer server() {
        return Launcher.server();
    }

    /** The client's player, which is also the server's, with no menu open and an empty inventory. */
    public static ServerPlayer player() {
        ServerPlayer player = (ServerPlayer) Minecraft.getInstance().player;
        // Closing a menu left open by an earlier test hands its items back before the slots are
        // cleared.
        if (player.containerMenu != null) player.closeContainer();
        // Only slots 0 to 35 are cleared: the hotbar and main inventory.
        for (int i = 0; i < 36; i++) player.getInventory().setItem(i, ItemStack.EMPTY);
        player.getReceivedMessages().clear();
        return player;
    }

    public static ServerLevel level() {
        // A new level per call keeps entities and blocks from earlier tests out.
        return new ServerLevel(server());
    }

    public static ItemStack stack(Item item, int level) {
        ItemStack stack = new ItemStack(item);
        Upgrader.writeItemLevel(stack, level);
        return stack;
    }

    /** Puts the given config back to the defaults, in memory and on disk. */
    public static void resetConfig() {
        // The field gets a new instance, so any reference kept to the old config still sees the
        // old values.
        Config.INSTANCE = new Config();
        ConfigManager.save();
    }
}
