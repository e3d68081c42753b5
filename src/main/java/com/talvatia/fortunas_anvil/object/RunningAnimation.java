/*
 * Names which upgrade-result animation the upgrade table menu is playing, with NONE meaning that
 * no animation is playing.
 */
package com.talvatia.fortunas_anvil.object;

public enum RunningAnimation {
    NONE, SUCCESS, FAILURE
}
