// Stand-in for the game client: health, boosting potions and the special attack.
package net.unethicalite.api.game;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class Combat
{
	public static int getCurrentHealth()
	{
		return Static.getClient().health;
	}

	// Drinks the first inventory item that can be drunk; false when there is none
	public static boolean drinkBoostingPotion(int boost)
	{
		Item potion = Inventory.getFirst(item -> item.hasAction("Drink"));
		if (potion == null)
		{
			return false;
		}
		potion.interact("Drink");
		return true;
	}

	public static void toggleSpec()
	{
		Static.getClient().specActive = !Static.getClient().specActive;
		Static.getClient().record("toggle spec");
	}
}
