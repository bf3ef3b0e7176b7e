/*
 * Starts a local HTTP server on a free port to get a host that accepts connections, then asks
 * again on a port nothing listens on and with a string that is not a URL.
 */
package com.evtetec.wdpro.android.mdx.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * The reachability monitor asks whether the service's host takes connections, on the port of the
 * service URL.
 */
public class NetworkUtilsTest {

    @Test
    public void aHostIsReachableWhenItsPortTakesConnections() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.start();
        int port = server.getAddress().getPort();
        try {
            assertTrue(NetworkUtils.isHostReachable("http://localhost:" + port + "/service"));
        } finally {
            server.stop(0);
        }

        int closedPort;
        // Opening a socket on port 0 takes a free port, and closing it at once leaves a port with
        // no listener.
        try (ServerSocket free = new ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        assertFalse(NetworkUtils.isHostReachable("http://localhost:" + closedPort + "/service"));
        assertFalse(NetworkUtils.isHostReachable("not a url"));
    }
}
