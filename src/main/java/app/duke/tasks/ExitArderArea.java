/*
 * Walks the player back toward the stalk when the arder count is 0, the player is outside the
 * stalk's object area and at least 12 mushrooms are held. A player inside the stalk's base area
 * who is not on its base point is sent to that base point. In every other case the player is sent
 * to the stalk's north point. run returns true only when it sets a destination. As in the deposit
 * task, a static block fills the strings and constants tables that run depends on.
 */
package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Exit Arder Area", blocking = true, priority = 87)
public class ExitArderArea extends Task {
    final SquireDukeSucellus duke;
    final BossTracker state;

    
    @Inject
    public ExitArderArea(SquireDukeSucellus duke) {
        this.duke = duke;
        this.state = duke.getBossTracker();
    }

    @Override
    public boolean run() {
        // Only a count of exactly 0 gets past this check; any other count hands control back at
        // once.
        if (isNonZero(state.getArderCount())) return false;

        // The stalk is matched by name strings[1] and action strings[2], and every area and point
        // below is derived from it.
        TileObject stalk = TileObjects.getNearest(e ->
                e.getName().equals(strings[1]) && e.hasAction(strings[2]));

        if (isNull(stalk)) return false;

        Player p = Players.getLocal();
        if (isNull(p)) return false;

        // A player already inside the object area needs no move, so the task declines.
        if (TileObjectAreas.getObjectArea(stalk).contains(p)) return false;

        Item mushroom = Inventory.getFirst(strings[0]);
        // The stack must hold 12 or more. A missing item or a stack of 11 falls through to return
        // false.
        if (isNotNull(mushroom) && !isLess(mushroom.getQuantity(), 12)) {
            // Both conditions are needed: a player in the base area who already stands on the base
            // point goes to the else branch.
            if (TileObjectAreas.getBaseArea(stalk).contains(p)
                    && !TileObjectAreas.getBasePoint(stalk).equals(p.getWorldLocation())) {
                Movement.setDestination(TileObjectAreas.getBasePoint(stalk));
                return true;
            } else {
                // Used when the player is outside the base area or is already on the base point,
                // e.g. standing exactly on the base point sends them north.
                Movement.setDestination(TileObjectAreas.getNorthPoint(stalk));
                return true;
            }

        }

        return false;
    }

    private static String[] strings;
    private static int[] constants;

    private static boolean isNonZero(int v) {
        return v != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    /**
     * The helpers read index 0 (0) as the start index, index 3 (0x67 ^ 0x65 = 2) as the cipher
     * mode and index 5 (11 ^ 3 = 8) as the DES key length.
     */
    private static void initConstants() {
        constants = new int[6];
        constants[0] = 0;
        constants[1] = 0x38 ^ 0x39;
        constants[2] = 0x48 ^ 0x44;
        constants[3] = 0x67 ^ 0x65;
        constants[4] = 3;
        constants[5] = 11 ^ 3;
    }

    private static void initStrings() {
        strings = new String[3];
        strings[0] = decodeXor(
            "",
            ""
        );
        strings[1] = decryptDes(
            "",
            ""
        );
        strings[2] = decryptDigestKeyed(
            "",
            ""
        );
    }

    static {
        // initStrings runs the decrypt helpers, which read constants, so the order of these two
        // calls cannot be swapped.
        initConstants();
        initStrings();
    }

    private static String decryptDigestKeyed(String ct, String passSeed) {
        try {
            byte[] keyDigest = java.security.MessageDigest.getInstance("").digest(passSeed.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            javax.crypto.spec.SecretKeySpec key = new javax.crypto.spec.SecretKeySpec(keyDigest, "");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE, and a failure prints the stack trace and yields null.
            cipher.init(constants[3], key);
            byte[] decoded = java.util.Base64.getDecoder().decode(ct.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String ct, String passSeed) {
        try {
            byte[] keyDigest = java.security.MessageDigest.getInstance("").digest(passSeed.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // The digest is cut down to the 8 bytes a DES key needs.
            byte[] keyBytes = java.util.Arrays.copyOf(keyDigest, constants[5]);
            javax.crypto.spec.SecretKeySpec key = new javax.crypto.spec.SecretKeySpec(keyBytes, "DES");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            cipher.init(constants[3], key);
            byte[] decoded = java.util.Base64.getDecoder().decode(ct.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Undoes a repeating-key XOR after Base64 decoding; the key index advances with the data index
     * and wraps by the key length.
     */
    private static String decodeXor(String data, String passSeed) {
        data = new String(java.util.Base64.getDecoder().decode(data.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] key = passSeed.toCharArray();
        int k = constants[0];
        for (int i = constants[0], n = data.length(); isLess(i, n); i++, k++) {
            out.append((char) (data.charAt(i) ^ key[k % key.length]));
        }
        return String.valueOf(out);
    }
}
