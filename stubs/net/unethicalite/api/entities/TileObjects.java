// Stand-in for the game client: tile object queries, nearest to the local player unless a point
// is given.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter)
	{
		return Interactable.nearest(Static.getClient().objects, to, filter);
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(Players.getLocal().getWorldLocation(), filter);
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(object -> Arrays.asList(names).contains(object.getName()));
	}

	public static TileObject getFirstAt(WorldPoint point, int id)
	{
		return getNearest(point, object -> object.getId() == id && object.getWorldLocation().equals(point));
	}
}
