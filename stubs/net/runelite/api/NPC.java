// Stand-in for the game client: an NPC with an id, a square size and a graphic (-1 for none).
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor
{
	private final int id;
	private final int size;
	private int graphic = -1;

	public NPC(int id, String name, WorldPoint location, int size, String... actions)
	{
		super(name, location, actions);
		this.id = id;
		this.size = size;
	}

	public int getId()
	{
		return id;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(location, size, size);
	}

	public int getGraphic()
	{
		return graphic;
	}

	public void setGraphic(int graphic)
	{
		this.graphic = graphic;
	}
}
