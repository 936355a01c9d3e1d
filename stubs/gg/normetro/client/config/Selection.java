// Stand-in for the game client: a config item that selects one saved setup by name.
package gg.normetro.client.config;

public class Selection
{
	private final String selected;
	private final Object setup;

	public Selection(String selected, Object setup)
	{
		this.selected = selected;
		this.setup = setup;
	}

	public String getSelected()
	{
		return selected;
	}

	// The selected setup where it is of the asked type, else null
	public <T> T selected(Class<T> type)
	{
		return type.isInstance(setup) ? type.cast(setup) : null;
	}
}
