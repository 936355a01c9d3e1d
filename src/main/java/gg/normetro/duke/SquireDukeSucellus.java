package gg.normetro.duke;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.duke.overlay.SquireDukeSucellusInfoBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import app.duke.tasks.BossTracker;
import app.duke.tasks.DangerTileOverlay;
import app.duke.tasks.AttackDukeEastTask;
import app.duke.tasks.AttackDukeWest;
import app.duke.tasks.BossPathingTask;
import app.duke.tasks.CollectArderMushroomTask;
import app.duke.tasks.CollectMuscaMushroomTask;
import app.duke.tasks.CollectMuscaMushroomsTask;
import app.duke.tasks.CollectPoisonTask;
import app.duke.tasks.CollectSalaxSalt;
import app.duke.tasks.DangerTileHandler;
import app.duke.tasks.DepositArderMushroom;
import app.duke.tasks.DepositMuscaMushroomTask;
import app.duke.tasks.DepositSalaxSaltTask;
import app.duke.tasks.DestroySpareIngredientsTask;
import app.duke.tasks.DodgeGaze;
import app.duke.tasks.DrinkBoostTask;
import app.duke.tasks.DrinkPrayerTask;
import app.duke.tasks.EatFoodTask;
import app.duke.tasks.ExitArderArea;
import app.duke.tasks.ExitMuscaAreaTask;
import app.duke.tasks.LootingTask;
import app.duke.tasks.PostKillHandler;
import app.duke.tasks.RunToggler;
import app.duke.tasks.SpecGearTask;
import app.duke.tasks.TickedGraphic;
import app.duke.tasks.StaminaHandler;
import app.duke.tasks.StartFightTask;
import app.duke.tasks.SwapSidesTask;
import app.duke.tasks.TestTask;
import app.duke.tasks.UseThrallTask;
import app.duke.tasks.WalkToArderMushroomTask;
import app.duke.tasks.WalkToBank;
import app.duke.tasks.WalkToFightStartTask;
import app.duke.tasks.WalkToMuscaMushroom;
import app.duke.tasks.WithdrawItemsTask;

@PluginDescriptor(
	name = "Squire Duke Sucellus",
	description = "Squire Duke Sucellus",
	enabledByDefault = false,
	tags = {"duke", "sucellus", "dt2"}
)
public class SquireDukeSucellus extends SquirePlugin
{
	int ticks = 0;
	// Read only after the static block below fills it. Static initializers run in source order,
	// so the array exists before initConstants writes to it, and every instance sees the filled
	// values.
	private final static int[] constants = new int[36];
	@Inject
	private BossTracker bossTracker;
	List<WorldPoint> dangerTiles;
	boolean spawned;
	private List<TickedGraphic> tickedGraphics;
	boolean ready = true;
	private final HashSet<Prayer> prayers = new HashSet<>();
	boolean inFight;
	@Inject
	private OverlayManager overlayManager;
	boolean pathing;
	boolean fightStarted;
	@Inject
	private SquireDukeSucellusInfoBox infoBox;
	WorldPoint spawnTile;
	boolean dodging;
	private InventorySetup inventorySetup;
	@Inject
	private SquireDukeSucellusConfig config;
	List<WorldPoint> safeTiles = new ArrayList<>();
	WorldPoint bossTile;
	boolean looting;
	int count;
	@Inject
	private DangerTileOverlay dangerTileOverlay;
	@Inject
	private EventBus eventBus;
	boolean eastSide;
	boolean swappingSides;
	boolean postKill;
	boolean needsBank;
	boolean needsRestock;
	boolean banking;
	boolean outOfFood;

	public void setEastSide(boolean value)
	{
		eastSide = value;
	}

	public boolean isSwappingSides()
	{
		return swappingSides;
	}

	public void setSwappingSides(boolean value)
	{
		swappingSides = value;
	}

	public boolean isPostKill()
	{
		return postKill;
	}

	public void setPostKill(boolean value)
	{
		postKill = value;
	}

	public void setNeedsBank(boolean value)
	{
		needsBank = value;
	}

	public void setNeedsRestock(boolean value)
	{
		needsRestock = value;
	}

	public void setBanking(boolean value)
	{
		banking = value;
	}

	public void setOutOfFood(boolean value)
	{
		outOfFood = value;
	}

	public void setTickedGraphics(List<TickedGraphic> graphics)
	{
		tickedGraphics = graphics;
	}

	public int getCount()
	{
		return count;
	}

	public void setPathing(boolean value)
	{
		pathing = value;
	}

	public List<WorldPoint> getDangerTiles()
	{
		return dangerTiles;
	}

	public void setSpawned(boolean value)
	{
		spawned = value;
	}

	protected Class<?>[] tasks()
	{
		return new Class<?>[]{
				AttackDukeEastTask.class,
				AttackDukeWest.class,
				BossPathingTask.class,
				CollectArderMushroomTask.class,
				CollectMuscaMushroomTask.class,
				CollectMuscaMushroomsTask.class,
				CollectPoisonTask.class,
				CollectSalaxSalt.class,
				DangerTileHandler.class,
				DepositArderMushroom.class,
				DepositMuscaMushroomTask.class,
				DepositSalaxSaltTask.class,
				DestroySpareIngredientsTask.class,
				DodgeGaze.class,
				DrinkBoostTask.class,
				DrinkPrayerTask.class,
				EatFoodTask.class,
				ExitArderArea.class,
				ExitMuscaAreaTask.class,
				LootingTask.class,
				PostKillHandler.class,
				RunToggler.class,
				SpecGearTask.class,
				StaminaHandler.class,
				StartFightTask.class,
				SwapSidesTask.class,
				TestTask.class,
				UseThrallTask.class,
				WalkToArderMushroomTask.class,
				WalkToBank.class,
				WalkToFightStartTask.class,
				WalkToMuscaMushroom.class,
				WithdrawItemsTask.class
		};
	}

	public void setInFight(boolean value)
	{
		inFight = value;
	}

	static
	{
		initConstants();
	}

	public boolean isSpawned()
	{
		return spawned;
	}

	// Returns the live set, so callers edit this plugin's prayer state directly.
	public HashSet<Prayer> getPrayers()
	{
		return prayers;
	}

	public List<TickedGraphic> getTickedGraphics()
	{
		return tickedGraphics;
	}

	public void setBossTile(WorldPoint point)
	{
		bossTile = point;
	}

	public void setFightStarted(boolean value)
	{
		fightStarted = value;
	}

	public int getTicks()
	{
		return ticks;
	}

	public WorldPoint getSpawnTile()
	{
		return spawnTile;
	}

	protected void onStop()
	{
		eventBus.unregister(bossTracker);
		overlayManager.remove(infoBox);
		overlayManager.remove(dangerTileOverlay);
	}

	// List.remove drops only the first matching entry. A tile added twice, for example by two
	// overlapping areas, stays marked as danger after one removal. Each repeat of a point in the
	// argument removes one more copy.
	public void removeDangerTiles(List<WorldPoint> list)
	{
		list.forEach(point -> {
			if (dangerTiles.contains(point))
			{
				dangerTiles.remove(point);
			}
		});
	}

	public boolean isLooting()
	{
		return looting;
	}

	public void setInventorySetup(InventorySetup setup)
	{
		inventorySetup = setup;
	}

	@Subscribe
	public void onConfigChanged(ConfigChanged changed)
	{
	}

	public void incrementCount()
	{
		count += constants[1];
	}

	@Provides
	SquireDukeSucellusConfig provideConfig(ConfigManager manager)
	{
		return manager.getConfig(SquireDukeSucellusConfig.class);
	}

	public void setSpawnTile(WorldPoint point)
	{
		spawnTile = point;
	}

	public boolean isFightStarted()
	{
		return fightStarted;
	}

	public void setCount(int value)
	{
		count = value;
	}

	public BossTracker getBossTracker()
	{
		return bossTracker;
	}

	public void setDodging(boolean value)
	{
		dodging = value;
	}

	// No duplicates are filtered out. Overlapping areas add a shared tile once for each area that
	// covers it.
	public void addWorldAreas(List<WorldArea> list)
	{
		for (WorldArea area : list)
		{
			dangerTiles.addAll(area.toWorldPointList());
		}
	}

	// Registers the tracker and adds both overlays; onStop undoes exactly these three steps.
	// Dodging becomes true and the other flags false. ready and pathing are left as they were.
	protected void onStart()
	{
		eventBus.register(bossTracker);
		bossTracker.reset();
		overlayManager.add(infoBox);
		overlayManager.add(dangerTileOverlay);
		dodging = constants[1] != 0;
		count = constants[0];
		fightStarted = constants[0] != 0;
		setSpawned(constants[0] != 0);
		// This clears the list in place. Callers that kept the list from getTickedGraphics see it
		// emptied too.
		tickedGraphics.clear();
		inFight = constants[0] != 0;
		looting = constants[0] != 0;
	}

	public boolean isDodging()
	{
		return dodging;
	}

	public void setLooting(boolean value)
	{
		looting = value;
	}

	public void addDangerTiles(List<WorldPoint> list)
	{
		dangerTiles.addAll(list);
	}

	public boolean isReady()
	{
		return ready;
	}

	public boolean isInFight()
	{
		return inFight;
	}

	// Replaces the whole danger set. It is cleared first, so tiles from earlier calls do not carry
	// over.
	public void setDangerAreas(List<WorldArea> list)
	{
		dangerTiles.clear();
		for (WorldArea area : list)
		{
			dangerTiles.addAll(area.toWorldPointList());
		}
	}

	public WorldPoint getBossTile()
	{
		return bossTile;
	}

	// Stores the caller's list itself, so later changes to that list show up here.
	public void setSafeTiles(List<WorldPoint> tiles)
	{
		safeTiles = tiles;
	}

	public void addDangerArea(WorldArea area)
	{
		dangerTiles.addAll(area.toWorldPointList());
	}

	// Like removeDangerTiles, this removes one copy of each tile in the area.
	public void removeDangerArea(WorldArea area)
	{
		area.toWorldPointList().forEach(point -> {
			if (dangerTiles.contains(point))
			{
				dangerTiles.remove(point);
			}
		});
	}

	public boolean isPathing()
	{
		return pathing;
	}

	public void clearDangerTiles()
	{
		dangerTiles.clear();
	}

	public InventorySetup getInventorySetup()
	{
		return inventorySetup;
	}

	public void setReady(boolean value)
	{
		ready = value;
	}

	// The spawn and boss tiles start at the origin on plane 0, not null, so they are usable before
	// setSpawnTile or setBossTile runs.
	public SquireDukeSucellus()
	{
		dangerTiles = new ArrayList<>();
		dodging = constants[0] != 0;
		pathing = constants[0] != 0;
		fightStarted = constants[0] != 0;
		tickedGraphics = new ArrayList<>();
		spawnTile = new WorldPoint(constants[0], 0, constants[0]);
		bossTile = new WorldPoint(constants[0], 0, constants[0]);
	}

	public List<WorldPoint> getSafeTiles()
	{
		return safeTiles;
	}

	private static void initConstants()
	{
		// 4 is binary 100 and 234 is binary 11101010, which share no set bit, so this slot holds
		// 0. Every "constants[0] != 0" test in this class is false, and tiles built from it sit at
		// x 0, y 0.
		constants[0] = 4 & 234;
		// Slot 1 holds 1, so incrementCount adds one and onStart sets dodging to true.
		constants[1] = 1;
		constants[2] = 35;
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 4;
		constants[6] = 5;
		constants[7] = 6;
		constants[8] = 7;
		constants[9] = 8;
		constants[10] = 9;
		constants[11] = 10;
		constants[12] = 11;
		constants[13] = 12;
		constants[14] = 13;
		constants[15] = 14;
		constants[16] = 15;
		constants[17] = 16;
		constants[18] = 17;
		constants[19] = 18;
		constants[20] = 19;
		constants[21] = 20;
		constants[22] = 21;
		constants[23] = 22;
		constants[24] = 23;
		constants[25] = 24;
		constants[26] = 25;
		constants[27] = 26;
		constants[28] = 27;
		constants[29] = 28;
		constants[30] = 29;
		constants[31] = 30;
		constants[32] = 31;
		constants[33] = 32;
		constants[34] = 33;
		constants[35] = 34;
	}
}
