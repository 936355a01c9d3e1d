/*
 * Tests supply tasks one at a time outside the tick loop. Each test takes a task from the plug-in
 * that Host started, sets fields on the stub client, calls run directly, and checks both the
 * returned flag and the client's recorded actions, so priority and blocking play no part here.
 */
package app.duke.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;

import org.junit.jupiter.api.Test;

// Eating is tested with the config in PluginTest
class SuppliesTest
{
	/**
	 * JUnit Jupiter makes a new instance for each test method by default, so each test gets a
	 * fresh client and plug-in.
	 */
	private final Host host = new Host();

	/**
	 * With the default config the boundary is 20 points: 21 gives false, and 20 gives true with
	 * one interaction. An empty inventory gives false again, even at 20.
	 */
	@Test
	void drinkPrayerAtOrBelowTheConfiguredPoints()
	{
		DrinkPrayerTask drink = host.task(DrinkPrayerTask.class);
		host.client.prayerPoints = 21;
		host.client.inventory.add(new Item(2434, "Prayer potion(4)", 1, "Drink"));
		assertFalse(drink.run());

		host.client.prayerPoints = 20;
		assertTrue(drink.run());
		assertEquals(List.of("interact 'Prayer potion(4)' [null]"), host.client.actions);

		host.client.inventory.clear();
		assertFalse(drink.run());
	}

	@Test
	void boostIsDrunkOnlyNearTheBossWhoseNameIsHidden()
	{
		host.client.npcs.add(new NPC(TileAreas.ID_12198, "", host.at().dx(3), 5, ""));
		host.client.inventory.add(new Item(12695, "Super combat potion(4)", 1, "Drink"));
		assertFalse(host.task(DrinkBoostTask.class).run());
		assertTrue(host.client.actions.isEmpty());
	}

	@Test
	void staminaLooksForAPotionByAHiddenName()
	{
		StaminaHandler stamina = host.task(StaminaHandler.class);
		host.client.runEnergy = 5;
		assertFalse(stamina.run(), "no items");
		host.client.inventory.add(new Item(12625, "Stamina potion(4)", 1, "Drink"));
		// Because run is called directly, the exception reaches the test; inside SquirePlugin.tick
		// it would be caught and printed, and the next task would run.
		assertThrows(NullPointerException.class, stamina::run);
	}

	/**
	 * The single recorded action shows that the second run, with run already on, did nothing.
	 */
	@Test
	void runIsTurnedOnWithTenEnergyOrMore()
	{
		RunToggler toggler = host.task(RunToggler.class);
		host.client.runEnergy = 9;
		assertFalse(toggler.run());

		host.client.runEnergy = 10;
		assertTrue(toggler.run());
		assertTrue(host.client.runEnabled);
		assertFalse(toggler.run(), "already on");
		assertEquals(List.of("toggle run"), host.client.actions);
	}
}
