/*
 * Checks that TickCalculator.computeTicks picks a rounded step from a range and a requested count,
 * and lists the ticks from start toward end.
 */
package org.dortedex.ticks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TickCalculatorTest {

    @Test
    public void snapsTheStepToANiceValueAndRoundsTheTicks() {
        // The expected steps are 2 for 0 to 7 with 5, 0.1 for 0 to 0.3 with 3, and 50 for 0 to 100
        // with 3. The 0.1 ticks must compare equal to the exact decimal literals, not to
        // accumulated floating-point sums.
        assertEquals(Arrays.asList(0.0, 2.0, 4.0, 6.0), TickCalculator.computeTicks(0, 7, 5));
        assertEquals(Arrays.asList(0.0, 0.1, 0.2, 0.3), TickCalculator.computeTicks(0, 0.3, 3));
        assertEquals(Arrays.asList(0.0, 50.0, 100.0), TickCalculator.computeTicks(0, 100, 3));
    }

    @Test
    public void descendingRangeRunsFromStartTowardEnd() {
        assertEquals(Arrays.asList(6.0, 4.0, 2.0, 0.0), TickCalculator.computeTicks(7, 0, 5));
    }

    @Test
    public void zeroSpanGivesOneTickAndNoCountGivesNone() {
        // An equal start and end yields that single value, and a count of zero or below yields an
        // empty list.
        assertEquals(Arrays.asList(3.0), TickCalculator.computeTicks(3, 3, 4));
        assertTrue(TickCalculator.computeTicks(0, 10, 0).isEmpty());
        assertTrue(TickCalculator.computeTicks(0, 10, -2).isEmpty());
    }
}
