/*
 * Provides a bootstrap hook that currently registers nothing.
 */
package com.talvatia.fortunas_anvil.registry;

public class Tags {
    public static void bootstrap() {
    }
}
