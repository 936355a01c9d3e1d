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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walk To Musca Mushroom", priority = 99, blocking = true)
public class WalkToMuscaMushroom extends Task {
    final BossTracker context;
    final SquireDukeSucellus duke;
    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    @Inject
    public WalkToMuscaMushroom(SquireDukeSucellus duke) {
        this.duke = duke;
        this.context = duke.getBossTracker();
    }

    public boolean run() {
        if (isNonZero(context.getMuscaCount())) {
            return intConstants[0] != 0;
        }
        final TileObject walkToObject = TileObjects.getNearest(obj -> ((obj.getName().equals(stringConstants[intConstants[1]]) && obj.hasAction(stringConstants[intConstants[3]]) ? intConstants[1] : intConstants[0]) & 1) != 0);
        if (isNull(walkToObject)) {
            return intConstants[0] != 0;
        }
        final Player local = Players.getLocal();
        if (isNull(local)) {
            return intConstants[0] != 0;
        }
        if (TileAreas.getSmallArea(walkToObject).contains(local)) {
            return intConstants[0] != 0;
        }
        final Item musca = Inventory.getFirst(stringConstants[intConstants[0]]);
        if (isNotNull(musca) && isAtLeast(musca.getQuantity(), intConstants[2])) {
            return intConstants[0] != 0;
        }
        if (!TileAreas.getTallArea(walkToObject).contains(local) && !TileAreas.getSoutheastTile(walkToObject).equals(local.getWorldLocation())) {
            Movement.setDestination(TileAreas.getSoutheastTile(walkToObject));
            return intConstants[1] != 0;
        }
        Movement.setDestination(TileAreas.getNortheastTile(walkToObject));
        return intConstants[1] != 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static void initIntConstants() {
        (intConstants = new int[6])[0] = (28 + 112 - 97 + 85 ^ 128 + 78 - 99 + 55) & (7 + 107 - 66 + 111 ^ 155 + 68 - 174 + 140 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = 91 ^ 87;
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 6 ^ 0xe;
    }

    private static void initStringConstants() {
        (stringConstants = new String[WalkToMuscaMushroom.intConstants[4]])[WalkToMuscaMushroom.intConstants[0]] = decryptBlowfish("", "");
        stringConstants[WalkToMuscaMushroom.intConstants[1]] = decryptDes("", "MAbiq");
        stringConstants[WalkToMuscaMushroom.intConstants[3]] = decryptBlowfish("", "oMioe");
    }

    // Decodes Base64 text and decrypts it with Blowfish, keyed by a digest of the second argument
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init("  ".length(), key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decodes Base64 text and decrypts it with DES, keyed by a truncated digest of the second argument
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), WalkToMuscaMushroom.intConstants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init("  ".length(), key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
}
