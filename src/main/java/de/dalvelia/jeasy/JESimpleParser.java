package de.dalvelia.jeasy;

import strings.StringTable;

import java.util.Enumeration;
import java.util.Vector;

public class JESimpleParser {

    /**
     *  Gets the raw content of the first element with the given name.
     *
     *@param  source  The xml text
     *@param  term    The element name
     *@return         The element content, or null
     */
    public static String getXMLSubString(String source, String term) {
        String data = null;
        int i = 0;
        int j = 0;
        if ((i = source.indexOf(StringTable.getString(365) + term +
                StringTable.getString(367))) < 0) {
            if ((i = source.indexOf(StringTable.getString(365) + term +
                    StringTable.getString(374))) < 0) {
                return null;
            }
            // indexOf gives -1 when nothing is found, so i becomes 1 and the test below falls
            // through to the next form. In the same way, -1 + 3 = 2 fails the next test and -1 + 1
            // = 0 returns null.
            i = source.indexOf(StringTable.getString(376), i) + 2;
            if (i < 2) {
                i = source.indexOf(StringTable.getString(379), i) + 3;
            }
            if (i < 3) {
                i = source.indexOf(StringTable.getString(367), i) + 1;
            }
            if (i < 1) {
                return null;
            }
        } else {
            // Skips the name and two more characters past the match, so for a term of 4 characters
            // that is 6.
            i += term.length() + 2;
        }
        // Only the first occurrence of each end form counts, searched from the start of source.
        if (((j = source.indexOf(StringTable.getString(369) + term +
                StringTable.getString(367))) < 0) &&
                ((j = source.indexOf(StringTable.getString(383))) < 0)) {
            return null;
        }
        data = source.substring(i, j);

        return data;
    }


    /**
     *  Gets the decoded content of the first element with the given name.
     *
     *@param  source  The xml text
     *@param  term    The element name
     *@return         The decoded element content, or null
     */
    public static String getElementData(String source, String term) {
        // Locates the content the same way as getXMLSubString, then decodes it with xml2str.
        String decoded = null;
        int i = 0;
        int j = 0;
        if ((i = source.indexOf(StringTable.getString(365) + term +
                StringTable.getString(367))) < 0) {
            if ((i = source.indexOf(StringTable.getString(365) + term +
                    StringTable.getString(374))) < 0) {
                return null;
            }
            i = source.indexOf(StringTable.getString(376), i) + 2;
            if (i < 2) {
                i = source.indexOf(StringTable.getString(379), i) + 3;
            }
            if (i < 3) {
                i = source.indexOf(StringTable.getString(367), i) + 1;
            }
            if (i < 1) {
                return null;
            }
        } else {
            i += term.length() + 2;
        }
        if (((j = source.indexOf(StringTable.getString(369) + term +
                StringTable.getString(367))) < 0) &&
                ((j = source.indexOf(StringTable.getString(383))) < 0)) {
            return null;
        }
        decoded = xml2str(source.substring(i, j));

        return decoded;
    }


    /**
     *  Gets the raw content of an element, or an empty string if it is missing.
     *
     *@param  source  The xml text
     *@param  term    The element name
     *@return         The element content, never null
     */
    public static String getXMLSubStringEmpty(String source, String term) {
        String result;
        // A missing element gives "" instead of null.
        if ((result = getXMLSubString(source, term)) == null) {
            return "";
        } else {
            return result;
        }
    }


    /**
     *  Gets an attribute value of the first element with the given name.
     *
     *@param  source  The xml text
     *@param  term    The element name
     *@param  attr    The attribute name
     *@return         The attribute value, or null
     */
    public static String getXMLElementAttribute(String source, String term,
                                                String attr) {
        int i = 0;
        int j = 0;
        // Only the first tag starting with term is searched. The attribute must lie before the
        // next closing string, and its value ends at the next double quote.
        if ((i = source.indexOf(StringTable.getString(365) + term)) < 0) {
            return null;
        }
        i += term.length() + 1;
        if ((j = source.indexOf(StringTable.getString(367), i)) < 0) {
            return null;
        }
        String decoded = source.substring(i, j);
        if ((i = decoded.indexOf(attr + StringTable.getString(372))) < 0) {
            return null;
        }
        // Skips the name and two characters, so the attribute "id" moves i by 4.
        i += attr.length() + 2;
        if ((j = decoded.indexOf('\"', i)) < 0) {
            return null;
        }
        decoded = decoded.substring(i, j);

        return decoded;
    }


    /**
     *  Gets the first element whose attribute has the given value.
     *
     *@param  source  The xml text
     *@param  term    The element name
     *@param  attr    The attribute name
     *@param  value   The attribute value to look for
     *@return         The matching element, or null
     */
    public static String getXMLElementByAttributeValue(String source,
                                                       String term,
                                                       String attr,
                                                       String value) {
        // get all => node
        Vector nodes = getXMLSubStringVector(source, term);
        String str;
        // Returns the first fragment whose attribute equals value, compared exactly. Fragments
        // without the attribute are skipped.
        for (Enumeration f = nodes.elements(); f.hasMoreElements(); ) {
            // get nodeattr of node
            str = (String) f.nextElement();
            String v;
            if ((v = getXMLAttribute(str, attr)) != null && v.equals(value)) {
                return str;
            }
        }
        return null;
    }


    /**
     *  Gets an attribute value from an xml fragment.
     *
     *@param  source  The xml fragment
     *@param  name    The attribute name
     *@return         The attribute value, or null
     */
    public static String getXMLAttribute(String source, String name) {
        int s = 0;
        int e = 0;
        if ((s = source.indexOf(name + StringTable.getString(372))) < 0) {
            return null;
        }
        s += name.length() + 2;
        if ((e = source.indexOf('\"', s)) < 0) {
            return null;
        }
        String val = source.substring(s, e);

        return val;
    }


    /**
     *  Collects the contents of all elements with the given name.
     *
     *@param  xml   The xml text
     *@param  term  The element name
     *@return       The found contents
     */
    public static Vector getXMLSubStringVector(String xml, String term) {
        Vector v = new Vector();
        // Null input gives an empty vector.
        if (xml == null) {
            return v;
        }
        int p = 0;
        // the end tag we are looking for
        String endTag = StringTable.getString(369) + term + StringTable.getString(367);
        // the start tag we are looking for
        String startTag = StringTable.getString(365) + term;
        // note this length
        int tl = term.length() + 2;
        while (true) {
            // get the next startTag
            int s = 0;
            if ((s = xml.indexOf(startTag, p)) == -1) {
                break;
            }
            // '>' means a tag without attributes, and space or tab means attributes follow. Any
            // other character means a longer element name with the same prefix, which is skipped.
            char c = xml.charAt(s + tl - 1);
            // the next char is a >, did not contain attributes
            if (c == '>') {
                // calulate the start of text
                s = s + tl;
                // find the next end
                p = xml.indexOf(endTag, s);
                // get the substring
                String val = xml.substring(s, p);
                // Content ends at the first matching end tag, so a nested element of the same name
                // cuts it short.
                v.addElement(val);
                p = p + endTag.length();
            } else if ((c == ' ') || (c == '\t')) {
                // find next data char
                s = s + tl - 1;
                // get the next ">", this is th end of the tag
                p = xml.indexOf(StringTable.getString(367), s);
                // get the last char
                // and check, if this char is a `/`
                if (xml.charAt(p - 1) == '/') {
                    // self-closing tag: take the attribute text
                    String val = xml.substring(s, p - 1);
                    // add it to the vector
                    v.addElement(val);
                    // Moves past the closing character of the self-closing tag.
                    p++;
                } else {
                    // get the data
                    xml.substring(s, p);
                    p++;
                    // get the next end tag
                    s = xml.indexOf(endTag, p);
                    String val = xml.substring(p, s);
                    // add it to the vector
                    v.addElement(val);
                    // Scanning resumes after the end tag, so elements are collected in document
                    // order.
                    p = s + endTag.length();
                }
            } else {
                // set the position to compute the next
                // substring
                p = s + tl;
            }
        }
        return v;
    }


    /**
     *  Splits the xml text into its top level elements.
     *
     *@param  source  The xml text
     *@return         The elements as "name>content"
     */
    public static Vector getXMLVector(String source) {
        // start parsing
        int p = 0;
        // Each entry is the whole tag text, the closing string and the content. The loop stops
        // when no further start or closing string is found.
        int l = 0;
        int n = 0;
        Vector cons = new Vector();
        while (true) {
            n = source.indexOf(StringTable.getString(365), p);
            l = source.indexOf(StringTable.getString(367), n);
            if ((n < 0) || (l < 0) || (p < 0)) {
                break;
            }
            String tag = source.substring(n + 1, l);
            // A self-closing tag has no content and no end tag.
            if (tag.endsWith("/")) {
                cons.addElement(tag + StringTable.getString(367));
                p = l + 1;
                continue;
            }
            // The end tag holds the element name alone, without the attributes.
            String endTag = StringTable.getString(369) + tag.split("[ \t]")[0] + StringTable.getString(367);
            p = source.indexOf(endTag, l);
            // p moves past the end tag, which is 5 characters for the tag "ab". The next line
            // subtracts the same amount again to find the end of the content.
            p = p + endTag.length();
            String contain = source.substring(l + 1, p - endTag.length());
            cons.addElement(tag + StringTable.getString(367) + contain);
        }
        return cons;
    }


    /**
     *  Replaces the content of the first element with the given name.
     *
     *@param  source       The xml text
     *@param  elementName  The element name
     *@param  newValue     The new content
     *@return              The changed xml text
     */
    public static String replaceXMLElement(String source, String elementName,
                                           String newValue) {
        int startPos = -1;
        int endPos = -1;

        // Only the first element written without attributes is matched. If either tag is missing,
        // source is returned unchanged.
        if ((startPos = source.indexOf(StringTable.getString(365) + elementName +
                StringTable.getString(367))) > -1) {
            if ((endPos = source.indexOf(StringTable.getString(369) + elementName +
                    StringTable.getString(367))) > -1) {
                // Keeps the opening tag and everything from the end tag on, and replaces only what
                // lies between them.
                source = source.substring(0, startPos + elementName.length() + 2) +
                        newValue +
                        source.substring(endPos);
            }
        }
        return source;
    }


    /**
     *  Converts a xml-String to a utf-8 String.
     *
     *@param  xml  String to convert
     *@return      the converted utf-8 String
     */
    public static String xml2str(String xml) {
        StringBuffer buffer = new StringBuffer();
        String found = "";
        char list[] = xml.toCharArray();
        int g = 0;
        char c;
        for (int i = 0; i < list.length; i++) {
            if ((c = list[i]) == '&') {
                g = 0;
                for (int j = i + 1; j < list.length; j++) {
                    // The ';' must come within 6 characters after '&', so entity names can have at
                    // most 5 characters.
                    if (++g > 6) {
                        // no entity: the following chars are copied by the outer loop
                        buffer.append('&');
                        found = "";
                        g = 0;
                        break;
                    }
                    if ((c = list[j]) != ';') {
                        found = found + c;
                    } else {
                        if (found.equals(StringTable.getString(272))) {
                            buffer.append('&');
                        } else if (found.equals(StringTable.getString(276))) {
                            buffer.append('<');
                        } else if (found.equals(StringTable.getString(279))) {
                            buffer.append('>');
                        } else if (found.equals(StringTable.getString(282))) {
                            buffer.append(StringTable.getString(287));
                        } else if (found.equals(StringTable.getString(289))) {
                            buffer.append(StringTable.getString(294));
                        } else if (found.equals(StringTable.getString(296))) {
                            buffer.append(' ');
                        } else if (found.equals(StringTable.getString(301))) {
                            buffer.append('<');
                        } else if (found.equals(StringTable.getString(305))) {
                            buffer.append('>');
                        } else if (found.equals(StringTable.getString(309))) {
                            buffer.append('&');
                        } else {
                            // An unknown entity name is dropped from the output, and only a
                            // console message remains.
                            System.out.println(StringTable.getString(313) + found);
                        }
                        g = 0;
                        // The outer loop resumes right after the ';'.
                        i = j;
                        found = "";
                        break;
                    }
                }
                // g is still positive when the text ended before a ';' within the limit, so the
                // '&' is kept literally.
                if (g > 0) {
                    buffer.append('&');
                    found = "";
                }
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }


    /**
     *  Converts to xml String
     *
     *@param  str  utf-8 string to convert to xml
     *@return      The str2Xml value
     */
    public static String str2Xml(String str) {
        // Null stays null. Each of the five special characters is replaced by its table string and
        // everything else is copied.
        if (str == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        char list[] = str.toCharArray();
        for (int i = 0; i < list.length; i++) {
            char c;
            if ((c = list[i]) == '<') {
                buffer.append(StringTable.getString(242));
            } else if (c == '>') {
                buffer.append(StringTable.getString(247));
            } else if (c == '&') {
                buffer.append(StringTable.getString(252));
            } else if (c == '\'') {
                buffer.append(StringTable.getString(258));
            } else if (c == '\"') {
                buffer.append(StringTable.getString(265));
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
