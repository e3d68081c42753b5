// Stand-in for Minecraft's GameTestHelper: a test's level, origin, assertions and mock players.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level; this.origin = origin;
    }

    public ServerLevel getLevel() { return level; }

    public void assertTrue(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    public void succeed() { succeeded = true; }
    public boolean isSucceeded() { return succeeded; }

    /**
     * Only the origin is added here, with no structure rotation, which the game's helper applies.
     */
    public Vec3 absoluteVec(Vec3 relative) {
        return new Vec3(origin.getX() + relative.x, origin.getY() + relative.y, origin.getZ() + relative.z);
    }

    public ServerPlayer makeMockPlayer(GameType gameType) {
        ServerPlayer player = new ServerPlayer(level.getServer(), level);
        player.setPos(origin.getX() + 0.5, origin.getY(), origin.getZ() + 0.5);
        player.setGameMode(gameType);
        level.addFreshEntity(player);
        return player;
    }
}
