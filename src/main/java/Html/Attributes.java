/*
 * Holds a list of Attribute pairs, built either from given Attribute objects or by parsing a text
 * of name=value pairs with a character-by-character state machine. Entries are appended in input
 * order, read back through getAttribute, and joined by toString into a space-separated text.
 */
package Html;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * The raw LinkedList accepts any object, but getAttribute casts every element it returns to
 * Attribute.
 */
public class Attributes extends LinkedList
{

    public Attributes()
    {
        super();
    }

    /**
     * Apply String value to Attributes
     * See <code>setAttributes()
     *</code>
     * @param attr
     * @throws IllegalArgumentException
     */
    public Attributes( String attr) throws IllegalArgumentException
    {
        super();
        // A malformed text makes this constructor throw the IllegalArgumentException raised by
        // setAttributes.
        setAttributes( attr);
    }

    /**
     * Applies Attribute array to Attributes
     * @param attrs
     */
    public Attributes( Attribute[] attrs)
    {
        super();
        for(int i = 0;i < attrs.length;i++ )
            add( attrs[i] );
    }

    /**
     * Applies one Attribute to Attributes
     * @param attr
     */
    public Attributes( Attribute attr)
    {
        super();
        add( attr );
    }

    /**
     * Take a string containing a list of name="value" pairs and parse
     * it into a set of attributes.  We understand the following attributes
     *<BR>
     * 3  The attribute name is finished<br>
     * 4  The attribute name is finished, and '=' read<br>
     * 5,6  The attribute value is finished.<br>
     */
    public void setAttributes( String text) throws IllegalArgumentException
    {
        // Holds the attribute whose name was just read; it is added to the list when its value
        // ends, or, for a bare name, when the next name starts or the text ends.
        Attribute attribute = new Attribute();
        final int START = 0;
        final int ERR = -1;
        final int Attr = 2;    // Reading attribute name (stable)
        final int Val0 = 3;
        final int Val1 = 4;
        final int Value = 5;   // Reading unquoted attribute value
        final int QVal = 6;    // Reading quoted attribute value

        // Example: "a=1 b='x y' c" gives a with value 1, b with value x y (the quoted space kept)
        // and c with no value, added by the Val0 check after the loop.
        int state = START;
        int prev = -1;
        int i = 0;
        StringBuffer token = new StringBuffer();
        // Runs one step past the text and feeds a space there, so a name or unquoted value still
        // open at the end is closed as if a space followed it; the loop stops early once the state
        // is ERR.
        while( i <= text.length() && state != -1 )
        {
            char chr;
            if ( i < text.length())
                chr = text.charAt( i );
            else
                chr = ' ';
            i++;

            // prev keeps the state in which the failing character was read, for the exception
            // message.
            prev = state;
            switch( state )
            {

                case START: // The start state
                    switch( chr )
                    {
                        case '"':
                        case '\'':
                        case '=':
                            state = ERR; // No attrib name
                            break;
                        case ' ': // skip spaces
                            break;
                        default: // first char of attrib name is OK
                            token.append( chr );
                            state = Attr;
                            break;
                    }
                    break;

                case Attr:
                    switch( chr )
                    {
                        case ' ':
                            attribute = new Attribute( token.toString() );
                            state = Val0;
                            break;
                        case '=':
                            attribute = new Attribute( token.toString() );
                            state = Val1;
                            break;
                        case '"':
                        case '\'':
                            state = ERR;
                            break;
                        default:
                            token.append( chr );
                    }
                    break;

                case Val0:  // After attribute name read
                    switch( chr )
                    {
                        case ' ':
                            break;
                        case '=':
                            state = Val1;
                            break;
                        // handle like attribute without value
                        default:

                            add( attribute );
                            // Start next attribute
                            token = new StringBuffer();
                            token.append( chr );
                            state = Attr;
                    }
                    break;

                case Val1: // After = of part <name>=<value>
                    // The buffer is cleared on every character in this state, so spaces between =
                    // and the value are dropped.
                    token = new StringBuffer();
                    switch( chr )
                    {
                        case ' ':
                            break;
                        case '"':
                        case '\'':
                            state = QVal;
                            break;
                        case '=':
                            state = ERR;
                            break;
                        default:
                            token.append( chr );
                            state = Value;
                            break;
                    }
                    break;

                case Value: // Reading unquoted attribute value chs to next space skiped
                    switch( chr )
                    {
                        case ' ':
                            attribute.setValue( token.toString() );
                            add( attribute );
                            token = new StringBuffer();
                            state = START;
                            break;
                        case '=':
                            state = ERR;
                            break;
                        default:
                            token.append( chr );
                    }
                    break;

                case QVal:  // Quoted value - spaces skiped
                    switch( chr )
                    {
                        default:
                            token.append( chr );
                            break;

                        // Either quote character ends the value, whichever one opened it, and a
                        // new name may start right after it without a space.
                        case '"':
                        case '\'':
                            attribute.setValue( token.toString() );
                            add( attribute );
                            token = new StringBuffer();
                            state = START;
                    }
                    break;
            }
        }
        // A name followed only by spaces up to the end is still in Val0 and is added without a
        // value; other unfinished states, such as an open quote, add nothing.
        if ( state == Val0 )
            add( attribute );
        // i stays within the length only when ERR stopped the loop early; the caret is printed
        // after i spaces, i already being past the offending character.
        if ( i <= text.length() || state == ERR )
        {
            System.err.println( "Parse error:" );
            System.err.println( text );
            for(int j = 0;j < i;j++ )
                System.err.print( ' ' );
            System.err.println( '^' );
            throw new IllegalArgumentException( "Parse error in state " + Integer.toString( prev ) );
        }
    }

    /**
     * A non-Attribute element throws ClassCastException here.
     */
    public Attribute getAttribute( int index)
    {
        return (Attribute) get( index );
    }

    @Override
    public String toString()
    {
        // Starts with a space and appends each entry plus a space, then drops the last one, giving
        // " a='1' c"; for an empty list only the first space is removed, giving "".
        StringBuffer out = new StringBuffer( " " );
        ListIterator iterator = listIterator();
        Object obj;
        while( iterator.hasNext() )
        {
            obj = iterator.next();
            out.append( obj.toString() ).append( ' ' );
        }
        // Delete last space
        out.deleteCharAt( out.length()-1 );
        return out.toString();
    }
}
