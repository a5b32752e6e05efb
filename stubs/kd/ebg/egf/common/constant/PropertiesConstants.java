/*
 * Stand-in for the host's settings: reads every ebg.properties on the class path (UTF-8), where a
 * plug-in ships its own settings.
 */
package kd.ebg.egf.common.constant;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Properties;

public class PropertiesConstants {
    private static final Properties SETTINGS = new Properties();

    static {
        try {
            Enumeration<URL> files = PropertiesConstants.class.getClassLoader().getResources("ebg.properties");
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    SETTINGS.load(reader);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getValue(String key) {
        return SETTINGS.getProperty(key);
    }
}
