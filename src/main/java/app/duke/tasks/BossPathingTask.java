/*
 * Moves the local player toward a fixed destination through a chain of areas, clicking a named
 * object, answering a dialog or using an inventory item along the way. run first asks the plugin
 * whether to skip, then runTask tests its conditions in a fixed order and returns after the first
 * branch that matches. Coordinates, ids and strings come from two static tables filled once before
 * any instance exists. The int table must be built before the string table, because the string
 * table takes its size and indices from it. The plugin's boss tracker is shared and is reset on
 * every pass that gets past the stop check.
 */
package app.duke.tasks;

import com.google.inject.Inject;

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
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.House;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Pathing to Boss", priority = Integer.MAX_VALUE - 100, blocking = true)
public class BossPathingTask extends BankAwareTask
{
    /**
     * Read with Vars.getBit in runTask; the item branch runs only when this varbit equals
     * intConstants[29], which is 1.
     */
    private static final int bossVarbit;
    private static String[] decodedStrings;
    private static int[] intConstants;

    /**
     * Order matters: initStringTable sizes its array with intConstants[45] and indexes it with
     * other entries, and bossVarbit reads entry 42, so the int table has to be filled first.
     */
    static
    {
        initIntConstants();
        initStringTable();
        bossVarbit = intConstants[42];
    }
    private WorldArea firstArea;
    private final BossTracker pathState;
    private WorldArea fallbackArea;
    private WorldPoint destination;
    /**
     * Field initializers read intConstants when an instance is built, which works because the
     * static block has already run; every area and point here uses entry 2 as its plane.
     */
    private WorldArea entryArea = new WorldArea(new WorldPoint(intConstants[0], intConstants[1], intConstants[2]), new WorldPoint(intConstants[3], intConstants[4], intConstants[2]));
    private WorldArea dialogArea;
    private WorldArea secondArea = new WorldArea(new WorldPoint(intConstants[5], intConstants[6], intConstants[2]), new WorldPoint(intConstants[7], intConstants[8], intConstants[2]));
    private WorldPoint spawnPoint;

    private WorldPoint objectPoint;
    private WorldArea inventoryArea;


    /**
     * All three of id, name and action must match for an object to be picked. Nothing happens when
     * no object matches or the player is still moving, so a new click is not sent while an earlier
     * walk is in progress.
     */
    private void interactObject(String name, String action, int id, Player player)
    {
        TileObject object = TileObjects.getNearest((object2) -> intEquals(object2.getId(), id) && object2.getName().equals(name) && object2.hasAction(action));

        if (isNull(object))
        {
            return;
        }

        if (player.isMoving())
        {
            return;
        }

        object.interact(action);
    }

    /**
     * Builds the remaining areas and points from the table; spawnPoint and objectPoint share the x
     * value in entry 24 and differ only in y. The tracker comes from the plugin, so resets here
     * are seen by whatever else holds it.
     */
    @Inject
    public BossPathingTask(SquireDukeSucellus plugin)
    {
        firstArea = new WorldArea(new WorldPoint(intConstants[7], intConstants[9], intConstants[2]), new WorldPoint(intConstants[10], intConstants[11], intConstants[2]));
        fallbackArea = new WorldArea(new WorldPoint(intConstants[12], intConstants[13], intConstants[2]), new WorldPoint(intConstants[14], intConstants[15], intConstants[2]));
        inventoryArea = new WorldArea(new WorldPoint(intConstants[16], intConstants[17], intConstants[2]), new WorldPoint(intConstants[18], intConstants[19], intConstants[2]));
        dialogArea = new WorldArea(new WorldPoint(intConstants[20], intConstants[21], intConstants[2]), new WorldPoint(intConstants[22], intConstants[23], intConstants[2]));
        spawnPoint = new WorldPoint(intConstants[24], intConstants[25], intConstants[2]);
        objectPoint = new WorldPoint(intConstants[24], intConstants[26], intConstants[2]);
        destination = new WorldPoint(intConstants[27], intConstants[28], intConstants[2]);
        this.pathState = plugin.getBossTracker();
    }




    /**
     * Branches are tried in this order: instance check, stop request, null player, firstArea,
     * secondArea, object at objectPoint, dialogArea, item use, then walking. A player standing in
     * firstArea therefore always gets that click, even if a later condition would also hold.
     */
    @Override
    public boolean runTask()
    {
        if (Static.getClient().isInInstancedRegion() && !House.isInside())
        {
            // (180 ^ 152) and (70 ^ 106) are both 44, so entry 2 is 44 & ~44 = 0 and this returns
            // false without resetting the tracker.
            return intConstants[2] != 0;
        }

        if (plugin.shouldStop())
        {
            plugin.forceStop();
            // Entry 29 is the length of a one-character string, 1, so this and the other returns
            // built from it give true.
            return intConstants[29] != 0;
        }

        // Runs before the player lookup, so the tracker is cleared even on a pass that then finds
        // no local player.
        pathState.reset();

        Player player = Players.getLocal();

        if (isNull(player))
        {
            return intConstants[2] != 0;
        }

        if (firstArea.contains(player))
        {
            interactObject(decodedStrings[intConstants[2]], decodedStrings[intConstants[29]], intConstants[30], player);
            return intConstants[29] != 0;
        }
        if (secondArea.contains(player))
        {
            interactObject(decodedStrings[intConstants[31]], decodedStrings[intConstants[32]], intConstants[33], player);
            return intConstants[29] != 0;
        }


        // The object is looked up at a fixed tile with a fixed id, and its action is used wherever
        // the player stands, as long as neither area check above matched.
        TileObject objectAtPoint = TileObjects.getFirstAt(objectPoint,intConstants[34]);
        if (isNotNull(objectAtPoint))
        {
            objectAtPoint.interact(decodedStrings[intConstants[35]]);
            return intConstants[29] != 0;
        }

        // Within dialogArea an open dialog whose name contains the stored text is answered first;
        // only when none is open is the object clicked.
        if (dialogArea.contains(player))
        {
            if (Dialog.getName().contains(decodedStrings[intConstants[36]]))
            {
                Dialog.chooseOption(decodedStrings[intConstants[37]]);
                return intConstants[29] != 0;
            }
            interactObject(decodedStrings[intConstants[38]], decodedStrings[intConstants[39]], intConstants[40], player);
            return intConstants[29] != 0;
        }
        // Item use needs both the inventory item and the varbit at 1. If an options dialog is
        // showing, option 2 (entry 31) is chosen first, and the item is used in the same pass.
        if (!inventoryArea.contains(player) && !dialogArea.contains(player))
        {
            if (Inventory.contains(decodedStrings[intConstants[41]])
                    && intEquals(Vars.getBit(bossVarbit), intConstants[29]))
            {
                if (Dialog.isOpen() && Dialog.isViewingOptions())
                {
                    Dialog.chooseOption(intConstants[31]);
                }
                Inventory.getFirst(decodedStrings[intConstants[43]]).interact(decodedStrings[intConstants[44]]);
                return intConstants[29] != 0;
            }
        }

        // Reached when nothing above matched; the walk is issued again on every pass until some
        // earlier branch applies.
        Movement.walkTo(destination);
        return intConstants[29] != 0;
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    /**
     * Entries 29, 31 and 32 are the lengths of one-, two- and three-character strings (1, 2, 3).
     * They serve as the true flag, as string-table indices, as the cipher mode and as a dialog
     * option number. Entry 2 is zero and serves as false, as a start index and as the plane.
     */
    private static void initIntConstants()
    {
        intConstants = new int[46];
        intConstants[0] = -(~2868 & 15359) & (~17440 & 32767);
        intConstants[1] = -(~2436 & 31117) & (~160 & 32767);
        intConstants[2] = (180 ^ 152) & ~(70 ^ 106);
        intConstants[3] = -(~8768 & 9941) & (~72 & 4095);
        intConstants[4] = ~5 & 3949;
        intConstants[5] = ~16529 & 19381;
        intConstants[6] = ~8192 & 12123;
        intConstants[7] = ~4161 & 7027;
        intConstants[8] = -(~802 & 13243) & (~0 & 16381);
        intConstants[9] = -(140 + 16 - 36 + 41) & (~1 & 4091);
        intConstants[10] = ~29888 & 32767;
        intConstants[11] = -(103 + 32 - 79 + 73) & (~12312 & 16383);
        intConstants[12] = -(~9478 & 30039) & (~9254 & 32639);
        intConstants[13] = -(~8192 & 12843) & (~16640 & 31614);
        intConstants[14] = -(~898 & 30671) & (~128 & 32767);
        intConstants[15] = ~16513 & 26871;
        intConstants[16] = ~24747 & 27643;
        intConstants[17] = ~1029 & 11359;
        intConstants[18] = ~0 & 2936;
        intConstants[19] = ~4874 & 15231;
        intConstants[20] = ~20517 & 23541;
        intConstants[21] = -(~8741 & 9911) & (~24672 & 32255);
        intConstants[22] = -(~2420 & 6518) & (~1024 & 8175);
        intConstants[23] = -(~14700 & 32637) & (~198 & 24567);
        intConstants[24] = -(~4320 & 13553) & (~4096 & 16255);
        intConstants[25] = -(~2042 & 6139) & (~1542 & 15991);
        intConstants[26] = ~17418 & 27759;
        intConstants[27] = ~20512 & 23551;
        intConstants[28] = ~1156 & 7573;
        intConstants[29] = " ".length();
        intConstants[30] = ~24576 & 57810;
        intConstants[31] = "  ".length();
        intConstants[32] = "   ".length();
        intConstants[33] = ~2336 & 49151;
        intConstants[34] = ~16393 & 63051;
        intConstants[35] = 129 ^ 133;
        intConstants[36] = 213 ^ 181 ^ (39 ^ 66);
        intConstants[37] = 114 + 74 - 162 + 106 ^ 74 + 15 - -37 + 4;
        intConstants[38] = 106 ^ 16 ^ (225 ^ 156);
        intConstants[39] = 71 ^ 54 ^ (49 ^ 72);
        intConstants[40] = -(~12952 & 29342) & (~8 & 65535);
        intConstants[41] = 97 + 130 - 117 + 56 ^ 140 + 120 - 174 + 89;
        intConstants[42] = ~65 & 15207;
        intConstants[43] = 76 ^ 120 ^ (116 ^ 74);
        intConstants[44] = 35 ^ 40;
        intConstants[45] = 67 ^ 79;
    }

    /**
     * Entry 2 is zero, so a skip request returns false and runTask is never called.
     */
    @Override
    public boolean run()
    {
        if (plugin.shouldSkipTask())
        {
            return intConstants[2] != 0;
        }
        return runTask();
    }

    private static boolean isNotNull(Object value)
    {
        return value != null;
    }

    /**
     * Only the listed indices are filled; any other slot below intConstants[45] stays null, and an
     * entry whose decoding fails is also stored as null.
     */
    private static void initStringTable()
    {
        decodedStrings = new String[intConstants[45]];
        decodedStrings[intConstants[2]] = xorDecode("", "");
        decodedStrings[intConstants[29]] = xorDecode("", "");
        decodedStrings[intConstants[31]] = decryptDes("", "");
        decodedStrings[intConstants[32]] = decryptDesDefault("", "");
        decodedStrings[intConstants[35]] = decryptDesDefault("", "");
        decodedStrings[intConstants[36]] = decryptDes("", "");
        decodedStrings[intConstants[37]] = decryptDes("", "");
        decodedStrings[intConstants[38]] = decryptDesDefault("", "");
        decodedStrings[intConstants[39]] = decryptDesDefault("", "");
        decodedStrings[intConstants[41]] = decryptDes("", "");
        decodedStrings[intConstants[43]] = decryptDesDefault("", "");
        decodedStrings[intConstants[44]] = xorDecode("", "");
    }

    /**
     * The key string is hashed, and the digest is cut to the byte length in entry 39 to form the
     * DES key. The Base64 input is then decrypted. Mode entry 31 is 2, the value of
     * Cipher.DECRYPT_MODE. Any exception is printed and null is returned instead of being thrown.
     */
    private static String decryptDes(String encrypted, String keyStr)
    {
        try
        {
            byte[] digestKey = MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digestKey, intConstants[39]    /*8*/), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[31], key);

            byte[] decodedText = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decodedText);

            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean intEquals(int first, int second)
    {
        return first == second;
    }

    private static boolean isLess(int first, int second)
    {
        return first < second;
    }

    /**
     * Differs from decryptDes in using the whole digest as key bytes instead of truncating it.
     * Failures are likewise printed and turned into null.
     */
    private static String decryptDesDefault(String encrypted, String keyStr)
    {
        try
        {
            byte[] digestKey = MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(digestKey, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[31], key);

            byte[] decodedText = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decodedText);

            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * After Base64 decoding, each character is XORed with a key character chosen by keyIndex
     * modulo the key length, so the key repeats. With a two-character key, characters 0, 1 and 2
     * use key characters 0, 1 and 0.
     */
    private static String xorDecode(String encoded, String key)
    {
        // Decode Base64
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        char[] encodedChars = encoded.toCharArray();
        // Starts at entry 2, which is zero, so every decoded character is processed.
        for(int i = intConstants[2], len = encodedChars.length; isLess(i, len); i++)
        {
            char currentChar = encodedChars[i];
            decoded.append((char)(currentChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return decoded.toString();
    }


}
