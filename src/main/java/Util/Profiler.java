/*
 * Logs elapsed times at a chosen level and unit. Each info call logs the time since construction
 * or reset, the unit, the time since the previous info call, and the message.
 */
package Util;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Profiler {

	private static Logger logger = Logger.getLogger(Profiler.class.getName());

	private Level level = Level.INFO;

	private long startTime = 0;
	private long prevTime = 0;
	/**
	 * Every reading is truncated to this unit by TimeUnit.convert.
	 */
	private TimeUnit precision = TimeUnit.NANOSECONDS;

	public Profiler(Level level, TimeUnit precision) {
		this.level = level;
		this.precision = precision;
		startTime = this.now();
	}

	public long now() {
		// Converts System.nanoTime to the chosen unit; in MILLISECONDS, 1,999,999 ns becomes 1.
		return precision.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
	}

	public void reset() {
		// Only startTime moves; prevTime keeps the last logged elapsed value, so the next diff is
		// measured against that.
		startTime = this.now();
	}

	public void info(String text) {
		final long now = this.now() - startTime;
		// prevTime starts at 0, so with info calls at 5 and 12 ms the log shows +5 then +7.
		final long diff = now - prevTime;
		logger.log(level, "{0} {1} [+{2}] {3}",
		new Object[] { now, precision, diff, text } );
		prevTime = now;
	}

}
