/*
 * Checks three painting behaviours by their visible results: the pixels a rounded border leaves,
 * the opaque flag of a table header renderer, and the panel values a worker sets when its run
 * method is called directly.
 */
package de.dalvelia.jeasy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class PaintingRulesTest {

	@Test
	void roundedBorderWithoutFillColorLeavesTheCorners() {
		BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setPaint(Color.RED);
		// The ARGB image starts with every pixel 0, so a 0 at the corner means neither the border
		// colour nor the red paint set on g reached it.
		new RoundedBorder(Color.BLUE, 1, 20).paintBorder(null, g, 0, 0, 40, 40);
		g.dispose();
		assertEquals(0, image.getRGB(0, 0));
	}

	@Test
	void tableHeaderLetsATextureShowThrough() {
		JETableHeaderRenderer renderer = new JETableHeaderRenderer();
		assertTrue(renderer.isOpaque());
		// The only non-null argument is the texture, and that alone is enough to make the renderer
		// non-opaque.
		renderer.setProps(null, null, null, null, "texture");
		assertFalse(renderer.isOpaque());
	}

	@Test
	void workerWithoutAnimationGoesStraightToTheTarget() {
		JPanel panel = new JPanel();
		JEWorker color = new JEWorker();
		color.setJcomp(panel);
		color.setPropertieConstant(JEWorker.BGCOLOR);
		color.setNewColor(Color.RED);
		// run is called on the test thread, and the next line expects the final colour at once,
		// with no steps in between.
		color.run();
		assertEquals(Color.RED, panel.getBackground());

		JEWorker height = new JEWorker();
		height.setJcomp(panel);
		height.setPropertieConstant(JEWorker.COLLAPSEEXPAND);
		height.setNewInt(30);
		// The new int ends up as the panel's preferred height.
		height.run();
		assertEquals(30, panel.getPreferredSize().height);
	}
}
