// Stand-in for the game client's renderer: a top-down view of the scene, 8 pixels a tile, north up.
package net.runelite.api;

import java.awt.Polygon;

import net.runelite.api.coords.LocalPoint;

public class Perspective
{
	public static final int TILE_PIXELS = 8;

	/**
	 * The client argument is ignored here; RuneLite projects the tile through the camera.
	 */
	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		int x = (point.getX() >> 7) * TILE_PIXELS;
		int y = (103 - (point.getY() >> 7)) * TILE_PIXELS;
		return new Polygon(new int[]{x, x + TILE_PIXELS, x + TILE_PIXELS, x}, new int[]{y, y, y + TILE_PIXELS, y + TILE_PIXELS}, 4);
	}
}
