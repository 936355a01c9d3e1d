// Stand-in for the game client: a cache enum mapping int keys to int values, filled by the host part.
package net.runelite.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class EnumComposition
{
	public final Map<Integer, Integer> values = new LinkedHashMap<>();

	public int[] getKeys()
	{
		return values.keySet().stream().mapToInt(Integer::intValue).toArray();
	}

	public int getIntValue(int key)
	{
		return values.getOrDefault(key, -1);
	}
}
