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
        name = "Deposit Musca Mushroom",
        priority = 101,
        blocking = true
)
public class DepositMuscaMushroomTask extends Task {
    final SquireDukeSucellus duke;

    final BossTracker state;

    @Inject
    public DepositMuscaMushroomTask(SquireDukeSucellus duke) {
        this.duke = duke;
        this.state = duke.getBossTracker();
    }

    @Override
    public boolean run() {
        TileObject shroom = TileObjects.getNearest(o -> o.getName().equals(strings[4]) && o.hasAction(strings[5]));
        if (isNull(shroom)) return constants[0] != 0;

        Player player = Players.getLocal();
        if (isNull(player)) return constants[0] != 0;

        int trampleCount = state.getMuscaCount();
        if (isAtLeast(trampleCount, constants[1])) return constants[0] != 0;

        if (isZero(TileAreas.getLargeArea(shroom).contains(player) ? constants[2] : constants[0])) return constants[0] != 0;

        Item inv = Inventory.getFirst(strings[0]);
        if (isNotNull(inv) && !isLessThan(inv.getQuantity(), constants[3])) {
            TileObject trample = TileObjects.getNearest(o -> o.hasAction(strings[2]) && !isZero(o.getName().equals(strings[3]) ? constants[2] : constants[0]) && (isZero(trampleCount) ? (isGreaterThan(o.getWorldX(), shroom.getWorldX()) ? constants[2] : constants[0]) : (isLessThan(o.getWorldX(), shroom.getWorldX()) ? constants[2] : constants[0])) != 0);
            if (isNull(trample)) return constants[0] != 0;

            trample.interact(strings[1]);
            return constants[2] != 0;
        }
        return constants[0] != 0;
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = (0x7f ^ 0x65) & ~(0x76 ^ 0x6c);
        constants[1] = "  ".length();
        constants[2] = " ".length();
        constants[3] = 0x5d ^ 0x5b;
        constants[4] = "   ".length();
        constants[5] = 0x9b ^ 0x9f;
        constants[6] = 0x19 ^ 0x1c;
        constants[7] = 74 + 98 - 103 + 115 ^ 132 + 141 - 161 + 64;
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = decodeXor("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[1]] = decryptDes("", "");
        strings[constants[4]] = decodeXor("", "");
        strings[constants[5]] = decodeXor("", "");
        strings[constants[6]] = decryptDes("", "");
    }

    private static String decodeXor(String s, String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder temp = new StringBuilder();
        char[] k = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : s.toCharArray()) {
            temp.append((char) (c ^ k[keyIndex % k.length]));
            if (null != null) return null;
            keyIndex++;
        }
        return String.valueOf(temp);
    }

    private static String decryptDes(String s, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isGreaterThan(int n, int n2) {
        return n > n2;
    }

    private static String[] strings;

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static int[] constants;

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    static {
        initConstants();
        initStrings();
    }
}
