package app.duke.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.util.List;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@TaskDesc(name = "Danger Tile Handler", priority = Integer.MAX_VALUE)
public class DangerTileHandler extends Task
{
    private final SquireDukeSucellus plugin;
    private final SquireDukeSucellusConfig config;

    private final int lifetimeTicks  = 2;

    @Inject
    DangerTileHandler(SquireDukeSucellus plugin, SquireDukeSucellusConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        var currentTick = Static.getClient().getTickCount();
        List<TickedGraphic> graphics = plugin.getTickedGraphics();
        int i = 0;
        // Expired graphics sit at the front; drop them until the first one still alive
        while (i < graphics.size())
        {
            var g = graphics.get(i);
            if (currentTick >= g.getStartTick() + lifetimeTicks)
            {
                graphics.remove(i);
                var point =  WorldPoint.fromLocal(Static.getClient(), g.getGraphicsObject().getLocation());
                plugin.getDangerTiles().add(point);
                continue;
            }
            break;
        }

        return false;
    }
}
