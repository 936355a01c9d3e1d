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

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Collect Arder Mushroom", priority = 88, blocking = true)
public class CollectArderMushroomTask extends Task {
	private final BossTracker            session;
	private static        String[]       strings;
	private static        int[]          ints;
	private final         SquireDukeSucellus plugin;

	@Override
	public boolean run() {
		if (isTrue(session.getArderCount())) {
			return ints[0] != 0;
		}
		final TileObject nearest = TileObjects.getNearest(from -> isTrue(from.getName().equals(strings[ints[4]]) ? 1 : 0) && isTrue(from.hasAction(strings[ints[5]]) ? 1 : 0));
		if (isNull(nearest)) {
			return ints[0] != 0;
		}
		final Player local = Players.getLocal();
		if (isNull(local)) {
			return ints[0] != 0;
		}
		if (isFalse(TileObjectAreas.getBaseArea(nearest).contains(local) ? 1 : 0)) {
			return ints[0] != 0;
		}
		final Item first = Inventory.getFirst(strings[ints[0]]);
		if (isNotNull(first) && isGreaterOrEqual(first.getQuantity(), ints[2])) {
			return ints[0] != 0;
		}
		final TileObject mushroomSource = TileObjects.getNearest(strings[ints[1]]);
		if (isNull(mushroomSource)) {
			return ints[0] != 0;
		}
		mushroomSource.interact(strings[ints[3]]);
		return ints[1] != 0;
	}

	private static boolean isNull(final Object i) {
		return i == null != (ints[0] != 0);
	}

	private static void initInts() {
		final int[] array = new int[8];
		array[0] = (0xff ^ 0x97 ^ (0x80 ^ 0xad)) & (45 + 106 - 144 + 208 ^ 64 + 0 - 1 + 83 ^ -" ".length());
		array[1] = " ".length();
		array[2] = 147 + 143 - 223 + 83 ^ 98 + 9 - 15 + 62;
		array[3] = "  ".length();
		array[4] = "   ".length();
		array[5] = 105 + 126 - 171 + 103 ^ 13 + 84 - 44 + 114;
		array[6] = 0x87 ^ 0x82;
		array[7] = 0x5d ^ 0x7b ^ (0xa2 ^ 0x8c);
		ints = array;
	}

	// Base64-decodes the input, then XORs it with the repeating key
	private static String xorDecode(final String s, final String s2) {
		final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int n = ints[0];
		final char[] charArray2 = s3.toCharArray();
		for (int length = charArray2.length, i = ints[0]; isLessThan(i, length); ++i) {
			sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
			++n;
		}
		return String.valueOf(sb);
	}

	private static boolean isGreaterOrEqual(final int n, final int n2) {
		return n >= n2 != (ints[0] != 0);
	}

	private static String decryptDes(String data, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[7]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(ints[3], secretKeySpec);
			data = new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
		return data;
	}

	@Inject
	public CollectArderMushroomTask(final SquireDukeSucellus plugin) {
		this.plugin = plugin;
		this.session = plugin.getBossTracker();
	}

	private static String decryptDefault(String data, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(ints[3], secretKeySpec);
			data = new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
		return data;
	}

	// Decodes the string table used by this task
	private static void initStrings() {
		final String[] array = new String[ints[6]];
		array[ints[0]] = decryptDefault("", "");
		array[ints[1]] = xorDecode("", "");
		array[ints[3]] = decryptDes("", "");
		array[ints[4]] = xorDecode("", "");
		array[ints[5]] = decryptDes("", "");
		strings = array;
	}

	private static boolean isFalse(final int n) {
		return n == 0 != (ints[0] != 0);
	}

	private static boolean isTrue(final int n) {
		return n != 0 != (ints[0] != 0);
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2 != (ints[0] != 0);
	}

	private static boolean isNotNull(final Object o) {
		return o == null == (ints[0] != 0);
	}

	static {
		initInts();
		initStrings();
	}

}
