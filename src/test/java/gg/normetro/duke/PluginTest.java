/*
 * Tests the plug-in as a whole through Host: start and stop against the event bus and overlay
 * manager, how tick orders and cuts off tasks, and config values reaching a task. It also checks
 * what the overlays draw into BufferedImages, measured by counting pixels of one colour.
 */
package gg.normetro.duke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.duke.tasks.DangerTileOverlay;
import app.duke.tasks.EatFoodTask;
import app.duke.tasks.TickedGraphic;
import app.duke.tasks.TileAreas;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.overlay.SquireDukeSucellusInfoBox;
import host.Host;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class PluginTest
{
	@Test
	void startRegistersTrackerAddsOverlaysAndResetsStateStopUndoesIt()
	{
		Host host = new Host();
		SquireDukeSucellus plugin = host.plugin;
		EventBus eventBus = host.injector.getInstance(EventBus.class);
		OverlayManager overlays = host.injector.getInstance(OverlayManager.class);
		// Host has already started the plug-in; this state is dirtied so the restart below shows
		// which fields start resets.
		plugin.getTickedGraphics().add(new TickedGraphic(0, null));
		plugin.setReady(false);
		plugin.setCount(3);
		plugin.setLooting(true);
		// Stopping first removes what Host's start added, so start here runs from a stopped state.
		plugin.stop();
		plugin.start();

		assertTrue(plugin.isRunning());
		assertTrue(eventBus.isRegistered(plugin.getBossTracker()));
		assertEquals(2, overlays.getOverlays().size());
		assertTrue(plugin.isDodging());
		assertEquals(0, plugin.getCount());
		assertFalse(plugin.isLooting());
		assertTrue(plugin.getTickedGraphics().isEmpty());
		assertFalse(plugin.isReady(), "ready is left as it was");

		plugin.stop();
		assertFalse(plugin.isRunning());
		assertFalse(eventBus.isRegistered(plugin.getBossTracker()));
		assertTrue(overlays.getOverlays().isEmpty());
	}

	@Test
	void tasksRunByPriorityAndABlockingTaskThatWorkedEndsTheTick()
	{
		Host host = new Host(new WorldPoint(6400, 6400, 0));
		// Instanced, so pathing to the boss holds back; the template is the configured bank's region
		host.client.instanced = true;
		// fromLocalInstance subtracts these offsets, mapping the player's tile 6400, 6400 to
		// template tile 6400 - 3307 = 3093 and 6400 - 2907 = 3493.
		host.client.templateOffsetX = 6400 - 3093;
		host.client.templateOffsetY = 6400 - 3493;
		host.client.prayerPoints = 10;
		host.client.inventory.add(new Item(233, "Vial", 1));
		host.client.inventory.add(new Item(1, "", 1));

		assertEquals(33, host.plugin.getTasks().size());
		List<Integer> priorities = host.plugin.getTasks().stream()
			.map(task -> task.getClass().getAnnotation(TaskDesc.class).priority()).collect(Collectors.toList());
		// Comparing the list with a copy sorted descending checks that start left the tasks in
		// non-increasing priority; equal priorities pass.
		assertEquals(priorities.stream().sorted((a, b) -> b - a).collect(Collectors.toList()), priorities);
		assertEquals(33, host.plugin.getTasks().stream().map(Object::getClass).distinct().count());

		// Run toggling and prayer do not block; collecting the mushrooms does, and ends the tick
		assertEquals(List.of("Toggling run", "Drinking prayer", "Collect Musca Mushrooms"), host.plugin.tick());
		assertEquals("use 'Vial' on ''", host.client.actions.get(host.client.actions.size() - 1));
	}

	@Test
	void configAnswersDefaultsAndHostValuesToTheTasks()
	{
		Host host = new Host();
		host.client.health = 60;
		EatFoodTask eat = host.task(EatFoodTask.class);

		assertFalse(eat.run(), "60 health is above the default of 50");
		assertFalse(host.plugin.outOfFood);

		// Host.config stores the Integer 70 and the stub ConfigManager hands it back unchanged, so
		// the next run compares 60 health against 70.
		host.config("eatAt", 70);
		// The food's action is a hidden string, so no food is found
		assertFalse(eat.run());
		assertTrue(host.plugin.outOfFood);
		// Log.error got a null message, which string concatenation prints as null; as the only
		// action, it shows nothing was eaten.
		assertEquals(List.of("log ERROR null"), host.client.actions);
	}

	@Test
	void dangerOverlayOutlinesEachDangerTileInTheSceneAndInfoBoxDrawsState()
	{
		Host host = new Host();
		WorldPoint boss = host.at().dx(2);
		host.post(new NpcSpawned(new NPC(TileAreas.ID_12198, "", boss, 2)));
		host.plugin.getDangerTiles().add(new WorldPoint(0, 0, 0));
		// 832 is 104 scene tiles of 8 pixels, so the whole scene fits. The boss's south-west tile
		// is scene tile 54, 52, whose outline corner sits at x 54 * 8 = 432, y (103 - 52) * 8 =
		// 408.
		BufferedImage image = new BufferedImage(832, 832, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();

		overlay(host, DangerTileOverlay.class).render(graphics);

		// A 2 by 2 block of outlines: 3 lines each way of 2 * 8 + 1 pixels; the tile out of the scene is not drawn
		assertEquals(2 * 3 * (2 * Perspective.TILE_PIXELS + 1) - 9, pixels(image, Color.RED));
		// The tile the test added comes after those from the spawn, so the first four are the
		// boss's block. Each tile's top-left pixel lies on an outline, and the pixel diagonally
		// inside is background.
		for (WorldPoint tile : host.plugin.getDangerTiles().subList(0, 4))
		{
			Rectangle bounds = Perspective.getCanvasTilePoly(host.client, LocalPoint.fromWorld(host.client, tile)).getBounds();
			assertEquals(Color.RED.getRGB(), image.getRGB(bounds.x, bounds.y));
			assertEquals(Color.BLACK.getRGB(), image.getRGB(bounds.x + 1, bounds.y + 1));
		}

		Overlay infoBox = overlay(host, SquireDukeSucellusInfoBox.class);
		BufferedImage first = new BufferedImage(200, 130, BufferedImage.TYPE_INT_RGB);
		Dimension size = infoBox.render(first.createGraphics());
		host.plugin.incrementCount();
		BufferedImage second = new BufferedImage(200, 130, BufferedImage.TYPE_INT_RGB);
		infoBox.render(second.createGraphics());

		assertEquals(8 * 15, size.height);
		assertTrue(pixels(first, Color.WHITE) > 0);
		// start left the count at 0, so the two renders draw 0 and then 1.
		assertNotEquals(pixels(first, Color.WHITE), pixels(second, Color.WHITE), "the count is drawn");
	}

	// The overlay the plug-in added, as the client draws it
	private static Overlay overlay(Host host, Class<? extends Overlay> type)
	{
		return host.injector.getInstance(OverlayManager.class).getOverlays().stream().filter(type::isInstance).findFirst().orElseThrow();
	}

	private static long pixels(BufferedImage image, Color color)
	{
		// A new TYPE_INT_RGB image is all black, so black pixels are those nothing drew on.
		long count = 0;
		for (int x = 0; x < image.getWidth(); x++)
		{
			for (int y = 0; y < image.getHeight(); y++)
			{
				count += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
			}
		}
		return count;
	}
}
