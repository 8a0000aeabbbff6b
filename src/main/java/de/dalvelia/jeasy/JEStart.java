package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Diese Klasse hält die Startparameter und den Splashscreen des
 * JEasy Applikationsrahmens.
 */
public class JEStart extends JEObject {
	private static JEStart instance = null;
	private JLabel       splashLabel  = null;
	private JWindow      splashWindow = null;

	public static JEStart getInstance() {
		return instance;
	}

	/**
	 * Erzeuge neuen JEStart anhand der übergebenen Properties
	 * 
	 * @param jp Properties des Objekts
	 */
	public JEStart(JELocaleProperties jp) {
		this.propertyMap = jp;
		this.type = StringTable.getString(14987);
		// The last constructed JEStart replaces any earlier one, and getInstance() returns null
		// until one exists.
		instance = this;
	}

	/**
	 * Erzeuge neuen JEStart anhand des übergebenen Nodes
	 * 
	 * @param jn Knoten mit den Eigenschaften
	 */
	public JEStart(JENode jn) {
		setProperties(jn);
		this.type = StringTable.getString(14987);
		instance = this;
	}

	
	@Override
	public void init(){
	}
	
	/**
	 * Liefert den Namen der Startmaske für eine
	 * Applet-Anwendung
	 */
	public String getStartIdApplet(){
		return getProperty(StringTable.getString(14973));
	}
	
	/**
	 * Liefert den Namen der Startmaske für eine
	 * Applikations-Anwendung
	 */
	public String getStartIdApplication(){
		return getProperty(StringTable.getString(14954));
	}	
	
	/**
	 * Liefert den Namen der Startmaske, die für alle zugefügt wird
	 */
	public String getGlobalId(){
		return getProperty(StringTable.getString(14947));
	}
	
	
	/**
	 * Erzeuge einen Splashscreen
	 */
	public void createSplashScreen(){
		String iconPath = null;
		// Without an icon property no splash is built, so splashWindow stays null and showing or
		// hiding it does nothing.
		if ((iconPath=getProperty(StringTable.getString(10308)))==null)
				return;
		
		try{
			splashLabel = new JLabel();
			splashLabel.setIcon(getImageIconProperty(StringTable.getString(10308)));
		}catch(Exception e){
			// If loading the icon fails, no window is created, so the later show and hide calls do
			// nothing.
			System.err.println(StringTable.getString(14913)+iconPath+StringTable.getString(14936));
			return;
		}

		// In an applet only the label is built and never shown, because no window is created.
		if (!isApplet()){
			splashWindow = new JWindow();
			splashWindow.getContentPane().add(splashLabel);
			splashWindow.pack();
			
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Centres the window; e.g. on a 1920x1080 screen a 400x300 window is placed at (760,
			// 390).
			splashWindow.setLocation(screenSize.width / 2
							- splashWindow.getSize().width / 2, screenSize.height / 2
							- splashWindow.getSize().height / 2);
		}

	}
	
	
	/**
	 * Zeige den Splashscreen an. 
	 */
	public void showSplashScreen(){
		if (splashWindow==null)
			return;
		
		if (!isApplet())
			splashWindow.setVisible(true);
	}
	
	/**
	 * Verberge den SplashScreen
	 */
	public void hideSplash(){
		if (splashWindow==null)
			return;
		
		if (!isApplet()){			
			splashWindow.setVisible(false);
			// After disposing, both fields are cleared, so further show or hide calls do nothing
			// until createSplashScreen runs again.
			splashWindow.dispose();
			splashWindow = null;
			splashLabel = null;
		}
	}
	

}
