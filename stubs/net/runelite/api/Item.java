// Stand-in for the game client: an inventory item.
package net.runelite.api;

import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public class Item extends Interactable
{
	private final int id;
	private final int quantity;

	public Item(int id, String name, int quantity, String... actions)
	{
		super(name, null, actions);
		this.id = id;
		this.quantity = quantity;
	}

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}

	/**
	 * In this stub, useOn only records the use, while the client's useOn carries out the action in
	 * the game.
	 */
	public void useOn(Interactable target)
	{
		Static.getClient().record("use '" + name + "' on '" + target.getName() + "'");
	}
}
