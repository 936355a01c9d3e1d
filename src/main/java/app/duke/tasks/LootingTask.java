/*
 * Picks up ground loot inside an instanced region, taking one action per call. run looks for the
 * nearest item on the regular loot list first. Ironman and group ironman accounts fall back to a
 * second list. When nothing matches, it clears the plugin's looting flag. On a full inventory it
 * frees a slot before picking anything up, or stops looting and flags a bank trip when no item can
 * be dropped. It returns true only when an interaction was issued.
 */
package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.account.LocalPlayer;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Looting", blocking = true, priority = 5000)
public class LootingTask extends Task
{
	private final SquireDukeSucellus duke;
	private final SquireDukeSucellusConfig config;
	private BossTracker state;

	@Inject
	public LootingTask(SquireDukeSucellus duke, SquireDukeSucellusConfig config)
	{
		this.config = config;
		this.duke = duke;
		this.state = duke.getBossTracker();
	}

	@Override
	public boolean run()
	{
		if (!Static.getClient().isInInstancedRegion())
		{
			return false;
		}

		// The regular list is always searched first, so any account type, ironman included,
		// prefers it over the ironman list.
		TileItem lootToGet = TileItems.getNearest(tileItem -> TileAreas.lootNames.contains(tileItem.getName()));

		// Handle for IronMen
		if (lootToGet == null)
		{
			if (LocalPlayer.getAccountType().isIronman() || LocalPlayer.getAccountType().isGroupIronman())
			{
				lootToGet = TileItems.getNearest(tileItem -> TileAreas.ironmanLootNames.contains(tileItem.getName()));

				if (lootToGet == null)
				{
					duke.setLooting(false);
					return false;
				}
			}
			else
			{
				duke.setLooting(false);
				return false;
			}
		}

		// The full-inventory check runs only after loot was found, so items are dropped only when
		// there is something to pick up.
		if (Inventory.isFull())
		{
			Item itemToDrop = Inventory.getFirst(i -> i.hasAction(stringTable.FREE_SLOT_FILTER_ACTION));

			// If nothing offers the filter action, no slot can be freed, so looting ends and
			// banking is requested.
			if (itemToDrop == null)
			{
				duke.setLooting(false);
				duke.setNeedsBank(true);
				return false;
			}

			itemToDrop.interact(stringTable.FREE_SLOT_ACTION);

			// Only the slot is freed this call. The loot item is picked up on a later call, once
			// the inventory is no longer full.
			return true;
		}

		lootToGet.interact(stringTable.LOOT_ACTION);

		return true;
	}

	/**
	 * Menu action texts shared by the interactions above.
	 */
	public static class stringTable
	{
		public static final String FREE_SLOT_ACTION = "";
		public static final String LOOT_ACTION = "";
		public static final String FREE_SLOT_FILTER_ACTION = "";
	}
}
