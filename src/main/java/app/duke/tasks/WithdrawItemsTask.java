/*
 * Drives banking for a configured loadout. Once at the bank, it checks that a loadout exists and
 * still needs items, gets the bank open by walking toward or clicking a nearby bank object, and
 * then withdraws the loadout with retries. It relies on isAtBank, getBankLoadout, plugin and
 * config from BankAwareTask. It clears the plugin's banking flag when nothing more is needed, and
 * reads its log text and indexes from static tables built at class load.
 */
package app.duke.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Withdrawing items", priority = Integer.MAX_VALUE - 1000, blocking = true)
public class WithdrawItemsTask extends BankAwareTask {

	/**
	 * Returns false when not at the bank, when no loadout is set, or when the loadout is complete.
	 * Returns true after walking, clicking a bank object or attempting a withdrawal, so each call
	 * takes exactly one of those steps.
	 */
	@Override
	public boolean runTask() {
		if (!isAtBank()) {
			return intConstants[0] != 0;
		}

		BankLoadout loadout = getBankLoadout();
		if (isNull(loadout)) {
			Log.error(decodedStrings[0]);
			return intConstants[0] != 0;
		}

		if (!loadout.needsToBank()) {
			Log.info(decodedStrings[1]);
			// The only place this task clears the banking flag, which ends banking once the
			// loadout needs nothing more.
			plugin.setBanking(intConstants[0] != 0);
			return intConstants[0] != 0;
		}

		if (!Bank.isOpen()) {
			// Searches near the configured bank location for an object that offers
			// decodedStrings[5] as an action or whose name contains decodedStrings[6]
			// (intConstants[6] = 5, intConstants[7] = 6).
			TileObject nearest = TileObjects.getNearest(config.bank().getLocation(),
					object -> object.hasAction(decodedStrings[intConstants[6]]) || object.getName().contains(decodedStrings[intConstants[7]]));
			if (isNull(nearest)) {
				// When no matching object is in range, it walks toward the bank location, and a
				// later call tries again.
				Movement.walkTo(config.bank().getLocation());
				return intConstants[1] != 0;
			}

			nearest.interact(decodedStrings[2], decodedStrings[3]);
			return intConstants[1] != 0;
		}

		// intConstants[4] works out to 10 (160 ^ 170) and serves as the retry count; a failed
		// withdrawal is only logged with decodedStrings[4] and the method still returns true.
		if (!BankLoadouts.withdrawWithRetries(loadout, intConstants[4])) {
			Log.info(decodedStrings[intConstants[5]]);
		}
		return intConstants[1] != 0;
	}

	private static String[] decodedStrings;
	/**
	 * Holds 0, 1, 2, 3, 10, 4, 5, 6, 7 at indexes 0 to 8.
	 */
	private static int[] intConstants;

	static {
		initConstants();
		initStrings();
	}

	/**
	 * Hashes the key and decrypts the Base64 input in mode 2 (Cipher.DECRYPT_MODE); any exception
	 * prints its trace and gives null.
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

	private static void initConstants() {
		intConstants = new int[9];
		// Precedence makes the left side 190 ^ 144 = 46 and the right side the complement of 46,
		// so the & yields 0.
		intConstants[0] = (37 + 68 - -12 + 73 ^ 0 + 140 - 108 + 112) & (0x2e ^ 0x6b ^ (0x74 ^ 0x1f) ^ -" ".length());
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = 94 + 105 - 109 + 70 ^ 165 + 69 - 89 + 25;
		intConstants[5] = 0xc0 ^ 0x84 ^ (0xff ^ 0xbf);
		intConstants[6] = 0x55 ^ 0x50;
		intConstants[7] = 0xdc ^ 0xc6 ^ (0x32 ^ 0x2e);
		intConstants[8] = 0x4b ^ 0x61 ^ (0x4e ^ 0x63);
	}

	/**
	 * Base64-decodes the input, then XORs each char against the key, repeating the key from index
	 * 0.
	 */
	private static String xorDecode(String cipherText, String key) {
		cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		for (char c : cipherText.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
		}
		return String.valueOf(result);
	}

	private static void initStrings() {
		// intConstants[8] gives 7 slots, and the seven assignments fill indexes 0 to 6.
		decodedStrings = new String[intConstants[8]];
		decodedStrings[intConstants[0]] = decryptWithKey("", "");
		decodedStrings[intConstants[1]] = xorDecode("", "");
		decodedStrings[intConstants[2]] = xorDecode("", "");
		decodedStrings[intConstants[3]] = decryptWithKey("", "");
		decodedStrings[intConstants[5]] = decryptWithKey("", "");
		decodedStrings[intConstants[6]] = xorDecode("", "");
		decodedStrings[intConstants[7]] = decryptWithKey("", "");
	}

	private static boolean isNull(Object o) {
		return o == null;
	}
}
