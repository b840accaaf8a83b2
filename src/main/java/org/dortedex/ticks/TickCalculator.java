package org.dortedex.ticks;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public final class TickCalculator {

    private static final NumberFormat formatter = NumberFormat.getNumberInstance();
    
    /**
     * Returns evenly spaced "nice" tick values from start toward end; for example start 0, end 7
     * and tickCount 5 give step 2 and ticks 0, 2, 4, 6.
     */
    public static List<Double> computeTicks(double start, double end, int tickCount){
    	
    	double min, max, step;      // for creating ticks
        double span = Math.abs(start - end); // range of values in data
        List<Double> ticks = new ArrayList<Double>();
    	
    	// A zero or negative tick count yields an empty list.
    	if ( tickCount <= 0 ) return ticks;
        
    	// Set on every call because the formatter is a shared static field.
    	formatter.setMaximumFractionDigits(5);
    	
    	// if start and end are very close
        if ( Math.abs(start-end) < 1e-7f ) {
            // With step 0, (max-min)/step is NaN and casts to 0, so exactly one tick, at start, is
            // produced.
            step = 0.0;
            min = start;
            max = start;
        } else {
            
            // order start and end ascending, remembering the direction
            boolean reversed = false;
            if ( end < start ) {
            	double temp = start;
                start = end;
                end = temp;
                reversed = true;
            }
            
            // get an approximate tick step size
            step = span / (double)tickCount;
            // Scales the raw step into [1, 10) so it can be snapped to 1, 2, 5 or 10; for example
            // 1.4 becomes 2.
            int logSpan  = (int) Math.floor(Math.log10(step));
            step *= Math.pow(10, (-1*logSpan));
            
            // get a "nice" tick step size
            if ( step > 5.0 )      step = 10.0;
            else if ( step > 2.0 ) step = 5.0;
            else if ( step > 1.0 ) step = 2.0;
            
            // convert back to original span magnitude
            step *= Math.pow(10, logSpan);
            
            // set the resulting mininum and maximum tick
            min = Math.ceil(start / step) * step;
            max = Math.floor(end / step) * step;
            // For descending input, swapping min and max and negating the step makes the ticks run
            // from start toward end; start 7, end 0 gives 6, 4, 2, 0.
            if ( reversed ) {
                double temp = min;
                min = max;
                max = temp;
                step *= -1.0;
            }
        }
        // produce the tick values
        tickCount = 1 + (int)((max-min)/step);
        for ( int i=0; i<tickCount; ++i ) {
        	
            // Each tick is computed from min, not by repeated addition, so error does not build
            // up. Rounding to 5 fraction digits turns 0.30000000000000004 into 0.3; if parsing
            // fails the unrounded value is kept.
            double value = min + i * step;
            
            // round tick text to number of display digits
            try { value = formatter.parse(formatter.format(value)).doubleValue(); }
            catch ( ParseException e ) {} // ignore
            
            ticks.add(value);
        }
       return ticks;
    }
    
  }
