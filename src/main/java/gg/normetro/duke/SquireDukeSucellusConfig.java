/*
 * Declares the plug-in's settings as a config interface: each default method supplies the value
 * used until a player saves another, and the tasks read these thresholds, toggles and selections
 * by calling the methods. Nothing here holds state; the defaults are the values the tests run with
 * unless they change them with host.config.
 */
package gg.normetro.duke;

import gg.normetro.client.config.BankLocation;
import gg.normetro.client.config.Selection;

import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

/**
 * Saved values are keyed by this group name with each item's keyName, so renaming either one loses
 * what players already stored.
 */
@ConfigGroup("squiredukesucellus")
public interface SquireDukeSucellusConfig
{
	@ConfigItem(keyName = "bank", name = "Bank", description = "The bank to restock at")
	default BankLocation bank()
	{
		// BankingTest's BANK constant repeats this tile, so moving the default breaks those
		// expectations.
		return new BankLocation(new WorldPoint(3093, 3493, 0));
	}

	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to withdraw")
	default Selection bankLoadout()
	{
		// Both parts null means nothing is selected; BankingTest shows the withdraw task then
		// logging an ERROR with the null name and reporting no work.
		return new Selection(null, null);
	}

	@ConfigItem(keyName = "specGear", name = "Spec gear", description = "The gear to special attack with")
	default Selection specGear()
	{
		// With nothing selected, the spec task does no work even with the boss and arena present.
		return new Selection(null, null);
	}

	@ConfigItem(keyName = "eatAt", name = "Eat at", description = "Eat at or below this health")
	default int eatAt()
	{
		return 50;
	}

	@ConfigItem(keyName = "drinkPrayerAt", name = "Drink prayer at", description = "Drink at or below these prayer points")
	default int drinkPrayerAt()
	{
		return 20;
	}

	@ConfigItem(keyName = "prayDoses", name = "Prayer doses", description = "Restock below this many prayer doses")
	default int prayDoses()
	{
		return 8;
	}

	@ConfigItem(keyName = "food", name = "Food", description = "Restock below this much food")
	default int food()
	{
		return 6;
	}

	@ConfigItem(keyName = "lightbearer", name = "Lightbearer", description = "Use the lightbearer between fights")
	default boolean lightbearer()
	{
		return false;
	}

	/**
	 * FightTest shows that with this on, a value of 111 in varbit 6099 holds the spec back and 110
	 * lets it through.
	 */
	@ConfigItem(keyName = "lowHpSpec", name = "Low HP spec", description = "Spec only while the boss is at low health")
	default boolean lowHpSpec()
	{
		return false;
	}

	@ConfigItem(keyName = "safeDodge", name = "Safe dodge", description = "Dodge the gaze early")
	default boolean safeDodge()
	{
		return false;
	}
}
