/*
 * Exercises the banking and boss-travel tasks by calling each task's run directly and checking its
 * boolean result against the client's recorded action strings and the plug-in's flags. Each test
 * builds its own Host, places the local player, gets a task with host.task and changes one
 * condition at a time, so each assertion isolates a single rule of the task.
 */
package app.duke.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.config.Selection;
import host.Host;

import java.util.List;
import java.util.Map;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

import org.junit.jupiter.api.Test;

class BankingTest
{
	/**
	 * Same tile as the config's default bank, so the tasks aim at it with no config change.
	 */
	private static final WorldPoint BANK = new WorldPoint(3093, 3493, 0);

	@Test
	void walkToBankWalksUntilInTheBankRegionUnlessBusy()
	{
		Host host = new Host();
		WalkToBank walk = host.task(WalkToBank.class);
		// A moving player counts as busy, so the walk must do nothing, record nothing and return
		// false.
		host.client.getLocalPlayer().setMoving(true);
		assertFalse(walk.run());
		assertTrue(host.client.actions.isEmpty());

		host.client.getLocalPlayer().setMoving(false);
		assertTrue(walk.run());
		assertEquals(List.of("walk to " + BANK), host.client.actions);
		// The recorded walk has moved the player onto the bank tile, inside the bank's region, so
		// the task ends.
		assertFalse(walk.run(), "at the bank");

		host.plugin.stop();
		host.client.getLocalPlayer().setWorldLocation(new WorldPoint(3200, 3200, 0));
		// The player is far outside the bank region, so only the stopped plug-in can explain false
		// here.
		assertFalse(walk.run(), "nothing runs while the plug-in is stopped");
	}

	@Test
	void bankRegionInsideAnInstanceIsTheTemplateRegion()
	{
		// In an instance the region comes from the template; with zero offsets the tile 6500,6500
		// maps to no bank region, so the walk still runs.
		Host host = new Host(new WorldPoint(6500, 6500, 0));
		host.client.instanced = true;
		WalkToBank walk = host.task(WalkToBank.class);
		assertTrue(walk.run(), "the template is not the bank's region");

		host.client.getLocalPlayer().setWorldLocation(new WorldPoint(6500, 6500, 0));
		// Offsets of 6500 − 3093 = 3407 and 6500 − 3493 = 3007 map the instance tile back onto the
		// bank tile, so the task finds the player already there.
		host.client.templateOffsetX = 6500 - BANK.getX();
		host.client.templateOffsetY = 6500 - BANK.getY();
		assertFalse(walk.run());
	}

	@Test
	void withdrawItemsNeedsTheBankALoadoutThatNeedsBankingAndAnOpenBank()
	{
		Host host = new Host(BANK);
		WithdrawItemsTask withdraw = host.task(WithdrawItemsTask.class);
		assertFalse(withdraw.run());
		assertEquals(List.of("log ERROR null"), host.client.actions, "no loadout selected");

		BankLoadout loadout = new BankLoadout("Duke", new EquipmentSetup("Duke gear", Map.of()));
		host.config("bankLoadout", new Selection("Duke", loadout));
		host.client.actions.clear();
		// Bank closed and no bank in sight: walk to it
		assertTrue(withdraw.run());
		assertEquals(List.of("walk to " + BANK), host.client.actions);

		// A booth two tiles east gives the task something to click while the bank is still closed.
		host.client.objects.add(new TileObject(10583, "Bank booth", BANK.dx(2), ""));
		host.client.actions.clear();
		assertTrue(withdraw.run());
		assertEquals(List.of("interact 'Bank booth' at " + BANK.dx(2) + " [, null]"), host.client.actions);

		host.client.bankOpen = true;
		host.client.actions.clear();
		assertTrue(withdraw.run());
		assertEquals(List.of("withdraw Duke"), host.client.actions);

		host.client.actions.clear();
		// After the withdraw the loadout counts as done, so the task only logs at INFO and returns
		// false.
		assertFalse(withdraw.run(), "the loadout is done");
		assertEquals(List.of("log INFO "), host.client.actions);

		host.client.getLocalPlayer().setWorldLocation(new WorldPoint(3200, 3200, 0));
		host.client.actions.clear();
		// Outside the bank region the task stays silent, without even a log line.
		assertFalse(withdraw.run(), "away from the bank");
		assertTrue(host.client.actions.isEmpty());
	}

	@Test
	void pathingToTheBossHoldsInAnInstanceAndStopsWhenAsked()
	{
		Host host = new Host();
		BossPathingTask path = host.task(BossPathingTask.class);
		host.client.instanced = true;
		// Being in an instance alone is not enough; the task does nothing until inHouse is also
		// set.
		assertFalse(path.run());
		host.client.inHouse = true;
		host.plugin.setSkipTask(true);
		assertFalse(path.run(), "skipped");
		assertTrue(host.client.actions.isEmpty());

		host.plugin.setSkipTask(false);
		// With skipping off, a stop request makes the run report work and leaves the plug-in no
		// longer running.
		host.plugin.setStopRequested(true);
		assertTrue(path.run());
		assertFalse(host.plugin.isRunning());
	}

	@Test
	void pathingToTheBossTakesEachAreasStepOrWalksToTheBoss()
	{
		Host host = new Host(new WorldPoint(2870, 3935, 0));
		BossPathingTask path = host.task(BossPathingTask.class);
		// The boss spawn marks danger tiles, so an empty list after the run shows the path task
		// reset the tracker.
		host.post(new NpcSpawned(new NPC(TileAreas.ID_12198, "", host.at(), 2)));
		WorldPoint entrance = new WorldPoint(2872, 3935, 0);
		host.client.objects.add(new TileObject(33234, "", entrance, ""));

		assertTrue(path.run());
		assertTrue(host.plugin.getDangerTiles().isEmpty(), "the tracker is reset");
		assertEquals(List.of("interact '' at " + entrance + " []"), host.client.actions);

		host.client.getLocalPlayer().setMoving(true);
		host.client.actions.clear();
		// While the player moves the task still reports work but sends no click.
		assertTrue(path.run());
		assertTrue(host.client.actions.isEmpty(), "no click while moving");

		// Second area: its object's name is hidden, so nothing is found
		host.client.getLocalPlayer().setWorldLocation(new WorldPoint(2855, 3935, 0));
		assertTrue(path.run());
		assertTrue(host.client.actions.isEmpty());

		WorldPoint gate = new WorldPoint(2927, 10341, 0);
		host.client.objects.add(new TileObject(46658, "Gate", gate));
		host.client.getLocalPlayer().setWorldLocation(new WorldPoint(2930, 10340, 0));
		// From 2930,10340 the gate's area is chosen and the gate is clicked.
		assertTrue(path.run());
		assertEquals(List.of("interact 'Gate' at " + gate + " [null]"), host.client.actions);

		// The dialog area compares the dialog's name with a hidden string, which throws
		host.client.objects.clear();
		host.client.getLocalPlayer().setWorldLocation(new WorldPoint(3030, 6420, 0));
		// The exception escapes run here; inside the plug-in's tick loop it would be caught and
		// printed.
		assertThrows(NullPointerException.class, path::run);

		host.client.getLocalPlayer().setWorldLocation(new WorldPoint(3100, 3500, 0));
		host.client.actions.clear();
		// Outside every listed area the task moves the player, and the recorded walk leaves it at
		// 3039,6417.
		assertTrue(path.run());
		assertEquals(new WorldPoint(3039, 6417, 0), host.at());
	}
}
