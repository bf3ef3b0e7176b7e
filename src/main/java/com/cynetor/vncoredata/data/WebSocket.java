package com.cynetor.vncoredata.data;

import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * WebSocket client (RFC 6455) for ws, wss, http and https URIs. Each connect runs the opening
 * handshake and then reads frames with HybiParser on a thread of its own; sends are written in
 * order on a separate thread, so no caller blocks on the network. The listener is called on those
 * threads, never on the UI thread.
 */
public class WebSocket {

    public interface Listener {
        void onConnect();
        void onMessage(String message);
        void onMessage(byte[] data);
        /**
         * The peer closed the connection, or it ended: code 0 with reason "EOF" when the stream
         * ended without a close frame.
         */
        void onDisconnect(int code, String reason);
        /**
         * The connection could not be opened, or failed while open.
         */
        void onError(Exception error);
        /**
         * disconnect has closed the connection.
         */
        void onSuccessfulDisconnect();
        /**
         * disconnect could not close the connection cleanly.
         */
        void onUnseccessfullDisconnect(Exception error);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final int CLOSE_NORMAL = 1000;

    private final URI m_URI;
    private final Listener m_Listener;
    private final Map<String, String> m_ExtraHeaders;
    private final Executor m_Sender;

    private Thread m_Thread;
    private Socket m_Socket;
    private HybiParser m_Parser;
    private volatile boolean m_Disconnecting;

    /**
     * @param extraHeaders headers added to the opening handshake, or null
     */
    public WebSocket(URI uri, Listener listener, Map<String, String> extraHeaders) {
        m_URI = uri;
        m_Listener = listener;
        m_ExtraHeaders = extraHeaders;
        // One sending thread at most, which ends when idle.
        m_Sender = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "websocket-send");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Opens the connection, unless one is being opened or is open. Also reopens a connection that
     * has ended.
     */
    public synchronized void connect() {
        if (m_Thread != null && m_Thread.isAlive()) {
            return;
        }
        m_Disconnecting = false;
        m_Thread = new Thread(new Runnable() {
            @Override
            public void run() {
                WebSocket.this.run();
            }
        }, "websocket");
        m_Thread.setDaemon(true);
        m_Thread.start();
    }

    /**
     * Sends a close frame and closes the connection; the listener then hears onSuccessfulDisconnect
     * or onUnseccessfullDisconnect, and nothing else of this connection.
     */
    public void disconnect() {
        final Socket socket;
        final HybiParser parser;
        synchronized (this) {
            m_Disconnecting = true;
            socket = m_Socket;
            parser = m_Parser;
        }
        if (parser != null) {
            parser.close(CLOSE_NORMAL, null);
        }
        // Queued after the close frame.
        m_Sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                    m_Listener.onSuccessfulDisconnect();
                } catch (IOException e) {
                    m_Listener.onUnseccessfullDisconnect(e);
                }
            }
        });
    }

    /**
     * Sends a text message; dropped while not connected.
     */
    public void send(String message) {
        HybiParser parser;
        synchronized (this) {
            parser = m_Parser;
        }
        if (parser != null) {
            write(parser.frame(message));
        }
    }

    private void write(final byte[] frame) {
        m_Sender.execute(new Runnable() {
            @Override
            public void run() {
                Socket socket;
                synchronized (WebSocket.this) {
                    socket = m_Socket;
                }
                if (socket != null) {
                    try {
                        OutputStream out = socket.getOutputStream();
                        out.write(frame);
                        out.flush();
                    } catch (IOException e) {
                        // The reading thread reports the broken connection.
                    }
                }
            }
        });
    }

    private final HybiParser.Client m_Client = new HybiParser.Client() {
        @Override
        public void onMessage(String message) {
            m_Listener.onMessage(message);
        }

        @Override
        public void onMessage(byte[] data) {
            m_Listener.onMessage(data);
        }

        @Override
        public void onDisconnect(int code, String reason) {
            // The answer to our own close frame is no news to the listener.
            if (!m_Disconnecting) {
                m_Listener.onDisconnect(code, reason);
            }
        }

        @Override
        public void onPong(String text) {
        }

        @Override
        public void sendFrame(byte[] frame) {
            write(frame);
        }
    };

    private void run() {
        Socket socket = null;
        try {
            socket = openSocket();
            synchronized (this) {
                if (m_Disconnecting) {
                    return;
                }
                m_Socket = socket;
            }

            String key = Base64.encodeToString(randomBytes(16), Base64.NO_WRAP);
            OutputStream out = socket.getOutputStream();
            out.write(handshakeRequest(key).getBytes(UTF8));
            out.flush();

            HybiParser.HappyDataInputStream in = new HybiParser.HappyDataInputStream(new BufferedInputStream(socket.getInputStream()));
            readHandshakeResponse(in, key);

            HybiParser parser = new HybiParser(m_Client);
            synchronized (this) {
                m_Parser = parser;
            }
            m_Listener.onConnect();
            parser.start(in);
        } catch (EOFException e) {
            if (!m_Disconnecting) {
                m_Listener.onDisconnect(0, "EOF");
            }
        } catch (Exception e) {
            if (!m_Disconnecting) {
                m_Listener.onError(e);
            }
        } finally {
            synchronized (this) {
                m_Parser = null;
            }
            if (socket != null) {
                final Socket ended = socket;
                // Closed after the frames already queued, such as the answering close frame.
                m_Sender.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (WebSocket.this) {
                            if (m_Socket == ended) {
                                m_Socket = null;
                            }
                        }
                        try {
                            ended.close();
                        } catch (IOException e) {
                        }
                    }
                });
            }
        }
    }

    private boolean isSecure() {
        String scheme = m_URI.getScheme();
        return "wss".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private int getPort() {
        return m_URI.getPort() != -1 ? m_URI.getPort() : isSecure() ? 443 : 80;
    }

    private Socket openSocket() throws IOException {
        String host = m_URI.getHost();
        if (!isSecure()) {
            return new Socket(host, getPort());
        }

        SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(host, getPort());
        socket.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
            socket.close();
            throw new SSLException("Certificate does not match " + host);
        }
        return socket;
    }

    private String handshakeRequest(String key) {
        String path = m_URI.getRawPath();
        if (path == null || path.length() == 0) {
            path = "/";
        }
        if (m_URI.getRawQuery() != null) {
            path += "?" + m_URI.getRawQuery();
        }
        int port = getPort();
        boolean defaultPort = port == (isSecure() ? 443 : 80);

        StringBuilder request = new StringBuilder();
        request.append("GET ").append(path).append(" HTTP/1.1\r\n");
        request.append("Host: ").append(m_URI.getHost()).append(defaultPort ? "" : ":" + port).append("\r\n");
        request.append("Upgrade: websocket\r\n");
        request.append("Connection: Upgrade\r\n");
        request.append("Sec-WebSocket-Key: ").append(key).append("\r\n");
        request.append("Sec-WebSocket-Version: 13\r\n");
        if (m_ExtraHeaders != null) {
            for (Map.Entry<String, String> header : m_ExtraHeaders.entrySet()) {
                request.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
        }
        request.append("\r\n");
        return request.toString();
    }

    /**
     * Accepts only "101" with the Sec-WebSocket-Accept that the key asks for.
     */
    private static void readHandshakeResponse(HybiParser.HappyDataInputStream in, String key) throws Exception {
        String statusLine = readLine(in);
        String[] status = statusLine.split(" ");
        if (status.length < 2 || !status[1].equals("101")) {
            throw new IOException("Handshake refused: " + statusLine);
        }

        String accept = null;
        String line;
        while ((line = readLine(in)).length() > 0) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Accept")) {
                accept = line.substring(colon + 1).trim();
            }
        }

        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        String expected = Base64.encodeToString(sha1.digest((key + ACCEPT_GUID).getBytes(UTF8)), Base64.NO_WRAP);
        if (!expected.equals(accept)) {
            throw new IOException("Handshake answered with a wrong Sec-WebSocket-Accept");
        }
    }

    /**
     * One line of the handshake answer, without its CR LF; reads no byte past it.
     */
    private static String readLine(HybiParser.HappyDataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.readUnsignedByte()) != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }
}
