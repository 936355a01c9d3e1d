/*
 * Draws the plug-in's counter and state flags as white text, one per line, and returns the space
 * used so the overlay can be laid out. It reads the plug-in's getters afresh on every render call
 * and keeps no state of its own.
 */
package gg.normetro.duke.overlay;

import com.google.inject.Inject;

import gg.normetro.duke.SquireDukeSucellus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.Overlay;

public class SquireDukeSucellusInfoBox extends Overlay
{
	private static final int LINE_HEIGHT = 15;

	private final SquireDukeSucellus plugin;

	@Inject
	public SquireDukeSucellusInfoBox(SquireDukeSucellus plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		String[] lines = {
			"Count: " + plugin.getCount(),
			"Spawned: " + plugin.isSpawned(),
			"Ready: " + plugin.isReady(),
			"In fight: " + plugin.isInFight(),
			"Fight started: " + plugin.isFightStarted(),
			"Pathing: " + plugin.isPathing(),
			"Dodging: " + plugin.isDodging(),
			"Looting: " + plugin.isLooting()
		};
		graphics.setColor(Color.WHITE);
		int width = 0;
		for (int i = 0; i < lines.length; i++)
		{
			// drawString takes the baseline, so line i sits at (i + 1) × 15; starting at 15 keeps
			// the first line's text below y = 0 instead of above it.
			graphics.drawString(lines[i], 0, (i + 1) * LINE_HEIGHT);
			width = Math.max(width, graphics.getFontMetrics().stringWidth(lines[i]));
		}
		// Eight lines give a height of 8 × 15 = 120; the width is the widest line in the current
		// font.
		return new Dimension(width, lines.length * LINE_HEIGHT);
	}
}
