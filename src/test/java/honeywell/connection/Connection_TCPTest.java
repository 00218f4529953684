/*
 * Runs Connection_TCP against real loopback sockets. A ServerSocket plays the printer when the
 * connection is a client, and a plain Socket plays the client when it is a server. The tests cover
 * a write followed by a read up to a terminator line, the read's timeout, the peer closing,
 * address checks, one server taking two clients in turn, and the text of the config descriptions.
 */
package honeywell.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class Connection_TCPTest {

    /**
     * Flushes so that the bytes leave at once, before the connection under test starts waiting in
     * read.
     */
    private static void send(Socket socket, String text) throws Exception {
        OutputStream out = socket.getOutputStream();
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /**
     * Builds a new BufferedReader on each call, so any bytes it reads past the first line are lost
     * with it; call it only where exactly one line is expected.
     */
    private static String readLine(Socket socket) throws Exception {
        return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
    }

    // Connects to this machine's port once the server listens on it.
    private static Socket connect(int port) throws Exception {
        // server.open() runs on another thread and may not be listening yet. The loop makes up to
        // 101 attempts, 50 ms apart, about 5 s in all, then rethrows the last ConnectException.
        for (int tries = 0; ; tries++) {
            try {
                return new Socket(InetAddress.getLoopbackAddress(), port);
            } catch (ConnectException e) {
                if (tries == 100)
                    throw e;
                Thread.sleep(50);
            }
        }
    }

    @Test
    void clientWritesAndReadsReplyUntilOk() throws Exception {
        // Port 0 takes any free port, and the backlog of 1 lets the client's connect finish before
        // accept is called.
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Connection_TCP connection = Connection_TCP.createClient("127.0.0.1", printer.getLocalPort());
            assertTrue(connection.open());
            try (Socket peer = printer.accept()) {
                connection.write("PRINT 1\r\n");
                assertEquals("PRINT 1", readLine(peer));
                send(peer, "PRINT 1\r\n1\r\nOk\r\n");

                // The line "Ok" matches the terminator "OK" because the comparison ignores case;
                // read returns everything received, the terminator line included.
                assertEquals("PRINT 1\r\n1\r\nOk\r\n", connection.read("OK", 2000));
            } finally {
                connection.close();
            }
            assertTrue(!connection.getIsOpen());
        }
    }

    @Test
    void readEndsAtTimeoutAndAtPeerClose() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Connection_TCP connection = Connection_TCP.createClient("127.0.0.1", printer.getLocalPort());
            connection.open();
            try (Socket peer = printer.accept()) {
                // "Okay" is a whole line but not the terminator, and the final "Ok" has no line
                // break, so it never counts. The read can only end at its 300 ms timeout, and it
                // returns all the text.
                send(peer, "Okay\r\nOk");
                long start = System.currentTimeMillis();
                assertEquals("Okay\r\nOk", connection.read("OK", 300));
                assertTrue(System.currentTimeMillis() - start >= 300);

                // The first read emptied the buffer, so only "last" is returned. Closing the peer
                // ends the reader thread, which wakes read long before its 3000 ms.
                send(peer, "last");
                peer.close();
                start = System.currentTimeMillis();
                assertEquals("last", connection.read("OK", 3000));
                assertTrue(System.currentTimeMillis() - start < 3000);
            } finally {
                connection.close();
            }
        }
    }

    @Test
    void rejectsBadAddressOnlyForClients() throws Exception {
        // An octet of 300 is out of range, and the exact message is checked; createServer takes no
        // address, so it has nothing to reject.
        Exception error = assertThrows(Exception.class, () -> Connection_TCP.createClient("300.1.1.1", 9100));
        assertEquals("Invalid IP Address format.", error.getMessage());
        assertTrue(Connection_TCP.createServer(9100).getIsServerMode());
    }

    @Test
    void serverTakesTwoClientsOneAfterTheOther() throws Exception {
        int port;
        // Opens a ServerSocket only to learn a free port, then closes it so the server under test
        // can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Connection_TCP server = Connection_TCP.createServer(port);
        try {
            for (String name : new String[] { "first", "second" }) {
                // open() blocks until a client connects, so it runs asynchronously. On the second
                // pass the server is already open, and open() replaces the first client while
                // keeping the listener.
                CompletableFuture<Boolean> opened = CompletableFuture.supplyAsync(() -> {
                    try {
                        return server.open();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
                try (Socket client = connect(port)) {
                    assertTrue(opened.get());
                    send(client, name + "\r\nOk\r\n");
                    assertEquals(name + "\r\nOk\r\n", server.read("OK", 2000));
                    server.write("bye " + name + "\r\n");
                    assertEquals("bye " + name, readLine(client));
                }
            }
        } finally {
            server.close();
        }
        assertTrue(!server.getIsOpen());
    }

    @Test
    void describesItsEnds() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            int port = printer.getLocalPort();
            // The client is built but not opened, so getRemoteEnd first reports "-none-".
            Connection_TCP connection = Connection_TCP.createClient("127.0.0.1", port, false);
            assertEquals("-none-", connection.getRemoteEnd());
            connection.open();
            try {
                String remote = "/127.0.0.1:" + port;
                assertEquals(remote, connection.getRemoteEnd());
                assertEquals("TCP (Client)", connection.getConfigSummary());
                assertEquals(remote + ": " + port, connection.getConfigCompact());
                assertEquals("TCP Client Settings\r\nTarget IP: " + remote + "\r\nPort: " + port,
                        connection.getConfigDetail());
            } finally {
                connection.close();
            }
            assertEquals("-none-", connection.getRemoteEnd());
            // Describes a server that is never opened; the summary and detail need no live socket.
            Connection_TCP server = Connection_TCP.createServer(port);
            assertEquals("TCP (Server)", server.getConfigSummary());
            assertEquals("TCP Server Settings\r\n   Port: " + port, server.getConfigDetail());
        }
    }
}
