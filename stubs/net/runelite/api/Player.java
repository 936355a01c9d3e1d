// Stand-in for the game client: a player; the host part moves it and sets whether it is moving.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Player extends Actor
{
	private boolean moving;

	public Player(String name, WorldPoint location)
	{
		super(name, location);
	}

	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(Static.getClient(), location);
	}

	public void setWorldLocation(WorldPoint location)
	{
		this.location = location;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public void setMoving(boolean moving)
	{
		this.moving = moving;
	}
}
