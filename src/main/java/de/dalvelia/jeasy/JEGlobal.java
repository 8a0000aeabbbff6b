/*
 * Holds application-wide defaults and resolves them by component type. Each get…Property(jeType,
 * className) overload picks a string-table key from the requesting type, and in some methods from
 * its class name. It then hands that key to the inherited single-key lookup for that kind of
 * property, and returns null when no branch matches. It also re-initializes registered objects of
 * chosen types and refreshes their Swing component trees, either directly or by queuing a
 * UiRefreshTask on the event dispatch thread. getDefaultMetalTheme turns a theme reference
 * property into a Metal theme.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.TexturePaint;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalTheme;

/**
 * JEGlobal
 *
 * Defines properties of global use in different classes.
 */
public class JEGlobal extends JEObject {
    /**
     * Component handed to the most recent updateTreeUI call; each call replaces it, and the queued
     * UiRefreshTask is built with this instance rather than with the component.
     */
    JComponent component;
    
    /**
     * JEGlobal constructor.
     *
     * @param props JELocaleProperties
     */
    public JEGlobal(JELocaleProperties props) {
        // Same type code that every two-argument get…Property method tests first, so a request
        // made with this type gets null.
        this.type=StringTable.getString(3593);
        // Uses the given map as the property store directly; unlike the node constructor, this one
        // does not register the instance through setJeGlobal.
        propertyMap=props;
    }

    /**
     * JEGlobal constructor.
     *
     * @param nd JENode
     */
    public JEGlobal(JENode nd) {
        this.type=StringTable.getString(3593);
        // Properties are read from the node before the preview test; only a non-preview instance
        // is registered through setJeGlobal.
        setProperties(nd);
        if (!isPreview()) setJeGlobal(this);
    }

    /* GET PROPERTY METHODS *******************************************************/
    public Boolean getBooleanProperty(String jeType, String className) {
        return null;
    }

    /**
     * Two-stage lookup: for the six types listed below, the class name selects the key and is
     * itself the key passed on; for four other types, the type alone picks a key.
     */
    public Border getBorderProperty(String jeType, String className) {
        if (jeType.equals(StringTable.getString(3593))) {
            return null;
        } else if (jeType.equals(StringTable.getString(3991)) || jeType.equals(StringTable.getString(4087)) || jeType.equals(StringTable.getString(3945)) || jeType.equals(StringTable.getString(3933)) || jeType.equals(StringTable.getString(3997)) || jeType.equals(StringTable.getString(3994))) {
            // When none of the four class names matches, control falls through to the type-only
            // checks below, which return null unless the type also appears there.
            if (className.equals(StringTable.getString(4180))) {
                return getBorderProperty(StringTable.getString(4180));
            } else if (className.equals(StringTable.getString(4196))) {
                return getBorderProperty(StringTable.getString(4196));
            } else if (className.equals(StringTable.getString(4212))) {
                return getBorderProperty(StringTable.getString(4212));
            } else if (className.equals(StringTable.getString(4219))) {
                return getBorderProperty(StringTable.getString(4219));
            }

        }

        // Type-only mapping: a jeType equal to entry 3633 looks up the border stored under entry
        // 4230, whatever className is.
        if (jeType.equals(StringTable.getString(3633))) {
            return getBorderProperty(StringTable.getString(4230));

        } else if (jeType.equals(StringTable.getString(3963))) {
            return getBorderProperty(StringTable.getString(4242));

        } else if (jeType.equals(StringTable.getString(3844))) {
            return getBorderProperty(StringTable.getString(4259));

        } else if (jeType.equals(StringTable.getString(4084))) {
            return getBorderProperty(StringTable.getString(4271));

        }
        return null;
    }

    /**
     * Colours come only from a class-name key: for the eight listed types, a className equal to
     * one of five table entries is used as the key; any other type or class name yields null.
     */
    public Color getColorProperty(String jeType, String className) {
        if (jeType.equals(StringTable.getString(3593))) {
            return null;
        } else if (jeType.equals(StringTable.getString(3991)) || jeType.equals(StringTable.getString(4087)) || jeType.equals(StringTable.getString(3933)) || jeType.equals(StringTable.getString(3945)) || jeType.equals(StringTable.getString(3994)) || jeType.equals(StringTable.getString(3924)) || jeType.equals(StringTable.getString(4090)) || jeType.equals(StringTable.getString(3997))) {
            if (className.equals(StringTable.getString(4093))) {
                return getColorProperty(StringTable.getString(4093));
            } else if (className.equals(StringTable.getString(4109))) {
                return getColorProperty(StringTable.getString(4109));
            } else if (className.equals(StringTable.getString(4127))) {
                return getColorProperty(StringTable.getString(4127));
            } else if (className.equals(StringTable.getString(4143))) {
                return getColorProperty(StringTable.getString(4143));
            } else if (className.equals(StringTable.getString(4159))) {
                return getColorProperty(StringTable.getString(4159));
            }
        }
        return null;

    }

    /**
     * First match wins down this chain, so a type listed earlier takes its key before later tests
     * are reached.
     */
    public GridBagConstraints getConstraintsProperty(String jeType, String className) {
        if (jeType.equals(StringTable.getString(3593))) {
            return null;
        } else if (jeType.equals(StringTable.getString(3680))) {
            return getConstraintsProperty(StringTable.getString(4016));
        } else if (jeType.equals(StringTable.getString(3702)) || className == StringTable.getString(4034)) {
            return getConstraintsProperty(StringTable.getString(4034));
        } else if (jeType.equals(StringTable.getString(3991)) || jeType.equals(StringTable.getString(3933)) || jeType.equals(StringTable.getString(3945)) || jeType.equals(StringTable.getString(3994))) {
            return getConstraintsProperty(StringTable.getString(4051));
        } else if (jeType.equals(StringTable.getString(3633))) {
            return getConstraintsProperty(StringTable.getString(4067));
        } else if (jeType.equals(StringTable.getString(4084))) {
            // These four types return null explicitly, the same result as an unlisted type.
            return null;
        } else if (jeType.equals(StringTable.getString(3963))) {
            return null;
        } else if (jeType.equals(StringTable.getString(3844))) {
            return null;
        } else if (jeType.equals(StringTable.getString(4000))) {
            return null;
        }
        return null;
    }

    public Font getFontProperty(String jeType, String className) {
        if (jeType.equals(StringTable.getString(3593))) {
            return null;
        }
        // A className equal to one of these four entries wins over jeType and is itself the lookup
        // key; the type checks below run only for other class names.
        if (className.equals(StringTable.getString(3867))) {
            return getFontProperty(className);
        } else if (className.equals(StringTable.getString(3883))) {
            return getFontProperty(className);
        } else if (className.equals(StringTable.getString(3888))) {
            return getFontProperty(className);
        } else if (className.equals(StringTable.getString(3903))) {
            return getFontProperty(className);
        }
        // Several types share a key: with a non-matching className, a jeType equal to entry 3933,
        // 3945, 3991, 3994 or 3997 reads the font under entry 3936, and entries 3702, 3924, 3927
        // and 3930 all read entry 3903.
        if (jeType.equals(StringTable.getString(3680))) {
            return getFontProperty(StringTable.getString(3913));
        } else if (jeType.equals(StringTable.getString(3702))) {
            return getFontProperty(StringTable.getString(3903));
        } else if (jeType.equals(StringTable.getString(3924))) {
            return getFontProperty(StringTable.getString(3903));
        } else if (jeType.equals(StringTable.getString(3927))) {
            return getFontProperty(StringTable.getString(3903));
        } else if (jeType.equals(StringTable.getString(3930))) {
            return getFontProperty(StringTable.getString(3903));
        } else if (jeType.equals(StringTable.getString(3933))) {
            return getFontProperty(StringTable.getString(3936));
        } else if (jeType.equals(StringTable.getString(3945))) {
            return getFontProperty(StringTable.getString(3936));
        } else if (jeType.equals(StringTable.getString(3948))) {
            return getFontProperty(StringTable.getString(3951));
        } else if (jeType.equals(StringTable.getString(3960))) {
            return getFontProperty(StringTable.getString(3951));
        } else if (jeType.equals(StringTable.getString(3963))) {
            return getFontProperty(StringTable.getString(3966));
        } else if (jeType.equals(StringTable.getString(3844))) {
            return getFontProperty(StringTable.getString(3981));
        } else if (jeType.equals(StringTable.getString(3991))) {
            return getFontProperty(StringTable.getString(3936));
        } else if (jeType.equals(StringTable.getString(3994))) {
            return getFontProperty(StringTable.getString(3936));
        } else if (jeType.equals(StringTable.getString(3997))) {
            return getFontProperty(StringTable.getString(3936));
        } else if (jeType.equals(StringTable.getString(4000))) {
            return getFontProperty(StringTable.getString(4003));
        }
        return null;

    }

    /**
     * className is not consulted; each of seven types maps to its own gradient key, and any other
     * type yields null.
     */
    public GradientPaint getGradientPaintProperty(String jeType, String className) {
        if (jeType.equals(StringTable.getString(3593))) {
            return null;
        } else if (jeType.equals(StringTable.getString(3529))) {
            return getGradientPaintProperty(StringTable.getString(3723));
        } else if (jeType.equals(StringTable.getString(3561))) {
            return getGradientPaintProperty(StringTable.getString(3742));
        } else if (jeType.equals(StringTable.getString(3633))) {
            return getGradientPaintProperty(StringTable.getString(3762));
        } else if (jeType.equals(StringTable.getString(3654))) {
            return getGradientPaintProperty(StringTable.getString(3781));
        } else if (jeType.equals(StringTable.getString(3680))) {
            return getGradientPaintProperty(StringTable.getString(3805));
        } else if (jeType.equals(StringTable.getString(3702))) {
            return getGradientPaintProperty(StringTable.getString(3825));
        } else if (jeType.equals(StringTable.getString(3844))) {
            return getGradientPaintProperty(StringTable.getString(3847));
        }
        return null;
    }

    /**
     * Returns null for every type and class name, as do getBooleanProperty and getLayoutProperty.
     */
    public Insets getInsetsProperty(String jeType, String className) {
        return null;
    }

    /**
     * Maps the same six types to the same keys as getTexturePaintProperty, but returns the
     * JETexturePaint wrapper instead of a ready TexturePaint.
     */
    public JETexturePaint getJETexturePaintProperty(String jeType, String className) {
        if (jeType.equals(StringTable.getString(3593))) {
            return null;
        } else if (jeType.equals(StringTable.getString(3529))) {
            return getJETexturePaintProperty(StringTable.getString(3596));
        } else if (jeType.equals(StringTable.getString(3561))) {
            return getJETexturePaintProperty(StringTable.getString(3614));
        } else if (jeType.equals(StringTable.getString(3633))) {
            return getJETexturePaintProperty(StringTable.getString(3636));
        } else if (jeType.equals(StringTable.getString(3654))) {
            return getJETexturePaintProperty(StringTable.getString(3657));
        } else if (jeType.equals(StringTable.getString(3680))) {
            return getJETexturePaintProperty(StringTable.getString(3683));
        } else if (jeType.equals(StringTable.getString(3702))) {
            return getJETexturePaintProperty(StringTable.getString(3705));
        }
        return null;

    }

    public LayoutManager getLayoutProperty(String jeType, String className) {
        return null;

    }

    /**
     * className is ignored; owner is passed on to the single-key lookup together with the chosen
     * key.
     */
    public TexturePaint getTexturePaintProperty(String jeType, String className, Component owner) {
        if (jeType.equals(StringTable.getString(3593))) {
            return null;
        } else if (jeType.equals(StringTable.getString(3529))) {
            return getTexturePaintProperty(StringTable.getString(3596), owner);
        } else if (jeType.equals(StringTable.getString(3561))) {
            return getTexturePaintProperty(StringTable.getString(3614), owner);
        } else if (jeType.equals(StringTable.getString(3633))) {
            return getTexturePaintProperty(StringTable.getString(3636), owner);
        } else if (jeType.equals(StringTable.getString(3654))) {
            return getTexturePaintProperty(StringTable.getString(3657), owner);
        } else if (jeType.equals(StringTable.getString(3680))) {
            return getTexturePaintProperty(StringTable.getString(3683), owner);
        } else if (jeType.equals(StringTable.getString(3702))) {
            return getTexturePaintProperty(StringTable.getString(3705), owner);
        }
        return null;

    }

    /**
     * Stores the component in the shared field and queues a UiRefreshTask with
     * SwingUtilities.invokeLater, so this returns before the refresh runs and may be called from
     * any thread.
     */
    public void updateTreeUI(JComponent component) {
        this.component=component;
        Runnable dataTask = new UiRefreshTask(this);
        SwingUtilities.invokeLater(dataTask);
    }
    
    /**
     * Re-initializes every registered object of the matching type and refreshes its component tree.
     */
    public void updateTreeUIAllDL() {
        // Walks every id in the map from getObjectsHashMap; an entry is handled only when its type
        // equals entry 3561.
        Iterator i = getObjectsHashMap().getHashMap().keySet().iterator();
        while (i.hasNext()) {
            // Each entry has its own try, so a failing entry is logged and the loop moves on to
            // the next id. One example is a matching object that is not a JEComponent, which
            // throws ClassCastException.
            try {
                String id = (String) i.next();
                JEObject jeo = (JEObject)getObjectsHashMap().get(id);
                if (jeo.getType().equals(StringTable.getString(3561)))
                {
                    // init is called before the tree refresh, so the refresh works on the
                    // component after initialization.
                    jeo.init();
                    // Unlike updateTreeUIAllFR and updateTreeUIAllIF, this refreshes synchronously
                    // on the calling thread instead of queuing a task.
                    SwingUtilities.updateComponentTreeUI(((JEComponent) jeo).getComponent());
                }
            } catch (Exception e) {
                JEUtil.log('E', StringTable.getString(3564), this.getId(), "" + e);
            }
        }
        // Called once after the loop, after every matching entry has been handled.
        JEUtil.waitForAllEventsDone();
    }

    /**
     * Re-initializes every registered object of the matching type and schedules a refresh of its component tree.
     */
    public void updateTreeUIAllFR() {
        Iterator i = getObjectsHashMap().getHashMap().keySet().iterator();
        while (i.hasNext()) {
            try {
                String id = (String) i.next();
                JEObject jeo = (JEObject)getObjectsHashMap().get(id);
                if (jeo.getType().equals(StringTable.getString(3529)))
                {
                    jeo.init();
                    // Each call queues its own UiRefreshTask and overwrites the component field,
                    // so the field ends up holding the last matching component.
                    updateTreeUI(((JEComponent) jeo).getComponent());
                }
            } catch (Exception e) {
                JEUtil.log('E', StringTable.getString(3532), this.getId(), "" + e);
            }
        }
        JEUtil.waitForAllEventsDone();
    }

    /**
     * Re-initializes every registered object of the matching type and schedules a refresh of its component tree.
     */
    public void updateTreeUIAllIF() {
        Iterator i = getObjectsHashMap().getHashMap().keySet().iterator();
        while (i.hasNext()) {
            try {
                String id = (String) i.next();
                JEObject jeo = (JEObject)getObjectsHashMap().get(id);
                // Same loop as updateTreeUIAllFR, selecting objects whose type equals entry 3497
                // and logging failures with entry 3500.
                if (jeo.getType().equals(StringTable.getString(3497)))
                {
                    jeo.init();
                    updateTreeUI(((JEComponent) jeo).getComponent());
                }
            } catch (Exception e) {
                JEUtil.log('E', StringTable.getString(3500), this.getId(), "" + e);
            }
        }
        JEUtil.waitForAllEventsDone();
    }
    
    public MetalTheme getDefaultMetalTheme() {
        // The property value is treated as the id of a registered object, resolved through
        // JEUtil.getJO and cast to JETheme; with no such property the method returns null.
        if (this.getProperty(StringTable.getString(2670)) != null) {
            JETheme theme=(JETheme) JEUtil.getJO(getProperty(StringTable.getString(2670)));
            DefaultMetalTheme dmt= theme.getDefaultMetalTheme();
            return dmt;
        }
        return null;
    }
}
