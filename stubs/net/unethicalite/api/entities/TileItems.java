// Stand-in for the game client: ground item queries, nearest to the local player.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.TileItem;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public class TileItems
{
	public static TileItem getNearest(Predicate<TileItem> filter)
	{
		return Interactable.nearest(Static.getClient().groundItems, Players.getLocal().getWorldLocation(), filter);
	}
}
