/*
 * Loads a language XML file from the classpath and serves translated texts from it. The
 * constructor stores itself in a static field that every getText call reads, so the last instance
 * built wins. If no instance has been built, getText loads the English file with a null key.
 */
package XML;

import Graphics.FileChooser;

import Util.XML_2;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * I18N
 */
public class Lang_2 extends XML_2 {

    private static XML_2 xml;

    private static final String KEY = "81y23iu nbhgoi#*(^32$#!bigfd7t32";

    /**
     * Example: local "de_DE" opens Lang/language_de_DE.xml. Only IllegalArgumentException triggers
     * the fallback to the English file; other exceptions propagate.
     */
    public Lang_2(String local, String key) throws Exception {
        String fileName = "Lang/language_" + local + ".xml";
        try {
            setFileName(fileName);
            setClassFile(true);
            setDoc(open(fileName, key));

        } catch (IllegalArgumentException ex) {
            fileName = "Lang/language_en.xml";
            setFileName(fileName);
            setClassFile(true);
            setDoc(open(fileName, key));
        }
        // The static field is set before setLang, so FileChooser.setLanguage runs with the new
        // document already in place.
        setXML(this);
        setLang();
    }

    private static void setLang() {
        FileChooser.setLanguage();
    }

    private static void setXML(XML_2 xml) {
        Lang_2.xml = xml;
    }

    /**
     *
     * @param className
     * @param field
     * @return text in current language
     */
    public static String getText(String className, String field) {

        String s = "<empty>";
        try {
            if (xml == null) {
                setXML(new Lang_2("en", null));
            }
            // Any failure, including a missing class or field node, is printed and leaves the
            // result as "<empty>".
            s = printNode("class", className, field);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return s;
    }

    public static String printNode(String tagName, String className, String field) {
        // nodeList - all tagName in tree doc
        NodeList docList = xml.getDoc().getElementsByTagName(tagName);
        // kat - node whose "name" is className
        Node kat = XML_2.findNode(docList, "name", className);
        // nodeList - childNodes from kat   
        NodeList katList = kat.getChildNodes();
        // element - node containing field
        Node element = XML_2.findNode(katList, field);
        if (element == null) {
            throw new NullPointerException();
        }
        // Returns the value of the field element's first child node.
        return element.getChildNodes().item(0).getNodeValue();
    }
}
