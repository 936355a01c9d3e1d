/*
 * Derives points and rectangles from a tile object's world location by adding fixed offsets read
 * from the constants table. Every result is a fixed offset from the object, so all of them move
 * with it.
 */
package app.duke.tasks;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class TileObjectAreas {
	public TileObjectAreas() {
	}

	private static void initConstants() {
		constants = new int[11];
		constants[0] = -9;
		constants[1] = 18;
		constants[2] = 3;
		constants[3] = 2;
		constants[4] = 9;
		constants[5] = 1;
		constants[6] = -1;
		constants[7] = -6;
		constants[8] = 13;
		constants[9] = 8;
		constants[10] = 4;
	}

	public static WorldArea getObjectArea(TileObject obj) {
		// WorldArea takes a corner, a width and a height; for an object at (3000,6400) this is x
		// 2994 to 3006 and y 6400 to 6407.
		return new WorldArea(getWestPoint(obj), constants[8], constants[9]);
	}

	public static WorldPoint getSouthPoint(TileObject obj) {
		return getAnchorPoint(obj).dy(constants[5]);
	}

	public static WorldPoint getWestPoint(TileObject obj) {
		return obj.getWorldLocation().dx(constants[7]);
	}

	public static WorldPoint getBottomLeftPoint(TileObject obj) {
		// The anchor north point moved one tile south, i.e. dx -9 and dy 8 from the object.
		return getAnchorNorthPoint(obj).dy(constants[6]);
	}

	public static WorldPoint getBasePoint(TileObject obj) {
		return getAnchorPoint(obj);
	}

	public static WorldArea getNorthwestArea(TileObject obj) {
		return new WorldArea(getAnchorNorthPoint(obj), constants[2], constants[4]);
	}

	public static WorldArea getBaseArea(TileObject obj) {
		return new WorldArea(getAnchorPoint(obj), constants[2], constants[3]);
	}

	public static WorldPoint getNorthPoint(TileObject obj) {
		return obj.getWorldLocation().dy(constants[10]);
	}

	public static WorldPoint getAnchorPoint(TileObject obj) {
		// For an object at (3000,6400) this gives (2991,6418).
		return obj.getWorldLocation().dx(constants[0]).dy(constants[1]);
	}

	public static WorldPoint getAnchorNorthPoint(TileObject obj) {
		return obj.getWorldLocation().dx(constants[0]).dy(constants[4]);
	}

	/**
	 * Filled by the static block before any method can read it, so the indices used above must
	 * stay in step with initConstants.
	 */
	private static int[] constants;

	static {
		initConstants();
	}
}
