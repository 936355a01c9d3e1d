// Stand-in for the game client: equipment slots.
package net.runelite.api;

/**
 * Only the weapon slot exists here; RuneLite's enum lists every equipment slot.
 */
public enum EquipmentInventorySlot
{
	WEAPON
}
