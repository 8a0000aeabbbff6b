package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JEAnimation;
import de.dalvelia.jeasy.JEButton;
import de.dalvelia.jeasy.JELocaleProperties;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JEProgressBar;
import de.dalvelia.jeasy.JEUtil;
import de.dalvelia.jeasy.JEWorker;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Timer;

/**
 * Class for controlling the status bar of the global user interface.
 */
public class StatusBar {

	/**
	 * All state is static. The ids are kept as strings and looked up on each update. The date,
	 * memory, number and progress components are resolved once in their setters, so those setters
	 * need the components to exist already.
	 */
	private static String btDateTime;
	private static String btLanguage;
	private static String btMemory;
	private static String btMessage;
	private static String pbProgress;
	private static String btNum;
	private static String btStatus;
	private static String insertOverwrite;
	private static JEButton dateTimeButton;
	private static JEButton memoryButton;
	private static JEButton numButton;
	private static JEProgressBar progressBar;
	private static String language;
	private static String message;
	private static String num;
	private static String status;
	private static JEWorker progressWorker;

	/**
	 * 0 updates all four buttons, 1 message, 2 status, 3 language, 4 num. Any other value, such as
	 * 5, updates none.
	 */
	private static void updateButtons(int bt) {

		/* Message */
		if (bt == 0 || bt == 1) {

			JEButton button = (JEButton) JEUtil.getJO(btMessage);

			// A button that cannot be found is skipped silently.
			if (button != null)
				button.setText(message);
		}

		/* Status */
		if (bt == 0 || bt == 2) {

			JEButton button = (JEButton) JEUtil.getJO(btStatus);

			if (button != null)
				button.setText(status);
		}

		/* Language */
		if (bt == 0 || bt == 3) {

			JEButton button = (JEButton) JEUtil.getJO(btLanguage);

			if (button != null)
				button.setText(language);
		}

		/* Num */
		if (bt == 0 || bt == 4) {

			JEButton button = (JEButton) JEUtil.getJO(btNum);

			if (button != null)
				button.setText(num);
		}
	}

	/**
	 * Returns date and time button.
	 * 
	 * @return String
	 */
	public static String getBtDateTime() {
		return btDateTime;
	}

	/**
	 * Returns language button.
	 * 
	 * @return String
	 */
	public static String getBtLanguage() {
		return btLanguage;
	}

	/**
	 * Returns memory button.
	 * 
	 * @return String
	 */
	public static String getBtMemory() {
		return btMemory;
	}

	/**
	 * Returns message button.
	 * 
	 * @return String
	 */
	public static String getBtMessage() {
		return btMessage;
	}

	/**
	 * Returns num button.
	 * 
	 * @return String
	 */
	public static String getBtNum() {
		return btNum;
	}

	/**
	 * Returns status button.
	 * 
	 * @return String
	 */
	public static String getBtStatus() {
		return btStatus;
	}

	/**
	 * Returns the status of the insert / overwrite key.
	 * 
	 * @return String
	 */
	public static String getInsertOverwrite() {
		return insertOverwrite;
	}

	/**
	 * Returns String of the language button.
	 * 
	 * @return String
	 */
	public static String getLanguage() {
		return language;
	}

	/**
	 * Returns String of the message button.
	 * 
	 * @return String
	 */
	public static String getMessage() {
		return message;
	}

	/**
	 * Returns String of the num button.
	 * 
	 * @return String
	 */
	public static String getNum() {
		return num;
	}

	/**
	 * Returns progress bar String.
	 * 
	 * @return String
	 */
	public static String getPbProgress() {
		return pbProgress;
	}

	/**
	 * Returns the form parameter for the status button.
	 * 
	 * @return String
	 */
	public static String getStatus() {
		return status;
	}

	/**
	 * Sets the form parameter for the date button.
	 * 
	 * @param string
	 *            String
	 */
	public static void setBtDateTime(String string) {

		btDateTime = string;
		// Resolved once here; updateDateTime() uses this cached button.
		dateTimeButton = (JEButton) JEUtil.getJO(btDateTime);

		/* Update time every 300 miliseconds */
		Timer timer = new Timer();
		// Each call creates another Timer with its own non-daemon thread. The first update comes
		// after 1 s, and the task runs off the Swing event thread.
		long delay = 1000;
		long period = 300;
		StatusBarUpdateTask task = new StatusBarUpdateTask();
		timer.schedule(task, delay, period);
	}

	/**
	 * Sets the form parameter for the language button.
	 * 
	 * @param string
	 *            String
	 */
	public static void setBtLanguage(String string) {
		btLanguage = string;
	}

	/**
	 * Sets the form parameter for the memory button.
	 * 
	 * @param string
	 *            String
	 */
	public static void setBtMemory(String string) {

		memoryButton = (JEButton) JEUtil.getJO(string);
		btMemory = string;
	}

	/**
	 * Sets the form parameter for the message button.
	 * 
	 * @param string
	 *            String
	 */
	public static void setBtMessage(String string) {
		btMessage = string;
	}

	/**
	 * Sets the form parameter for the num-lock button.
	 * 
	 * @param string
	 *            String
	 */
	public static void setBtNum(String string) {

		numButton = (JEButton) JEUtil.getJO(string);
		btNum = string;
	}

	/**
	 * Sets the form parameter for the status button.
	 * 
	 * @param string
	 *            String
	 */
	public static void setBtStatus(String string) {
		btStatus = string;
	}

	/**
	 * Sets the form parameter for the insert / overwrite key.
	 * 
	 * @param string
	 *            String
	 */
	public static void setInsertOverwrite(String string) {

		insertOverwrite = string;
		updateButtons(5);
	}

	/**
	 * Sets the form parameter for the language button.
	 * 
	 * @param string
	 *            String
	 */
	public static void setLanguage(String string) {

		language = string;
		updateButtons(3);
	}

	/**
	 * Sets the form parameter for the message button.
	 * 
	 * @param string
	 *            String
	 */
	public static void setMessage(String string) {

		message = string;
		updateButtons(1);
	}

	/**
	 * Sets the form parameter for the num button.
	 * 
	 * @param string
	 *            String
	 */
	public static void setNum(String string) {

		num = string;
		updateButtons(4);
	}

	/**
	 * Sets the form parameter for the progress bar.
	 * 
	 * @param string
	 *            String
	 */
	public static void setPbProgress(String string) {

		progressBar = (JEProgressBar) JEUtil.getJO(string);
		pbProgress = string;
	}

	/**
	 * Sets the form parameter for the status button.
	 * 
	 * @param string
	 *            String
	 */
	public static void setStatus(String string) {

		status = string;
		updateButtons(2);
	}

	/**
	 * Sets the current date and time in the button.
	 */
	public static void updateDateTime() {

		// Stays null until setBtDateTime() runs, so early timer ticks do nothing.
		if (dateTimeButton == null)
			return;

		String dateTime = JEUtil.getDateTime(StringTable.getString(17923));
		dateTimeButton.setText(dateTime);
	}

	/**
	 * Sets memory status button.
	 */
	public static void updateMemory() {

		if (memoryButton == null)
			return;

		// Divides by 1,000,000 and truncates; 268,435,456 bytes shows as 268.
		long kByte = 1000000;

		/* Total java memory */
		long memTotal = Runtime.getRuntime().totalMemory() / kByte;

		/* Free memory */
		Runtime.getRuntime().freeMemory();

		/* Maximum memory */
		long memMaximum = Runtime.getRuntime().maxMemory() / kByte;

		/* Set button text */
		String memoryStatus = memTotal + StringTable.getString(17907) + memMaximum
				+ StringTable.getString(17912);

		memoryButton.setText(memoryStatus);
	}

	/**
	 * Sets the status button of the num key.
	 */
	public static void updateNumLock() {

		if (numButton == null)
			return;

		Toolkit toolKit = Toolkit.getDefaultToolkit();
		// Some platforms do not support this query and throw UnsupportedOperationException; the
		// state then counts as off.
		boolean state = false;
		try {
			state = toolKit.getLockingKeyState(KeyEvent.VK_NUM_LOCK);
		} catch (UnsupportedOperationException e) {
		}

		String num;

		// An empty string clears the text while Num Lock is off.
		if (state == true)
			num = StringTable.getString(2552);
		else
			num = "";

		/* Set button text */
		numButton.setText(num);
	}

	/**
	 * initializes/resets the progress bar.
	 */
	public static void initProgressBar() {
		/* Initialize progress bar */
		progressBar.setValue(0);
		// Requires setPbProgress() first. Clears the text so the bar shows its own percentage, and
		// resets the range start to 0.
		progressBar.setString(null);
		progressBar.setIndeterminate(false);
		progressBar.setStringPainted(true);
		progressBar.setBorderPainted(false);
		progressBar.setMinimum(0);

		// The foreground is changed only when the colour property is present.
		if (progressBar.getProperty(StringTable.getString(17896)) != null) {
			progressBar.setForeground(progressBar
					.getColorProperty(StringTable.getString(17896)));
		}
	}

	/**
	 * Sets the max. progress bar value.
	 * 
	 * @param value
	 *            int
	 */
	public static void setProgressMax(int value) {
		progressBar.setMaximum(value);
	}

	/**
	 * Set the current value of the progress bar.
	 * 
	 * @param value
	 *            int
	 */
	public static void setProgressValue(int value) {

		progressBar.setValue(value);
	}

	/**
	 * Sets the output string of the progress bar.
	 * 
	 * @param text
	 *            String
	 */
	public static void setProgressString(String text) {
		progressBar.setString(text);
	}

	/**
	 * Fade out the complete progress bar.
	 */
	public static void hideProgressBar() {
		/* Fade out progress bar */
		JELocaleProperties animProps = new JELocaleProperties();
		// A unique number is appended so repeated fades get distinct values.
		animProps.put(StringTable.getString(15949), StringTable.getString(17864)
				+ JEObject.getUniqueNumber());
		animProps.put(StringTable.getString(17868), StringTable.getString(16975));
		animProps.put(StringTable.getString(17876), StringTable.getString(17886));
		animProps.put(StringTable.getString(17890), StringTable.getString(17886));
		JEAnimation animation = new JEAnimation(animProps);

		// Any fade still running is interrupted, so only one worker drives the bar.
		if (progressWorker != null)
			progressWorker.interrupt();

		progressWorker = new JEWorker();
		progressWorker.setAnimation(animation);
		progressWorker.setPropertieConstant(2);
		// The bar's own background is passed as the new colour.
		progressWorker.setNewColor(progressBar.getComponent()
				.getBackground());
		progressWorker.setJcomp(progressBar.getComponent());
		progressWorker.start();
	}
}
