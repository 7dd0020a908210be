package com.pribetia.goalsaver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the library's settings and supplies the values that every signed request needs.
 *
 */
public class Util {
	/**
	 * The settings file, looked up on the classpath.
	 */
	private static final String CONFIG_FILE = "config.properties";

	/**
	 * Gets the value of a setting from config.properties on the classpath.
	 * @param name The key of the setting.
	 * @return The value of the setting, or null when the key is absent.
	 * @throws IOException When config.properties is missing or can't be read.
	 */
	public String readProperty(String name) throws IOException {
		InputStream input = Util.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
		if(input == null) {
			throw new IOException(CONFIG_FILE + " was not found on the classpath");
		}
		Properties properties = new Properties();
		try {
			properties.load(input);
		} finally {
			input.close();
		}
		return properties.getProperty(name);
	}

	/**
	 * Gets the version of the library, which the build writes into config.properties.
	 * @return The version of the library, sent in the User-Agent header.
	 * @throws IOException When config.properties is missing or can't be read.
	 */
	public String getVersion() throws IOException {
		return readProperty("version");
	}

	/**
	 * Gets the seconds since the Unix epoch, offset from now by a number of minutes.
	 * @param minutes The minutes to add to the time now; decimal fractions are allowed.
	 * @return The seconds since the Unix epoch now, plus the given minutes.
	 */
	public Long getSecondsSinceUnixEpoch(double minutes) {
		return System.currentTimeMillis() / 1000L + Math.round(minutes * 60);
	}
}
