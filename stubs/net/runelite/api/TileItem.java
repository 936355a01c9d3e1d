// Stand-in for the game client: an item lying on the ground.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

public class TileItem extends Interactable
{
	public TileItem(String name, WorldPoint location)
	{
		super(name, location, "Take");
	}
}
