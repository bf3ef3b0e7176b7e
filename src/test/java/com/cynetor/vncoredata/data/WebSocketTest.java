/*
 * Drives the WebSocket client against a plain ServerSocket on a free loopback port, with the test
 * itself playing the server. The test reads the HTTP upgrade request, answers it, writes raw
 * frames and reads the client's frames back. The listener turns each callback into a string on a
 * blocking queue, and the test polls that queue with a timeout, so the order of the callbacks is
 * checked as well as their content. Three cases run: a full exchange ending in a close from the
 * client, a close sent by the server, and a handshake answered with a wrong accept value.
 */
package com.cynetor.vncoredata.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * WebSocketActivity opens the notify host with {@link WebSocket}: the opening handshake, a pushed
 * text message, a text message sent back, and a close. The server is a local socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebSocketTest {

    /**
     * Callbacks arrive on the client's own threads; this thread-safe queue hands them to the test
     * thread in order.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    private final WebSocket.Listener listener = new WebSocket.Listener() {
        @Override public void onConnect() { events.add("connect"); }
        @Override public void onMessage(String message) { events.add("message " + message); }
        @Override public void onMessage(byte[] data) { events.add("binary"); }
        @Override public void onDisconnect(int code, String reason) { events.add("disconnect " + code); }
        @Override public void onError(Exception error) { events.add("error " + error); }
        @Override public void onSuccessfulDisconnect() { events.add("closed"); }
        @Override public void onUnseccessfullDisconnect(Exception error) { events.add("close failed"); }
    };

    /**
     * Reads bytes up to '\n' and drops each '\r', so a CRLF line comes back bare. An empty result
     * marks the blank line that ends the headers.
     */
    private static String readLine(DataInputStream in) throws Exception {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    /** Opcode and text of one masked frame from the client. */
    private static String readClientFrame(DataInputStream in) throws Exception {
        // The low four bits of the first byte are the opcode: 1 for text, 8 for close.
        int opcode = in.readUnsignedByte() & 0x0F;
        int second = in.readUnsignedByte();
        // The top bit of the second byte is the mask flag, which a client must set on each frame
        // it sends.
        assertTrue("client frames are masked", (second & 0x80) != 0);
        byte[] mask = new byte[4];
        in.readFully(mask);
        // Only the seven-bit length form is read, so this handles payloads of up to 125 bytes,
        // enough for the short frames in these tests.
        byte[] payload = new byte[second & 0x7F];
        in.readFully(payload);
        for (int i = 0; i < payload.length; i++) {
            // Unmasks the payload by XOR with the four mask bytes in turn.
            payload[i] ^= mask[i % 4];
        }
        // A close payload starts with a two-byte big-endian status code, so 0x03 0xE8 gives "8
        // 1000". Other frames give their text, as in "1 ClientId=user-1".
        return opcode + " " + (opcode == 8 ? Integer.toString(((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF)) : new String(payload, "UTF-8"));
    }

    /** Reads the client's handshake headers and answers them with the server's accept. */
    private static void acceptHandshake(DataInputStream in, OutputStream out) throws Exception {
        String key = null;
        // Reads header lines until the blank line, keeping the value after the 19-character
        // "Sec-WebSocket-Key: " prefix.
        for (String line; !(line = readLine(in)).isEmpty(); ) {
            if (line.startsWith("Sec-WebSocket-Key: ")) key = line.substring(19);
        }
        // The accept value is the SHA-1 of the client's key followed by the fixed GUID the
        // WebSocket handshake uses, Base64-encoded. The client checks it against the key it sent.
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes("UTF-8")));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes("UTF-8"));
    }

    @Test
    public void handshakeMessagesAndClose() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // An http URI is given here and ws URIs in the other tests; the request line checked below
        // shows that the path and query are kept.
        WebSocket socket = new WebSocket(URI.create("http://127.0.0.1:" + server.getLocalPort() + "/ws?v=1"), listener, null);
        socket.connect();

        // A backlog of one is enough for the single client. accept blocks until connect() reaches
        // the server.
        Socket peer = server.accept();
        DataInputStream in = new DataInputStream(peer.getInputStream());
        OutputStream out = peer.getOutputStream();
        assertEquals("GET /ws?v=1 HTTP/1.1", readLine(in));
        acceptHandshake(in, out);
        // An unmasked text frame, as servers send them.
        byte[] update = "{\"update\":{\"resource\":\"orders\"}}".getBytes("UTF-8");
        // 0x81 sets the final-fragment bit and text opcode 1. The second byte is the length with
        // the mask bit clear, which works only for payloads under 126 bytes.
        out.write(new byte[] { (byte) 0x81, (byte) update.length });
        out.write(update);
        out.flush();

        // The connect event must come before the message pushed right after the handshake.
        assertEquals("connect", events.poll(10, TimeUnit.SECONDS));
        assertEquals("message {\"update\":{\"resource\":\"orders\"}}", events.poll(10, TimeUnit.SECONDS));

        socket.send("ClientId=user-1");
        assertEquals("1 ClientId=user-1", readClientFrame(in));

        // After disconnect() the client sends a close frame with code 1000 and then reports
        // "closed".
        socket.disconnect();
        assertEquals("8 1000", readClientFrame(in));
        assertEquals("closed", events.poll(10, TimeUnit.SECONDS));
        peer.close();
        server.close();
        // No further callback, such as an error or a disconnect, follows once the peer's socket is
        // closed.
        assertEquals(null, events.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void peerCloseIsAnswered() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        WebSocket socket = new WebSocket(URI.create("ws://127.0.0.1:" + server.getLocalPort() + "/ws"), listener, null);
        socket.connect();

        Socket peer = server.accept();
        // A read timeout makes readClientFrame fail instead of hang if the client never answers
        // the close.
        peer.setSoTimeout(10000);
        DataInputStream in = new DataInputStream(peer.getInputStream());
        OutputStream out = peer.getOutputStream();
        acceptHandshake(in, out);
        // The server goes away: a close frame with code 1001.
        out.write(new byte[] { (byte) 0x88, 2, 0x03, (byte) 0xE9 });
        out.flush();

        assertEquals("connect", events.poll(10, TimeUnit.SECONDS));
        // The server's code reaches onDisconnect, and the client answers with a close frame
        // carrying the same code.
        assertEquals("disconnect 1001", events.poll(10, TimeUnit.SECONDS));
        assertEquals("8 1001", readClientFrame(in));
        peer.close();
        server.close();
    }

    @Test
    public void wrongAcceptIsAnError() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        WebSocket socket = new WebSocket(URI.create("ws://127.0.0.1:" + server.getLocalPort() + "/ws"), listener, null);
        socket.connect();

        Socket peer = server.accept();
        DataInputStream in = new DataInputStream(peer.getInputStream());
        // Skips the request headers without reading the key, so the fixed accept value sent next
        // cannot match it.
        while (!readLine(in).isEmpty()) { }
        peer.getOutputStream().write("HTTP/1.1 101 Switching Protocols\r\nSec-WebSocket-Accept: wrong\r\n\r\n".getBytes("UTF-8"));
        peer.getOutputStream().flush();

        String event = events.poll(10, TimeUnit.SECONDS);
        // Any error event passes; the event text is also the failure message.
        assertTrue(event, event.startsWith("error "));
        peer.close();
        server.close();
    }
}
