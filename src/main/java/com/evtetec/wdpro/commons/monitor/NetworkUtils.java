package com.evtetec.wdpro.commons.monitor;

import com.evtetec.wdpro.dlog.DLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Static helpers for testing whether a host accepts TCP connections.
 */
final class NetworkUtils {

    /**
     * Determine whether the network connection to the given host is available.
     * 
     * @param address the url of the host to make a network connection to
     * @return whether the connection is available
     */
    public static boolean isHostReachable(String address) {
        boolean reachable;
        Socket socket = null;
        try {
            // extract the port number from the url
            URL url = new URL(address);
            int port = getPortFromUrl(url);
            // The constructor connects immediately; a completed connection is the only
            // reachability test.
            socket = new Socket(getInetAddressFromUrl(url), port);
            reachable = true;
        } catch (UnknownHostException e) {
            reachable = false;
            DLog.d(e, "Unknown host on isHostReachable");
        } catch (IOException e) {
            reachable = false;
            DLog.d(e, "Exception on isHostReachable");
        } finally {
            // Closed in finally so a socket that connected is always released, whatever the
            // outcome.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    DLog.d(e, "Exception closing isHostReachable socket");
                }
            }
        }
        return reachable;
    }

    private static InetAddress getInetAddressFromUrl(URL url) throws UnknownHostException {
        return InetAddress.getByName(url.getHost());
    }

    private static int getPortFromUrl(URL url) {
        if (url.getPort() != -1) {
            return url.getPort();
        }
        int port = 80;
        if ("https".equalsIgnoreCase(url.getProtocol())) {
            port = 443;
        }
        return port;
    }

}
