// Stand-in for the game client: a saved set of worn items, item id by slot.
package net.runelite.client.plugins.squire.equipment;

import java.util.EnumMap;
import java.util.Map;

import net.runelite.api.EquipmentInventorySlot;
import net.unethicalite.client.Static;

public class EquipmentSetup
{
	private final String name;
	private final Map<EquipmentInventorySlot, Integer> items = new EnumMap<>(EquipmentInventorySlot.class);

	public EquipmentSetup(String name, Map<EquipmentInventorySlot, Integer> items)
	{
		this.name = name;
		this.items.putAll(items);
	}

	public int get(EquipmentInventorySlot slot)
	{
		return items.getOrDefault(slot, -1);
	}

	public boolean isEquipped()
	{
		return Static.getClient().equipment.entrySet().containsAll(items.entrySet());
	}

	public void swap()
	{
		Static.getClient().equipment.putAll(items);
		Static.getClient().record("swap " + name);
	}
}
