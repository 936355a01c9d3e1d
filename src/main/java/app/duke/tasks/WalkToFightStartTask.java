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

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Start Fight", priority = 201, blocking = true)
public class WalkToFightStartTask extends Task {

    final BossTracker session;
    final SquireDukeSucellus plugin;
    private static String[] strings;
    private static int[] ints;

    // Builds the constant table and decrypts the string table used by this task
    static {
        final int[] array = new int[6];
        array[0] = "  ".length();
        array[1] = (0x7e ^ 0x3f) & ~(0xeb ^ 0xaa);
        array[2] = " ".length();
        array[3] = -" ".length();
        array[4] = "   ".length();
        array[5] = 0x49 ^ 0x41;
        ints = array;
        final String[] array2 = new String[ints[4]];
        array2[ints[1]] = decryptBlowfish("", "");
        array2[ints[2]] = decryptDes("", "");
        array2[ints[0]] = decryptDes("", "");
        strings = array2;
    }

    private static boolean isNull(final Object i) {
        return i == null != (ints[1] != 0);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2 != (ints[1] != 0);
    }

    private static String decryptDes(String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ints[0], secretKeySpec);
            data = new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return data;
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2 != (ints[1] != 0);
    }

    private static boolean isTrue(final int n) {
        return n != 0 != (ints[1] != 0);
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2 != (ints[1] != 0);
    }

    private static boolean isNotNull(final Object o) {
        return o == null == (ints[1] != 0);
    }

    @Override
    public boolean run() {
        if (isLessThan(session.getPoisonCount(), ints[0])) {
            return ints[1] != 0;
        }
        final Player local = Players.getLocal();
        if (isNull(local)) {
            return ints[1] != 0;
        }
        final String[] names = new String[ints[2]];
        names[ints[1]] = strings[ints[1]];
        if (isNotEqual(Inventory.getCount(names), ints[0])) {
            return ints[1] != 0;
        }
        final TileObject nearest = TileObjects.getNearest(from -> isTrue(from.getName().equals(strings[ints[2]]) ? 1 : 0) && isTrue(from.hasAction(strings[ints[0]]) ? 1 : 0));
        if (isNull(nearest)) {
            return ints[1] != 0;
        }
        if (isTrue(TileAreas.getNorthWestArea(nearest).contains(local) ? 1 : 0)) {
            return ints[1] != 0;
        }
        if (isNotNull(NPCs.getNearest(npc -> isEqual(npc.getId(), TileAreas.ID_12198) && isNotEqual(npc.getGraphic(), ints[3])))) {
            return ints[2] != 0;
        }
        Movement.setDestination(TileAreas.pointNorthEast(nearest));
        return ints[2] != 0;
    }

    @Inject
    public WalkToFightStartTask(final SquireDukeSucellus plugin) {
        this.plugin = plugin;
        this.session = plugin.getBossTracker();
    }

    private static String decryptBlowfish(String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(ints[0], secretKeySpec);
            data = new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return data;
    }
}
