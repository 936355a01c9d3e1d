// Stand-in for the game client: inventory queries over the 28 slots.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	private static final int SLOTS = 28;

	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Static.getClient().inventory.stream().filter(filter).collect(Collectors.toList());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll(filter).stream().findFirst().orElse(null);
	}

	public static Item getFirst(String... names)
	{
		return getFirst(item -> Arrays.asList(names).contains(item.getName()));
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
	}

	public static boolean contains(String... names)
	{
		return getFirst(names) != null;
	}

	// With stacks, the quantities are summed; without, the slots are counted
	public static int getCount(boolean stacks, Predicate<Item> filter)
	{
		return getAll(filter).stream().mapToInt(item -> stacks ? item.getQuantity() : 1).sum();
	}

	public static int getCount(Predicate<Item> filter)
	{
		return getCount(false, filter);
	}

	public static int getCount(String... names)
	{
		return getCount(item -> Arrays.asList(names).contains(item.getName()));
	}

	public static int getFreeSlots()
	{
		return SLOTS - Static.getClient().inventory.size();
	}

	public static boolean isFull()
	{
		return getFreeSlots() <= 0;
	}
}
