// Stand-in for the game client's task framework: the plug-in base. The host starts it (its tasks
// created by the plug-in's injector, then onStart), runs one game tick at a time and stops it.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Module;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

public abstract class SquirePlugin implements Module
{
	@Inject
	private Injector injector;
	private final List<Task> taskList = new ArrayList<>();
	private boolean running;
	private boolean stopRequested;
	private boolean skipTask;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	public void configure(Binder binder)
	{
	}

	public void start()
	{
		taskList.clear();
		for (Class<?> type : tasks())
		{
			taskList.add((Task) injector.getInstance(type));
		}
		taskList.sort(Comparator.comparingInt((Task task) -> task.getClass().getAnnotation(TaskDesc.class).priority()).reversed());
		running = true;
		onStart();
	}

	// Runs the tasks by descending priority until a blocking one does work; returns the names of
	// the tasks that did work
	public List<String> tick()
	{
		List<String> worked = new ArrayList<>();
		for (Task task : taskList)
		{
			if (!running)
			{
				break;
			}
			TaskDesc desc = task.getClass().getAnnotation(TaskDesc.class);
			try
			{
				if (task.run())
				{
					worked.add(desc.name());
					if (desc.blocking())
					{
						break;
					}
				}
			}
			catch (RuntimeException e)
			{
				System.err.println("Task " + desc.name() + " failed");
				e.printStackTrace();
			}
		}
		return worked;
	}

	public void stop()
	{
		running = false;
		onStop();
	}

	public List<Task> getTasks()
	{
		return taskList;
	}

	public boolean isRunning()
	{
		return running;
	}

	public boolean isBusy()
	{
		Player local = Static.getClient().getLocalPlayer();
		return local != null && (local.isMoving() || local.getAnimation() != -1);
	}

	public boolean shouldStop()
	{
		return stopRequested;
	}

	public void setStopRequested(boolean value)
	{
		stopRequested = value;
	}

	public boolean shouldSkipTask()
	{
		return skipTask;
	}

	public void setSkipTask(boolean value)
	{
		skipTask = value;
	}

	public void forceStop()
	{
		stop();
	}
}
