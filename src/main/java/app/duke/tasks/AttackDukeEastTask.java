/*
 * Decides on each call whether to step aside or attack during a boss fight. It finds a named
 * attackable NPC and a named tile object, and acts only when the local player stands in the
 * object's north-west area and to its east. Once those checks pass, it marks the shared
 * SquireDukeSucellus state as east side. It then uses the boss tracker's last graphic and
 * animation ticks to choose between moving to the tile north of the object and attacking. Labels
 * come from a static string table that the class initialiser fills before any instance exists, and
 * indexes come from a static int table.
 */
package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attack Duke East", priority = 300, blocking = true)
public class AttackDukeEastTask extends Task {
	/**
	 * Returns false when a lookup fails or the player is outside the area. Returns true when it
	 * moves, is already attacking, or sends an attack; intConstants[0] is 0 and intConstants[1] is
	 * 1, so those returns are plain false and true.
	 */
	public boolean run() {
		// intConstants[5] is 4 and intConstants[3] is 5, so the NPC must be named
		// decodedStrings[4] and must offer decodedStrings[5] as an action.
		NPC nearest = NPCs.getNearest(
				npc -> npc.getName().equals(decodedStrings[intConstants[5]])
						&& npc.hasAction(decodedStrings[intConstants[3]]));
		if (isNull(nearest)) {
			return intConstants[0] != 0;
		}
		TileObject tile =

				TileObjects.getNearest(
						ob -> ob.getName().equals(decodedStrings[2])
								&& ob.hasAction(decodedStrings[intConstants[4]]));
		if (isNull(tile)) {
			return intConstants[0] != 0;
		}
		Player local = Players.getLocal();
		if (isNull(local)) {
			return intConstants[0] != 0;
		}
		// Both position tests must pass; if either fails, the method returns false before the side
		// flag is written.
		if (!TileAreas.getNorthWestArea(tile).contains(local)
				|| !TileAreas.isLocalPlayerEast(tile)) {
			return intConstants[0] != 0;
		}
		int currentTick = Static.getClient().getTickCount();
		// The side flag is set on every call that reaches this point, including calls that end up
		// only moving.
		duke.setEastSide(intConstants[1] != 0);
		// With intConstants[2] = 2 and intConstants[3] = 5, the player moves north unless more
		// than 2 ticks have passed since the tracked graphic and the animation is not exactly 5
		// ticks old; for example, a graphic at tick 100 and a current tick of 102 gives 2, which
		// is not above 2, so it moves.
		if (!isGreaterThan(currentTick - dukeTracker.getGraphicTick(), intConstants[2])
				|| !isNotEqual(currentTick - dukeTracker.getAnimationTick(), intConstants[3])) {
			Movement.setDestination(TileAreas.pointNorth(tile));
			return intConstants[1] != 0;
		}
		Actor interacting = Players.getLocal().getInteracting();

		// Set to 1 only when the current target offers decodedStrings[0] as an action; a null
		// target or one without that action leaves 0, which leads to a fresh attack on the nearest
		// NPC.
		int attacking;
		if (isNotNull(interacting)) {
			String action = decodedStrings[0];
			if (interacting.hasAction(given -> action.equals(given))) {
				attacking = intConstants[1];
			} else {
				attacking = intConstants[0];
			}
		} else {
			attacking = intConstants[0];
		}
		if (isNonZero(attacking)) {
			return intConstants[1] != 0;
		}
		nearest.interact(decodedStrings[1]);
		return intConstants[1] != 0;
	}

	/**
	 * Holds 0, 1, 2, 5, 3, 4, 6, 8 at indexes 0 to 7, and is used both as booleans through != 0
	 * and as indexes into decodedStrings.
	 */
	private static int[] intConstants;
	private static String[] decodedStrings;

	static {
		// initConstants must run first, because initStrings and every decoder read intConstants.
		initConstants();
		initStrings();
	}

	private static void initConstants() {
		intConstants = new int[8];
		// Both operands reduce to 0x61 and its bitwise complement, so the & yields 0.
		intConstants[0] = (7 ^ 0x3c ^ (0x3b ^ 0x61)) & (0x3e ^ 0x1c ^ (0x6c ^ 0x2f) ^ -" ".length());
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = 0xb2 ^ 0x8c ^ (0x38 ^ 3);
		intConstants[4] = "   ".length();
		intConstants[5] = 0x52 ^ 0x56;
		intConstants[6] = 0x94 ^ 0x86 ^ (0x16 ^ 2);
		intConstants[7] = 0x73 ^ 0x7b;
	}

	/**
	 * Base64-decodes the input as UTF-8 text, then XORs each char with the key's chars in turn,
	 * taking the key index modulo its length so the key repeats.
	 */
	private static String xorDecode(String cipherText, String key) {
		cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		for (char c : cipherText.toCharArray())
			result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
		return String.valueOf(result);
	}

	private static boolean isGreaterThan(int a, int b) {
		return a > b;
	}

	final SquireDukeSucellus duke;

	/**
	 * Read once in the constructor, so the task keeps the tracker that duke held at construction
	 * time.
	 */
	final BossTracker dukeTracker;

	@Inject
	public AttackDukeEastTask(SquireDukeSucellus duke) {
		this.duke = duke;
		dukeTracker = duke.getBossTracker();
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	/**
	 * Hashes the key, keeps the first 8 bytes (intConstants[7]) as a DES key, and decrypts the
	 * Base64 input; mode 2 is Cipher.DECRYPT_MODE. Any exception prints its trace and returns
	 * null, which leaves a null table entry.
	 */
	private static String decryptDes(String cipherText, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
							intConstants[7]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Like decryptDes, this decrypts Base64 input in mode 2 and yields null on any exception, but
	 * it passes the whole digest as the key without truncation.
	 */
	private static String decryptWithKey(String cipherText, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					""
			);
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initStrings() {
		// The array has intConstants[6] = 6 slots, and the six assignments cover indexes 0 to 5 in
		// shuffled order.
		decodedStrings = new String[intConstants[6]];
		decodedStrings[intConstants[0]] = decryptDes("", "");
		decodedStrings[intConstants[1]] = decryptWithKey("", "");
		decodedStrings[intConstants[2]] = decryptWithKey("", "");
		decodedStrings[intConstants[4]] = decryptDes("", "");
		decodedStrings[intConstants[5]] = xorDecode("", "");
		decodedStrings[intConstants[3]] = xorDecode("", "");
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNotEqual(int a, int b) {
		return a != b;
	}
}
