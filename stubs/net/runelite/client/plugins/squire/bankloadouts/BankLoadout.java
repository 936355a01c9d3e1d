// Stand-in for the game client: a saved bank loadout; the host part says whether it still needs
// banking.
package net.runelite.client.plugins.squire.bankloadouts;

import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

public class BankLoadout
{
	private final String name;
	private final EquipmentSetup equipmentSetup;
	private boolean needsToBank = true;

	public BankLoadout(String name, EquipmentSetup equipmentSetup)
	{
		this.name = name;
		this.equipmentSetup = equipmentSetup;
	}

	public String getName()
	{
		return name;
	}

	public EquipmentSetup getEquipmentSetup()
	{
		return equipmentSetup;
	}

	public boolean needsToBank()
	{
		return needsToBank;
	}

	public void setNeedsToBank(boolean needsToBank)
	{
		this.needsToBank = needsToBank;
	}
}
