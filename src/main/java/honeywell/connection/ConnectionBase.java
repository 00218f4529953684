package honeywell.connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Base of the connections to a printer. A subclass moves the bytes through the inner hooks; this
 * class opens and closes it, and keeps what arrives in a buffer that a reader thread fills while
 * the connection is open. A server serves one client at a time: each further open() takes the
 * next client on the same listener.
 */
public abstract class ConnectionBase
{
    /** How long read waits when it is given no timeout, in ms. */
    private static final int DEFAULT_READ_TIMEOUT = 5000;

    protected boolean m_IsOpen = false;
    protected boolean m_IsActive = false;
    protected boolean m_IsSynchronous = true;
    /** True while open() replaces a server's client, so that the listener is kept. */
    protected boolean m_Reconnecting = false;
    protected final Object m_LockGeneral = new Object();

    private final boolean m_IsServer;
    private final ByteArrayOutputStream m_ReadBuffer = new ByteArrayOutputStream();
    /** The thread that fills m_ReadBuffer; null once the peer has closed or the connection did. */
    private Thread m_Reader = null;

    protected ConnectionBase(boolean isServer) {
        m_IsServer = isServer;
    }

    public boolean getIsServerMode() {
        return m_IsServer;
    }

    public boolean getIsClientMode() {
        return !m_IsServer;
    }

    public boolean getIsOpen() {
        return m_IsOpen;
    }

    /**
     * Opens the connection; a server then waits for its next client.
     */
    public boolean open() throws IOException {
        m_Reconnecting = m_IsServer && m_IsOpen;
        try {
            if (m_IsOpen)
                close(true);
            boolean isOpen = innerOpen() && (!m_IsServer || innerListen());
            if (isOpen) {
                m_IsActive = true;
                startReader();
            }
            return isOpen;
        }
        finally {
            m_Reconnecting = false;
        }
    }

    public void close() {
        close(false);
    }

    /**
     * The base's part of a close: the reader is let go and what it kept is dropped.
     */
    protected void closeBase(boolean isInternalCall) {
        synchronized (m_ReadBuffer) {
            m_Reader = null;
            m_ReadBuffer.reset();
            m_ReadBuffer.notifyAll();
        }
    }

    public void write(String text) throws IOException {
        write(text.getBytes(StandardCharsets.UTF_8));
    }

    public void write(byte[] data) throws IOException {
        innerWrite(data);
    }

    /**
     * Drops what has arrived and was not read.
     */
    public void clearReadBuffer() {
        synchronized (m_ReadBuffer) {
            m_ReadBuffer.reset();
        }
    }

    /**
     * Returns the text received until a line that equals the terminator ignoring case, the peer
     * closes, or timeout ms pass; a timeout of 0 waits DEFAULT_READ_TIMEOUT ms.
     */
    public String read(String terminator, int timeout) throws InterruptedException {
        long end = System.currentTimeMillis() + (timeout > 0 ? timeout : DEFAULT_READ_TIMEOUT);
        synchronized (m_ReadBuffer) {
            long left;
            while (m_Reader != null && !hasLine(m_ReadBuffer.toString(StandardCharsets.UTF_8), terminator)
                    && (left = end - System.currentTimeMillis()) > 0) {
                m_ReadBuffer.wait(left);
            }
            String text = m_ReadBuffer.toString(StandardCharsets.UTF_8);
            m_ReadBuffer.reset();
            return text;
        }
    }

    public String getConfigSummary() {
        return configSummary();
    }

    public String getConfigCompact() {
        return configCompact();
    }

    public String getConfigDetail() {
        return configDetail();
    }

    // Whether a whole line of the text, ended by a line break, equals the terminator.
    private static boolean hasLine(String text, String terminator) {
        String[] lines = text.split("\\r?\\n|\\r", -1);
        for (int i = 0; i < lines.length - 1; i++) {
            if (lines[i].equalsIgnoreCase(terminator))
                return true;
        }
        return false;
    }

    private void startReader() {
        Thread reader = new Thread(this::readLoop, "ConnectionBase reader");
        reader.setDaemon(true);
        synchronized (m_ReadBuffer) {
            m_ReadBuffer.reset();
            m_Reader = reader;
        }
        reader.start();
    }

    private void readLoop() {
        byte[] chunk = new byte[4096];
        int count = 0;
        while (count >= 0) {
            try {
                count = innerRead(chunk);
            }
            catch (IOException | RuntimeException e) {
                count = -1;
            }
            synchronized (m_ReadBuffer) {
                if (m_Reader != Thread.currentThread())
                    return;
                if (count > 0)
                    m_ReadBuffer.write(chunk, 0, count);
                else if (count < 0)
                    m_Reader = null;
                m_ReadBuffer.notifyAll();
            }
        }
    }

    protected abstract boolean getHasData();

    protected abstract boolean innerOpen() throws IOException;

    protected abstract void close(boolean isInternalCall);

    protected abstract int innerRead(byte[] buffer) throws IOException;

    protected abstract void innerWrite(byte[] buffer) throws IOException;

    protected abstract boolean innerListen();

    protected abstract String configSummary();

    protected abstract String configCompact();

    protected abstract String configDetail();
}
