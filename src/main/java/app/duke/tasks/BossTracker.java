/*
 * Turns client events, each handled at top priority, into fight state held by the controller. Chat
 * messages bump per-kind counters, and two texts reset that state and mark either the fight start
 * or the post-kill phase. NPC spawns and despawns add and remove danger areas and tile lists.
 * Graphics objects record ticks, queue timed graphics or clear a danger tile, and one projectile
 * sets the side-swapping flag. The strings table is filled once by the static initializer, so
 * every handler that indexes it already has it.
 */
package app.duke.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.unethicalite.api.game.Vars;
import net.unethicalite.client.Static;

@Singleton
public class BossTracker
{
	/**
	 * Eight texts filled by initStrings: index 0 is matched against actor names, indices 1 to 5
	 * and 7 are searched for in chat, and index 6 is printed.
	 */
	private static String[] strings;
	private int animationTick;
	private int graphicTick;

	final SquireDukeSucellus controller;
	final Client client;
	@Inject
	private ItemManager itemManager;

	@Inject
	public BossTracker(SquireDukeSucellus controller, Client client)
	{

		this.controller = controller;
		this.client = client;
	}

	/**
	 * Each counter grows by one per game or spam message containing its own text, and reset sets
	 * it back to zero.
	 */
	int muscaCount;

	int arderCount;

	int salaxCount;

	int poisonCount;

	/**
	 * Client tick of the latest message containing strings[5]; reset does not clear it.
	 */
	int lastSpecialTick;

	@Subscribe(
            priority = Integer.MAX_VALUE
    )
	public void onAnimationChanged(AnimationChanged event)
	{
		Actor actor = event.getActor();

		if (actor == null)
		{
			return;
		}

		if (!actor.getName().equals(strings[0]))
		{
			return;
		}

		// Only this one animation id updates animationTick, so it holds the tick at which that
		// animation last began.
		if (actor.getAnimation() == TileAreas.ID_10180)
		{
			animationTick = Static.getClient().getTickCount();
		}
	}

	@Subscribe(
            priority = Integer.MAX_VALUE
    )
	public void onChatMessage(ChatMessage event)
	{
		String message = event.getMessage();

		// Every other chat type, including player chat, is ignored, so typed text cannot move the
		// counters.
		if (event.getType() != ChatMessageType.GAMEMESSAGE && event.getType() != ChatMessageType.SPAM)
		{
			return;
		}

		// These checks are independent, so one message containing several texts bumps several
		// counters.
		if (message.contains(strings[1]))
		{
			muscaCount++;
		}

		if (message.contains(strings[2]))
		{
			arderCount++;
		}

		if (message.contains(strings[3]))
		{
			salaxCount++;
		}

		if (message.contains(strings[4]))
		{
			poisonCount++;
		}

		if (message.contains(strings[5]))
		{
			// Clearing comes before the fight flags are set, so danger tiles and counters from the
			// previous fight never carry into the new one.
			reset();
			controller.incrementCount();

			System.out.println(strings[6]);
			lastSpecialTick = Static.getClient().getTickCount();

			setHighlight(true);
			controller.setInFight(true);
		}

		if (message.contains(strings[7]))
		{
			setTracking(true);
			reset();
		}
	}

	// The NPC's area without a fixed set of tiles offset from its location
	private List<WorldPoint> getFreeTiles(NPC npc)
	{
		if (npc == null) {
			return Collections.emptyList();
		} else {
			WorldPoint origin = npc.getWorldLocation();
			List<WorldPoint> area = npc.getWorldArea().toWorldPointList();
			// List.remove drops the first equal point and skips points outside the area; for
			// origin (100,200) it removes (101,200), (102,200), (103,200), (102,201), (101,204),
			// (102,204), (103,204) and (102,203).
			area.remove(origin.dx(1));
			area.remove(origin.dx(2));
			area.remove(origin.dx(3));
			area.remove(origin.dx(2).dy(1));
			area.remove(origin.dx(1).dy(4));
			area.remove(origin.dx(2).dy(4));
			area.remove(origin.dx(3).dy(4));
			area.remove(origin.dx(2).dy(3));
			return area;
		}
	}

	@Subscribe(
			priority = Integer.MAX_VALUE
	)
	public void onNpcDespawned(NpcDespawned event) {
		NPC npc = event.getNpc();
		int id = npc.getId();
		if (id == TileAreas.ID_12198) {
			// Mirrors onNpcSpawned, removing the area or tile list recomputed from where the NPC
			// stands at despawn.
			controller.removeDangerArea(npc.getWorldArea());
		}

		if (id == TileAreas.ID_12199 || id == TileAreas.ID_12200 || id == TileAreas.ID_12201) {
			controller.removeDangerTiles(this.getFreeTiles(npc));
		}
	}

	/**
	 * The indices filled here must line up with the indices the handlers read.
	 */
	private static void initStrings() {
		strings = new String[8];
		strings[0] = decryptDes("", "");
		strings[1] = decodeXor("", "");
		strings[2] = decodeXor("", "");
		strings[3] = decryptDes("", "");
		strings[4] = decryptDes("", "");
		strings[5] = decodeXor("", "");
		strings[6] = decodeXor("", "");
		strings[7] = decodeXor("", "");
	}

	public boolean isProjectileActive() {
		return projectileActive;
	}

	public int getLastSpecialTick() {
		return lastSpecialTick;
	}

	static {
		initStrings();
	}

	public int getGraphicTick() {
		return graphicTick;
	}

	GraphicsObject trackedGraphic;

	private boolean projectileActive;
	@Subscribe(
            priority = Integer.MAX_VALUE
    )
	public void onGraphicsObjectCreated(GraphicsObjectCreated event) {
		GraphicsObject o = event.getGraphicsObject();
		int tick = Static.getClient().getTickCount();

		// Only the newest object with this id is kept, together with its tick.
		if (o.getId() == TileAreas.ID_2443) {
			graphicTick = Static.getClient().getTickCount();
			trackedGraphic = o;
		}

		if (o.getId() == TileAreas.ID_1447) {
			TickedGraphic tg = new TickedGraphic(tick, o);
			controller.getTickedGraphics().add(tg);
		}

		if (o.getId() == TileAreas.ID_538) {
			// Graphics objects report local coordinates, so the location is converted to a world
			// point that can equal entries in the danger tiles.
			WorldPoint wp = WorldPoint.fromLocal(client, o.getLocation());
			controller.getDangerTiles().remove(wp);
		}
	}

	public GraphicsObject getTrackedGraphic() {
		return trackedGraphic;
	}

	public int getSalaxCount() {
		return salaxCount;
	}

	public int getVarbitValue()
	{
		return Vars.getBit(6099);
	}

	private void setTracking(boolean enabled) {
		controller.setPostKill(enabled);
	}

	private static String decodeXor(String xor, String xorKey) {
		// The input is Base64-decoded to text, then each character is XORed with the key character
		// at the same position modulo the key length; with a three-character key, positions 0, 1,
		// 2, 3 use key characters 0, 1, 2, 0.
		xor = new String(java.util.Base64.getDecoder().decode(xor.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		int xorKeyPos = 0;
		char[] xorKeyArray = xorKey.toCharArray();

		for(char c : xor.toCharArray()) {
			output.append((char)(c ^ xorKeyArray[xorKeyPos % xorKeyArray.length]));
			++xorKeyPos;
		}

		return String.valueOf(output);
	}

	public int getAnimationTick() {
		return animationTick;
	}

	@Subscribe(
            priority = Integer.MAX_VALUE
    )
	public void onProjectileSpawned(ProjectileSpawned event) {
		if (event.getProjectile().getId() == TileAreas.ID_2436) {
			// Reads the flag before setting it, so the first such projectile after reset stores
			// false and any later one stores true.
			this.projectileActive = controller.isSwappingSides();
			controller.setSwappingSides(true);
		}

	}

	private void setHighlight(boolean enabled) {
		controller.setFightStarted(enabled);
	}

	public int getMuscaCount() {
		return muscaCount;
	}

	@Subscribe(
			priority = Integer.MAX_VALUE
	)
	public void onNpcSpawned(NpcSpawned event) {
		NPC npc = event.getNpc();
		int id = npc.getId();
		if (id == TileAreas.ID_12198) {
			controller.addDangerArea(npc.getWorldArea());
		}

		if (id == TileAreas.ID_12199 || id == TileAreas.ID_12200 || id == TileAreas.ID_12201) {
			controller.addDangerTiles(this.getFreeTiles(npc));
		}
	}

	public int getSpawnCount() {
		return spawnCount;
	}

	int spawnCount;

	public int getArderCount() {
		return arderCount;
	}

	private static String decryptDes(String data, String key) {
		try {

			MessageDigest md = MessageDigest.getInstance("");
			// The key text is hashed and the digest is cut or zero-padded to 8 bytes, the key
			// length DES takes.
			SecretKeySpec key8 = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key8);
			return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			// Any failure yields null, and initStrings stores that null in the strings table.
			ex.printStackTrace();
			return null;
		}
	}

	public void reset()
	{
		// Leaves lastSpecialTick, animationTick, trackedGraphic and spawnCount unchanged.
		controller.clearDangerTiles();

		muscaCount = 0;
		arderCount = 0;
		salaxCount = 0;
		poisonCount = 0;
		graphicTick = 0;
		projectileActive = false;
		controller.setSwappingSides(false);
	}

	public int getPoisonCount() {
		return poisonCount;
	}
}
