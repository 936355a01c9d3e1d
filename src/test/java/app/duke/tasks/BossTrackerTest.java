/*
 * Checks how the boss tracker turns posted game events into plug-in state: NPC spawns and despawns
 * add and remove danger tiles, graphics objects remove, remember or schedule tiles, projectiles
 * start side swaps, and chat messages bump counters. JUnit makes a new instance per test method,
 * so each test gets its own Host, and origin lies five tiles east of the player.
 */
package app.duke.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.util.List;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;

import org.junit.jupiter.api.Test;

class BossTrackerTest
{
	private final Host host = new Host();
	private final WorldPoint origin = host.at().dx(5);

	@Test
	void bossSpawnMarksItsAreaAndDespawnTakesOneCopyOfEachTileAway()
	{
		NPC boss = new NPC(TileAreas.ID_12198, "", origin, 3);
		NPC overlapping = new NPC(TileAreas.ID_12198, "", origin.dx(2), 3);
		host.post(new NpcSpawned(boss));
		host.post(new NpcSpawned(overlapping));

		// The list keeps duplicates: two 3×3 areas give 9 + 9 = 18 entries though only 15 tiles
		// are distinct, since the column at dx 2 lies in both.
		assertEquals(18, host.plugin.getDangerTiles().size(), "the shared column is added once for each area");

		host.post(new NpcDespawned(boss));
		// A despawn removes one copy per tile, so the overlapping boss's nine tiles all remain, in
		// its area's order.
		assertEquals(overlapping.getWorldArea().toWorldPointList(), host.plugin.getDangerTiles());
		host.post(new NpcDespawned(overlapping));
		assertTrue(host.plugin.getDangerTiles().isEmpty());

		host.post(new NpcSpawned(new NPC(TileAreas.ID_10184, "", origin, 3)));
		// Only certain ids mark tiles; a spawn with this one adds nothing.
		assertTrue(host.plugin.getDangerTiles().isEmpty(), "other ids mark nothing");
	}

	@Test
	void spawnsOfTheThreeBlockersMarkTheirAreaLessTheFixedFreeTiles()
	{
		// Each blocker id is spawned and despawned in turn, so the list must be empty again before
		// the next id is checked.
		for (int id : new int[]{TileAreas.ID_12199, TileAreas.ID_12200, TileAreas.ID_12201})
		{
			NPC blocker = new NPC(id, "", origin, 5);
			host.post(new NpcSpawned(blocker));

			List<WorldPoint> tiles = host.plugin.getDangerTiles();
			// A 5×5 area is 25 tiles; eight fixed offsets, among them (2,1) and (3,4), are left
			// free, while corners such as (0,0) and (4,4) stay marked.
			assertEquals(25 - 8, tiles.size());
			assertFalse(tiles.contains(origin.dx(2).dy(1)));
			assertFalse(tiles.contains(origin.dx(3).dy(4)));
			assertTrue(tiles.contains(origin) && tiles.contains(origin.dx(4).dy(4)));

			host.post(new NpcDespawned(blocker));
			assertTrue(host.plugin.getDangerTiles().isEmpty());
		}
	}

	@Test
	void graphicsMarkTickOrUnmarkTiles()
	{
		WorldPoint tile = host.at().dx(1);
		LocalPoint local = LocalPoint.fromWorld(host.client, tile);
		// Two copies of one tile make the one-copy removal visible.
		host.plugin.addDangerTiles(List.of(tile, tile));
		host.client.tickCount = 7;

		host.post(new GraphicsObjectCreated(new GraphicsObject(TileAreas.ID_538, local)));
		assertEquals(List.of(tile), host.plugin.getDangerTiles(), "one marked copy is taken away");

		GraphicsObject tracked = new GraphicsObject(TileAreas.ID_2443, local);
		host.post(new GraphicsObjectCreated(tracked));
		// This graphic marks nothing; the tracker keeps it with the tick it appeared on, 7.
		assertEquals(7, host.plugin.getBossTracker().getGraphicTick());
		assertEquals(tracked, host.plugin.getBossTracker().getTrackedGraphic());
	}

	@Test
	void tickedGraphicsBecomeDangerTilesTwoTicksLater()
	{
		WorldPoint tile = host.at().dy(-1);
		host.client.tickCount = 10;
		host.post(new GraphicsObjectCreated(new GraphicsObject(TileAreas.ID_1447, LocalPoint.fromWorld(host.client, tile))));
		host.client.tickCount = 11;
		host.post(new GraphicsObjectCreated(new GraphicsObject(TileAreas.ID_1447, LocalPoint.fromWorld(host.client, origin))));
		DangerTileHandler handler = host.task(DangerTileHandler.class);

		assertEquals(2, host.plugin.getTickedGraphics().size());
		// At tick 11 the tick-10 graphic is one tick old, too early, and the handler reports no
		// work.
		assertFalse(handler.run());
		assertTrue(host.plugin.getDangerTiles().isEmpty(), "one tick is too early");

		host.client.tickCount = 12;
		handler.run();
		// At tick 12 only the tick-10 graphic is two ticks old, so its tile is marked and it
		// leaves the list; the tick-11 one stays queued.
		assertEquals(List.of(tile), host.plugin.getDangerTiles());
		assertEquals(1, host.plugin.getTickedGraphics().size());
	}

	@Test
	void projectileStartsASwapAndTheSwapTaskEndsItWhenNoBossIsFound()
	{
		SwapSidesTask swap = host.task(SwapSidesTask.class);
		host.post(new ProjectileSpawned(new Projectile(TileAreas.ID_10180)));
		// This projectile id does not start a swap, so the swap task has nothing to do.
		assertFalse(host.plugin.isSwappingSides());
		assertFalse(swap.run());

		host.post(new ProjectileSpawned(new Projectile(TileAreas.ID_2436)));
		assertTrue(host.plugin.isSwappingSides());
		// projectileActive holds the swapping flag as it was before this projectile, which was
		// off.
		assertFalse(host.plugin.getBossTracker().isProjectileActive(), "holds whether a swap was already on");

		// The boss's name is a hidden string: the swap task finds no boss and calls the swap off
		assertFalse(swap.run());
		assertFalse(host.plugin.isSwappingSides());
		assertTrue(host.client.actions.isEmpty());
	}

	@Test
	void resetClearsDangerTilesCountersAndSwapping()
	{
		BossTracker tracker = host.plugin.getBossTracker();
		host.post(new NpcSpawned(new NPC(TileAreas.ID_12198, "", origin, 2)));
		host.post(new ProjectileSpawned(new Projectile(TileAreas.ID_2436)));
		// The counters are package-visible fields, so the test sets one directly to show reset
		// zeroes it.
		tracker.salaxCount = 2;

		tracker.reset();

		assertTrue(host.plugin.getDangerTiles().isEmpty());
		assertFalse(host.plugin.isSwappingSides());
		assertFalse(tracker.isProjectileActive());
		assertEquals(0, tracker.getSalaxCount());
	}

	@Test
	void gameChatMessagesCountUntilAHiddenStringStopsTheHandler()
	{
		BossTracker tracker = host.plugin.getBossTracker();
		host.post(new ChatMessage(ChatMessageType.PUBLICCHAT, "said by a player"));
		// Public chat is ignored; only game and spam messages are counted.
		assertEquals(0, tracker.getMuscaCount());

		host.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "a game message"));
		host.post(new ChatMessage(ChatMessageType.SPAM, "a filtered message"));

		// Each counted message raised both the Musca and Arder counters by one, while Salax and
		// the plug-in's count stay at zero.
		assertEquals(2, tracker.getMuscaCount());
		assertEquals(2, tracker.getArderCount());
		assertEquals(0, tracker.getSalaxCount(), "the third text is hidden; the handler ends there");
		assertEquals(0, host.plugin.getCount());
	}

	@Test
	void animationOfAnActorIsMatchedByAHiddenNameAndSoNotTracked()
	{
		Actor boss = new NPC(1, "", origin, 1);
		boss.setAnimation(TileAreas.ID_10180);
		host.client.tickCount = 5;
		host.post(new AnimationChanged(boss));
		// The NPC's empty name does not match the one the tracker looks for, so animationTick
		// stays 0 despite the tick of 5.
		assertEquals(0, host.plugin.getBossTracker().getAnimationTick());
	}
}
