// Stand-in for the game client: a bank the player can choose in a config.
package gg.normetro.client.config;

import net.runelite.api.coords.WorldPoint;

public class BankLocation
{
	private final WorldPoint location;

	public BankLocation(WorldPoint location)
	{
		this.location = location;
	}

	public WorldPoint getLocation()
	{
		return location;
	}

	public int getRegionId()
	{
		return location.getRegionID();
	}
}
