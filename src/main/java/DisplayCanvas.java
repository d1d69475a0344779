/*
 * Decodes PNG bytes into an ARGB pixel buffer, recolours or radially warps it by a mode number,
 * and paints it centred with a string in each corner. setImage must run before painting, since
 * paint draws from the buffer and size it sets. setImage also saves the unchanged PNG to the
 * photos directory. Back drops the buffer and hands control to the midlet.
 */
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class DisplayCanvas extends Canvas implements CommandListener {
	private final FunCamera midlet;
	private Image image = null;
	private int[] rgbData = null;
	private int w=0;
	private int h=0;

	DisplayCanvas(FunCamera midlet) {
		this.midlet = midlet;
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	public void paint(Graphics g) {
		g.setColor(0xFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		// With processAlpha false, pixels built without alpha bits still draw opaque.
		g.drawRGB(rgbData, 0, w, (getWidth()-w)/2, (getHeight()-h)/2, w, h, false);
		g.setColor(0x0);
		String kaliweb = "www.camera.example";
		g.drawString(kaliweb, 1, 1, Graphics.TOP | Graphics.LEFT);
		g.drawString(kaliweb, getWidth(), 1, Graphics.TOP | Graphics.RIGHT);
		g.drawString(kaliweb, 1, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		g.drawString(kaliweb, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
	}

	void setImage(final byte[] pngImage, int process) {
		image = Image.createImage(pngImage, 0, pngImage.length);
		w = image.getWidth();
		h = image.getHeight();
		rgbData=new int[w*h];
		int [] newrgbData=new int[w*h];
		image.getRGB(rgbData, 0, w, 0, 0, w, h);

		// Division is integer before conversion, so a width of 101 gives 50.0.
		float half_w=w/2;
		float half_h=h/2;
		// Mode 0 moves green to red, blue to green, red to blue; mode 1 swaps green and blue;
		// modes above 2 leave pixels unchanged.
		if (process<2){ 
			for(int i=0;i<w*h;i++){
				int rgb= rgbData[i];
				int r=(rgb&0xFF0000)>>16;
				int g=(rgb&0xFF00)>>8;
				int b=rgb&0xFF;
				switch(process){
				case 0: rgbData[i]=(g<<16)+(b<<8)+r;
				break;
				case 1:rgbData[i]=(r<<16)+(b<<8)+g;
				}
			}
		}
		else if(process==2){
			for(int i=0;i<h;i++){ // radky
				for(int j=0;j<w;j++){ // sloupce
					float delta_x=(j-half_w);
					float delta_y=(i-half_h);
					float distance=(float) Math.sqrt(delta_x*delta_x+delta_y*delta_y);
					// Samples along each pixel's ray, scaled by distance over half size: in
					// 100x100, (90,50) reads (82,50).
					int srcY=(int) (((i-half_h)*(distance/half_h))+half_h);
					int srcX=(int) (((j-half_w)*(distance/half_w))+half_w);
					// Corners map outside, e.g. (0,0) gives -20, hence clamping.
					if(srcY<0) srcY=0;
					if(srcY>=h) srcY=h-1;
					if(srcX<0) srcX=0;
					if(srcX>=w) srcX=w-1;        	
					newrgbData[j+i*w]= rgbData[srcX+srcY*w];
				}
			}
			rgbData=newrgbData;
		}

		// Saves the original bytes, not the processed pixels; failures are ignored.
		try{
			FileConnection fc = (FileConnection) Connector.open(System.getProperty("fileconn.dir.photos")+ System.getProperty("file.separator")+"jirk.png");
			fc.create();
			OutputStream os = fc.openOutputStream();
			os.write(pngImage);
			os.flush();
			os.close();
			fc.close(); 
		}catch(Exception e){};		
	}

	public void commandAction(final Command c, final Displayable d) {
		rgbData = null;	
		midlet.displayCanvasBack();
	}
}
