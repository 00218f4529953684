/*
 * Carries bytes over TCP for the connection framework, either as a client that connects out to an
 * IPv4 address or as a server that listens on a port and takes one peer at a time. In client mode
 * innerOpen connects and opens both streams at once. In server mode innerOpen only binds the
 * listener, and innerListen later accepts a peer and sets up the streams. innerRead, innerWrite
 * and getHasData then use those streams until close, under m_LockGeneral, releases them. The
 * inherited m_Reconnecting flag keeps the listening socket alive across a reconnect, so open and
 * close skip rebinding and closing it.
 */
package honeywell.connection;

import honeywell.Monitor;
import honeywell.log.LogManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Connection_TCP extends ConnectionBase
{
    /**
     * Server mode only; bound by innerOpen and closed and cleared only when close runs outside a
     * reconnection.
     */
    private ServerSocket m_TcpListener = null;
    /**
     * Peer socket and its streams: set by innerOpen in client mode or by innerListen in server
     * mode, and null before that and after close.
     */
    private Socket m_TcpClient = null;
    private DataInputStream m_StreamRead = null;
    private DataOutputStream m_StreamWrite = null;
    private String m_Address = "127.0.0.1";
    private int m_Port = 515;
    private LogManager mLog;

    public String getRemoteEnd()
    {
        // getRemoteSocketAddress gives null for a socket that is not connected, so "-none-" covers
        // both no socket and an unconnected one.
        return m_TcpClient == null ? "-none-" :
                m_TcpClient.getRemoteSocketAddress() == null ? "-none-" : m_TcpClient.getRemoteSocketAddress().toString();
    }

    protected Connection_TCP(boolean isServer,
                             boolean isAsync,
                             String targetDevice,
                             int port) throws Exception {
        super(isServer);
        //IP format validation
        Pattern pattern = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
        Matcher matcher = pattern.matcher(targetDevice);
        // Checked only for clients, because createServer passes an empty address that would fail
        // the pattern.
        if (!isServer && !matcher.matches())
            throw new Exception("Invalid IP Address format.");

        m_Port = port;

        m_Address = targetDevice;
        // createServer and the two-argument createClient both pass isAsync = true, so only the
        // three-argument client factory can make a synchronous connection.
        m_IsSynchronous = !isAsync;
        mLog = LogManager.getLogManager();
    }

    public static Connection_TCP createClient(String targetDevice, int port) throws Exception {
        return new Connection_TCP(false, true, targetDevice, port);
    }

    public static Connection_TCP createClient(String targetDevice, int port, boolean isAsync) throws Exception {
        return new Connection_TCP(false, isAsync, targetDevice, port);
    }

    public static Connection_TCP createServer(int port) throws Exception {
        // Servers get an empty address; the constructor's IP check skips server mode.
        return new Connection_TCP(true, true, "", port);
    }

    @Override
    protected boolean getHasData() {
        boolean hasData = false;
        try {
            // available() counts bytes readable without blocking; any exception, including a null
            // stream before a peer is attached, reports no data.
            hasData = m_StreamRead.available() > 0;
        }
        catch (Exception ignore){}

        return hasData;
    }

    @Override
    protected boolean innerOpen() throws IOException {
        mLog.info("Connection_TCP::innerOpen");
        if (getIsServerMode()) {
            // A reconnect reuses the listener left open by close; binding a second ServerSocket to
            // the same port would fail.
            if (!m_Reconnecting) {
                m_TcpListener = new ServerSocket(m_Port);
            }
            // Open means only bound here; there are no streams and m_IsActive stays unchanged
            // until a peer arrives through innerListen.
            m_IsOpen = true;
        }
        else {
            m_TcpClient = new Socket();
            try {
                // Gives up after 5000 ms; the socket is closed before the IOException is passed
                // on.
                m_TcpClient.connect(new InetSocketAddress(m_Address, m_Port), 5000);
            }
            catch (IOException e) {
                // Not open yet, so close() would skip this socket.
                m_TcpClient.close();
                throw e;
            }

            m_StreamRead = new DataInputStream(m_TcpClient.getInputStream());
            m_StreamWrite = new DataOutputStream(m_TcpClient.getOutputStream());

            // The stream constructors return objects or throw, so reaching this line makes the
            // connection open and active.
            m_IsOpen = m_StreamRead != null && m_StreamWrite != null;
            m_IsActive = m_IsOpen;
        }
        return m_IsOpen;
    }

    @Override
    protected void close(boolean isInternalCall) {
        mLog.info("Connection_TCP::close");
        // An internal call tries the lock once: with timeout 0, a failed attempt drops it to -100
        // and the loop ends without closing anything. An external call retries every 100 ms, up to
        // Integer.MAX_VALUE ms in total.
        int timeout = isInternalCall ? 0 : Integer.MAX_VALUE;

        do {
            // A zero wait makes tryEnter non-blocking; the loop supplies the waiting.
            if (Monitor.tryEnter(m_LockGeneral, 0L)) {
                try {
                    // lock acquired, so don't go around the do-while loop again
                    timeout = 0;
                    if (getIsOpen()) {
                        // Base-class teardown runs before the streams and sockets are closed. Each
                        // close below has its own catch, so one failure does not stop the rest.
                        closeBase(isInternalCall);

                        try {
                            if (m_StreamRead != null)
                                m_StreamRead.close();
                        }
                        catch (Exception ignore) {}

                        try {
                            if (m_StreamWrite != null)
                                m_StreamWrite.close();
                        }
                        catch (Exception ignore) {}

                        try {
                            if (m_TcpClient != null)
                                m_TcpClient.close();
                        }
                        catch (Exception ignore) {}

                        // close the listener socket but only if this isn't a reconnection attempt
                        try {
                            if (!m_Reconnecting && m_TcpListener != null)
                                m_TcpListener.close();
                        }
                        catch (Exception ignore) {}

                        m_StreamRead = null;
                        m_StreamWrite = null;
                        m_TcpClient = null;
                        if (!m_Reconnecting)
                            m_TcpListener = null;

                        m_IsOpen = false;
                        m_IsActive = false;
                    }
                }
                catch (Exception ignore) {}
                finally {
                    Monitor.exit(m_LockGeneral);
                }
            }
            else {
                timeout -= 100;
                if (timeout > 0) {
                    try {
                        Thread.sleep(100L);
                    }
                    catch (Exception ignore) {}
                }
            }
        } while (timeout > 0);
    }

    @Override
    protected int innerRead(final byte[] buffer) throws IOException {
        mLog.info("Connection_TCP::innerRead");
        // Returns the number of bytes read, which may be fewer than buffer.length, or -1 once the
        // peer has closed its end.
        return m_StreamRead.read(buffer);
    }

    @Override
    protected void innerWrite(final byte[] buffer) throws IOException {
        mLog.info("Connection_TCP::innerWrite");

        m_StreamWrite.write(buffer);
        // Flushing pushes the whole buffer to the socket before returning.
        m_StreamWrite.flush();
    }

    @Override
    protected boolean innerListen() {
        mLog.info("Connection_TCP::innerListen");

        boolean hasConnection = false;

        try {
            // Blocks until a peer connects. Any failure, such as a listener closed from another
            // thread or never bound, returns false with the previous peer fields left as they
            // were.
            m_TcpClient = m_TcpListener.accept();
            m_StreamRead = new DataInputStream(m_TcpClient.getInputStream());
            m_StreamWrite = new DataOutputStream(m_TcpClient.getOutputStream());

            hasConnection = true;
        }
        catch (Exception ignored) {}

        return hasConnection;
    }

    @Override
    protected String configSummary() {
        return "TCP " + (getIsServerMode() ? "(Server)" : "(Client)");
    }

    @Override
    protected String configCompact() {
        // Reads the live peer socket, so it needs a connection made by innerOpen or innerListen.
        return m_TcpClient.getRemoteSocketAddress() + ": " + m_TcpClient.getPort();
    }

    @Override
    protected String configDetail() {
        String results = "";

        // The server side reports its configured port, while the client side reports the connected
        // socket's address and port.
        if (getIsServerMode()) {
            results += "TCP Server Settings\r\n" +
                    "   Port: " + m_Port;
        }
        else if (getIsClientMode()) {
            results += "TCP Client Settings\r\n" +
                    "Target IP: " + m_TcpClient.getRemoteSocketAddress() + "\r\n" +
                    "Port: " + m_TcpClient.getPort();
        }

        return results;
    }
}
