/*
 * Checks that the shared LogManager writes fine and info messages to standard output only while
 * logging is enabled, and that disabling it writes its own notice. System.out is swapped for a
 * buffer before the manager is first obtained, and put back in a finally block.
 */
package honeywell.log;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LogManagerTest {

    @Test
    void writesToStandardOutputOnlyWhileEnabled() {
        PrintStream standardOutput = System.out;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The console handler takes System.out when the manager is made, in this test's own JVM.
        System.setOut(new PrintStream(written, true));
        try {
            LogManager log = LogManager.getLogManager();
            // Logged before enabling, so it must not appear in the output.
            log.fine("before enabling");
            log.setLogEnabled(true);
            log.fine("fine while enabled");
            log.setLogEnabled(false);
            // Logged after disabling, so it must be absent; this shows that disabling suppresses
            // info as well as fine.
            log.info("after disabling");
        } finally {
            System.setOut(standardOutput);
        }
        String text = written.toString();
        assertTrue(text.contains("fine while enabled"), text);
        assertTrue(text.contains("setLogEnabled disable logging system"), text);
        assertFalse(text.contains("before enabling"), text);
        assertFalse(text.contains("after disabling"), text);
    }
}
