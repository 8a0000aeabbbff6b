package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * <code>JEOptionPane</code> displays a dialog in form of either yes-no-cancel type,
 * TextField + accept/cancel (returns the content of TextField) type or just for
 * information purposes with text and an OK button.  
 * @see JEComponent
 * @see JEOptionPane
 */
public class JEOptionPane extends JEComponent {

  public static final String CONFIRMDIALOG = "ConfirmDialog";
  public static final String MESSAGEDIALOG = "MessageDialog";
  public static final String INPUTDIALOG = "InputDialog";
  public static final String OPTIONDIALOG = "OptionDialog";
  private String title,message;

  public JEOptionPane(JELocaleProperties property_map) {
    type=StringTable.getString(3654); 
    propertyMap=property_map;
  }

  public JEOptionPane(JENode node) {
    type=StringTable.getString(3654);
		setProperties(node);
  }
  
  public void init() {
    if(isInited())
      return;
    // UIManager settings are global, so this value applies to every Swing component created
    // afterwards, not only to this pane. It is set before super.init.
    UIManager.put(StringTable.getString(15311) ,Boolean.TRUE);
	  super.init();
  }

  /**
   * this method is just a convenience method for applications that want to abstract from
   * the component used. It makes sure that every JEasy component is initialized
   */
  public void setupComponent() {
    // title and message are read from properties only here, after init.
    init();
    title=getProperty(StringTable.getString(15297)); 
    message=getProperty(StringTable.getString(15303)); 
  }
  
  /**
   * shows the dialog. <code>title</code> and <code>message</code> properties
   * will be replaced if the given strings are not <code>null</code>
   * @param parent is the parent component to be used when
   *    determining the <code>Frame</code>   
   * @param title_s is the title string
   * @param message_s is the message string
   * @param initial_value is the initial value for an
   * inputfield (used for input dialogs)
	 * @return for confirm and option dialogs the index of the chosen button,
	 * for input dialogs the contents of the inputfield and
	 * for message dialogs <code>null</code>
   */
  public Object showOptionPane(Component parent, String title_s, String message_s, String initial_value) {
    int answer;
    
    // setupComponent only runs when the pane is not yet initialised. A pane initialised through
    // init alone reads title and message from its properties below, unless they are passed in.
    if(!isInited())
      setupComponent();
    // Arguments that are not null replace the stored fields for good, so later calls with null
    // reuse them.
    if(title_s!=null)
      title = title_s;
    else if(title==null)
      title=getProperty(StringTable.getString(15297));
    if(message_s!=null)
      message = message_s;
    else if(message==null)
      message=getProperty(StringTable.getString(15303));
      
    Object[] options=null;
    if(getPropertyAsArray(StringTable.getString(15116))!=null)
      options= getPropertyAsArray(StringTable.getString(15116));
    
    // A missing dialog-type property makes getProperty return null and this comparison throw
    // NullPointerException.
    if(
      getProperty(StringTable.getString(15130))
      .equals(StringTable.getString(15141))
    ) {
	     
      answer = JOptionPane.showConfirmDialog(
        parent,
        message,
        title,
        getSwingConstantProperty(StringTable.getString(15155)),
        getSwingConstantProperty(StringTable.getString(15166)),
        getImageIconProperty(StringTable.getString(15178)));
      return new Integer(answer);
    } else if(
      getProperty(StringTable.getString(15130))
      .equals(StringTable.getString(15183))
    ) {
      
      // Without an initial value the simple form is used. With one, null selection values still
      // give a text field that is preset to initial_value. A cancelled dialog returns null.
      if(initial_value==null)
        return JOptionPane.showInputDialog(
          parent,
          message,
          title,
          getSwingConstantProperty(StringTable.getString(15166))
        );
      else
        return JOptionPane.showInputDialog(
          parent,
          message,
          title,
          getSwingConstantProperty(StringTable.getString(15166)),
          null,
          null,
          initial_value);
    } else if(
      getProperty(StringTable.getString(15130))
      .equals(StringTable.getString(15195))
    ) {
      
      JOptionPane.showMessageDialog(
        parent,
        message,
        title,
        getSwingConstantProperty(StringTable.getString(15166)),
        getImageIconProperty(StringTable.getString(15178)));
      return null;
    } else if(
      getProperty(StringTable.getString(15130))
      .equals(StringTable.getString(15209))
    ) {
      
      int o_type;
      // When the option-type property yields NO_CONSTANT, YES_NO_CANCEL_OPTION is used instead.
      if((o_type=getSwingConstantProperty(StringTable.getString(15155)))==
        NO_CONSTANT) {
        o_type=JOptionPane.YES_NO_CANCEL_OPTION;
      }
      answer = JOptionPane.showOptionDialog(
        parent,
        message,
        title,
        o_type,
        getSwingConstantProperty(StringTable.getString(15166)),
        getImageIconProperty(StringTable.getString(15178)),
        options,
        getPropertyAsObject(StringTable.getString(15222))
      );
      return new Integer(answer);
    } else {
     // An unknown dialog type is only logged. It returns null just like a message dialog, so
     // callers cannot tell the two apart.
     JEUtil.log('E',StringTable.getString(15236), getId(),	StringTable.getString(15266));
    }
    return null;
  }

  public Object showOptionPane(Component parent, String title_s, String message_s) {
    return showOptionPane(parent, title_s, message_s, null);
  }

  /**
   * Without a given parent, the pane's root pane is used to find the owning frame.
   */
  public Object showOptionPane(String title_s, String message_s) {
    return showOptionPane(getRootPane(), title_s, message_s);
  }

  public Object showOptionPane() {
    return showOptionPane(getRootPane(), null, null);
  }
}
