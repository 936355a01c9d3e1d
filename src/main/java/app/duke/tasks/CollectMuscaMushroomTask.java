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

@TaskDesc(
        name = "Collect Musca Mushroom",
        priority = 98,
        blocking = true
)
public class CollectMuscaMushroomTask extends Task {
    private final BossTracker context;
    private static int[] constants;
    private static String[] strings;
    private final SquireDukeSucellus plugin;

    private static boolean isNull(Object object) {
        return object == null;
    }

    public boolean run() {
        if (isNonZero(this.context.getMuscaCount())) {
            return constants[0] != 0;
        }
        // Nearest object with the expected name that also offers the expected action
        TileObject nearest = TileObjects.getNearest(object -> object.getName().equals(strings[constants[4]])
                && object.hasAction(new String[]{strings[constants[5]]}) ? constants[1] != 0 : constants[0] != 0);
        if (isNull(nearest)) {
            return constants[0] != 0;
        }
        Player local = Players.getLocal();
        if (isNull(local)) {
            return constants[0] != 0;
        }
        if (!TileAreas.getSmallArea(nearest).contains(local)) {
            return constants[0] != 0;
        }
        Item first = Inventory.getFirst(new String[]{strings[constants[0]]});
        if (isNotNull(first) && isAtLeast(first.getQuantity(), constants[2])) {
            return constants[0] != 0;
        }
        TileObject mushroomSource = TileObjects.getNearest(new String[]{strings[constants[1]]});
        if (isNull(mushroomSource)) {
            return constants[0] != 0;
        }
        mushroomSource.interact(strings[constants[3]]);
        return constants[1] != 0;
    }

    private static void initStrings() {
        strings = new String[constants[6]];
        strings[constants[0]] = decodeXor("", "");
        strings[constants[1]] = decodeXor("", "");
        strings[constants[3]] = decryptDes("", "");
        strings[constants[4]] = decodeXor("", "");
        strings[constants[5]] = decodeXor("", "");
    }

    private static boolean isAtLeast(int value, int minimum) {
        return value >= minimum;
    }

    @Inject
    public CollectMuscaMushroomTask(SquireDukeSucellus squireDukeSucellus) {
        this.plugin = squireDukeSucellus;
        this.context = this.plugin.getBossTracker();
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initIntConstants() {
        constants = new int[8];
        CollectMuscaMushroomTask.constants[0] = (0xB ^ 0x13) & ~(0x7C ^ 0x64);
        CollectMuscaMushroomTask.constants[1] = " ".length();
        CollectMuscaMushroomTask.constants[2] = 0x13 ^ 0x5 ^ (0x18 ^ 0x2);
        CollectMuscaMushroomTask.constants[3] = "  ".length();
        CollectMuscaMushroomTask.constants[4] = "   ".length();
        CollectMuscaMushroomTask.constants[5] = 0xC8 ^ 0x9B ^ (0x7F ^ 0x28);
        CollectMuscaMushroomTask.constants[6] = 0xBE ^ 0xBB;
        CollectMuscaMushroomTask.constants[7] = 0x48 ^ 0x29 ^ (0x61 ^ 0x8);
    }

    static {
        CollectMuscaMushroomTask.initIntConstants();
        CollectMuscaMushroomTask.initStrings();
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = CollectMuscaMushroomTask.constants[0];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int i = CollectMuscaMushroomTask.constants[0];
        while (isLessThan(i, length)) {
            char ch = dataChars[i];
            sb.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex += " ".length();
            ++i;
            "".length();
            if (-2 >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec kspc = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), CollectMuscaMushroomTask.constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CollectMuscaMushroomTask.constants[3], kspc);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
