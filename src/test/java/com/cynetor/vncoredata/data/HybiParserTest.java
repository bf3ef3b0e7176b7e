/*
 * Tests HybiParser's WebSocket reading and framing through a Recorder client. The Recorder logs
 * texts, binary sizes, pongs, the close code and reason, and every frame the parser sends. Input
 * comes from in-memory byte streams. The first two tests cover text, fragments, ping answers and
 * the close handshake. The third writes frames with one parser and reads them with another, ending
 * without a close frame so that an EOFException is expected.
 */
package com.cynetor.vncoredata.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The live order updates arrive as WebSocket text frames that {@link HybiParser} reads; the same
 * parser frames what is sent back.
 */
public class HybiParserTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Records what the parser hands on. */
    private static class Recorder implements HybiParser.Client {
        final List<String> texts = new ArrayList<>();
        final List<byte[]> sent = new ArrayList<>();
        int closeCode = -1;
        String closeReason;

        @Override public void onMessage(String message) { texts.add(message); }
        @Override public void onMessage(byte[] data) { texts.add("binary:" + data.length); }
        @Override public void onDisconnect(int code, String reason) { closeCode = code; closeReason = reason; }
        @Override public void onPong(String text) { texts.add("pong:" + text); }
        @Override public void sendFrame(byte[] frame) { sent.add(frame); }
    }

    /**
     * Each int is cast to a byte so tests can list values such as 0x81 directly; values above 127
     * wrap to negative bytes with the same bit pattern.
     */
    private static HybiParser.HappyDataInputStream stream(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new HybiParser.HappyDataInputStream(new ByteArrayInputStream(data));
    }

    /** Opcode and unmasked payload of a frame this side sent. */
    private static String[] decodeSent(byte[] frame) {
        // Only the 7-bit length is read, so this fits payloads of at most 125 bytes. For those,
        // the four mask bytes sit at indexes 2 to 5 and the payload starts at 6, and payload byte
        // i is unmasked by XOR with mask byte i mod 4.
        int length = frame[1] & 0x7F;
        assertTrue("frames sent are masked", (frame[1] & 0x80) != 0);
        byte[] payload = new byte[length];
        for (int i = 0; i < length; i++) {
            payload[i] = (byte) (frame[6 + i] ^ frame[2 + i % 4]);
        }
        // The opcode is the low four bits of the first byte: 8 for close, 10 for pong.
        return new String[] { Integer.toString(frame[0] & 0x0F), new String(payload, UTF8) };
    }

    @Test
    public void textFrameIsParsedAndCloseIsAnswered() throws IOException {
        Recorder client = new Recorder();
        // A masked "Hello" (RFC 6455, 5.7), then a close frame with code 1000 and reason "bye".
        new HybiParser(client).start(stream(
                0x81, 0x85, 0x37, 0xfa, 0x21, 0x3d, 0x7f, 0x9f, 0x4d, 0x51, 0x58,
                0x88, 0x05, 0x03, 0xe8, 'b', 'y', 'e'));

        // In the input, 0x81 is FIN with opcode 1 (text) and 0x85 is the mask bit with length 5,
        // so four mask bytes and five payload bytes follow. 0x88 with length 5 is a close frame
        // carrying two code bytes and three reason bytes.
        assertEquals(1, client.texts.size());
        assertEquals("Hello", client.texts.get(0));
        assertEquals(1000, client.closeCode);
        assertEquals("bye", client.closeReason);
        // The parser answers the peer's close with exactly one frame, a close of its own.
        assertEquals(1, client.sent.size());
        assertEquals("8", decodeSent(client.sent.get(0))[0]);
    }

    @Test
    public void fragmentsAreJoinedAndPingsAnswered() throws IOException {
        Recorder client = new Recorder();
        // "Hel" + ping "p" + "lo" (unmasked, RFC 6455, 5.7), then a close frame without a code.
        new HybiParser(client).start(stream(
                0x01, 0x03, 'H', 'e', 'l',
                0x89, 0x01, 'p',
                0x80, 0x02, 'l', 'o',
                0x88, 0x00));

        // 0x01 starts a text message without FIN and 0x80 ends it as a FIN continuation. The ping
        // 0x89 in between is handled on its own, and the text is delivered once, whole.
        assertEquals(1, client.texts.size());
        assertEquals("Hello", client.texts.get(0));
        // The ping's payload comes back in a pong, opcode 10.
        assertArrayEquals(new String[] { "10", "p" }, decodeSent(client.sent.get(0)));
        // A close frame with an empty payload is reported as 1005, the RFC 6455 code for no status
        // received.
        assertEquals(1005, client.closeCode);
    }

    @Test
    public void ownFramesReadBackAndAStreamEndingEarlyIsAnError() throws IOException {
        Recorder sender = new Recorder();
        HybiParser framer = new HybiParser(sender);
        StringBuilder longText = new StringBuilder();
        // 300 characters exceed 125, so this frame needs the 16-bit extended length, while the
        // JSON text fits the 7-bit length.
        for (int i = 0; i < 300; i++) {
            longText.append((char) ('a' + i % 26));
        }

        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        wire.write(framer.frame("{\"update\":{\"resource\":\"orders\"}}"));
        wire.write(framer.frame(longText.toString()));

        Recorder receiver = new Recorder();
        try {
            new HybiParser(receiver).start(new HybiParser.HappyDataInputStream(new ByteArrayInputStream(wire.toByteArray())));
            // The parser keeps reading past the two frames until the stream ends, and that end
            // must surface as an EOFException.
            fail("the stream ended without a close frame");
        } catch (EOFException expected) {
        }
        // Both texts were delivered intact before the stream ran out.
        assertEquals(2, receiver.texts.size());
        assertEquals("{\"update\":{\"resource\":\"orders\"}}", receiver.texts.get(0));
        assertEquals(longText.toString(), receiver.texts.get(1));
    }
}
