package app.duke.tasks;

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
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Stamina handler", priority = Integer.MAX_VALUE - 10_000_000)
public class StaminaHandler extends Task
{
    private final SquireDukeSucellus plugin;
    private final SquireDukeSucellusConfig config;
    private final String primaryAction = decryptDes("", ""), itemNameMatch = decryptDes("", ""), boostedAction = decodeXor("", "");

    @Inject
    StaminaHandler(SquireDukeSucellus plugin, SquireDukeSucellusConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    public boolean run()
    {
        Item staminas = Inventory.getFirst(x -> x.getName().contains(itemNameMatch));
        if (staminas == null)
        {
            return false;
        }

        if (Movement.getRunEnergy() >= 30)
        {
            return false;
        }

        if (Movement.isStaminaBoosted())
        {
            if (Movement.getRunEnergy() < 10)
            {
                staminas.interact(boostedAction);
                return true;
            }
        }
        else
        {
            staminas.interact(primaryAction);
            return true;
        }

        return false;
    }

    private static String decryptDes(String c, String key) {
        try {
            SecretKeySpec key1 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key1);
            byte[] bytes = Base64.getDecoder().decode(c.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decodeXor(final String data, final String k) {
        final String b64 = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder s = new StringBuilder();
        final char[] arr = k.toCharArray();
        int r = 0;
        for (char c: b64.toCharArray()) {
            int val = c;
            val = val ^ arr[r % arr.length];
            r++;
            s.append((char) val);
        }
        return String.valueOf(s);
    }
}
