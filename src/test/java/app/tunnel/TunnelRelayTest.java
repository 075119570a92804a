package app.tunnel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.prefs.AppPreferences;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TunnelRelayTest {
    private Socket client;
    private Socket proxy;

    // Relays a socket accepted from the client to one connected to the proxy.
    private void relay() throws IOException {
        // Port 0 picks a free port, and one server accepts both the client side and the proxy
        // side.
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            client = new Socket(server.getInetAddress(), server.getLocalPort());
            Socket fromClient = server.accept();
            // The relay gets the accepted client socket and a second connection, whose accepted
            // end acts as the proxy.
            Socket toProxy = new Socket(server.getInetAddress(), server.getLocalPort());
            proxy = server.accept();
            // With these timeouts a relay that never forwards fails the test instead of hanging
            // it.
            client.setSoTimeout(5000);
            proxy.setSoTimeout(5000);
            TunnelRelay.relay(null, fromClient, toProxy);
        }
    }

    @Test
    public void sslTlsModeCopiesBothWaysByteForByte() throws IOException {
        AppPreferences.defaultInstance.setUseSslTls(true);
        relay();
        byte[] hello = {1, 7, 35, (byte) 200};
        client.getOutputStream().write(hello);
        // The byte 200 checks that values above 127 pass unchanged in each direction.
        assertArrayEquals(hello, proxy.getInputStream().readNBytes(4));
        proxy.getOutputStream().write(hello);
        assertArrayEquals(hello, client.getInputStream().readNBytes(4));
    }

    @Test
    public void httpTcpModeAnswersAProxyRefusalWithEstablished() throws IOException {
        AppPreferences.defaultInstance.setUseHttpTcp(true);
        relay();
        String refused = "HTTP/1.0 403 Forbidden\r\nServer: x\r\n\r\n";
        // The proxy's refusal never reaches the client, which gets a 200 with the proxy's HTTP/1.0
        // version.
        proxy.getOutputStream().write(refused.getBytes(StandardCharsets.US_ASCII));
        String established = "HTTP/1.0 200 Connection Established\r\n\r\n";
        assertEquals(established, new String(client.getInputStream().readNBytes(established.length()), StandardCharsets.US_ASCII));
        String ok = "HTTP/1.1 200 OK\r\n\r\n";
        // Once the first status line has been replaced, later replies pass through unchanged.
        proxy.getOutputStream().write(ok.getBytes(StandardCharsets.US_ASCII));
        assertEquals(ok, new String(client.getInputStream().readNBytes(ok.length()), StandardCharsets.US_ASCII));
        // Once the tunnel is up, what the far server answers through it passes unchanged.
        String notFound = "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n";
        proxy.getOutputStream().write(notFound.getBytes(StandardCharsets.US_ASCII));
        assertEquals(notFound, new String(client.getInputStream().readNBytes(notFound.length()), StandardCharsets.US_ASCII));
    }

    @Test
    public void httpTcpModeAnswersAShortStatusLineWithEstablished() throws IOException {
        AppPreferences.defaultInstance.setUseHttpTcp(true);
        relay();
        // A status line with no code is also replaced, and HTTP/1.1 is kept.
        proxy.getOutputStream().write("HTTP/1.1\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        String established = "HTTP/1.1 200 Connection Established\r\n\r\n";
        assertEquals(established, new String(client.getInputStream().readNBytes(established.length()), StandardCharsets.US_ASCII));
    }

    @Test
    public void withNeitherModeOnlyClosesTheStreams() throws IOException {
        try {
            relay();
        } catch (SocketException closedByTheFirstDirection) {
            // the first thread may close both sockets before the second direction is set up
        }
        // Both ends see end of stream at once, because with no mode set the relay only closes the
        // streams.
        assertEquals(-1, client.getInputStream().read());
        assertEquals(-1, proxy.getInputStream().read());
    }
}
