package pl.bralelix.beans;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Klasa zapewniajï¿½ca dostï¿½p do informacji o wersji i dacie budowy komponentï¿½w.
 * 
 */
public class Info {
	/**
	 * Odczyt manifestu z JAR'a
	 * @return Manifest z Jar'a
	 */
	public static Manifest getManifest() {
		// Reads the manifest of the JAR this class was loaded from; when the classes come from a
		// directory instead, opening it as a jar fails and null is returned.
		try {
			File file = new File(Info.class
					.getProtectionDomain().getCodeSource().getLocation()
					.toURI().getPath());
			JarInputStream stream = new JarInputStream(
					new FileInputStream(file));
			// The stream is never closed, so each call leaves a file handle open.
			return stream.getManifest();
		} catch (URISyntaxException | IOException ex) {
			Logger.getLogger(Info.class.getName()).log(Level.SEVERE,
					ex.getMessage(), ex);
		}
		return null;
	}

	/**
	 * Pobranie wartoï¿½ci z wybranego pola Manifestu
	 * @param manifest Manifest z jar'a
	 * @param attributeName nazwa pola
	 * @param defaultVersion Wartoï¿½ci domyï¿½lna wtedy gdy nie uda siï¿½ pobraï¿½ pola z Manifestu
	 * @return Wartoï¿½ï¿½
	 */
	public static String getValue(Manifest manifest, String attributeName,
			String defaultVersion) {
		// A null manifest, as returned by getManifest on failure, falls back to the default value.
		if (manifest == null)
			return defaultVersion;
		String version = manifest.getMainAttributes().getValue(
				attributeName);
		if (version == null)
			version = defaultVersion;
		return version;
	}

	/**
	 * @return Data budowy komponentï¿½w
	 */
	public static String getDate() {
		// The build date is read from the manifest main attributes and falls back to "-" when
		// absent.
		return getValue(getManifest(), "Implementation-Build-Date", "-");
	}

	/**
	 * @return Wersja komponentï¿½w
	 */
	public static String getVersion() {
		// Unlike getDate, this returns null rather than a default when the package carries no
		// version.
		return Info.class.getPackage().getImplementationVersion();
	}

	/**
	 * @return Tytuï¿½ komponentï¿½w
	 */
	public static String getTitle() {
		return Info.class.getPackage().getImplementationTitle();
	}
}
