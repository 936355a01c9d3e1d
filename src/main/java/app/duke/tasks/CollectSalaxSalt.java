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

@TaskDesc(name = "Collect Salax Salt", priority = 80, blocking = true)
public class CollectSalaxSalt extends Task {
    private final SquireDukeSucellus duke;
    private final BossTracker context;
    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    @Inject
    public CollectSalaxSalt(SquireDukeSucellus duke) {
        this.duke = duke;
        this.context = duke.getBossTracker();
    }

    public boolean run() {
        if (isNonZero(context.getSalaxCount())) {
            return intConstants[0] != 0;
        }
        final TileObject bowlBlock = TileObjects.getNearest(obj -> {
            int n;
            if (obj.getName().equals(stringConstants[intConstants[5]])) {
                final String[] array = new String[intConstants[1]];
                array[intConstants[0]] = stringConstants[intConstants[6]];
                if (obj.hasAction(array)) {
                    n = intConstants[1];
                } else {
                    n = intConstants[0];
                }
            } else {
                n = intConstants[0];
            }
            return (n & 0x1) != 0x0;
        });
        if (isNull(bowlBlock)) {
            return intConstants[0] != 0;
        }
        final Player local = Players.getLocal();
        if (isNull(local)) {
            return intConstants[0] != 0;
        }
        final Item salt = Inventory.getFirst(stringConstants[intConstants[0]]);
        if (isNotNull(salt) && isAtLeast(salt.getQuantity(), intConstants[2])) {
            return intConstants[0] != 0;
        }
        final TileObject saltSource = TileObjects.getNearest(stringConstants[intConstants[1]]);
        if (isNull(saltSource)) {
            return intConstants[0] != 0;
        }
        if (TileAreas.getWestArea(bowlBlock).contains(local)) {
            final NPC curator = NPCs.getNearest(npc -> ((isEqual(npc.getId(), TileAreas.ID_12198) && isNotEqual(npc.getGraphic(), intConstants[4]) ? intConstants[1] : intConstants[0]) & 0x1) != 0);
            if (isNotNull(curator)) {
                return intConstants[1] != 0;
            }
        }
        saltSource.interact(stringConstants[intConstants[3]]);
        return intConstants[1] != 0;
    }

    private static void initIntConstants() {
        (intConstants = new int[9])[0] = (0x66 ^ 5 ^ (0xef ^ 0xb1)) & (0x24 ^ 0x36 ^ (0xb7 ^ 0x98) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = 8 ^ 4;
        intConstants[3] = "  ".length();
        intConstants[4] = -" ".length();
        intConstants[5] = "   ".length();
        intConstants[6] = 67 + 51 - -39 + 25 ^ 140 + 160 - 294 + 172;
        intConstants[7] = 0x6f ^ 0x6a;
        intConstants[8] = 0x38 ^ 0x30;
    }

    private static void initStringConstants() {
        (stringConstants = new String[CollectSalaxSalt.intConstants[7]])[CollectSalaxSalt.intConstants[0]] = decryptDes("", "");
        stringConstants[CollectSalaxSalt.intConstants[1]] = decryptString("", "");
        stringConstants[CollectSalaxSalt.intConstants[3]] = decodeXor("", "");
        stringConstants[CollectSalaxSalt.intConstants[5]] = decodeXor("", "");
        stringConstants[CollectSalaxSalt.intConstants[6]] = decryptString("", "");
    }

    // Decodes Base64 text and decrypts it, keyed by a digest of the second argument
    private static String decryptString(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init("  ".length(), key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    // Decodes Base64 text and decrypts it with DES, keyed by a truncated digest of the second argument
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), CollectSalaxSalt.intConstants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init("  ".length(), key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    // Decodes Base64 text and XORs it with the characters of the second argument
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = CollectSalaxSalt.intConstants[0];
        final char[] charArray2;
        final int length = (charArray2 = s.toCharArray()).length;
        int n2 = CollectSalaxSalt.intConstants[0];
        while (isLessThan(n2, length)) {
            sb.append((char)(charArray2[n2] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++n2;
            "".length();
            if (-" ".length() > 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
}
