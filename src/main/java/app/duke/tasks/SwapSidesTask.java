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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Swapping Sides", priority = 301, blocking = true)
public class SwapSidesTask extends Task {
    private static String[] swapStrings;
    final BossTracker state;
    private static int[] swapInts;
    final SquireDukeSucellus plugin;

    @Inject
    public SwapSidesTask(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        this.state = plugin.getBossTracker();
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    // Decodes the string constants used by the task
    private static void initStringTable() {
        swapStrings = new String[swapInts[4]];
        swapStrings[swapInts[0]] = decodeXor("", "");
        swapStrings[swapInts[1]] = decryptCipher("", "");
        swapStrings[swapInts[2]] = decryptCipher("", "");
        swapStrings[swapInts[3]] = decryptDes("", "");
    }

    public boolean run() {
        if (!plugin.isSwappingSides()) return swapInts[0] != 0;

        var nearestNpc = NPCs.getNearest(npc -> npc.getName().equals(swapStrings[swapInts[2]]) && npc.hasAction(new String[]{swapStrings[swapInts[3]]}));

        if (isNull(nearestNpc)) {
            plugin.setSwappingSides(swapInts[0] != 0);
            return swapInts[0] != 0;
        }

        TileObject nearest = TileObjects.getNearest(object -> object.getName().equals(swapStrings[swapInts[0]]) && object.hasAction(new String[]{swapStrings[swapInts[1]]}));

        if (isNull(nearest)) return swapInts[0] != 0;

        if (state.isProjectileActive()) {
            if (TileAreas.isLocalPlayerWest(nearest)) {
                plugin.setSwappingSides(swapInts[0] != 0);
                return swapInts[0] != 0;
            }

            Movement.setDestination(TileAreas.pointFarSouth(nearest));
            return swapInts[1] != 0;
        }

        if (TileAreas.isLocalPlayerEast(nearest)) {
            plugin.setSwappingSides(swapInts[0] != 0);
            return swapInts[0] != 0;
        }

        Movement.setDestination(TileAreas.pointNorth(nearest));
        return swapInts[1] != 0;
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(swapInts[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Index constants used throughout the class
    private static void initIntTable() {
        swapInts = new int[6];
        swapInts[0] = (23 + 198 - 108 + 99 ^ 103 + 47 - 87 + 65) & (0x39 ^ 0x4A ^ (0x1A ^ 0x3D) ^ -" ".length());
        swapInts[1] = " ".length();
        swapInts[2] = "  ".length();
        swapInts[3] = "   ".length();
        swapInts[4] = 0x49 ^ 0x4D;
        swapInts[5] = 0x78 ^ 0x28 ^ (0x66 ^ 0x3E);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), swapInts[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(swapInts[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int k = swapInts[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = swapInts[0];
        while (isLessThan(i, length)) {
            char c = cs[i];
            sb.append((char) (c ^ keyChars[k % keyChars.length]));
            ++k;
            ++i;
        }
        return String.valueOf(sb);
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    static {
        SwapSidesTask.initIntTable();
        SwapSidesTask.initStringTable();
    }
}
