// Stand-in for Architectury's Platform: the launched game's config folder and environment.
package dev.architectury.platform;

import dev.architectury.utils.Env;
import java.nio.file.Path;
import net.fabricmc.loader.Launcher;

public final class Platform {
    public static Path getConfigFolder() { return Launcher.gameDir().resolve("config"); }

    /**
     * Always CLIENT in this stub; Architectury reports the side the game actually runs on.
     */
    public static Env getEnvironment() { return Env.CLIENT; }
}
