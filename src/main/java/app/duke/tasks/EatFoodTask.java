package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Eating food",
        priority = 10000
)
public class EatFoodTask extends Task {

    private final SquireDukeSucellus squire;
    private final SquireDukeSucellusConfig config;
    private final BossTracker tracker;
    private static String[] strings;
    private static int[] constants;

    @Inject
    public EatFoodTask(SquireDukeSucellus squire, SquireDukeSucellusConfig config) {
        this.squire = squire;
        this.config = config;
        this.tracker = squire.getBossTracker();
    }

    @Override
    public boolean run() {
        if (greaterThan(Combat.getCurrentHealth(), config.eatAt())) {
            return false;
        }
        Item item = Inventory.getFirst(i -> i.hasAction(strings[constants[3]]));
        if (isNull(item)) {
            Log.error(strings[constants[0]]);
            squire.setOutOfFood(true);
            return false;
        }
        item.interact(strings[constants[1]]);
        sleep(constants[2]);
        return true;
    }

    private static boolean isNull(Object x) {
        return x == null;
    }

    private static String desDecrypt(String s, String k) {
        try {
            var key = new SecretKeySpec(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), "");
            var decryptCipher = Cipher.getInstance("");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
            return new String(decryptCipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private static boolean greaterThan(int x, int y) {
        return x > y;
    }

    static {
        initInts();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = desDecrypt("", "");
        strings[constants[1]] = desDecrypt("", "");
        strings[constants[3]] = desDecrypt("", "");
    }

    private static void initInts() {
        constants = new int[4];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 3;
        constants[3] = 2;
    }
}
