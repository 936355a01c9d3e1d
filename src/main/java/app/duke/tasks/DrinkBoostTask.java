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

import net.runelite.api.Client;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Combat;

@TaskDesc(
        name = "Drinking boost",
        priority = 9999
)
public class DrinkBoostTask extends Task {

    private final SquireDukeSucellusConfig squireConfig;
    private final SquireDukeSucellus squire;
    private final Client client;
    private static String[] decodedStrings;
    private static int[] constants;

    private static void initStrings() {
        decodedStrings = new String[constants[3]];
        decodedStrings[constants[0]] = desDecrypt("", "");
        decodedStrings[constants[2]] = xorDecode("", "");
    }

    @Override
    public boolean run() {

        var target = NPCs.getNearest(npc -> npc.getName().equals(decodedStrings[constants[0]]) && npc.hasAction(decodedStrings[constants[2]]));
        if (isNull(target)) {
            return false;
        }
        return Combat.drinkBoostingPotion(constants[1]);
    }

    @Inject
    public DrinkBoostTask(Client client, SquireDukeSucellus squire, SquireDukeSucellusConfig squireConfig) {
        this.client = client;
        this.squire = squire;
        this.squireConfig = squireConfig;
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

    private static String desDecrypt(String data, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] digest = MessageDigest.getInstance("").digest(keyBytes);
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec); //DECRYPT_MODE;
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initInts() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 50;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 8;
    }

    private static boolean isNull(Object x) {
        return x == null;
    }

    static {
        initInts();
        initStrings();
    }
}
