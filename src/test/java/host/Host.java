/*
 * Each Host owns one stub client, one injector and one started plug-in. Tests change client fields
 * and then call the helpers, which all go through that injector, so events, config and task
 * lookups reach the same plug-in.
 */
package host;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.duke.SquireDukeSucellus;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;

// The client's part for the tests: a world around the local player, the plug-in created and
// started as ClientExample does it
public class Host
{
	public final Client client = new Client();
	public final Injector injector;
	public final SquireDukeSucellus plugin;

	public Host(WorldPoint start)
	{
		// Subtracting 52 puts the start tile at scene tile 52, 52 of the 104-tile scene.
		// LocalPoint.fromWorld then finds tiles up to 52 west or south and up to 51 east or north.
		client.baseX = start.getX() - 52;
		client.baseY = start.getY() - 52;
		client.plane = start.getPlane();
		client.localPlayer = new Player("Player", start);
		injector = ClientExample.clientInjector(client);
		plugin = ClientExample.createPlugin(injector);
		plugin.start();
	}

	public Host()
	{
		this(new WorldPoint(3200, 3200, 0));
	}

	public <T extends Task> T task(Class<T> type)
	{
		// Throws NoSuchElementException when start created no task of that type.
		return type.cast(plugin.getTasks().stream().filter(type::isInstance).findFirst().orElseThrow());
	}

	public void post(Object event)
	{
		injector.getInstance(EventBus.class).post(event);
	}

	public void config(String key, Object value)
	{
		injector.getInstance(ConfigManager.class).setConfiguration("squiredukesucellus", key, value);
	}

	public WorldPoint at()
	{
		return client.getLocalPlayer().getWorldLocation();
	}
}
