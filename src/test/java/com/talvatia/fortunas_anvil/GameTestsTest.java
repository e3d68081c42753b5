/*
 * Runs every game test of the mod in the loaded game, expecting 8 to pass and none to fail.
 */
package com.talvatia.fortunas_anvil;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import net.fabricmc.loader.Launcher;

import org.junit.jupiter.api.Test;

class GameTestsTest {
    @Test
    void everyGameTestOfTheModPasses() {
        // The server must exist before the tests run.
        TestGame.server();
        assertArrayEquals(new int[] {8, 0}, Launcher.runGameTests(), "passed, failed");
    }
}
