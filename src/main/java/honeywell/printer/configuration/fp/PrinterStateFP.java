package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;
import honeywell.log.LogManager;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Base class for getting the printer's state eg. status, parameters, etc.<br>
 */
public abstract class PrinterStateFP {

	private static final long serialVersionUID = -5021352368562992450L;
	protected transient ConnectionBase m_Connection = null;
	protected String m_QueryResponseFooter = "\r\n";
    protected LogManager mLog = LogManager.getLogManager();

	public PrinterStateFP(ConnectionBase conn){
        m_Connection = conn;
	}

    public String getCmdOutput(String cmd) throws Exception {
        return getCmdOutput(cmd,0);
    }

    /**
     * Opens a closed connection, clears stale input, then writes the command with the footer
     * appended; the two sleeps add at least 600 ms to every call.
     */
    public String getCmdOutput(String cmd, int timeout) throws Exception {
        mLog.info("PrinterStateFP::getCmdOutput with cmd: "+cmd+", timeout: "+timeout);
        // Check connection
        if (m_Connection != null) {
            if (!m_Connection.getIsOpen()) {
                m_Connection.open();
            }
        } else {
            throw new Exception("Connection is null.");
        }

        // Clear read buffer to be sure that it is empty
        m_Connection.clearReadBuffer();
        Thread.sleep(100);

        // Send command
        m_Connection.write( cmd + m_QueryResponseFooter );
        Thread.sleep(500);

        // Wait and read output.
        String ret = m_Connection.read("OK", timeout);
        return processOutput( ret, cmd );
    }

	private String processOutput(String input,String cmd) {
        mLog.info("PrinterStateFP::processOutput with input: " + input + ", cmd: " + cmd);

		List<String> items = new LinkedList<>(Arrays.asList(input.split( "\\r?\\n|\\r|\\n" )));

		// Remove the echo command line
		if (items.get(0).contains(cmd)){
			items.remove(0);
		}

		// Remove the ok in the end
		if (StringUtils.containsIgnoreCase(items.get(items.size() - 1), "Ok")) {
			items.remove(items.size() - 1);
		}

		// Lines are rejoined with "\r\n", which the callers split on.
		return String.join("\r\n", items);
	}
}
