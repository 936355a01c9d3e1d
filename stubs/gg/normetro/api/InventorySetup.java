// Stand-in for the game client: a saved inventory setup; the plug-in only holds one.
package gg.normetro.api;

public class InventorySetup
{
}
