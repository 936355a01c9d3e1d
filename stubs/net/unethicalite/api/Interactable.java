// Stand-in for the game client: a named thing in the world with actions, whose interactions are
// recorded on the client.
package net.unethicalite.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public abstract class Interactable
{
	protected String name;
	protected final List<String> actions;
	protected WorldPoint location;

	protected Interactable(String name, WorldPoint location, String... actions)
	{
		this.name = name;
		this.location = location;
		this.actions = new ArrayList<>(Arrays.asList(actions));
	}

	public String getName()
	{
		return name;
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public int getWorldX()
	{
		return location.getX();
	}

	public boolean hasAction(String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(actions::contains);
	}

	public boolean hasAction(Predicate<String> wanted)
	{
		return actions.stream().anyMatch(wanted);
	}

	public void interact(String... chosen)
	{
		// Only records the call on the client; in Unethicalite, interacting sends a menu action to
		// the game.
		Static.getClient().record("interact '" + name + "'" + (location == null ? "" : " at " + location) + " " + Arrays.toString(chosen));
	}

	// The matching thing nearest to the given point, or null
	public static <T extends Interactable> T nearest(List<T> things, WorldPoint to, Predicate<? super T> filter)
	{
		return things.stream().filter(filter)
			.min(Comparator.comparingInt(thing -> to.distanceTo(thing.getWorldLocation())))
			.orElse(null);
	}
}
