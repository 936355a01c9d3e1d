/*
 * Walks the player toward the configured bank location while the plugin is idle and the player is
 * outside the bank's region, returning true only when a walk was started.
 */
package app.duke.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name="Walking to the bank", priority = Integer.MAX_VALUE, blocking = true)
public class WalkToBank extends BankAwareTask {

    @Override
    protected boolean runTask() {
        if (plugin.isBusy()) {
            return false;
        }

        if (isAtBank()) {
            return false;
        }

        Movement.walkTo(config.bank().getLocation());

        return true;
    }
}
