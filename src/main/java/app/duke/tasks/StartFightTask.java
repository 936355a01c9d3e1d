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
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Start Fight", priority = 201, blocking = true)
public class StartFightTask extends Task {

    final SquireDukeSucellus duke;
    final BossTracker state;
    private static int[] intConstants;
    private static String[] stringConstants;

    private static boolean isLessThan(final int value, final int bound) {
        return value < bound;
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = 2;
        intConstants[1] = 0;
        intConstants[2] = 1;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 8;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    // Decrypts a Base64 DES ciphertext with a key taken from the digest of the given key
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), StartFightTask.intConstants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(StartFightTask.intConstants[0], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Inject
    public StartFightTask(final SquireDukeSucellus duke) {
        this.duke = duke;
        this.state = duke.getBossTracker();
    }

    private static void initStringConstants() {
        StartFightTask.stringConstants = new String[StartFightTask.intConstants[4]];
        StartFightTask.stringConstants[StartFightTask.intConstants[1]] = decryptDes("", "");
        StartFightTask.stringConstants[StartFightTask.intConstants[2]] = decodeXor("", "");
        StartFightTask.stringConstants[StartFightTask.intConstants[0]] = decodeXor("", "");
        StartFightTask.stringConstants[StartFightTask.intConstants[3]] = decryptDes("", "");
    }

    public boolean run() {
        if (isLessThan(this.state.getPoisonCount(), StartFightTask.intConstants[0])) {
            return StartFightTask.intConstants[1] != 0;
        }
        final TileObject nearest = TileObjects.getNearest(object -> {
            int n;
            if (object.getName().equals(StartFightTask.stringConstants[StartFightTask.intConstants[0]]) && object.hasAction(new String[] { StartFightTask.stringConstants[StartFightTask.intConstants[3]] })) {
                n = (StartFightTask.intConstants[2] & 1);
            }
            else {
                n = (StartFightTask.intConstants[1] & 1);
            }
            return n != 0;
        });
        if (isNull(nearest)) {
            return StartFightTask.intConstants[1] != 0;
        }
        final Player local = Players.getLocal();
        if (isNull(local)) {
            return StartFightTask.intConstants[1] != 0;
        }
        if (!TileAreas.getNorthWestArea(nearest).contains(local)) {
            return StartFightTask.intConstants[1] != 0;
        }
        final Item first = Inventory.getFirst(new String[] { StartFightTask.stringConstants[StartFightTask.intConstants[1]] });
        if (isNull(first)) {
            return StartFightTask.intConstants[1] != 0;
        }
        final NPC target = NPCs.getNearest(new String[] { StartFightTask.stringConstants[StartFightTask.intConstants[2]] });
        if (isNull(target)) {
            return StartFightTask.intConstants[1] != 0;
        }
        first.useOn(target);
        return StartFightTask.intConstants[2] != 0;
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    // Decodes Base64 and XORs each character with the repeating key
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = StartFightTask.intConstants[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = StartFightTask.intConstants[1];
        while (isLessThan(i, length)) {
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(sb);
    }
}
