/*
 * Switches between spec gear and the bank loadout's gear during a fight, and turns on the special
 * attack when enough energy is available. run acts only when a named NPC offering the target
 * action and a matching object are both nearby. Without the NPC, it may use an inventory item if
 * config.lightbearer is set. Spec energy is compared with the spec weapon's cost, read from client
 * enum 906. When energy is short, or lowHpSpec is on and the tracker's varbit exceeds 110, it
 * swaps back to the bank loadout. Otherwise it equips the spec setup and toggles spec, returning
 * true only on that toggle.
 */
package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.api.combat.CombatOptions;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.util.Arrays;

import net.runelite.api.EnumComposition;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Handling Spec and Gear", priority = 305)
public class SpecGearTask extends Task
{
	final SquireDukeSucellus duke;
	final BossTracker helper;
	final SquireDukeSucellusConfig config;

	@Inject
	public SpecGearTask(SquireDukeSucellus duke, SquireDukeSucellusConfig config)
	{
		this.duke = duke;
		this.helper = duke.getBossTracker();
		this.config = config;
	}

	/**
	 * The selection is resolved anew on each call, so a config change takes effect on the next
	 * run.
	 */
	private EquipmentSetup specGearSetup()
	{
		return config.specGear().selected(EquipmentSetup.class);
	}

	private int getWeaponSpecCost()
	{
		int itemID = specGearSetup().get(EquipmentInventorySlot.WEAPON);

		// Enum keyed by weapon item id
		EnumComposition props = Static.getClient().getEnum(906);

		int specCost = props.getIntValue(itemID);

		// Scaled down by 10 to compare with the special attack energy
		return specCost / 10;
	}

	private void swapBankLoadout()
	{
		EquipmentSetup setup = config.bankLoadout()
			.selected(BankLoadout.class)
			.getEquipmentSetup();

		// Swapping only when the setup is not already equipped stops every call made while energy
		// is short from reissuing the swap.
		if (!setup.isEquipped())
		{
			setup.swap();
		}
	}

	@Override
	public boolean run()
	{
		if (NPCs.getNearest(npc -> npc.getName().equals(stringTable.TARGET_NPC_NAME)
				&& npc.hasAction(stringTable.TARGET_NPC_ACTION)) == null)
		{
			if (!config.lightbearer())
			{
				return false;
			}

			// Lightbearer
			Item lightBearer = Inventory.getFirst(25975);

			if (lightBearer == null)
			{
				return false;
			}

			lightBearer.interact(stringTable.LIGHTBEARER_ACTION);

			// The method reports no action taken even after using the item.
			return false;
		}

		if (TileObjects.getNearest(object -> object.getName().equals(stringTable.TARGET_OBJECT_NAME)
				&& object.hasAction(stringTable.TARGET_OBJECT_ACTION)) == null)
		{
			return false;
		}

		if (Players.getLocal() == null)
		{
			return false;
		}

		String specGear = config.specGear().getSelected();

		// No usable spec gear selected, do nothing
		if (specGear == null || specGear.equals(stringTable.IGNORED_SELECTION))
		{
			return false;
		}

		int specAmount = CombatOptions.getSpecialAttackEnergy();
		int specNeeded = getWeaponSpecCost();

		// The energy check comes first. The varbit check matters only when lowHpSpec is enabled.
		if (specAmount < specNeeded ||
				(config.lowHpSpec() && helper.getVarbitValue() > 110))
		{
			// Not ready to spec: switch back to the bank loadout gear
			swapBankLoadout();

			return false;
		}

		int weaponId = specGearSetup().get(EquipmentInventorySlot.WEAPON);

		// The weapon must have an entry in the spec cost enum
		boolean hasSpecCost = Arrays.stream(Static.getClient().getEnum(906).getKeys()).anyMatch((x) -> x == weaponId);

		// The warning repeats on each call for as long as the selected weapon stays unlisted.
		if (!hasSpecCost)
		{
			Log.warn(stringTable.SPEC_WEAPON_WARNING);
			return false;
		}

		// Switch to spec weapon
		if (!specGearSetup().isEquipped())
		{
			specGearSetup().swap();
		}

		// Gear is swapped before this check, so an already active spec still leaves the spec setup
		// equipped.
		if (CombatOptions.isSpecialAttackActivated())
		{
			// Spec already active
			return false;
		}

		Combat.toggleSpec();
		return true;
	}

	public static class stringTable
	{
		public static final String LIGHTBEARER_ACTION = "";
		public static final String IGNORED_SELECTION = "";
		public static final String SPEC_WEAPON_WARNING = "";
		public static final String TARGET_OBJECT_NAME = "";
		public static final String TARGET_OBJECT_ACTION = "";
		public static final String TARGET_NPC_NAME = "";
		public static final String TARGET_NPC_ACTION = "";
	}
}
