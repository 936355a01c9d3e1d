package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

/**
 * Base for tasks that use the configured bank: run() calls runTask() only while plugin.isRunning()
 * is true, so subclasses need not check that themselves.
 */
abstract public class BankAwareTask extends Task {
    @Inject
    protected SquireDukeSucellusConfig config;

    @Inject
    protected Client client;

    @Inject
    protected SquireDukeSucellus plugin;

    /**
     * Any tile in the bank's region counts, not just the bank itself, because only region IDs are
     * compared.
     */
    protected boolean isAtBank() {
        return isInRegion(config.bank().getRegionId());
    }

    // The task's own work, only called while the plugin is running
    abstract protected boolean runTask();

    protected BankLoadout getBankLoadout() {
        return config.bankLoadout().selected(BankLoadout.class);
    }

    public boolean isInRegion(int region)
    {
        return getCurrentRegionId() == region;
    }

    public int getCurrentRegionId()
    {
        WorldPoint worldPoint = client.getLocalPlayer().getWorldLocation();
        LocalPoint localPoint = client.getLocalPlayer().getLocalLocation();
        // Inside an instance the live world location does not carry the fixed region ID, so the
        // template point from WorldPoint.fromLocalInstance is used instead.
        if (client.isInInstancedRegion())
        {
            worldPoint = WorldPoint.fromLocalInstance(client, localPoint);
        }
        return worldPoint.getRegionID();
    }

    @Override
    public boolean run() {
        if (!plugin.isRunning()) {
            // When the plugin is stopped, runTask() is skipped and false is returned.
            return false;
        }

        return runTask();
    }
}
