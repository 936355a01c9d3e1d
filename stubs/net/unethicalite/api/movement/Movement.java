// Stand-in for the game client: walking moves the local player to the destination at once, and
// running and run energy.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint destination)
	{
		Static.getClient().record("walk to " + destination);
		Static.getClient().getLocalPlayer().setWorldLocation(destination);
	}

	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().record("destination " + destination);
		// This also moves the player at once, whereas Unethicalite only sets where the walk goes.
		Static.getClient().getLocalPlayer().setWorldLocation(destination);
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().staminaBoosted;
	}

	public static void toggleRun()
	{
		Static.getClient().runEnabled = !Static.getClient().runEnabled;
		Static.getClient().record("toggle run");
	}
}
