// Stand-in for the game client: withdraws a loadout from the open bank.
package net.runelite.client.plugins.squire;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	// The bank must be open; a withdrawn loadout needs no more banking
	public static Boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		if (!Static.getClient().bankOpen)
		{
			return false;
		}
		Static.getClient().record("withdraw " + loadout.getName());
		loadout.setNeedsToBank(false);
		return true;
	}
}
