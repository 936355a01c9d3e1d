// Stand-in for the game client: calls the @Subscribe methods of registered objects for each posted
// event; what a subscriber throws is logged and the rest still run.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public boolean isRegistered(Object subscriber)
	{
		return subscribers.contains(subscriber);
	}

	public void post(Object event)
	{
		List<Object[]> handlers = new ArrayList<>();
		for (Object subscriber : subscribers)
		{
			// Only public methods count here, and supertype handlers also get the event; RuneLite
			// finds non-public ones too and matches the exact event class.
			for (Method method : subscriber.getClass().getMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
					&& method.getParameterTypes()[0].isInstance(event))
				{
					handlers.add(new Object[]{subscriber, method});
				}
			}
		}
		handlers.sort(Comparator.comparingDouble(h -> -((Method) h[1]).getAnnotation(Subscribe.class).priority()));
		for (Object[] handler : handlers)
		{
			try
			{
				((Method) handler[1]).invoke(handler[0], event);
			}
			catch (InvocationTargetException e)
			{
				System.err.println("Uncaught exception in event subscriber " + ((Method) handler[1]).getName());
				e.getCause().printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
