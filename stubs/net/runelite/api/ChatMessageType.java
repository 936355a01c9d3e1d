// Stand-in for the game client: chat message types.
package net.runelite.api;

/**
 * RuneLite's enum has many more message types than these three.
 */
public enum ChatMessageType
{
	GAMEMESSAGE,
	SPAM,
	PUBLICCHAT
}
