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

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Attack Duke West",
        priority = 300,
        blocking = true
)
public class AttackDukeWest extends Task {
    final SquireDukeSucellus duke;
    final BossTracker tracker;

    @Inject
    public AttackDukeWest(SquireDukeSucellus duke) {
        this.duke = duke;
        this.tracker = duke.getBossTracker();
    }

    public boolean run() {
        final NPC boss = NPCs.getNearest(n -> n.getName().equals(decodedStrings[4]) && n.hasAction(decodedStrings[5]));
        if (isNull(boss)) {
            return constants[0] != 0;
        }

        final TileObject tile = TileObjects.getNearest(o -> o.getName().equals(decodedStrings[2]) && o.hasAction(decodedStrings[3]));
        if (isNull(tile)) {
            return constants[0] != 0;
        }

        Player me = Players.getLocal();
        if (isNull(me)) {
            return constants[0] != 0;
        }

        if (!TileAreas.getNorthWestArea(tile).contains(me) || !TileAreas.isLocalPlayerWest(tile)) {
            return constants[0] != 0;
        }

        int currentTick = Static.getClient().getTickCount();

        this.duke.setEastSide(constants[0] != 0);
        if (currentTick - tracker.getGraphicTick() <= constants[1] || currentTick - tracker.getAnimationTick() == constants[2]) {
            Movement.setDestination(TileAreas.pointFarSouth(tile));
            return constants[3] != 0;
        }

        Actor interacting = Players.getLocal().getInteracting();
        if (isNotNull(interacting) && interacting.hasAction(t -> decodedStrings[0].equals(t))) {
            return constants[3] != 0;
        }

        boss.interact(decodedStrings[1]);
        return constants[3] != 0;
    }

    private static int[] constants;
    private static String[] decodedStrings;

    static {
        constants = new int[8];
        constants[0] = "  ".length() & ("  ".length() ^ -" ".length());
        constants[1] = "  ".length();
        constants[2] = 0xAF ^ 0xAA;
        constants[3] = " ".length();
        constants[4] = "   ".length();
        constants[5] = 0xD ^ 9;
        constants[6] = 0x2C ^ 0xC ^ (0x94 ^ 0xB2);
        constants[7] = 0xA1 ^ 0xC0 ^ (0x68 ^ 1);
        decodedStrings = new String[constants[6]];
        decodedStrings[constants[0]] = decryptCipher("", "");
        decodedStrings[constants[3]] = decryptDes("", "");
        decodedStrings[constants[1]] = decodeXor("", "");
        decodedStrings[constants[4]] = decryptDes("", "");
        decodedStrings[constants[5]] = decryptDes("", "");
        decodedStrings[constants[2]] = decryptCipher("", "");
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static String decryptCipher(String s, String s2) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(digest, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String s, String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = "".length();
        for (char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(String s, String s2) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8));
            final byte[] copy = Arrays.copyOf(digest, constants[7]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(copy, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
