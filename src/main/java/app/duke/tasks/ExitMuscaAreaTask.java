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
        name = "Exit Musca Area",
        priority = 97,
        blocking = true
)
public class ExitMuscaAreaTask extends Task {
    final SquireDukeSucellus duke;

    final BossTracker state;

    @Inject
    public ExitMuscaAreaTask(SquireDukeSucellus duke) {
        this.duke = duke;
        this.state = duke.getBossTracker();
    }

    @Override
    public boolean run() {
        int muscaTrampleCount = state.getMuscaCount();
        if (isNonZero(muscaTrampleCount)) return constants[0] != 0;
        TileObject muscaMushroom = TileObjects.getNearest(muscaMushroomObj -> muscaMushroomObj.getName().equals(strings[1]) && muscaMushroomObj.hasAction(strings[2]));
        if (isNull(muscaMushroom)) return constants[0] != 0;

        Player player = Players.getLocal();
        if (isNull(player)) return constants[0] != 0;

        if (isNonZero(TileAreas.getLargeArea(muscaMushroom).contains(player) ? constants[1] : constants[0])) return constants[0] != 0;
        Item muscaMushroomInvItem = Inventory.getFirst(strings[0]);
        if (isNull(muscaMushroomInvItem) || isLessThan(muscaMushroomInvItem.getQuantity(), constants[2])) return constants[0] != 0;

        if (isNonZero(TileAreas.getSmallArea(muscaMushroom).contains(player) ? constants[1] : constants[0]) && isZero(TileAreas.getEastTile(muscaMushroom).equals(player.getWorldLocation())  ? constants[1] : constants[0])) {
            Movement.setDestination(TileAreas.getEastTile(muscaMushroom));
        } else Movement.setDestination(TileAreas.getNorthTile(muscaMushroom));

        return constants[1] != 0;
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = (65 + 130 - 169 + 133 ^ 62 + 5 - 56 + 122)
                & (0x2d ^ 0x37 ^ (0x6c ^ 0x20) & ~(0x1c ^ 0x50) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = 0xc3 ^ 0xb1 ^ (0x65 ^ 0x1b);
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x26 ^ 0x14 ^ (0x5e ^ 0x64);
    }

    private static void initStrings() {
        strings = new String[constants[4]];
        strings[constants[0]] = decryptDesNoKey("", "");
        strings[constants[1]] = decryptDes("", "");
        strings[constants[3]] = decodeXor("", "");
    }

    private static String decryptDesNoKey(String encryptedText, String key2) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedText, String key2) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key2.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String s, String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder temp = new StringBuilder();
        char[] k = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : s.toCharArray()) {
            temp.append((char) (c ^ k[keyIndex % k.length]));
            if (isZero(1)) return null;
            keyIndex++;
        }
        return String.valueOf(temp);
    }

    private static String[] strings;

    private static int[] constants;

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    static {
        initConstants();
        initStrings();
    }
}
