// Stands in for the phone camera.
package javax.microedition.media;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.media.control.VideoControl;

public final class Manager {
	/**
	 * Ignores the locator, unlike the real Manager; snapshots read the camera.image file.
	 */
	public static Player createPlayer(String locator) {
		return (Player) Proxy.newProxyInstance(Manager.class.getClassLoader(), new Class[] {Player.class, VideoControl.class}, (camera, method, args) -> {
			switch (method.getName()) {
			case "getControl": return camera;
			case "getSnapshot": return Files.readAllBytes(Paths.get(System.getProperty("camera.image")));
			}
			return null;
		});
	}
}
