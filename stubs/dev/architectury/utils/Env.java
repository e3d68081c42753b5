// Stand-in for Architectury's Env: the side the game runs on.
package dev.architectury.utils;

/**
 * Only CLIENT exists in this stub; Architectury's Env also has SERVER.
 */
public enum Env { CLIENT }
