package Html;

/**
 * Builds an HTML table as a tree of Tag objects: createCell makes cells, addRow groups them into
 * rows of the table, and toString wraps the table in an html tag on each call.
 */
public class HtmlTable {

    private Tag table;


    public HtmlTable() {
        table = new Tag("table");
    }

    public void setAttributes(String attributes) {
        table.setAttributes( new Attributes(attributes) );
    }

    /**
     * values[0] is the cell text and the rest are tag names nested inside td in order, so
     * ("x","b") puts x inside b inside td; the text is escaped unless one of the names is pre, in
     * any case.
     */
    public Tag createCell(String... values) {
        boolean isPreTag = false;
        Tag[] tag = new Tag[values.length];
        tag[0] = new Tag("td");
        for( int i=1; i < values.length; i++ ){
            tag[i] = new Tag( values[i] );
            tag[i-1].add(tag[i]);
            if( values[i].toLowerCase().equals("pre") )
                isPreTag = true;
        }
        if(isPreTag)
            tag[values.length-1].add( values[0] );
        else
            tag[values.length-1].add( HtmlParser.parseIncorrectChars( values[0] ));
        return tag[0];
    }

    private String parseText(String text){
        text = text.replace(" ", "&nbsp;");
        text = text.replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        return text.replace("\n", "<BR>");
    }

    private Tag createRow(Tag ...cell){
        Tag row = new Tag("tr");
        for( int i=0; i < cell.length; i++){
            row.add(cell[i]);
        }
        return row;
    }

    public void addRow(Tag ...cell) {
        Tag row = createRow(cell);
        table.add( row );
    }
    
    @Override
    public String toString(){
        Tag html =new Tag("html");
        html.add(table);
        return html.toString();
    }

}
