package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Deposit Salax Salt",
        priority = 79,
        blocking = true
)
public class DepositSalaxSaltTask extends Task {

    final SquireDukeSucellus duke;
    final BossTracker tracker;

    @Inject
    public DepositSalaxSaltTask(SquireDukeSucellus duke) {
        this.duke = duke;
        this.tracker = duke.getBossTracker();
    }

    @Override
    public boolean run() {

        TileObject satchel = TileObjects.getNearest(
                x -> x.getName().equals(stringConstants[4])
                &&
                x.hasAction(stringConstants[5])

        );

        if (isNull(satchel)) {
            return false;
        }

        if (isNull(Players.getLocal())) {
            return false;
        }


        int count = tracker.getSalaxCount();

        if (isGreaterOrEqual(count, intConstants[1])) return false;

        Item salt = Inventory.getFirst(stringConstants[0]);

        if (isNull(salt) || isLess(salt.getQuantity(), intConstants[3]))
            return false;

        // Pick the object east or west of the satchel depending on the current count
        TileObject teleporter = TileObjects.getNearest(
                x -> x.hasAction(stringConstants[2])
                        &&
                        x.getName().equals(stringConstants[3])
                &&
                (isEqual(count, intConstants[2]) ? (x.getWorldX() > satchel.getWorldX())
                        : (x.getWorldX() < satchel.getWorldX()))
        );

        if (isNull(teleporter)) return false;

        teleporter.interact(stringConstants[1]);

        return true;

    }

    private static int[] intConstants;
    private static String[] stringConstants;
    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        intConstants[0] = (9 ^ 0x35) & ~(0x5c ^ 0x60);
        intConstants[1] = "  ".length();
        intConstants[2] = " ".length();
        intConstants[3] = (0x4d ^ 0x70) ^ (0x85 ^ 0xbe);
        intConstants[4] = "   ".length();
        intConstants[5] = 0x38 ^ 0x3c;
        intConstants[6] = 117 + 128 - 94 + 6 ^ 150 + 119 - 252 + 135;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[0]] = aesDecrypt("", "");
        stringConstants[intConstants[2]] = aesDecrypt("", "");
        stringConstants[intConstants[1]] = xorDecode("", "");
        stringConstants[intConstants[4]] = xorDecode("", "");
        stringConstants[intConstants[5]] = xorDecode("", "");
        stringConstants[intConstants[6]] = aesDecrypt("", "");
    }

    private static String aesDecrypt(final String s0, final String s1) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s1.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String s0, final String s1) {
        s0 = new String(Base64.getDecoder().decode(s0.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s1.toCharArray();
        int n = intConstants[0];
        for (final char c : s0.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
}
