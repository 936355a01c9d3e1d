/*
 * Computes world points and rectangular world areas at fixed offsets from a tile object's
 * location, tests which side of an object the local player stands on, and exposes integer ID
 * fields and three string lists. The static initializer runs first: it fills an integer table,
 * decrypts a string table indexed by that table through three decoders, then copies entries into
 * the public fields and lists. Every geometry method except the last group reads its offsets from
 * the same table, so none may be called before class initialization completes. Several area
 * methods take their corner from a point method, so changing a point's offset also moves the
 * matching area.
 */
package app.duke.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public class TileAreas {
   public static int ID_10180;
   public static int ID_1447;
   public static int ID_2436;
   public static int ID_12201;
   public static List<String> lootNames;
   public static int ID_12198;
   public static List<String> ironmanLootNames;
   public static int ID_538;
   public static int ID_2443;
   public static int ID_10184;
   /**
    * Filled by initStrings at the slots named by table values; a slot holds null when its decoder
    * caught an exception.
    */
   private static String[] decodedStrings;
   public static int ID_12199;
   public static List<String> labelList;
   /**
    * Set once by initConstants; entries serve as tile offsets, area sizes, string-table indices,
    * array lengths and the cipher mode.
    */
   private static int[] constantPool;
   public static int ID_12200;

   private static boolean lessThan(int left, int right) {
      return left < right;
   }

   private static boolean greaterThan(int left, int right) {
      return left > right;
   }

   /**
    * Moves only the x coordinate by table slot 8; getWestArea uses this point as its corner.
    */
   public static WorldPoint westPoint(TileObject object) {
      return object.getWorldLocation().dx(constantPool[8]);
   }

   static {
      // initConstants must run before initStrings, because initStrings sizes and indexes its array
      // from the table; both must finish before the field assignments that follow.
      initConstants();
      initStrings();
      ID_12198 = constantPool[12];
      ID_2443 = constantPool[13];
      ID_10180 = constantPool[14];
      ID_10184 = constantPool[15];
      ID_2436 = constantPool[16];
      ID_1447 = constantPool[17];
      ID_538 = constantPool[18];
      ID_12199 = constantPool[19];
      ID_12200 = constantPool[20];
      ID_12201 = constantPool[21];
      // The array length comes from slot 22, and each line copies the decoded string at the same
      // index, so lootNames keeps the positions of the string table; a slot not assigned here
      // stays null.
      String[] strings = new String[constantPool[22]];
      strings[constantPool[10]] = decodedStrings[constantPool[10]];
      strings[constantPool[4]] = decodedStrings[constantPool[4]];
      strings[constantPool[11]] = decodedStrings[constantPool[11]];
      strings[constantPool[6]] = decodedStrings[constantPool[6]];
      strings[constantPool[7]] = decodedStrings[constantPool[7]];
      strings[constantPool[0]] = decodedStrings[constantPool[0]];
      strings[constantPool[23]] = decodedStrings[constantPool[23]];
      strings[constantPool[24]] = decodedStrings[constantPool[24]];
      strings[constantPool[9]] = decodedStrings[constantPool[9]];
      strings[constantPool[25]] = decodedStrings[constantPool[25]];
      strings[constantPool[26]] = decodedStrings[constantPool[26]];
      strings[constantPool[3]] = decodedStrings[constantPool[3]];
      strings[constantPool[27]] = decodedStrings[constantPool[27]];
      strings[constantPool[28]] = decodedStrings[constantPool[28]];
      strings[constantPool[29]] = decodedStrings[constantPool[29]];
      strings[constantPool[30]] = decodedStrings[constantPool[30]];
      strings[constantPool[31]] = decodedStrings[constantPool[31]];
      strings[constantPool[32]] = decodedStrings[constantPool[32]];
      strings[constantPool[1]] = decodedStrings[constantPool[1]];
      strings[constantPool[33]] = decodedStrings[constantPool[33]];
      strings[constantPool[34]] = decodedStrings[constantPool[34]];
      strings[constantPool[35]] = decodedStrings[constantPool[35]];
      strings[constantPool[36]] = decodedStrings[constantPool[36]];
      strings[constantPool[37]] = decodedStrings[constantPool[37]];
      strings[constantPool[38]] = decodedStrings[constantPool[38]];
      strings[constantPool[39]] = decodedStrings[constantPool[39]];
      strings[constantPool[40]] = decodedStrings[constantPool[40]];
      strings[constantPool[41]] = decodedStrings[constantPool[41]];
      strings[constantPool[42]] = decodedStrings[constantPool[42]];
      strings[constantPool[43]] = decodedStrings[constantPool[43]];
      strings[constantPool[44]] = decodedStrings[constantPool[44]];
      strings[constantPool[45]] = decodedStrings[constantPool[45]];
      // Arrays.asList wraps the array as a fixed-size list: set works, but add and remove throw
      // UnsupportedOperationException.
      lootNames = Arrays.asList(strings);
      ironmanLootNames = Arrays.asList(decodedStrings[constantPool[22]], decodedStrings[constantPool[46]]);
      labelList = Arrays.asList(decodedStrings[constantPool[47]], decodedStrings[constantPool[48]], decodedStrings[constantPool[49]], decodedStrings[constantPool[50]], decodedStrings[constantPool[51]], decodedStrings[constantPool[52]]);
   }

   /**
    * True when the player's x minus two exceeds the object's x, meaning three or more tiles east.
    * Example: object x 3200, player x 3203 gives 3201 > 3200, so flag is slot 4 (one) and the
    * result is true; player x 3202 gives 3200, not greater, so the result is the low bit of slot
    * 10. With no local player the result is whether slot 10 is nonzero.
    */
   public static boolean isLocalPlayerEast(TileObject object) {
      Player local = Players.getLocal();
      if (isNull(local)) {
         return constantPool[10] != 0;
      } else {
         int flag;
         if (greaterThan(local.getWorldX() - constantPool[11], object.getWorldX())) {
            flag = constantPool[4];
         } else {
            flag = constantPool[10];
         }
         return (flag & 1) != 0;
      }
   }

   /**
    * Uses slot 5 for x and slot 1 for y; slot 1 is the shared y offset of most point methods here
    * and also a string-table index, so editing it moves all those points and shifts which decoded
    * string lands where.
    */
   public static WorldPoint pointFarSouth(TileObject object) {
      return object.getWorldLocation().dx(constantPool[5]).dy(constantPool[1]);
   }

   /**
    * The x offset is slot 6, which is three.
    */
   public static WorldPoint pointSouthEast(TileObject object) {
      return object.getWorldLocation().dx(constantPool[6]).dy(constantPool[1]);
   }

   /**
    * Computes the same point as pointSouthEast, from the same two slots.
    */
   public static WorldPoint pointSouthEastAlt(TileObject object) {
      return object.getWorldLocation().dx(constantPool[6]).dy(constantPool[1]);
   }

   // Decrypts a Base64 string with a key derived from the digest of the given key text
   private static String decryptCipher(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constantPool[11], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * WorldArea takes the point as its south-west corner and extends width tiles east and height
    * tiles north; here width is slot 3 and height is slot 4, which is one.
    */
   public static WorldArea getNorthWestArea(TileObject object) {
      return new WorldArea(pointNorthWest(object), constantPool[3], constantPool[4]);
   }

   /**
    * Same width as getNorthWestArea, with height taken from slot 9.
    */
   public static WorldArea getWestArea(TileObject object) {
      return new WorldArea(westPoint(object), constantPool[3], constantPool[9]);
   }

   public static WorldPoint pointNorthEast(TileObject object) {
      return object.getWorldLocation().dx(constantPool[0]).dy(constantPool[1]);
   }

   public static WorldPoint pointNorth(TileObject object) {
      return object.getWorldLocation().dx(constantPool[7]).dy(constantPool[1]);
   }

   /**
    * Mirror of isLocalPlayerEast: true when the player's x plus two is below the object's x.
    * Example: object x 3200, player x 3197 gives 3199 < 3200, so the result is true; player x 3198
    * gives 3200, not less, and the result falls to slot 10's low bit.
    */
   public static boolean isLocalPlayerWest(TileObject object) {
      Player local = Players.getLocal();
      if (isNull(local)) {
         return constantPool[10] != 0;
      } else {
         int flag;
         if (lessThan(local.getWorldX() + constantPool[11], object.getWorldX())) {
            flag = constantPool[4];
         } else {
            flag = constantPool[10];
         }
         return (flag & 1) != 0;
      }
   }

   // Decrypts a Base64 string with DES, keyed by the truncated digest of the given key text
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constantPool[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constantPool[11], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   // Base64-decodes the text, then XORs each character with the repeating key
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constantPool[10];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for (int index = constantPool[10]; lessThan(index, length); index++) {
         char current = chars[index];
         builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         "".length();
         if ("  ".length() <= " ".length()) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   /**
    * Slots 12 to 21 feed the public ID fields; other slots act both as geometry values and as
    * string indices, so a changed value can alter coordinates and string placement together.
    */
   private static void initConstants() {
      constantPool = new int[54];
      constantPool[0] = 0x14 ^ 0x3F ^ (0x96 ^ 0xB8);
      constantPool[1] = 7 ^ 0x15;
      constantPool[2] = -(0xA1 ^ 0xA4);
      constantPool[3] = 0xB5 ^ 0x9D ^ (0x81 ^ 0xA2);
      // Slot 4 is one: used as a string index and as the true flag in the side checks.
      constantPool[4] = " ".length();
      constantPool[5] = -(0xD3 ^ 0x85 ^ (0xCC ^ 0x9E));
      // Slot 6 is three.
      constantPool[6] = "   ".length();
      constantPool[7] = 17 + 46 - -21 + 96 ^ 70 + 12 - 62 + 156;
      constantPool[8] = -(0x4B ^ 0x4D);
      constantPool[9] = 0x79 ^ 0x71;
      constantPool[10] = (155 + 23 - 27 + 6 ^ 61 + 108 - 74 + 55) & (45 + 87 - 117 + 133 ^ 80 + 23 - 69 + 125 ^ -" ".length());
      // Slot 11 is two: the side checks' tile margin and the decrypt mode passed to Cipher.init.
      constantPool[11] = "  ".length();
      constantPool[12] = ~16385 & 28583;
      constantPool[13] = ~25088 & 27531;
      constantPool[14] = ~18442 & 28622;
      constantPool[15] = ~4096 & 14280;
      constantPool[16] = ~25210 & 27646;
      constantPool[17] = -(~288 & 22889) & (~8192 & 32239);
      constantPool[18] = ~17797 & 18335;
      constantPool[19] = ~80 & 12279;
      constantPool[20] = ~20547 & 32747;
      constantPool[21] = -(~3908 & 8007) & (~16400 & 32699);
      constantPool[22] = 0x21 ^ 0x40 ^ (0x2D ^ 0x6C);
      constantPool[23] = 0x48 ^ 0x4E;
      constantPool[24] = 0x56 ^ 0x51;
      constantPool[25] = 0x46 ^ 0x4F;
      constantPool[26] = 0x70 ^ 0x7A;
      constantPool[27] = 0x65 ^ 0xC ^ (4 ^ 0x61);
      constantPool[28] = 0x48 ^ 0x45;
      constantPool[29] = 0x3C ^ 0x4F ^ (0xCD ^ 0xB0);
      constantPool[30] = 0xC9 ^ 0x83 ^ (0xC4 ^ 0x81);
      constantPool[31] = 0x38 ^ 0x28;
      constantPool[32] = 0xBF ^ 0xAE;
      constantPool[33] = 0x42 ^ 0x1B ^ (0x1A ^ 0x50);
      constantPool[34] = 142 + 77 - 163 + 93 ^ 68 + 114 - 127 + 74;
      constantPool[35] = 0x14 ^ 0x37 ^ (0x77 ^ 0x41);
      constantPool[36] = 0xA6 ^ 0xB0;
      constantPool[37] = 0xEC ^ 0x9C ^ (0x7E ^ 0x19);
      constantPool[38] = 0x72 ^ 0x6A;
      constantPool[39] = 126 + 53 - 139 + 106 ^ 64 + 6 - -33 + 36;
      constantPool[40] = 160 + 81 - 85 + 29 ^ 150 + 157 - 219 + 75;
      constantPool[41] = 0x56 ^ 0x4D;
      constantPool[42] = 0x1F ^ 3;
      constantPool[43] = 5 + 32 - -61 + 68 ^ 8 + 35 - -94 + 50;
      constantPool[44] = 0x70 ^ 0x6E;
      constantPool[45] = 0xCD ^ 0x9D ^ (0xC1 ^ 0x8E);
      constantPool[46] = 0xB3 ^ 0x85 ^ (0xD5 ^ 0xC2);
      constantPool[47] = 0x43 ^ 0x61;
      constantPool[48] = 0x12 ^ 0x31;
      constantPool[49] = 0x31 ^ 0x64 ^ (0x4D ^ 0x3C);
      constantPool[50] = 0xBA ^ 0x9F;
      constantPool[51] = 0xB2 ^ 0x94;
      constantPool[52] = 0xC0 ^ 0xB1 ^ (0x6D ^ 0x3B);
      constantPool[53] = 0x2A ^ 0x22 ^ (0x56 ^ 0x76);
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   /**
    * Sizes the table from slot 53 and fills each listed slot with the output of xorDecode,
    * decryptDes or decryptCipher; the public lists read these slots, so the indices here must
    * match those in the static initializer.
    */
   private static void initStrings() {
      decodedStrings = new String[constantPool[53]];
      decodedStrings[constantPool[10]] = xorDecode("", "");
      decodedStrings[constantPool[4]] = decryptDes("", "");
      decodedStrings[constantPool[11]] = decryptCipher("", "");
      decodedStrings[constantPool[6]] = xorDecode("", "");
      decodedStrings[constantPool[7]] = decryptCipher("", "");
      decodedStrings[constantPool[0]] = decryptDes("", "");
      decodedStrings[constantPool[23]] = decryptDes("", "");
      decodedStrings[constantPool[24]] = decryptCipher("", "");
      decodedStrings[constantPool[9]] = decryptDes("", "");
      decodedStrings[constantPool[25]] = decryptDes("", "");
      decodedStrings[constantPool[26]] = decryptCipher("", "");
      decodedStrings[constantPool[3]] = decryptCipher("", "");
      decodedStrings[constantPool[27]] = decryptDes("", "");
      decodedStrings[constantPool[28]] = decryptDes("", "");
      decodedStrings[constantPool[29]] = decryptDes("", "");
      decodedStrings[constantPool[30]] = decryptDes("", "");
      decodedStrings[constantPool[31]] = decryptDes("", "");
      decodedStrings[constantPool[32]] = decryptDes("", "");
      decodedStrings[constantPool[1]] = xorDecode("", "");
      decodedStrings[constantPool[33]] = decryptCipher("", "");
      decodedStrings[constantPool[34]] = xorDecode("", "");
      decodedStrings[constantPool[35]] = decryptDes("", "");
      decodedStrings[constantPool[36]] = decryptCipher("", "");
      decodedStrings[constantPool[37]] = decryptDes("", "");
      decodedStrings[constantPool[38]] = decryptDes("", "");
      decodedStrings[constantPool[39]] = decryptDes("", "");
      decodedStrings[constantPool[40]] = decryptCipher("", "");
      decodedStrings[constantPool[41]] = xorDecode("", "");
      decodedStrings[constantPool[42]] = xorDecode("", "");
      decodedStrings[constantPool[43]] = decryptDes("", "");
      decodedStrings[constantPool[44]] = xorDecode("", "");
      decodedStrings[constantPool[45]] = xorDecode("", "");
      decodedStrings[constantPool[22]] = decryptCipher("", "");
      decodedStrings[constantPool[46]] = xorDecode("", "");
      decodedStrings[constantPool[47]] = xorDecode("", "");
      decodedStrings[constantPool[48]] = decryptDes("", "");
      decodedStrings[constantPool[49]] = decryptDes("", "");
      decodedStrings[constantPool[50]] = decryptDes("", "");
      decodedStrings[constantPool[51]] = decryptCipher("", "");
      decodedStrings[constantPool[52]] = decryptDes("", "");
   }

   /**
    * x offset is the negated slot 2, y offset is slot 1 as in the other point methods;
    * getNorthWestArea takes this as its corner.
    */
   public static WorldPoint pointNorthWest(TileObject object) {
      return object.getWorldLocation().dx(constantPool[2]).dy(constantPool[1]);
   }

   /**
    * Offsets are literal rather than from the table. Example: an object at (3200, 3200) gives
    * (3207, 3218).
    */
   public static WorldPoint getBaseTile(TileObject tileObject) { return tileObject.getWorldLocation().dx(7).dy(18); }

   /**
    * Built on getBaseTile, so the same object gives (3209, 3219).
    */
   public static WorldPoint getNortheastTile(TileObject tileObject) { return getBaseTile(tileObject).dx(2).dy(1); }

   /**
    * Example: (3200, 3200) gives (3200, 3204).
    */
   public static WorldPoint getNorthTile(TileObject tileObject) { return tileObject.getWorldLocation().dy(4); }

   /**
    * Built on getCornerTile: (3207, 3209) plus two east and one south gives (3209, 3208), one row
    * below getTallArea.
    */
   public static WorldPoint getSoutheastTile(TileObject tileObject) { return getCornerTile(tileObject).dx(2).dy(-1); }

   /**
    * Example: (3200, 3200) gives (3194, 3200); getLargeArea starts here.
    */
   public static WorldPoint getWestTile(TileObject tileObject) { return tileObject.getWorldLocation().dx(-6); }

   /**
    * Example: base (3207, 3218) gives (3209, 3218).
    */
   public static WorldPoint getEastTile(TileObject tileObject) { return getBaseTile(tileObject).dx(2); }

   /**
    * Example: (3200, 3200) gives (3207, 3209).
    */
   public static WorldPoint getCornerTile(TileObject tileObject) { return tileObject.getWorldLocation().dx(7).dy(9); }

   /**
    * From base (3207, 3218), three wide and two tall, the area covers x 3207 to 3209 and y 3218 to
    * 3219, so the east and north-east tiles fall inside it.
    */
   public static WorldArea getSmallArea(TileObject tileObject) { return new WorldArea(getBaseTile(tileObject), 3, 2); }

   /**
    * From (3194, 3200), thirteen wide and eight tall, the area covers x 3194 to 3206 and y 3200 to
    * 3207.
    */
   public static WorldArea getLargeArea(TileObject tileObject) { return new WorldArea(getWestTile(tileObject), 13, 8); }

   /**
    * From (3207, 3209), three wide and nine tall, the area covers y 3209 to 3217, ending one row
    * below getSmallArea.
    */
   public static WorldArea getTallArea(TileObject tileObject) { return new WorldArea(getCornerTile(tileObject), 3, 9); }
}
