// The start: does the game client's part, and no more. It sets up a small world, creates the
// plug-in the way the client does, starts it, posts a few events, runs game ticks printing what
// the tasks did, and stops it. Change the world in world() below.
package host;

import com.google.inject.Guice;
import com.google.inject.Injector;

import app.duke.tasks.TileAreas;
import gg.normetro.duke.SquireDukeSucellus;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public class ClientExample
{
	public static void main(String[] args)
	{
		Client client = world();
		Injector injector = clientInjector(client);
		SquireDukeSucellus plugin = createPlugin(injector);
		plugin.start();
		System.out.println("Started " + plugin.getClass().getSimpleName() + " with " + plugin.getTasks().size() + " tasks created by its injector");

		EventBus eventBus = injector.getInstance(EventBus.class);
		WorldPoint start = client.getLocalPlayer().getWorldLocation();
		eventBus.post(new NpcSpawned(new NPC(TileAreas.ID_12198, "Boss", start.dx(3).dy(3), 2)));
		eventBus.post(new GraphicsObjectCreated(new GraphicsObject(TileAreas.ID_1447, LocalPoint.fromWorld(client, start.dx(-1)))));
		eventBus.post(new ProjectileSpawned(new Projectile(TileAreas.ID_2436)));

		for (int tick = 1; tick <= 4; tick++)
		{
			client.tickCount++;
			client.actions.clear();
			List<String> worked = plugin.tick();
			System.out.println("Tick " + client.tickCount + ": tasks that did work " + worked + ", actions " + client.actions
				+ ", run " + (client.runEnabled ? "on" : "off") + ", danger tiles " + plugin.getDangerTiles().size()
				+ ", swapping sides " + plugin.isSwappingSides());
		}

		plugin.stop();
		System.out.println("Stopped; running " + plugin.isRunning());
	}

	// The world the plug-in sees: the local player, a few inventory items and run energy
	static Client world()
	{
		Client client = new Client();
		client.baseX = 3000;
		client.baseY = 3400;
		client.localPlayer = new Player("Player", new WorldPoint(3050, 3450, 0));
		client.inventory.add(new Item(2434, "Prayer potion(4)", 1, "Drink"));
		client.inventory.add(new Item(385, "Shark", 1, "Eat"));
		client.runEnergy = 80;
		return client;
	}

	// The client's own bindings, the parent of every plug-in's injector
	public static Injector clientInjector(Client client)
	{
		Static.setClient(client);
		EventBus eventBus = new EventBus();
		OverlayManager overlayManager = new OverlayManager();
		ConfigManager configManager = new ConfigManager();
		ItemManager itemManager = new ItemManager();
		return Guice.createInjector(binder -> {
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(ItemManager.class).toInstance(itemManager);
		});
	}

	// As the client loads a plug-in: a child injector holds the plug-in and installs its @Provides
	public static SquireDukeSucellus createPlugin(Injector clientInjector)
	{
		SquireDukeSucellus plugin = new SquireDukeSucellus();
		Injector pluginInjector = clientInjector.createChildInjector(binder -> {
			binder.bind(SquireDukeSucellus.class).toInstance(plugin);
			binder.install(plugin);
		});
		pluginInjector.injectMembers(plugin);
		return plugin;
	}
}
