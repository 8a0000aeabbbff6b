package de.dalvelia.jeasy;

import strings.StringTable;

import java.util.Vector;

/**
 * In the JEProperty a Property-Tag is parsed and its information is
 * returned.
 */
public class JEProperty {

    /** The xml String of the Object */
    private String xml;

    /** Constructor for the Property, which creates the String from an XML */
    public JEProperty(String xmlText) {
        // The conversion through xml2str happens once, here. Every getter below searches the
        // converted text rather than the raw element string.
        String xmlTextTemp = JESimpleParser.xml2str(xmlText);
        xml = xmlTextTemp;
    }

    /** Returns the Description of the Property-Tag from the Definition */
    public String getDescription() {
        return JESimpleParser.getXMLSubString(xml, StringTable.getString(15053));
    }

    /** Returns the Method Name of the Property-Tag from the Definition */
    public String getMethodName() {
        // This is a two-level lookup: it finds the method element first, then the name inside it.
        // The result is therefore not the same value getName returns for the property itself.
        return JESimpleParser.getXMLSubString(JESimpleParser.getXMLSubString(
                xml, StringTable.getString(1046)),
                StringTable.getString(15048));
    }

    /** Returns the Name of the Property-Tag from the Definition */
    public String getName() {
        return JESimpleParser.getXMLSubString(xml, StringTable.getString(15048));
    }

    /** Returns the max value of the Presentation */
    public String getPresMax() {
        // The presentation element is extracted again on every getter call; nothing is cached.
        // Changing which tag encloses the presentation data means updating each getter that reads
        // it.
        return JESimpleParser.getXMLSubString(JESimpleParser.getXMLSubString(
                xml, StringTable.getString(14990)),
                StringTable.getString(2610));
    }

    /** Returns the min value of the Presentation */
    public String getPresMin() {
        return JESimpleParser.getXMLSubString(JESimpleParser.getXMLSubString(
                xml, StringTable.getString(14990)),
                StringTable.getString(2606));
    }

    /** Returns the type of the Presentation */
    public String getPresType() {
        return JESimpleParser.getXMLSubString(JESimpleParser.getXMLSubString(
                xml, StringTable.getString(14990)),
                StringTable.getString(6090));
    }

    /** Returns the values for the Presentation */
    public Vector getPresValues() {
        // This is a three-level lookup: presentation element, then the values container, then
        // every value entry inside it. The entries are returned in the Vector the parser produces.
        return JESimpleParser.getXMLSubStringVector(JESimpleParser
                .getXMLSubString(JESimpleParser.getXMLSubString(xml,
                        StringTable.getString(14990)),
                        StringTable.getString(15041)),
                StringTable.getString(6130));
    }

    /** Returns the class of the Property */
    public String getPropClass() {
        return JESimpleParser.getXMLSubString(xml, StringTable.getString(15035));
    }

    /** Returns if the property has the property default */
    public Boolean isPresDefault() {
        String presDefault = JESimpleParser.getXMLSubString(JESimpleParser
                .getXMLSubString(xml, StringTable.getString(14990)),
                StringTable.getString(15027));
        // The result has three states: null when the tag is absent, TRUE only when the text equals
        // string-table entry 1119, and FALSE for any other text.
        if (presDefault == null)
            return null;
        else if (presDefault.equals(StringTable.getString(1119)))
            return new Boolean(true);
        else
            return new Boolean(false);
    }

    /** Returns if the property has the property SelectFile in the presentation */
    public Boolean isPresSelectFile() {
        String selectFile = JESimpleParser.getXMLSubString(JESimpleParser
                .getXMLSubString(xml, StringTable.getString(14990)),
                StringTable.getString(15016));
        // This follows the same three states as isPresDefault. Callers must test for null before
        // unboxing the result.
        if (selectFile == null)
            return null;
        else if (selectFile.equals(StringTable.getString(1119)))
            return new Boolean(true);
        else
            return new Boolean(false);
    }

    /** Returns if the property has the property SelectJeasyId in the presentation */
    public boolean isPresSelectJeasyId() {
        String selectJeasyId = JESimpleParser.getXMLSubString(JESimpleParser
                .getXMLSubString(xml, StringTable.getString(14990)),
                StringTable.getString(15003));
        // Unlike the two methods above, this returns a primitive boolean. An absent tag and any
        // text other than entry 1119 both give false.
        if (selectJeasyId == null)
            return false;
        else if (selectJeasyId.equals(StringTable.getString(1119)))
            return true;
        else
            return false;
    }

}
