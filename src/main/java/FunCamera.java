/*
 * Shows the camera feed on a blank viewfinder canvas; choosing one of its three commands takes a
 * PNG snapshot and shows it on DisplayCanvas with an effect index. startApp must set videoControl
 * before any command runs, and displayCanvasBack is how the viewfinder is shown again.
 */
import javax.microedition.lcdui.*;
import javax.microedition.media.*;
import javax.microedition.media.control.VideoControl;
import javax.microedition.midlet.MIDlet;

public class FunCamera extends MIDlet implements CommandListener {
	private final DisplayCanvas displayCanvas = new DisplayCanvas(this);
	private final Canvas viewfinder = new Canvas() {
		public void paint(Graphics g) {
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	};
	private VideoControl videoControl;

	public FunCamera() {
		viewfinder.addCommand(new Command("Colors", Command.SCREEN, 1));
		viewfinder.addCommand(new Command("Swap", Command.SCREEN, 2));
		viewfinder.addCommand(new Command("Fisheye", Command.SCREEN, 3));
		viewfinder.setCommandListener(this);
	}

	public void startApp() {
		try {
			Player player = Manager.createPlayer("capture://video");
			player.realize();
			videoControl = (VideoControl) player.getControl("VideoControl");
			videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, viewfinder);
			videoControl.setVisible(true);
			player.start();
		}catch(Exception e){};
		// Runs even when camera setup threw, so the viewfinder is shown either way.
		displayCanvasBack();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void commandAction(final Command c, final Displayable d) {
		try{
			// Priority minus one gives the effect index: Colors (1) becomes 0 and Fisheye (3)
			// becomes 2.
			displayCanvas.setImage(videoControl.getSnapshot("encoding=png"), c.getPriority()-1);
			Display.getDisplay(this).setCurrent(displayCanvas);
		}catch(Exception e){};
	}

	void displayCanvasBack() {
		Display.getDisplay(this).setCurrent(viewfinder);
	}
}
