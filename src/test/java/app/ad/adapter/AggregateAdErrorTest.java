/*
 * Checks that AggregateAdError keeps its own error code, joins the added errors' external codes
 * and messages with " | " in the order they were added, and keeps every added error in its list.
 */
package app.ad.adapter;

import static org.junit.Assert.assertEquals;

import com.xiaomi.ad.mediation.MMAdError;

import org.junit.Test;

public class AggregateAdErrorTest {
    @Test
    public void joinsCodesAndMessages() {
        AggregateAdError error = new AggregateAdError(-100);
        error.addError(new MMAdError(1, "10", "no fill"));
        error.addError(new MMAdError(2, "20", "timeout"));
        error.addError(new MMAdError(3, "30", "bad"));

        assertEquals(-100, error.errorCode);
        assertEquals("10 | 20 | 30", error.externalErrorCode);
        assertEquals("no fill | timeout | bad", error.errorMessage);
        assertEquals(3, error.errors.size());
    }
}
