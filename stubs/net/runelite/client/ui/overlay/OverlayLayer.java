// Stand-in for the game client: where an overlay is drawn in depth.
package net.runelite.client.ui.overlay;

public enum OverlayLayer
{
	/**
	 * Only ABOVE_SCENE exists here; RuneLite defines further layers.
	 */
	ABOVE_SCENE
}
