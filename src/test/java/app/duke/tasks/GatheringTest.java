/*
 * Tests the ingredient gathering tasks and the fight-start tasks, which act on the tracker's
 * counters, the inventory and the player's tile relative to one patch object. Counters are set
 * directly on the shared tracker, and TileAreas and TileObjectAreas give the areas around the
 * patch so the player can be placed inside each one.
 */
package app.duke.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import host.Host;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;

import org.junit.jupiter.api.Test;

class GatheringTest
{
	private final Host host = new Host();
	private final BossTracker tracker = host.plugin.getBossTracker();
	// The mushroom patch: its name and action are hidden strings that read as empty text
	private final TileObject patch = new TileObject(1, "", new WorldPoint(3190, 3180, 0), "");

	@Test
	void muscaMushroomIsPickedInItsAreaUntilTwelveOrTheFirstMessage()
	{
		CollectMuscaMushroomTask collect = host.task(CollectMuscaMushroomTask.class);
		host.client.objects.add(patch);
		// The patch is listed, but the player stands outside its small area.
		assertFalse(collect.run(), "outside the patch's area");

		// The fourth tile of the small area puts the player inside, and 11 of item 1 is below
		// twelve, so a pick is made.
		host.client.getLocalPlayer().setWorldLocation(TileAreas.getSmallArea(patch).toWorldPointList().get(3));
		host.client.inventory.add(new Item(1, "", 11));
		assertTrue(collect.run());
		assertEquals(List.of("interact '' at " + patch.getWorldLocation() + " [null]"), host.client.actions);

		host.client.inventory.set(0, new Item(1, "", 12));
		// A quantity of 12 ends the picking.
		assertFalse(collect.run(), "twelve picked");

		host.client.inventory.clear();
		host.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "done"));
		// After a game message the task stops even with an empty inventory, and the single action
		// from before is still the only one.
		assertFalse(collect.run(), "the first message ends the Musca part");
		assertEquals(1, host.client.actions.size());
	}

	@Test
	void muscaMushroomsAreUsedWithTheVial()
	{
		CollectMuscaMushroomsTask combine = host.task(CollectMuscaMushroomsTask.class);
		host.client.inventory.add(new Item(1, "", 12));
		// Twelve of item 1 but no vial leaves nothing to combine.
		assertFalse(combine.run(), "no vial");

		host.client.inventory.add(new Item(233, "Vial", 1));
		assertTrue(combine.run());
		assertEquals(List.of("use 'Vial' on ''"), host.client.actions);
	}

	@Test
	void tasksThatLookUpAHiddenNameFindNothingAndDoNothing()
	{
		host.client.objects.add(patch);
		host.client.objects.add(new TileObject(2, "", patch.getWorldLocation().dx(3), ""));
		host.client.inventory.add(new Item(1, "", 12));
		// Each task is tried from four spots: the start tile and the first tile of the small, base
		// and west areas.
		for (WorldPoint spot : List.of(host.at(), TileAreas.getSmallArea(patch).toWorldPointList().get(0),
			TileObjectAreas.getBaseArea(patch).toWorldPointList().get(0), TileAreas.getWestArea(patch).toWorldPointList().get(0)))
		{
			host.client.getLocalPlayer().setWorldLocation(spot);
			for (Class<? extends Task> type : List.of(WalkToMuscaMushroom.class, DepositMuscaMushroomTask.class, ExitMuscaAreaTask.class,
				WalkToArderMushroomTask.class, CollectArderMushroomTask.class, DepositArderMushroom.class, ExitArderArea.class,
				CollectSalaxSalt.class, DepositSalaxSaltTask.class, CollectPoisonTask.class, StartFightTask.class, WalkToFightStartTask.class))
			{
				assertFalse(host.task(type).run(), type.getSimpleName());
			}
		}
		// With all four counters at 2 the later tasks are tried again and still find nothing.
		tracker.muscaCount = 2;
		tracker.arderCount = 2;
		tracker.salaxCount = 2;
		tracker.poisonCount = 2;
		assertFalse(host.task(CollectPoisonTask.class).run());
		assertFalse(host.task(StartFightTask.class).run());
		assertFalse(host.task(WalkToFightStartTask.class).run());
		assertTrue(host.client.actions.isEmpty());
	}

	@Test
	void spareIngredientsAreDestroyedOnceTheirPartIsDone()
	{
		DestroySpareIngredientsTask destroy = host.task(DestroySpareIngredientsTask.class);
		host.client.inventory.add(new Item(1, "", 12));
		// No counter is at 2 and the inventory has room, so nothing is destroyed.
		assertFalse(destroy.run(), "no part done, room to spare");

		tracker.muscaCount = 2;
		tracker.arderCount = 2;
		assertFalse(destroy.run(), "the Musca and Arder ingredients have hidden names");

		tracker.salaxCount = 2;
		// Once salaxCount also reaches 2, the item added above is destroyed.
		assertTrue(destroy.run());
		assertEquals(List.of("interact '' [null]"), host.client.actions);
	}

	@Test
	void aFullInventoryWithNothingToDropNeedsARestock()
	{
		DestroySpareIngredientsTask destroy = host.task(DestroySpareIngredientsTask.class);
		// Twenty-six sharks and one ingredient make 27 items, one slot short of full.
		for (int slot = 0; slot < 26; slot++)
		{
			host.client.inventory.add(new Item(385, "Shark", 1, "Eat"));
		}
		host.client.inventory.add(new Item(1, "", 1));
		assertFalse(destroy.run());
		assertTrue(host.plugin.isReady(), "an ingredient and a free slot make two");

		host.client.inventory.set(26, new Item(385, "Shark", 1, "Eat"));
		assertFalse(destroy.run());
		// With the ingredient replaced by a shark only the free slot is left, so ready goes false
		// and still nothing is dropped.
		assertFalse(host.plugin.isReady());
		assertTrue(host.client.actions.isEmpty());
	}
}
