/*
 * Lazily loaded singleton holding key-value settings, read once from a classpath properties
 * resource when getInstance is first called. Any load failure, including a missing resource that
 * gives a null stream, is caught and logged. That leaves the Properties empty, so every lookup
 * then returns null.
 */
package com.elverel.utility;

import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
	private static final String TAG = "BaseLib A";
	/**
	 * The leading slash makes getResourceAsStream resolve from the classpath root instead of
	 * relative to this package.
	 */
	private static final String CONFIG_FILE = "/elverel_config.properties";

	private Properties config = new Properties();

	private AppConfig() {
		try {
			InputStream is = AppConfig.class.getResourceAsStream(CONFIG_FILE);
			config.load(is);
			is.close();
		} catch (Exception ex) {
			Log.e(TAG, "read " + CONFIG_FILE + " failed: " + ex);
		}
	}

	private static class ConfigHolder {
		private static AppConfig appConfig = new AppConfig();
	}

	public static AppConfig getInstance() {
		return ConfigHolder.appConfig;
	}

	public String getConfigValue(String key) {
		// An absent key returns null; there is no default value.
		return config.getProperty(key);
	}

	public String getProductCode() {
		return getConfigValue("product_code");
	}
}
