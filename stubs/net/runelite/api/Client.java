// Stand-in for the game client: the world state that the host part sets and the plug-in reads,
// and a record of what the plug-in did to the world.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.unethicalite.api.account.AccountType;

public class Client
{
	public int tickCount;
	public boolean instanced;
	public Player localPlayer;
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final Map<EquipmentInventorySlot, Integer> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Integer, EnumComposition> enums = new HashMap<>();
	public boolean bankOpen;
	public int runEnergy = 100;
	public boolean runEnabled;
	public boolean staminaBoosted;
	public int health = 99;
	public int prayerPoints = 99;
	public int specEnergy = 100;
	public boolean specActive;
	public String dialogName = "";
	public boolean dialogOpen;
	public boolean dialogOptions;
	public boolean inHouse;
	public boolean thrallUsable;
	public AccountType accountType = AccountType.NORMAL;
	// The scene's south-west corner in world coordinates, and the plane in view
	public int baseX;
	public int baseY;
	public int plane;
	// Inside an instance, instance coordinates less this offset give the template coordinates
	public int templateOffsetX;
	public int templateOffsetY;
	// What the plug-in did, one line an action, in order
	public final List<String> actions = new ArrayList<>();

	public void record(String action)
	{
		actions.add(action);
	}

	public int getTickCount()
	{
		return tickCount;
	}

	public boolean isInInstancedRegion()
	{
		return instanced;
	}

	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	public EnumComposition getEnum(int id)
	{
		return enums.getOrDefault(id, new EnumComposition());
	}
}
