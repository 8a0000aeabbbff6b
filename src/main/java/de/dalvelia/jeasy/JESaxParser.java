/*
 * Parses XML with SAX into a JENode tree. Each entry point takes a string, stream, file or URI,
 * makes a fresh SAXParser from one shared factory, and feeds the input to a new XmlTreeHandler.
 * The tree comes from the handler's getRoot. Any parse failure prints a stack trace and returns
 * null instead of throwing.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 *  XML Parser based upon SAX
 */


public class JESaxParser {
    /**
     * One factory is shared by every call, so the feature settings below apply to all parsers made
     * from it.
     */
    private static SAXParserFactory saxParserFactory =
            SAXParserFactory.newInstance();

    static {
        // do not resolve external entities
        try {
            // If the parser rejects a feature, the exception is ignored and parsing goes ahead
            // with that parser's default.
            saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // feature not supported by this parser
        }
    }

    /**
     * Parses a built-in sample string, prints the resulting tree, and exits the JVM.
     */
    public static void main(String[] argv) {
        String xml;
        JENode tree = null;
        xml = StringTable.getString(664);
        tree = parse2Tree(xml);
        System.out.println(StringTable.getString(681) + tree);
        System.exit(0);
    }


    public static JENode parse2Tree(String textXML) {
        // Null, empty and one table string all give null without parsing.
        if ((textXML == null) || (textXML.length() == 0) ||
                (textXML.equals(StringTable.getString(619)))) {
            return null;
        }
        // A new handler per call keeps trees from different parses apart.
        XmlTreeHandler handler = new XmlTreeHandler();
        try {
            SAXParser parser = saxParserFactory.newSAXParser();
            StringReader stringReader = new StringReader(textXML);
            InputSource inputSource = new InputSource(stringReader);
            parser.parse(inputSource, handler);
        } catch (Exception e) {
            // The failing XML text is printed only in develop mode. The stack trace and null
            // return happen in every mode.
            if (JEUtil.isDevelopMode()) {
                System.out.println(StringTable.getString(624) + textXML);
            }
            e.printStackTrace();
            return null;
        }
        return handler.getRoot();
    }


    public static JENode parse2Tree(InputStream inputStream) {
        XmlTreeHandler handler = new XmlTreeHandler();
        try {
            SAXParser parser = saxParserFactory.newSAXParser();
            parser.parse(inputStream, handler);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return handler.getRoot();
    }


    public static JENode parseFile2Tree(String filename) {
        return parseFile2Tree(new File(filename));
    }


    public static JENode parseFile2Tree(File file) {
        XmlTreeHandler handler = new XmlTreeHandler();
        SAXParser parser = null;
        try {
            parser = saxParserFactory.newSAXParser();
            parser.parse(file, handler);
        } catch (Exception e) {
            // The error line includes the factory, the parser (null if newSAXParser itself failed)
            // and the exception.
            System.out.println(StringTable.getString(590) + saxParserFactory +
                    StringTable.getString(229) + parser +
                    StringTable.getString(229) + e);
            e.printStackTrace();
            return null;
        }
        return handler.getRoot();
    }


    public static JENode parseUri2Tree(String uri) {
        XmlTreeHandler handler = new XmlTreeHandler();
        SAXParser parser = null;
        try {
            parser = saxParserFactory.newSAXParser();
            parser.parse(uri, handler);
        } catch (Exception e) {
            System.out.println(StringTable.getString(562) + saxParserFactory +
                    StringTable.getString(229) + parser +
                    StringTable.getString(229) + e);
            e.printStackTrace();
            return null;
        }
        return handler.getRoot();
    }

}
