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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Destroying Spare Ingredients", priority = 250)
public class DestroySpareIngredientsTask extends Task {

    final BossTracker state;
    final SquireDukeSucellus duke;
    private static int[] intConstants;
    private static String[] stringConstants;

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = 2;
        intConstants[1] = 1;
        intConstants[2] = 0;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 8;
    }

    private static boolean isAtLeast(final int value, final int bound) {
        return value >= bound;
    }

    @Inject
    public DestroySpareIngredientsTask(final SquireDukeSucellus duke) {
        this.duke = duke;
        this.state = duke.getBossTracker();
    }

    private static void initStringConstants() {
        DestroySpareIngredientsTask.stringConstants = new String[DestroySpareIngredientsTask.intConstants[8]];
        DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[2]] = decryptDes("", "");
        DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[1]] = decodeXor("", "");
        DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[0]] = decryptDes("", "");
        DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[3]] = decodeXor("", "");
        DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[4]] = decodeXor("", "");
        DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[5]] = decryptDes("", "");
        DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[6]] = decryptDes("", "");
        DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[7]] = decryptDes("", "");
    }

    private static boolean isLessThan(final int value, final int bound) {
        return value < bound;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    public boolean run() {
        if ((isAtLeast(this.state.getMuscaCount(), DestroySpareIngredientsTask.intConstants[0]))) {
            final Item ingredient = Inventory.getFirst(new String[] { DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[2]] });
            if (isNotNull(ingredient)) {
                ingredient.interact(DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[1]]);
                return DestroySpareIngredientsTask.intConstants[1] != 0;
            }
        }
        if ((isAtLeast(this.state.getArderCount(), DestroySpareIngredientsTask.intConstants[0]))) {
            final Item ingredient = Inventory.getFirst(new String[] { DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[0]] });
            if (isNotNull(ingredient)) {
                ingredient.interact(DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[3]]);
                return DestroySpareIngredientsTask.intConstants[1] != 0;
            }
        }
        if ((isAtLeast(this.state.getSalaxCount(), DestroySpareIngredientsTask.intConstants[0]))) {
            final Item ingredient = Inventory.getFirst(new String[] { DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[4]] });
            if (isNotNull(ingredient)) {
                ingredient.interact(DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[5]]);
                return DestroySpareIngredientsTask.intConstants[1] != 0;
            }
        }
        // Fewer than two slots are free or hold listed items: make room or stop preparing
        if ((isLessThan(Inventory.getCount(DestroySpareIngredientsTask.intConstants[2] != 0, item -> TileAreas.labelList.contains(item.getName())) + Inventory.getFreeSlots(), DestroySpareIngredientsTask.intConstants[0]))) {
            final Item spare = Inventory.getFirst(item -> item.hasAction(new String[] { DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[7]] }));
            if (isNull(spare)) {
                this.duke.setReady(DestroySpareIngredientsTask.intConstants[2] != 0);
                this.duke.setNeedsRestock(DestroySpareIngredientsTask.intConstants[1] != 0);
                return DestroySpareIngredientsTask.intConstants[2] != 0;
            }
            spare.interact(DestroySpareIngredientsTask.stringConstants[DestroySpareIngredientsTask.intConstants[6]]);
            return DestroySpareIngredientsTask.intConstants[1] != 0;
        }
        return DestroySpareIngredientsTask.intConstants[2] != 0;
    }

    // Decrypts a Base64 DES ciphertext with a key taken from the digest of the given key
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DestroySpareIngredientsTask.intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(DestroySpareIngredientsTask.intConstants[0], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Decodes Base64 and XORs each character with the repeating key
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = DestroySpareIngredientsTask.intConstants[2];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = DestroySpareIngredientsTask.intConstants[2];
        while (isLessThan(i, length)) {
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(sb);
    }
}
