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

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Dodge Gaze",
        priority = 500,
        blocking = true
)
public class DodgeGaze extends Task {
    final SquireDukeSucellus duke;
    final BossTracker tracker;
    final SquireDukeSucellusConfig config;

    @Inject
    public DodgeGaze(SquireDukeSucellus duke, SquireDukeSucellusConfig config) {
        this.duke = duke;
        this.tracker = duke.getBossTracker();
        this.config = config;
    }

    public boolean run() {
        final NPC boss = NPCs.getNearest(n -> n.getName().equals(decodedStrings[2]));
        if (isNull(boss)) {
            return constants[0] != 0;
        }

        final TileObject tile = TileObjects.getNearest(o -> o.getName().equals(decodedStrings[0]) && o.hasAction(decodedStrings[1]));
        if (isNull(tile)) {
            return constants[0] != 0;
        }

        if (isNull(Players.getLocal())) {
            return constants[0] != 0;
        }

        int animationTick = Static.getClient().getTickCount() - tracker.getAnimationTick();
        if (config.safeDodge() && !lessOrEqual(animationTick, constants[1]) || isZero(config.safeDodge() ? " ".length() : 0) && differs(animationTick, constants[1])) {
            return constants[0] != 0;
        }

        if (TileAreas.isLocalPlayerEast(tile)) {
            Movement.setDestination(TileAreas.pointNorth(tile));
            return constants[2] != 0;
        }

        Movement.setDestination(TileAreas.pointFarSouth(tile));
        return constants[2] != 0;
    }

    private static boolean differs(int a, int b) {
        return a != b;
    }

    private static int[] constants;
    private static String[] decodedStrings;

    static {
        constants = new int[5];
        constants[0] = (0x1B ^ 0x2C) & ~(0x99 ^ 0xAE);
        constants[1] = "  ".length();
        constants[2] = " ".length();
        constants[3] = "   ".length();
        constants[4] = 0xA1 ^ 0xA9;
        decodedStrings = new String[constants[3]];
        decodedStrings[constants[0]] = decryptDes("", "");
        decodedStrings[constants[2]] = decryptDes("", "");
        decodedStrings[constants[1]] = decodeXor("", "");
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean lessOrEqual(int a, int b) {
        return a <= b;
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
            final byte[] copy = Arrays.copyOf(digest, constants[4]);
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
