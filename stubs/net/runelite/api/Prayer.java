// Stand-in for the game client: prayers.
package net.runelite.api;

/**
 * No prayers exist here, unlike RuneLite's enum, which lists them all.
 */
public enum Prayer
{
}
