/*
 * Extracts plain text from HTML: parse feeds a Reader through Swing's ParserDelegator with this
 * callback, which appends each text run to a fresh buffer for getText.
 */
package de.dalvelia.jeasy;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

public  class JEHtml2Str extends HTMLEditorKit.ParserCallback {
    private StringBuffer buffer;


    public void parse(Reader in) throws IOException {
        this.buffer = new StringBuffer();
        ParserDelegator delegator = new ParserDelegator();
        // Boolean.TRUE makes the parser ignore the charset declared in the document.
        delegator.parse(in, this, Boolean.TRUE);
    }

    @Override
    public void handleText(char[] text, int pos) {
        // Runs are appended with no separator, so "<p>a</p><p>b</p>" gives "ab".
        buffer.append(text);
    }

    /**
     * parse must run first, since it creates the buffer.
     */
    public String getText() {
        return buffer.toString();
    }

}
