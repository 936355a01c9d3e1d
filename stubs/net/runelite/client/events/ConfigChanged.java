// Stand-in for the game client: posted when a config value changes.
package net.runelite.client.events;

/**
 * Carries no fields here, unlike RuneLite's ConfigChanged, which holds the group, key and values.
 */
public class ConfigChanged
{
}
