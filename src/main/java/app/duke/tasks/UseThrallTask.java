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

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.magic.Thralls;

@TaskDesc(name = "Using thrall", priority = 4999)
public class UseThrallTask extends Task {
    private static int[] thrallInts;
    private static String[] thrallStrings;
    private final SquireDukeSucellus plugin;
    private final BossTracker state;

    static {
        UseThrallTask.initIntTable();
        UseThrallTask.initStringTable();
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int k = thrallInts[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = thrallInts[0];
        while (isLessThan(i, length)) {
            int c = cs[i];
            sb.append((char) (c ^ keyChars[k % keyChars.length]));
            ++k;
            ++i;
        }
        return String.valueOf(sb);
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(thrallInts[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Index constants used throughout the class
    private static void initIntTable() {
        thrallInts = new int[5];
        thrallInts[0] = (76 + 20 - 93 + 210 ^ 33 + 24 - -85 + 1) & ("   ".length() ^ (0xDE ^ 0x87) ^ -" ".length());
        thrallInts[1] = " ".length();
        thrallInts[2] = "  ".length();
        thrallInts[3] = "   ".length();
        thrallInts[4] = 0x25 ^ 0x21;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    // Decodes the string constants used by the task
    private static void initStringTable() {
        thrallStrings = new String[thrallInts[4]];
        thrallStrings[thrallInts[0]] = decodeXor("", "");
        thrallStrings[thrallInts[1]] = decryptCipher("", "");
        thrallStrings[thrallInts[2]] = decodeXor("", "");
        thrallStrings[thrallInts[3]] = decodeXor("", "");
    }

    public boolean run() {
        if (!Thralls.canUse()) return thrallInts[0] != 0;

        NPC nearestNpc = NPCs.getNearest(npc -> npc.getName().equals(thrallStrings[thrallInts[2]]) && npc.hasAction(new String[]{thrallStrings[thrallInts[3]]}));

        if (isNull(nearestNpc)) return thrallInts[0] != 0;

        TileObject nearest = TileObjects.getNearest(object -> object.getName().equals(thrallStrings[thrallInts[0]]) && object.hasAction(new String[]{thrallStrings[thrallInts[1]]}));

        if (isNull(nearest)) return thrallInts[0] != 0;

        Player local = Players.getLocal();

        if (isNull(local)) return thrallInts[0] != 0;

        if (!TileAreas.getNorthWestArea(nearest).contains(local) &&
                !TileAreas.isLocalPlayerWest(nearest) &&
                !TileAreas.isLocalPlayerEast(nearest))
            return thrallInts[0] != 0;

        return Thralls.useBestThrall();
    }

    @Inject
    public UseThrallTask(SquireDukeSucellus plugin, BossTracker state) {
        this.plugin = plugin;
        this.state = state;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }
}
