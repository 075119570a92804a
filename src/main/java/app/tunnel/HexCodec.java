/*
 * Converts text to and from a hex form in which each hex digit is swapped for a substitute string,
 * taken either from string resources or from a table fixed in code. Encoding writes the text's
 * bytes as one unsigned base-16 number and then swaps the digits. Decoding swaps the substitutes
 * back to digits and reads each digit pair as one character. encodeResourceHex and
 * decodeResourceHex share the resource table, while decodeUnicodeHex has its own.
 */
package app.tunnel;

import dev.jxsoft.tajtunnel.R;
import dev.jxsoft.tajtunnel.VpnApp;

import java.math.BigInteger;

public class HexCodec {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final byte[] ZEROS = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    // Maps the resource-defined substitutes back to hex digits, then turns each digit pair into a char.
    public static String decodeResourceHex(String str) {
        String hex = str;
        // Substitutes are replaced in turn, f first and 1 last. Every lookup goes through
        // VpnApp.getInstance(), so the application instance must exist before this is called.
        hex = hex.replace(VpnApp.getInstance().getString(R.string._41), "f").replace(VpnApp.getInstance().getString(R.string._44), "e").replace(VpnApp.getInstance().getString(R.string._42), "d").replace(VpnApp.getInstance().getString(R.string._56), "c").replace(VpnApp.getInstance().getString(R.string._45), "b").replace(VpnApp.getInstance().getString(R.string._48), "a").replace(VpnApp.getInstance().getString(R.string._47), "0").replace(VpnApp.getInstance().getString(R.string._52), "9").replace(VpnApp.getInstance().getString(R.string._50), "8").replace(VpnApp.getInstance().getString(R.string._49), "7").replace(VpnApp.getInstance().getString(R.string._51), "6").replace(VpnApp.getInstance().getString(R.string._53), "5").replace(VpnApp.getInstance().getString(R.string._55), "4").replace(VpnApp.getInstance().getString(R.string._54), "3").replace(VpnApp.getInstance().getString(R.string._46), "2").replace(VpnApp.getInstance().getString(R.string._43), "1");
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Reads two digits per step, so an odd-length input loses its last digit, and an empty or
        // one-digit input gives an empty string. Each pair becomes one char from 0 to 255, so "48"
        // gives 72, which is 'H'. A multi-byte character comes back as one char per byte, not as
        // its UTF-8 decoding.
        while (i < hex.length() - 1) {
            int next = i + 2;
            sb.append((char) Integer.parseInt(hex.substring(i, next), 16));
            i = next;
        }
        return sb.toString();
    }

    // Hex-encodes the bytes and replaces every hex digit with its resource-defined substitute.
    public static String encodeResourceHex(String str) {
        // The platform default charset is used, and the bytes are read as one positive number, so
        // leading zero nibbles are lost. "Hi" gives 4869, but a first byte below 16 gives an odd
        // number of digits, and an empty string gives "0".
        String hex = new BigInteger(1, str.getBytes()).toString(16);
        hex = hex.replace("1", VpnApp.getInstance().getString(R.string._43));
        hex = hex.replace("2", VpnApp.getInstance().getString(R.string._46));
        hex = hex.replace("3", VpnApp.getInstance().getString(R.string._54));
        hex = hex.replace("4", VpnApp.getInstance().getString(R.string._55));
        hex = hex.replace("5", VpnApp.getInstance().getString(R.string._53));
        hex = hex.replace("6", VpnApp.getInstance().getString(R.string._51));
        hex = hex.replace("7", VpnApp.getInstance().getString(R.string._49));
        hex = hex.replace("8", VpnApp.getInstance().getString(R.string._50));
        hex = hex.replace("9", VpnApp.getInstance().getString(R.string._52));
        hex = hex.replace("0", VpnApp.getInstance().getString(R.string._47));
        hex = hex.replace("a", VpnApp.getInstance().getString(R.string._48));
        hex = hex.replace("b", VpnApp.getInstance().getString(R.string._45));
        hex = hex.replace("c", VpnApp.getInstance().getString(R.string._56));
        hex = hex.replace("d", VpnApp.getInstance().getString(R.string._42));
        hex = hex.replace("e", VpnApp.getInstance().getString(R.string._44));
        // Digits are swapped one after another, so a substitute that contains a digit or letter
        // swapped later would be rewritten again.
        return hex.replace("f", VpnApp.getInstance().getString(R.string._41));
    }

    // Maps fixed substitute characters back to hex digits, then turns each digit pair into a char.
    public static String decodeUnicodeHex(String str) {
        String hex = str;
        hex = hex.replace("\u75e5", "f").replace("\u8e47", "e").replace("\u8a82", "d").replace("\u1351", "c").replace("\u8742", "b").replace("\u9424", "a").replace("\u98bd", "0").replace("\u32ad", "9").replace("\u9739", "8").replace("\u8b1c", "7").replace("\u5d7f", "6").replace("\u925d", "5").replace("\u3949", "4").replace("\u2f4d", "3").replace("\u76bc", "2").replace("\u6033", "1");
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Pairs digits the same way as decodeResourceHex, so a trailing odd digit is lost here
        // too.
        while (i < hex.length() - 1) {
            int next = i + 2;
            sb.append((char) Integer.parseInt(hex.substring(i, next), 16));
            i = next;
        }
        return sb.toString();
    }
}
