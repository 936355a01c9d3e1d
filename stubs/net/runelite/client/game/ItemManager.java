// Stand-in for the game client's item manager; the plug-in only has it injected.
package net.runelite.client.game;

/**
 * Empty in this stub; RuneLite's ItemManager offers item lookups and prices.
 */
public class ItemManager
{
}
