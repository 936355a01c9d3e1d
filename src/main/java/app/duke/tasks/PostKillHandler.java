package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

/**
 * After a kill, walks to the nearest matching object, or flags a restock when supplies run low.
 */
@TaskDesc(name = "Post Kill Handler", blocking = true, priority = 4999)
public class PostKillHandler extends Task
{
	private final SquireDukeSucellus plugin;
	private final SquireDukeSucellusConfig config;
	private BossTracker state;
	@Inject
	public PostKillHandler(SquireDukeSucellus plugin, SquireDukeSucellusConfig config)
	{
		this.config = config;
		this.plugin = plugin;
		this.state = plugin.getBossTracker();
	}

	@Override
	public boolean run()
	{
		if (!Static.getClient().isInInstancedRegion())
		{
			return false;
		}

		if (!plugin.isPostKill())
		{
			return false;
		}

		TileObject target = TileObjects.getNearest(x ->
			x.getName().equals(stringTable[6]) && x.hasAction(stringTable[7])
		);

		if (isNull(target))
		{
			plugin.setPostKill(isNonZero(intConstants[0]));
			return isNonZero(intConstants[0]);
		}

		/* Count the doses left in the matching potions */
		int totalDoses = Inventory.getAll(x -> {
			if(!x.getName().contains(stringTable[4]) && !x.getName().contains(stringTable[5])) {
				return isNonZero(intConstants[0]);
			} else {
				return isNonZero(intConstants[1]);
			}
		}).stream().mapToInt(x -> Integer.parseInt(x.getName().split(stringTable[1])[intConstants[1]].replace(stringTable[2], stringTable[3]))).sum();

		if (isLessThan(totalDoses, config.prayDoses()))
		{
			plugin.setNeedsBank(isNonZero(intConstants[1]));
			plugin.setNeedsRestock(isNonZero(intConstants[1]));
			plugin.setPostKill(isNonZero(intConstants[0]));
			return isNonZero(intConstants[0]);
		}

		if (isLessThan(Inventory.getCount(x -> x.hasAction(stringTable[0])), config.food()))
		{
			plugin.setNeedsBank(isNonZero(intConstants[1]));
			plugin.setNeedsRestock(isNonZero(intConstants[1]));
			plugin.setPostKill(isNonZero(intConstants[0]));
			return isNonZero(intConstants[0]);
		}

		if (Players.getLocal().getWorldLocation().equals(TileAreas.getNortheastTile(target)))
		{
			plugin.setPostKill(isNonZero(intConstants[0]));
			return isNonZero(intConstants[0]);
		}

		Movement.setDestination(TileAreas.getNortheastTile(target));
		return isNonZero(intConstants[1]);
	}

	private static int[] intConstants;
	private static String[] stringTable;
	static {
		initIntConstants();
		initStringTable();
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	private static void initStringTable() {
		stringTable = new String[intConstants[8]];
		stringTable[intConstants[0]] = cipherDecrypt("", "");
		stringTable[intConstants[1]] = xorDecode("", "");
		stringTable[intConstants[2]] = desDecrypt("", "");
		stringTable[intConstants[3]] = xorDecode("", "");
		stringTable[intConstants[4]] = cipherDecrypt("", "");
		stringTable[intConstants[5]] = xorDecode("", "");
		stringTable[intConstants[6]] = desDecrypt("", "");
		stringTable[intConstants[7]] = desDecrypt("", "");
	}

	private static void initIntConstants() {
		intConstants = new int[9];
		intConstants[0] = (0xe1 ^ 0xa7) & ~(0xd1 ^ 0x97);
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = 0xc6 ^ 0xc2;
		intConstants[5] = 0x9e ^ 0x9b;
		intConstants[6] = 99 + 96 - 69 + 28 ^ 137 + 141 - 230 + 108;
		intConstants[7] = 0xd0 ^ 0x9a ^ (0x6f ^ 0x22);
		intConstants[8] = 2 ^ 0x56 ^ (0x43 ^ 0x1f);
	}

	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}

	private static String xorDecode(final String s, final String s2) {
		final String base64Decoded = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int keyIndex = intConstants[0];
		final char[] charArray2 = base64Decoded.toCharArray();
		for (int i = intConstants[0], length = charArray2.length; isLessThan(i, length); i++) {
			final char c = charArray2[i];
			final char c2 = charArray[keyIndex % charArray.length];
			sb.append((char)(c ^ c2));
			keyIndex++;
		}
		return String.valueOf(sb);
	}

	private static String desDecrypt(final String s, final String s2) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(intConstants[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String cipherDecrypt(final String s, final String s2) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(intConstants[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}
}
