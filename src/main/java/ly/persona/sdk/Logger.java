/*
 * Static logging front for android.util.Log with two separate switches: output to logcat and
 * appending to a file in the external cache directory. Most methods check both switches
 * independently, but not all. warnTagged writes only to logcat. logThrowable always logs.
 * logThrowableTagged reaches the file only when logcat logging is on. debugLong always writes to
 * logcat, so its callers do the gating.
 */
package ly.persona.sdk;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import ly.persona.sdk.util.DeviceInfo;

/**
 * Utility class for logging purpose only.
 */
final class Logger {
	private static boolean loggingEnabled = false;
	private static String tag = "Personaly";
	private static String logFileName = "PersonaLog.txt";
	private static boolean fileLoggingEnabled;

	public static void setLoggingEnabled(final boolean enable) {
		// Printed whatever the flag, so turning logging off still shows in logcat.
		Log.i("PersonaSdkLog", "enableLogging: " + enable);
		loggingEnabled = enable;
	}

	public static void setFileLoggingEnabled(final boolean enable) {
		fileLoggingEnabled = enable;
	}

	public static void warn(final String message) {

		if (Logger.loggingEnabled) {
			Log.w(tag, message);
		}
		if (fileLoggingEnabled) {
			writeToFile(tag, message, false);
		}
	}

	public static void debug(final String message) {
		if (Logger.loggingEnabled) {
			debugLong(tag, message);
		}
	}

	public static void error(final String message) {
		if (Logger.loggingEnabled) {
			Logger.errorTagged(tag, message);
		}
		if (fileLoggingEnabled) {
			writeToFile(tag, message, false);
		}
	}

	public static void info(final String message) {
		Logger.infoTagged(tag, message);
	}

	/**
	 * Splits at each newline and into chunks of at most 4000 characters, logging each with the
	 * tagName prefix. "ab\ncd" gives "ab" and "cd". 9000 characters with no newline give 4000,
	 * 4000 and 1000. "a\n\nb" also logs an empty part for the blank line. An empty message logs
	 * nothing.
	 */
	public static void debugLong(final String tagName, final String msg) {
		final int maxLogLength = 4000;
		final int maxLogLengthStartValue = 0;
		int i = maxLogLengthStartValue;
		final int length = msg.length();
		while (i < length) {
			int newline = msg.indexOf('\n', i);
			// With no newline left, the end of the message is the boundary.
			newline = newline != -1 ? newline : length;
			do {
				final int end = Math.min(newline, i + maxLogLength);
				final String part = msg.substring(i, end);
				final String m = tagName + " - " + part;
				Log.d(tag, m);
				if (fileLoggingEnabled) {
					Logger.writeToFile(tag, m, false);
				}
				i = end;
			} while (i < newline);
			// Steps past the newline, which is never logged itself.
			i++;
		}
	}

	/**
	 * Logs an info message prefixed with the given tag name.
	 *
	 * @param tagName
	 * @param message
	 */

	public static void infoTagged(final String tagName, final String message) {
		if (Logger.loggingEnabled) {
			Log.i(tag, tagName + " - " + message);
		}
		if (fileLoggingEnabled) {
			writeToFile(tag, tagName + " - " + message, false);
		}
	}

	public static void warnTagged(final String tagName, final String message) {
		if (Logger.loggingEnabled) {
			Logger.debugLong(tag, tagName + " - " + message);
		}
	}

	public static void errorTagged(final String tagName, final String message) {
		if (Logger.loggingEnabled) {
			Log.e(tag, tagName + " - " + message);
		}
		if (fileLoggingEnabled) {
			writeToFile(tag, tagName + " - " + message, false);
		}
	}

	public static void logThrowable(final Throwable th) {
		Log.e(tag, th.getMessage(), th);
	}

	public static void logThrowableTagged(final String tagName, final Throwable th) {
		if (loggingEnabled) {
			// Because of the check above, the file copy from logError happens here only when
			// logcat logging is on.
			Logger.logError(tag, tagName, th);
		}
	}

	public static void logError(final String tag, final String message, final Throwable th) {
		if (Logger.loggingEnabled) {
			Log.e(tag, message, th);
		}
		if (fileLoggingEnabled) {
			writeToFile(Logger.tag, tag + " - " + message, false);
		}
	}

	public static void testLog(final boolean isOn, final String message) {
		if (isOn) {
			Logger.debugLong("TEST MODE", message);
		}
	}

	/**
	 * data is the tag and data1 the message. Each call opens the file, appends one entry and
	 * closes it. overwrite deletes the old file first. An entry is "[timestamp] tag: message" plus
	 * "\n" and newLine, so entries end with a blank line. Any failure is printed and swallowed.
	 */
	public static void writeToFile(
			final String data,
			final String data1,
			final boolean overwrite) {
		try {
			final String logData = "[" + DeviceInfo.getTimestamp() + "] " + data + ": " + data1 + "\n";
			final File logDir = new File(Logger.getLogDir());
			final File logFile = new File(logDir + File.separator + logFileName);
			// Create the directory  and log file
			if (!logDir.exists()) {
				logDir.mkdirs();
			}
			// Should we delete the previous log file?
			if (logFile.exists() && overwrite) {
				logFile.delete();
			}
			// Create the log file
			if (!logFile.exists()) {
				try {
					logFile.createNewFile();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
			// Write to the log file
			final BufferedWriter buff = new BufferedWriter(new FileWriter(logFile, true));
			buff.append(logData);
			buff.newLine();
			buff.close();
		} catch (final Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * @return the directory where the log file will be saved
	 */
	private static String getLogDir() {
		// getExternalCacheDir can return null, and toString then throws. writeToFile catches that
		// and skips the write.
		return AdSdk.getContext().getExternalCacheDir().toString();
	}
}
