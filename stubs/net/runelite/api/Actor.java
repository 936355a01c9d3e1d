// Stand-in for the game client: a player or NPC.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

public abstract class Actor extends Interactable
{
	protected int animation = -1;
	protected Actor interacting;

	protected Actor(String name, WorldPoint location, String... actions)
	{
		super(name, location, actions);
	}

	public int getAnimation()
	{
		return animation;
	}

	public void setAnimation(int animation)
	{
		this.animation = animation;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	public void setInteracting(Actor interacting)
	{
		this.interacting = interacting;
	}
}
