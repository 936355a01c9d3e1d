// Stand-in for the game client: thrall casting, allowed when the host part says so.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Thralls
{
	public static boolean canUse()
	{
		return Static.getClient().thrallUsable;
	}

	public static boolean useBestThrall()
	{
		Static.getClient().record("cast thrall");
		Static.getClient().thrallUsable = false;
		return true;
	}
}
