/*
 * Declares a highest-priority task that stores the injected plugin and that plugin's boss tracker
 * but does no work of its own.
 */
package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

@TaskDesc(name="Test Task", priority = Integer.MAX_VALUE)
public class TestTask extends Task {

    final BossTracker state;

    final SquireDukeSucellus plugin;

    @Inject
    public TestTask(SquireDukeSucellus plugin) {
            this.plugin = plugin;
            this.state = plugin.getBossTracker();
    }

    @Override
    public boolean run() {
        // Returns false on every call; the stored plugin and tracker are not read here.
        return false;
    }
}
