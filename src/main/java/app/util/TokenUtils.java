package app.util;

public class TokenUtils {
    // The OpenVPN client directives that the built profile does not write itself.
    public static String getConfigOptions() {
        // Each directive ends in a newline, so text appended after it starts on a fresh line.
        return "client\ndev tun\n";
    }
}
