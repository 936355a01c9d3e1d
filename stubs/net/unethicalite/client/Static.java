// Stand-in for the game client: the static access to the client that the host part installs.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static
{
	private static Client client;

	public static Client getClient()
	{
		return client;
	}

	public static void setClient(Client value)
	{
		client = value;
	}
}
