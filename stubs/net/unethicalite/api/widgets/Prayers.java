// Stand-in for the game client: prayer points.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Prayers
{
	public static int getPoints()
	{
		return Static.getClient().prayerPoints;
	}
}
