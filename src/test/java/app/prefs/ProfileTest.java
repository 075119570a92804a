package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.tunnel.HexCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final String OPTIONS_AND_CERT = "client\ndev tun\n<ca>\nKEY\n</ca>\n";

    @Test
    public void buildsTheProfileOfEachMethod() {
        AppPreferences prefs = AppPreferences.defaultInstance;
        prefs.setRemoteServer("proxy.example");
        prefs.setHostServer("vpn.example");
        prefs.setOvpnTcp("443");
        prefs.setOvpnUdp("1194");
        prefs.setOvpnSsl("444");
        prefs.setOvpnAdd("route-nopull");
        // Stored hex-encoded; the built profile shows the decoded text.
        prefs.setDirectHost(HexCodec.encodeResourceHex("front.example"));
        prefs.putString("CertData", HexCodec.encodeResourceHex("<ca>\nKEY\n</ca>\n"));

        prefs.setUdpMethod(true);
        // UDP mode uses the UDP port 1194 and no local proxy.
        assertEquals("remote vpn.example 1194 \nproto udp\n" + OPTIONS_AND_CERT, prefs.buildRemoteFromServer());
        prefs.setUdpMethod(false);

        prefs.setUseSslTls(true);
        assertEquals("remote vpn.example 444 \nhttp-proxy 127.0.0.1 1697\nproto tcp\n" + OPTIONS_AND_CERT, prefs.buildRemoteFromServer());
        prefs.setUseSslTls(false);

        // The methods above do not use the squid proxy, which is still unset there.
        prefs.setSquidProxy("proxy.example:8080");

        prefs.setUseHttpTcp(true);
        // The host argument is used, but the port is 443 from the TCP setting, not the 8080
        // argument.
        assertEquals("remote front.example 443 \nhttp-proxy 127.0.0.1 1697\nproto tcp\n" + OPTIONS_AND_CERT, prefs.buildRemote("front.example", 8080));
        prefs.setUseHttpTcp(false);

        prefs.setUseDirectMethod(true);
        String direct = prefs.buildRemoteFromServer();
        prefs.setUseDirectMethod(false);
        // Direct mode adds the extra option and the squid proxy, split into host proxy.example and
        // port 8080.
        assertTrue(direct.startsWith("remote proxy.example 443 \nproto tcp\nroute-nopull\nhttp-proxy proxy.example 8080\n"));
        assertTrue(direct.contains("http-proxy-option CUSTOM-HEADER Host front.example\n"));
        assertTrue(direct.endsWith("Proxy-Connection Keep-Alive\n" + OPTIONS_AND_CERT));

        // With every method flag cleared again, the build gives the same text as direct mode.
        assertEquals(direct, prefs.buildRemoteFromServer());
    }
}
