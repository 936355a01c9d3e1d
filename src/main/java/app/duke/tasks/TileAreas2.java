package app.duke.tasks;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class TileAreas2 {
    public static WorldPoint getBaseTile(TileObject tileObject) { return tileObject.getWorldLocation().dx(7).dy(18); }

    public static WorldPoint getNortheastTile(TileObject tileObject) { return getBaseTile(tileObject).dx(2).dy(1); }

    public static WorldPoint getNorthTile(TileObject tileObject) { return tileObject.getWorldLocation().dy(4); }

    public static WorldPoint getSoutheastTile(TileObject tileObject) { return getCornerTile(tileObject).dx(2).dy(-1); }

    public static WorldPoint getWestTile(TileObject tileObject) { return tileObject.getWorldLocation().dx(-6); }

    public static WorldPoint getEastTile(TileObject tileObject) { return getBaseTile(tileObject).dx(2); }

    public static WorldPoint getCornerTile(TileObject tileObject) { return tileObject.getWorldLocation().dx(7).dy(9); }

    public static WorldArea getSmallArea(TileObject tileObject) { return new WorldArea(getBaseTile(tileObject), 3, 2); }

    public static WorldArea getLargeArea(TileObject tileObject) { return new WorldArea(getWestTile(tileObject), 13, 8); }

    public static WorldArea getTallArea(TileObject tileObject) { return new WorldArea(getCornerTile(tileObject), 3, 9); }
}
