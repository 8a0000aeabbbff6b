package de.dalvelia.jeasy;

import strings.StringTable;

import java.util.Locale;
import java.util.Objects;

public class JELocale extends JEObject {
	private Locale locale;
  
  public JELocale(JELocaleProperties lp) {
   super();
   type = StringTable.getString(1005);
   propertyMap = lp;
  }

  public JELocale(JENode n) {
   super();
   type = StringTable.getString(1005);
   setProperties(n);
  }

  @Override
  public void init() {

    if(isInited())
     return;

    super.init();
    
    // The three properties become the language, country and variant arguments of Locale, in that
    // order. One that is not set is passed as "".
    locale = new Locale(Objects.toString(getProperty(StringTable.getString(980)), ""), Objects.toString(getProperty(StringTable.getString(989)), ""), Objects.toString(getProperty(StringTable.getString(997)), ""));
   }
  
  public Locale getLocale() {
    // Builds the Locale on first use.
    init();
	return locale;
  }
}
