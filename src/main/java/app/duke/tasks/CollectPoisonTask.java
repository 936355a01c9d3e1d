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
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Collect Poison", priority = 200, blocking = true)
public class CollectPoisonTask extends Task {

    final SquireDukeSucellus duke;
    final BossTracker state;

    @Inject
    public CollectPoisonTask(SquireDukeSucellus duke) {
        this.duke = duke;
        state = duke.getBossTracker();
    }

    @Override
    public boolean run() {
        if (state.getPoisonCount() >= 2 || state.getMuscaCount() < 2 || state.getArderCount() < 2 || state.getSalaxCount() < 2) {
            return false;
        }

        TileObject vat = TileObjects.getNearest(o -> o.getName().equals(strings[3]) && o.hasAction(strings[4]));
        if (isNull(vat)) {
            return false;
        }

        int poisonCount = state.getPoisonCount();
        // The first poison is taken from the object east of the reference object, later ones from the west side
        TileObject gasOutlet = TileObjects.getNearest(o -> o.hasAction(strings[1]) && o.getName().equals(strings[2]) && (poisonCount == 0 ? o.getWorldX() > vat.getWorldX() : o.getWorldX() < vat.getWorldX()));
        if (isNull(gasOutlet)) {
            return false;
        }

        gasOutlet.interact(strings[0]);

        return true;
    }
    private static String[] strings;
    private static int[] ints;
    private static boolean isNull(Object object) {
        return object == null;
    }

    static {
        CollectPoisonTask.initInts();
        CollectPoisonTask.initStrings();
    }

    private static void initInts() {
        ints = new int[7];
        CollectPoisonTask.ints[0] = "  ".length();
        CollectPoisonTask.ints[1] = (0x77 ^ 0xF ^ (0x90 ^ 0xC6)) & (156 + 66 - 101 + 63 ^ 33 + 18 - 19 + 118 ^ -" ".length());
        CollectPoisonTask.ints[2] = " ".length();
        CollectPoisonTask.ints[3] = "   ".length();
        CollectPoisonTask.ints[4] = 0x76 ^ 0x72;
        CollectPoisonTask.ints[5] = 69 + 49 - 72 + 93 ^ 108 + 80 - 143 + 97;
        CollectPoisonTask.ints[6] = 0x34 ^ 0x3C;
    }

    private static void initStrings() {
        strings = new String[ints[5]];
        CollectPoisonTask.strings[CollectPoisonTask.ints[1]] = CollectPoisonTask.decryptDES("", "");
        CollectPoisonTask.strings[CollectPoisonTask.ints[2]] = CollectPoisonTask.decodeXOR("", "");
        CollectPoisonTask.strings[CollectPoisonTask.ints[0]] = CollectPoisonTask.decodeXOR("", "");
        CollectPoisonTask.strings[CollectPoisonTask.ints[3]] = CollectPoisonTask.decryptDES("", "");
        CollectPoisonTask.strings[CollectPoisonTask.ints[4]] = CollectPoisonTask.decodeXOR("", "");
    }

    private static String decryptDES(String string, String string2) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), ints[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[0], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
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
            if (" ".length() < "  ".length()) continue;
            return null;
        }
        return String.valueOf(stringBuilder);
    }
}
