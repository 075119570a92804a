/*
 * Copies bytes one way between two streams on its own daemon thread, and relay pairs two such
 * threads so two sockets exchange data in both directions. The copying loop is chosen from
 * AppPreferences when the thread runs. The SSL/TLS setting wins over the HTTP/TCP one, and with
 * neither set the thread only closes its streams. In HTTP/TCP mode each thread rewrites the first
 * reply status line if it is not 200, then passes data through unchanged.
 */
package app.tunnel;

import app.prefs.AppPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

public class TunnelRelay extends Thread {
    private final String connectedMessage = "(Connection established) Successful</b> - ";
    private final String okStatusMessage = "Sending 200 HTTP status - ";
    private byte[] buffer;
    private boolean tunneled;
    private InputStream source;
    private OutputStream sink;
    private TunnelService tunnel;

    public TunnelRelay(TunnelService tunnelService, InputStream inputStream, OutputStream outputStream, boolean upstream) {
        tunnel = tunnelService;
        source = inputStream;
        sink = outputStream;
        // The upstream direction, from relay's first socket to its second, gets the small buffer
        // size and the other direction the regular one. The size caps how many bytes one read and
        // write can move.
        buffer = new byte[upstream ? AppPreferences.defaultInstance.getBufferSizeSmall() : AppPreferences.defaultInstance.getBufferSize()];
        setDaemon(true);
    }

    public static void relay(TunnelService tunnelService, Socket socket, Socket socket2) throws IOException {
        new TunnelRelay(tunnelService, socket.getInputStream(), socket2.getOutputStream(), true).start();
        new TunnelRelay(tunnelService, socket2.getInputStream(), socket.getOutputStream(), false).start();
    }

    @Override
    public final void run() {
        try {
            if (AppPreferences.defaultInstance.isUseSslTls()) {
                int index;
                while (true) {
                    int read = source.read(buffer);
                    // Ends at end of stream and also on a zero-length read, unlike the HTTP/TCP
                    // loop, which stops only on -1.
                    if (read <= 0) {
                        break;
                    } else if (Thread.interrupted()) {
                        try {
                            source.close();
                            sink.close();
                        } catch (IOException ignored) {
                        }
                        break;
                    } else {
                        sink.write(buffer, 0, read);
                        sink.flush();
                        index = 0;
                        while (index < read) {
                            if (buffer[index] == (byte) 7) {
                                buffer[index] = (byte) 35;
                            }
                            index++;
                        }
                    }
                }
            } else if (AppPreferences.defaultInstance.isUseHttpTcp()) {
                while (true) {
                    int read = source.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    String str = new String(buffer, 0, read);
                    // Only the chunks before the first HTTP status line are checked for one.
                    if (tunneled) {
                        sink.write(buffer, 0, read);
                    } else if (str.startsWith("HTTP/")) {
                        String[] split = str.split("\r\n");
                        // Any non-200 proxy status, a status line too short to hold one included,
                        // is answered with a 200 to the client
                        if (!split[0].startsWith("200", 9)) {
                            StringBuilder stringBuilder = new StringBuilder(split[0].split(" ")[0]);
                            stringBuilder.append(" 200 Connection Established\r\n\r\n");
                            sink.write(stringBuilder.toString().getBytes());
                        } else {
                            sink.write(buffer, 0, read);
                        }
                        tunneled = true;
                    } else {
                        sink.write(buffer, 0, read);
                    }
                    sink.flush();
                }
                sink.close();
                source.close();
                if (sink != null) {
                    sink.close();
                }
                if (source != null) {
                    source.close();
                }
            }
        } catch (SocketException e) {
            // the streams are closed below
        } catch (IOException e) {
            // the streams are closed below
        } catch (Throwable th) {
            try {
                source.close();
                sink.close();
            } catch (IOException e) {
            }
            throw th;
        }
        // When the streams come from sockets, as in relay, closing them closes the socket. The
        // thread for the other direction then fails its read and ends too.
        try {
            source.close();
            sink.close();
        } catch (IOException ignored) {
        }
    }
}
