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
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Walk To Arder Mushroom",
        priority = 89,
        blocking = true
)
public class WalkToArderMushroomTask extends Task {
    private static int[] constants;
    private static String[] strings;
    final BossTracker context;
    final SquireDukeSucellus plugin;

    public boolean run() {
        if (isNonZero(this.context.getArderCount())) {
            return constants[0] != 0;
        }
        // Nearest object with the expected name that also offers the expected action
        TileObject nearest = TileObjects.getNearest(object -> object.getName().equals(strings[constants[1]])
                && object.hasAction(new String[]{strings[constants[3]]}) ? constants[1] != 0 : constants[0] != 0);
        if (isNull(nearest)) {
            return constants[0] != 0;
        }
        Player local = Players.getLocal();
        if (isNull(local)) {
            return constants[0] != 0;
        }
        if (TileObjectAreas.getBaseArea(nearest).contains(local)) {
            return constants[0] != 0;
        }
        Item first = Inventory.getFirst(new String[]{strings[constants[0]]});
        if (isNotNull(first) && isAtLeast(first.getQuantity(), constants[2])) {
            return constants[0] != 0;
        }
        if (!TileObjectAreas.getNorthwestArea(nearest).contains(local) && !TileObjectAreas.getBottomLeftPoint(nearest).equals(local.getWorldLocation())) {
            Movement.setDestination(TileObjectAreas.getBottomLeftPoint(nearest));
            return constants[1] != 0;
        }
        Movement.setDestination(TileObjectAreas.getSouthPoint(nearest));
        return constants[1] != 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec kspc = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], kspc);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initStrings() {
        strings = new String[constants[4]];
        strings[constants[0]] = decodeXor("", "");
        strings[constants[1]] = decryptDes("", "");
        strings[constants[3]] = decryptDes("", "");
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isAtLeast(int value, int minimum) {
        return value >= minimum;
    }

    @Inject
    public WalkToArderMushroomTask(SquireDukeSucellus squireDukeSucellus) {
        this.plugin = squireDukeSucellus;
        this.context = this.plugin.getBossTracker();
    }

    private static void initIntConstants() {
        constants = new int[6];
        WalkToArderMushroomTask.constants[0] = (0x27 ^ 0x17) & ~(0x12 ^ 0x22);
        WalkToArderMushroomTask.constants[1] = " ".length();
        WalkToArderMushroomTask.constants[2] = 0x67 ^ 0x6B;
        WalkToArderMushroomTask.constants[3] = "  ".length();
        WalkToArderMushroomTask.constants[4] = "   ".length();
        WalkToArderMushroomTask.constants[5] = 0x23 ^ 0x2B;
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    static {
        WalkToArderMushroomTask.initIntConstants();
        WalkToArderMushroomTask.initStrings();
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = WalkToArderMushroomTask.constants[0];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int i = WalkToArderMushroomTask.constants[0];
        while (isLessThan(i, length)) {
            char ch = dataChars[i];
            sb.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex += " ".length();
            ++i;
            "".length();
            if (-1 >= 3) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
