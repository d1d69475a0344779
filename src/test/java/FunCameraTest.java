/*
 * Starts FunCamera in a headless emulator with the stub camera fed from photo.png, fires the
 * Colors command, and checks the painted center pixel, the photo saved to the emulated photos
 * folder, and the return to the viewfinder.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.*;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class FunCameraTest {
	@Test
	public void takesPhotoWithEffectAndGoesBack() throws Exception {
		System.setProperty("user.home", "target");
		File jirk = new File("target/.microemulator/filesystem/photos/jirk.png");
		jirk.getParentFile().mkdirs();
		// Deleting first keeps a file from an earlier run from passing the byte comparison.
		jirk.delete();
		System.setProperty("fileconn.dir.photos", "file:///photos/");
		File photo = new File("src/test/resources/photo.png");
		System.setProperty("camera.image", photo.getPath());
		Headless.main(new String[] {"--usesystemclassloader", "FunCamera"});
		FunCamera midlet = (FunCamera) MIDletBridge.getCurrentMIDlet();
		Displayable viewfinder = current(midlet);
		midlet.commandAction(new Command("Colors", Command.SCREEN, 1), viewfinder);
		DisplayCanvas shown = (DisplayCanvas) current(midlet);
		Image screen = Image.createImage(shown.getWidth(), shown.getHeight());
		shown.paint(screen.getGraphics());
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, shown.getWidth() / 2, shown.getHeight() / 2, 1, 1);
		// The mask drops the alpha byte so only RGB is compared.
		assertEquals(0x20F010, pixel[0] & 0xFFFFFF);
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(jirk.toPath()));
		shown.commandAction(null, shown);
		assertSame(viewfinder, current(midlet));
	}

	private Displayable current(FunCamera midlet) throws Exception {
		// Gives the emulator time to apply setCurrent before the screen is read.
		Thread.sleep(500);
		return Display.getDisplay(midlet).getCurrent();
	}
}
