// Stand-in for the game client: where an overlay is placed.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	TOP_LEFT,
	/**
	 * Only two positions here; RuneLite defines more.
	 */
	DYNAMIC
}
