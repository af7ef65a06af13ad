package Html;

import java.util.ArrayList;

/**
 * One HTML element: a name, its attributes and its content (child tags or text, in order).
 */
public class Tag {

    private final String name;
    private Attributes attributes = new Attributes();
    private final ArrayList<Object> content = new ArrayList<>();

    public Tag(String name) {
        this.name = name;
    }

    /**
     * Appends a child tag or a text; the text goes out as given, without escaping.
     */
    public void add(Object child) {
        content.add(child);
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    /**
     * @param attributes pairs as in Attributes(String), e.g. "width='25%' align='left'"
     */
    public void setAttributes(String attributes) {
        // Replaces any attributes set before.
        setAttributes(new Attributes(attributes));
    }

    @Override
    public String toString() {
        // Attributes prints itself with a leading space, or as nothing when empty.
        StringBuilder html = new StringBuilder();
        // The attributes are appended through their toString.
        html.append('<').append(name).append(attributes).append('>');
        for (Object child : content) {
            // Children are printed through toString, so nested tags print themselves in turn. An
            // empty tag still closes: new Tag("td") gives "<td></td>".
            html.append(child);
        }
        html.append("</").append(name).append('>');
        return html.toString();
    }
}
