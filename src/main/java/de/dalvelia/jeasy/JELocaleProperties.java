package de.dalvelia.jeasy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * The JELocaleProperties are a HashMap with HashMaps within. If you add a property,
 * the property belongs to the HashMap with the current JELocale (JEObject.getApplLocale()).
 * JELocaleProperties supports JELocale.
 * @see java.util.HashMap
 */
public class JELocaleProperties extends HashMap {
	/**
	 * Values used when no locale applies or the locale has no entry. The storage inherited from
	 * HashMap is not used by these methods.
	 */
	private HashMap map;
	/**
	 * Locale id to that locale's own map. Created on first use.
	 */
	private HashMap localeMaps; 
	
	/**
	 * Creates a copy of the default map of the given properties.
	 * 
	 * @param lp
	 */
	public JELocaleProperties(JELocaleProperties lp) {
		Set set;
		Object key;
		Object value;
		HashMap localeMap;
		
		// Always true here, so the copy gets a new map. Only the default entries are copied, and
		// the values are shared, not cloned.
		if(map == null)
			map = new HashMap();
		
		localeMap = lp.getHashMap();
		set = localeMap.keySet();
		
		for(Iterator it = set.iterator(); it.hasNext(); ) {
			key = it.next();
			value = localeMap.get(key);
			
			map.put(key, value);
		}
	}
	
	public JELocaleProperties() {
		map = new HashMap();
	}
	
	public JELocaleProperties(HashMap lp) {
		// The given map becomes the default map itself, so changes show through both.
		map = lp;
	}
	
	/**
	 * Adds a key to the current (JEObject.getApplLocale()).
	 * @param key
	 * @param value
	 * @return the previous value of key
	 */
	public Object put(String key, Object value) {
		// With no application locale the value goes to the default map.
		JELocale loc = JEObject.getApplLocale();
		if(loc == null)
		    return map.put(key, value);
			
		HashMap localeMap = getLocaleMap(loc);
		
		if(localeMap == null) {
			localeMap = new HashMap();
			localeMaps.put(loc.getId(), localeMap);
		}

		return localeMap.put(key, value);
	}
	
	/**
	 * Adds a key to a specific locale.
	 * @param locale
	 * @param key
	 * @param value
	 * @return the previous value of key
	 */
	public Object put(String locale, String key, Object value) {

		HashMap localeMap = getLocaleMap(locale);
		
		if(localeMap == null) {
			localeMap = new HashMap();
			localeMaps.put(locale, localeMap);
		}
		return localeMap.put(key, value);		
	}
	
	/**
	 * Returns the HashMap associated with this locale
	 * @param loc
	 * @return the locale's map, or null
	 */
	private HashMap getLocaleMap(JELocale loc) {
		
		// The first call only creates the container, so it returns null.
		if(localeMaps == null) {
			localeMaps = new HashMap();
			return null;
		}
		
		return(HashMap)localeMaps.get(loc.getId());
	}
	
	/**
	 * Returns the HashMap associated with this locale
	 * @param loc
	 * @return the locale's map, or null
	 */
	private HashMap getLocaleMap(String loc) {
		
		if(localeMaps == null) {
			localeMaps = new HashMap();
		}
		
		return(HashMap)localeMaps.get(loc);
	}
	
	/**
	 * Returns the value of key from the current locale (JEObject.getApplLocale()).
	 */
	@Override
	public Object get(Object key) {
		// Lookup order: the current locale's map, then the default map. A missing locale map or a
		// null value falls back to the default map.
		JELocale applLoc = JEObject.getApplLocale();
		
		if(applLoc == null)
			return map.get(key);
		
		HashMap localeMap = getLocaleMap(applLoc);
		
		if(localeMap == null)
			return map.get(key);
		
		Object value = localeMap.get(key);
		
		if(value == null)
			return map.get(key);
		
		return value;
	}
	
	/**
	 * Returns the value of key from a specific locale, or from the default map if the locale is null.
	 */
	public Object get(String loc, Object key) {
		// A named locale without its own map gives null and does not fall back to the default map.
		if(loc == null)
			return map.get(key);
		
    		HashMap localeMap = getLocaleMap(loc);
	
	    if(localeMap == null)
		   return null;

	return localeMap.get(key);
	}
	
	/**
	 * Returns the value of key from a specific locale, or from the default map if the locale is null.
	 */
	public Object get(JELocale loc, Object key) {
		if(loc == null)
			return map.get(key);
		
    		HashMap localeMap = getLocaleMap(loc.getId());
	
	    if(localeMap == null)
		   return null;

	return localeMap.get(key);
	}
	
	/**
	 * Returns the default map of this object. 
	 * @return a HashMap
	 */
	public HashMap getHashMap() {
		
		return map;
	}

	/**
	 * Remove the key from the specific locale
	 * @param locale
	 * @param key
	 */
	public Object remove(JELocale locale, String key) {

		if(locale == null)
			return map.remove(key);
		
    		HashMap localeMap = getLocaleMap(locale.getId());
	
	    if(localeMap == null)
		   return null;

	return localeMap.remove(key);
	}
	
	/**
	 * Remove the key from the specific locale
	 * @param locale
	 * @param key
	 */
	public Object remove(String locale, String key) {
		
		if(locale == null)
			return map.remove(key);
		
    		HashMap localeMap = getLocaleMap(locale);
	
	    if(localeMap == null)
		   return null;

	return localeMap.remove(key);
	}
	
	/**
	 * Removes a key from the current JELocale.
	 */
	@Override
	public Object remove(Object key) {

		// When the current locale has its own map, only that map is changed, and a default entry
		// with the same key stays.
		JELocale locale = JEObject.getApplLocale();
		
		
		if(locale == null)
			return map.remove(key);
		
    		HashMap localeMap = getLocaleMap(locale);
	
	    if(localeMap == null)
		   return map.remove(key);

	return localeMap.remove(key);
	}
	
	@Override
	public String toString() {
		// Shows only the default map, not the per-locale entries.
		return map.toString();
	}

	
}
