package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
        name = "Drinking prayer",
        priority = 10000
)
public class DrinkPrayerTask extends Task {

    private final SquireDukeSucellusConfig config;
    private final SquireDukeSucellus squire;
    private final BossTracker tracker;
    private static int[] constants;
    private static String[] strings;

    @Inject
    public DrinkPrayerTask(SquireDukeSucellus squire, SquireDukeSucellusConfig config) {
        this.squire = squire;
        this.config = config;
        this.tracker = squire.getBossTracker();
    }

    @Override
    public boolean run() {
        if (Prayers.getPoints() > config.drinkPrayerAt()) {
            return false;
        }
        Item item = Inventory.getFirst(i -> i.getName().toLowerCase().contains(strings[constants[1]]) || i.getName().toLowerCase().contains(strings[constants[2]]));
        if (isNull(item)) {
            return false;
        }
        item.interact(strings[constants[0]]);
        return true;
    }

    static {
        initInts();
        initStrings();
    }

    private static String desDecrypt(String data, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] digest = MessageDigest.getInstance("").digest(keyBytes);
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec); //DECRYPT_MODE;
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object x) {
        return x == null;
    }

    private static String xorDecode(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        var res = new StringBuilder();
        var k_chars = k.toCharArray();
        for (int ii = constants[0], ij = constants[0], ik = s.toCharArray().length; ij < ik; ++ij, ii++) {
            var chr = s.toCharArray()[ij];
            var key_chr = k_chars[ii % k_chars.length];
            char finalChr = (char) (chr ^ key_chr);
            res.append(finalChr);
        }
        return String.valueOf(res);
    }

    private static void initInts() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 8;
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = desDecrypt("", "");
        strings[constants[1]] = xorDecode("", "");
        strings[constants[2]] = desDecrypt("", "");
    }
}
