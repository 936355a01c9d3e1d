// Stand-in for the game client: the open dialog, set by the host part.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog
{
	public static String getName()
	{
		return Static.getClient().dialogName;
	}

	public static boolean isOpen()
	{
		return Static.getClient().dialogOpen;
	}

	public static boolean isViewingOptions()
	{
		return Static.getClient().dialogOptions;
	}

	public static void chooseOption(String option)
	{
		Static.getClient().record("choose option " + option);
	}

	public static void chooseOption(int index)
	{
		Static.getClient().record("choose option " + index);
	}
}
