// Stand-in for the game client: a tile in world coordinates.
package net.runelite.api.coords;

import net.runelite.api.Client;

public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	// Regions are 64 by 64 tiles
	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public static WorldPoint fromLocal(Client client, LocalPoint local)
	{
		return new WorldPoint(client.baseX + (local.getX() >> 7), client.baseY + (local.getY() >> 7), client.plane);
	}

	// The template tile that an instance tile copies
	public static WorldPoint fromLocalInstance(Client client, LocalPoint local)
	{
		WorldPoint point = fromLocal(client, local);
		if (!client.isInInstancedRegion())
		{
			return point;
		}
		// One fixed offset is subtracted here; RuneLite instead looks up each chunk's template and
		// rotation.
		return point.dx(-client.templateOffsetX).dy(-client.templateOffsetY);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
	}

	@Override
	public int hashCode()
	{
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + plane + ")";
	}
}
