/*
 * Each run checks the nearby stalk object, the local player, the arder count from the shared
 * BossTracker and the mushroom stack in the inventory. If all of them pass, it clicks the nearest
 * matching object on the side of the stalk that the count selects. run returns true only after
 * issuing that interaction and false as soon as any check fails. A static block fills the strings
 * and constants tables before any instance exists, because every name and action matched in run is
 * read from strings.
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

@TaskDesc(name = "Deposit Arder Mushroom", blocking = true, priority = 91)
public class DepositArderMushroom extends Task {
    /**
     * Taken from the injected duke instance once in the constructor and read on every run for the
     * current arder count.
     */
    final BossTracker state;
    final SquireDukeSucellus duke;

    
    @Inject
    public DepositArderMushroom(SquireDukeSucellus duke) {
        this.duke = duke;
        this.state = duke.getBossTracker();
    }

    @Override
    public boolean run() {
        // The stalk is the nearest object whose name equals strings[4] and which offers action
        // strings[5]; every later position check is measured against it.
        TileObject stalk = TileObjects.getNearest(e ->
                e.getName().equals(strings[4]) && e.hasAction(strings[5]));

        if (isNull(stalk)) return false;

        Player p = Players.getLocal();
        if (isNull(p)) return false;

        int tails = state.getArderCount();
        // A count of 2 or more stops the task here, so only counts 0 and 1 reach the target search
        // below.
        if (isAtLeast(tails, 2)) return false;

        // The player has to stand inside the stalk's object area; anywhere else the task does
        // nothing.
        if (!TileObjectAreas.getObjectArea(stalk).contains(p)) return false;

        Item mushroom = Inventory.getFirst(strings[0]);
        // At least 6 mushrooms are required: a stack of 5 returns false, while 6 or more
        // continues.
        if (isNull(mushroom) || isLess(mushroom.getQuantity(), 6)) return false;

        // with exactly one swipe the target must lie at a greater x than the stalk, otherwise at a smaller x
        TileObject target = TileObjects.getNearest(e -> {
            if (e.hasAction(strings[2])
                    && e.getName().equals(strings[3])) {
                if (isEqual(tails, 1)) {
                    return isGreater(e.getWorldX(), stalk.getWorldX());
                }
                // Because counts of 2 or more already returned false, this branch is reached only
                // with a count of 0.
                return isLess(e.getWorldX(), stalk.getWorldX());
            }
            return false;
        });
        if (isNull(target)) return false;

        // The click uses action strings[1], which differs from the strings[2] action used to pick
        // the target.
        target.interact(strings[1]);
        return true;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    /**
     * Both arrays are filled once by the static block and then only read.
     */
    private static int[] constants;
    private static String[] strings;

    private static void initConstants() {
        // The helpers below read index 0 as the starting index in decodeXor, index 1 (2) as the
        // cipher mode and index 7 (8) as the DES key length.
        constants = new int[8];
        constants[0] = 0;
        constants[1] = 2;
        constants[2] = 1;
        constants[3] = 6;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 8;
    }

    private static void initStrings() {
        strings = new String[6];
        strings[0] = decryptDigestKeyed(
            "",
            ""
        );
        strings[1] = decryptDigestKeyed(
            "",
            ""
        );
        strings[2] = decryptDes(
            "",
            ""
        );
        strings[3] = decryptDigestKeyed(
            "",
            ""
        );
        strings[4] = decryptDes(
            "",
            ""
        );
        strings[5] = decodeXor(
            "",
            ""
        );
    }

    static {
        // Constants must be set first, because the decrypt helpers that initStrings calls read the
        // constants array.
        initConstants();
        initStrings();
    }

    /**
     * Hashes passSeed to get the key, Base64-decodes ct, decrypts it and reads the result as
     * UTF-8. Any exception is printed and gives null, and a null name never equals an object name
     * in the filters above.
     */
    private static String decryptDigestKeyed(String ct, String passSeed) {
        try {
            byte[] keyDigest = java.security.MessageDigest.getInstance("").digest(passSeed.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            javax.crypto.spec.SecretKeySpec key = new javax.crypto.spec.SecretKeySpec(keyDigest, "");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
            // Mode 2 is the value Cipher defines as DECRYPT_MODE.
            cipher.init(constants[1], key);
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
            // DES keys take 8 bytes, so only the first 8 bytes of the digest are kept.
            byte[] keyBytes = java.util.Arrays.copyOf(keyDigest, constants[7]);
            javax.crypto.spec.SecretKeySpec key = new javax.crypto.spec.SecretKeySpec(keyBytes, "DES");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            cipher.init(constants[1], key);
            byte[] decoded = java.util.Base64.getDecoder().decode(ct.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes data, then XORs each character with the passSeed character at the same
     * position, wrapping around the key.
     */
    private static String decodeXor(String data, String passSeed) {
        data = new String(java.util.Base64.getDecoder().decode(data.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] key = passSeed.toCharArray();
        int k = constants[0];
        // i and k both start at 0 and step together, so with a 3-character key the positions 0 to
        // 4 use key characters 0, 1, 2, 0, 1.
        for (int i = constants[0], n = data.length(); isLess(i, n); i++, k++) {
            out.append((char) (data.charAt(i) ^ key[k % key.length]));
        }
        return String.valueOf(out);
    }
}
