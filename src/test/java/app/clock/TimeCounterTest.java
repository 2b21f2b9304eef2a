/*
 * Checks that TimeCounter reports wall-clock time, bounding it between two
 * System.currentTimeMillis readings.
 */
package app.clock;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeCounterTest {
    @Test
    public void elapsedTimeIsTheWallClock() {
        long before = System.currentTimeMillis();
        long elapsed = TimeCounter.getInstance().getElapsedTime();
        assertTrue(elapsed >= before && elapsed <= System.currentTimeMillis());
    }
}
