// Stand-in for the game client: an object on a tile.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

public class TileObject extends Interactable
{
	private final int id;

	public TileObject(int id, String name, WorldPoint location, String... actions)
	{
		super(name, location, actions);
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
