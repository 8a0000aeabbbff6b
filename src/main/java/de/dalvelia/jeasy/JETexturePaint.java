package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * Converts an image into a java.awt.TexturePaint-Object. <br> The conversion is rather slow. Therefore the
 * JETexturePaint-Object caches the generated TexturePaint so that the conversion has only to be done once.
 */
public class JETexturePaint extends JEObject {

	/**
	 * Uff erst mal cachen.
	 */
	private TexturePaint	texturePaint	= null;

	private BufferedImage	bufferedImage	= null;

	private Image			image;

	/**
	 * @param jep :
	 *            JELocalProperties provide the configuration-data.
	 */
	public JETexturePaint(JELocaleProperties jep) {
		type = StringTable.getString(4794); /* $NON-NLS-1$ */
		propertyMap = jep;
	}

	/**
	 * This constructor is used form JEasyEngine.
	 *
	 * @param dataNode
	 *            DataNode required.
	 */
	public JETexturePaint(JENode dataNode) {
		type = StringTable.getString(4794); /* $NON-NLS-1$ */
		setProperties(dataNode);
	}

	/**
	 * Loads the image from the configured image icon.
	 */
	@Override
	public void init() {
		if (isInited())
			return;
		super.init();
		// init runs once. getTexturePaint calls it itself, so a paint can be requested before any
		// other setup.
		image = getImageIconProperty(StringTable.getString(4605)).getImage(); /* $NON-NLS-1$ */
	}

	public JETexturePaint() {
	}

	/**
	 * Sets the image and discards the cached TexturePaint.
	 *
	 * @param image
	 *            the image to use.
	 */
	public void setImage(Image image) {
		this.image = image;
		texturePaint = null;
		bufferedImage = null;
	}

	/**
	 * Returns the TexturePaint.
	 *
	 * @param component
	 *            The Component used as image observer.
	 * @return The cached TexturePaint, or null if it could not be created.
	 */
	public TexturePaint getTexturePaint(Component component) {
		init();
		try {
			// The cache is reused only while both the image copy and the paint exist. setImage and
			// the catch block always clear the two together, so a half-built cache is rebuilt from
			// scratch.
			if (texturePaint != null && bufferedImage != null)
				return texturePaint;
			// While the image is still loading these return -1. The BufferedImage constructor then
			// throws, and the catch returns null with the caches cleared, so a later call tries
			// again.
			int width = image.getWidth(component);
			int height = image.getHeight(component);

			Rectangle rect;
			if (bufferedImage == null || texturePaint == null) {
				if (bufferedImage == null) {
					// TYPE_INT_RGB has no alpha channel, so transparent areas of the source image
					// come out opaque in the texture.
					bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
					Graphics2D graphics = bufferedImage.createGraphics();
					graphics.drawImage(image, 0, 0, component); // int x, int y
				}
				// Image ist geholt oder bereits da
				// BufferedImage ist geholt oder bereits da
				rect = new Rectangle(0, 0, width, height);
				// The anchor is as large as the image and starts at 0,0, so the texture tiles at
				// its natural size from the origin.
				texturePaint = new TexturePaint(bufferedImage, rect);
			}
			// Componente garantiert ein texturePaint Objekt
			return texturePaint;
		} catch (Exception e) {
			JEUtil.log('E', StringTable.getString(4730), getId(), StringTable.getString(4763) + e); /* $NON-NLS-1$ */ /* $NON-NLS-2$ */
			bufferedImage = null;
			texturePaint = null;
			return null;
		}

	}
	// getTexturePaint
}
// JETexturePaint
