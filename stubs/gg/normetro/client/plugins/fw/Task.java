// Stand-in for the game client's task framework: one unit of work run each game tick; true means
// it did work.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	public abstract boolean run();

	public void sleep(int millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
