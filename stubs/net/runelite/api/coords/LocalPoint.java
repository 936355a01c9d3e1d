// Stand-in for the game client: a point in the loaded scene, 128 units a tile, tile centres at 64.
package net.runelite.api.coords;

import net.runelite.api.Client;

public class LocalPoint
{
	private static final int SCENE_SIZE = 104;

	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	// Null where the tile is not in the loaded scene
	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		int sceneX = point.getX() - client.baseX;
		int sceneY = point.getY() - client.baseY;
		if (point.getPlane() != client.plane || sceneX < 0 || sceneY < 0 || sceneX >= SCENE_SIZE || sceneY >= SCENE_SIZE)
		{
			return null;
		}
		return new LocalPoint((sceneX << 7) + 64, (sceneY << 7) + 64);
	}
}
