/*
 * Runs the fight, spec, looting and post-kill tasks against client state the tests set up. Tests
 * fill the host's NPC, object, inventory and ground item lists, flip flags such as instanced or
 * thrallUsable, set config values with host.config, then check each task's result, the recorded
 * actions and the plug-in flags the task changes.
 */
package app.duke.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.config.Selection;
import host.Host;

import java.util.List;
import java.util.Map;

import net.runelite.api.EnumComposition;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.account.AccountType;

import org.junit.jupiter.api.Test;

class FightTest
{
	private final Host host = new Host();
	// The boss and the arena object: names and actions that are hidden strings read as empty text
	private final NPC boss = new NPC(TileAreas.ID_12198, "", host.at().dx(4), 5, "");
	private final TileObject arena = new TileObject(1, "", host.at().dx(-2), "");

	@Test
	void attackDodgeAndThrallEndWhereAHiddenNameIsLookedUp()
	{
		host.client.npcs.add(boss);
		host.client.objects.add(arena);
		host.client.thrallUsable = true;
		assertFalse(host.task(AttackDukeEastTask.class).run());
		assertFalse(host.task(AttackDukeWest.class).run());
		assertFalse(host.task(DodgeGaze.class).run());
		assertFalse(host.task(UseThrallTask.class).run());
		// No task clicks anything and the thrall stays usable, so the thrall task did not cast.
		assertTrue(host.client.actions.isEmpty());
		assertTrue(host.client.thrallUsable);
	}

	@Test
	void lightbearerIsUsedAwayFromTheBossWhenConfigured()
	{
		SpecGearTask spec = host.task(SpecGearTask.class);
		host.client.inventory.add(new Item(25975, "Lightbearer", 1, ""));
		// With the option off, holding the item changes nothing.
		assertFalse(spec.run());
		assertTrue(host.client.actions.isEmpty());

		host.config("lightbearer", true);
		assertFalse(spec.run());
		// With no boss or arena present, the option makes the task use the item yet still return
		// false.
		assertEquals(List.of("interact 'Lightbearer' []"), host.client.actions);
	}

	@Test
	void specGearIsSwappedInAndSpecTurnedOnWhenThereIsEnergyForTheWeapon()
	{
		SpecGearTask spec = host.task(SpecGearTask.class);
		host.client.npcs.add(boss);
		host.client.objects.add(arena);
		assertFalse(spec.run(), "no spec gear selected");

		host.config("specGear", new Selection("Spec", new EquipmentSetup("Spec", Map.of(EquipmentInventorySlot.WEAPON, 11804))));
		host.config("bankLoadout", new Selection("Duke", new BankLoadout("Duke", new EquipmentSetup("Main", Map.of(EquipmentInventorySlot.WEAPON, 4151)))));
		EnumComposition specCosts = new EnumComposition();
		// Weapon 11804 costs 500 in the enum stored under 906; the test shows energy 49 refused
		// for it and 50 accepted.
		specCosts.values.put(11804, 500);
		host.client.enums.put(906, specCosts);
		host.client.specEnergy = 49;
		assertFalse(spec.run());
		// Refused, the task swaps back to the weapon setup of the bank loadout rather than doing
		// nothing.
		assertEquals(List.of("swap Main"), host.client.actions, "too little energy: back to the main gear");

		host.client.specEnergy = 50;
		host.config("lowHpSpec", true);
		host.client.varbits.put(6099, 111);
		assertFalse(spec.run(), "the boss is not low enough yet");

		host.client.varbits.put(6099, 110);
		host.client.actions.clear();
		assertTrue(spec.run());
		// The swap comes before the toggle; the second run then finds spec active and does
		// nothing.
		assertEquals(List.of("swap Spec", "toggle spec"), host.client.actions);
		assertFalse(spec.run(), "spec is on");

		specCosts.values.clear();
		host.client.actions.clear();
		assertFalse(spec.run());
		// With the weapon's cost gone the task logs a warning instead of acting.
		assertEquals(List.of("log WARN "), host.client.actions, "a weapon with no spec cost");
	}

	@Test
	void lootIsTakenInTheInstanceAndRoomIsMadeWhenFull()
	{
		LootingTask loot = host.task(LootingTask.class);
		TileItem drop = new TileItem("", host.at().dx(1));
		host.client.groundItems.add(drop);
		// Outside an instance the drop is ignored.
		assertFalse(loot.run(), "outside the instance");

		host.client.instanced = true;
		assertTrue(loot.run());
		assertEquals(List.of("interact '' at " + drop.getWorldLocation() + " []"), host.client.actions);

		// Twenty-eight added bones leave no free slot, so the task drops one item to make room
		// before looting.
		for (int slot = 0; slot < 28; slot++)
		{
			host.client.inventory.add(new Item(526, "Bones", 1, ""));
		}
		host.client.actions.clear();
		assertTrue(loot.run());
		assertEquals(List.of("interact 'Bones' []"), host.client.actions, "one item is dropped");

		// Sharks replace every item; with nothing it will drop, the task gives up and clears
		// looting.
		host.client.inventory.replaceAll(item -> new Item(385, "Shark", 1, "Eat"));
		host.plugin.setLooting(true);
		assertFalse(loot.run());
		assertFalse(host.plugin.isLooting(), "full with nothing to drop");
	}

	@Test
	void withNoLootLootingEndsForEveryAccountType()
	{
		LootingTask loot = host.task(LootingTask.class);
		host.client.instanced = true;
		// This ground item is not taken for any account type, so looting ends each time with no
		// action.
		host.client.groundItems.add(new TileItem("Bones", host.at()));
		for (AccountType type : AccountType.values())
		{
			host.client.accountType = type;
			host.plugin.setLooting(true);
			assertFalse(loot.run());
			assertFalse(host.plugin.isLooting(), type.name());
		}
		assertTrue(host.client.actions.isEmpty());
	}

	@Test
	void postKillWorkEndsWhereTheBankObjectsHiddenNameIsLookedUp()
	{
		PostKillHandler postKill = host.task(PostKillHandler.class);
		host.client.objects.add(arena);
		host.plugin.setPostKill(true);
		assertFalse(postKill.run());
		// Outside an instance the task neither works nor clears the flag.
		assertTrue(host.plugin.isPostKill(), "outside the instance");

		host.client.instanced = true;
		assertFalse(postKill.run());
		// In the instance the task clears postKill yet reports no work, and a second run stays
		// idle.
		assertFalse(host.plugin.isPostKill());
		assertFalse(postKill.run());
		assertTrue(host.client.actions.isEmpty());
	}
}
