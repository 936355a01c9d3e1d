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

@TaskDesc(name = "Collect Musca Mushrooms", priority = 100, blocking = true)
public class CollectMuscaMushroomsTask extends Task {

    final SquireDukeSucellus duke;
    final BossTracker state;

    @Inject
    public CollectMuscaMushroomsTask(SquireDukeSucellus duke) {
        this.duke = duke;
        state = duke.getBossTracker();
    }

    @Override
    public boolean run() {
        Item mushroom = Inventory.getFirst(strings[0], strings[1]);
        if (isNull(mushroom)) {
            return false;
        }

        Item vial = Inventory.getFirst(ints[3]);
        if (isNull(vial)) {
            return false;
        }

        vial.useOn(mushroom);

        return true;
    }
    private static String[] strings;
    private static int[] ints;

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static String decodeXOR(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] chArray = string2.toCharArray();
        int n = ints[1];
        for (char c : string.toCharArray()) {
            stringBuilder.append((char)(c ^ chArray[n % chArray.length]));
            "".length();
            ++n;
            "".length();
            if (-"   ".length() <= 0) continue;
            return null;
        }
        return String.valueOf(stringBuilder);
    }

    private static void initInts() {
        ints = new int[5];
        CollectMuscaMushroomsTask.ints[0] = "  ".length();
        CollectMuscaMushroomsTask.ints[1] = (0x87 ^ 0x9A ^ (0x3D ^ 0x1F)) & (0x73 ^ 0x43 ^ (0x1B ^ 0x14) ^ -" ".length());
        CollectMuscaMushroomsTask.ints[2] = " ".length();
        CollectMuscaMushroomsTask.ints[3] = 186 + 92 - 79 + 13 + (32 + 42 - 73 + 149) - (100 + 216 - 102 + 25) + (0x70 ^ 0x1E);
        CollectMuscaMushroomsTask.ints[4] = 0x3B ^ 0x4F ^ (0x67 ^ 0x1B);
    }

    static {
        CollectMuscaMushroomsTask.initInts();
        CollectMuscaMushroomsTask.initStrings();
    }

    private static void initStrings() {
        strings = new String[ints[0]];
        CollectMuscaMushroomsTask.strings[CollectMuscaMushroomsTask.ints[1]] = CollectMuscaMushroomsTask.decryptDES("", "");
        CollectMuscaMushroomsTask.strings[CollectMuscaMushroomsTask.ints[2]] = CollectMuscaMushroomsTask.decodeXOR("", "");
    }

    private static String decryptDES(String string, String string2) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), ints[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[0], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
