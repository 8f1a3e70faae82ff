/*
 * NSString subclass that keeps its own text field. Equality, hashing, ordering, copies and
 * toString all use that field. Copies are new instances built from the same text.
 */
package unnamed;

import com.dd.plist.NSObject;
import com.dd.plist.NSString;

import java.io.UnsupportedEncodingException;

public class PropertyListString extends NSString {

    private String text;

    public PropertyListString(String text) {
        super(text);
        this.text = text;
    }

    public PropertyListString(byte[] bytes, int startIndex, int endIndex, String encoding) throws UnsupportedEncodingException {
        // endIndex is exclusive. For example, startIndex 2 and endIndex 5 decode bytes 2, 3 and 4.
        this(new String(bytes, startIndex, endIndex - startIndex, encoding));
    }

    public String getText() {
        return text;
    }

    public PropertyListString duplicate() {
        return new PropertyListString(text);
    }

    @Override
    public PropertyListString clone() {
        return duplicate();
    }

    /**
     * Any other type orders after this value (-1).
     */
    @Override
    public int compareTo(NSObject o) {
        if (o instanceof PropertyListString) {
            // Lexicographic order by UTF-16 code units, as String.compareTo does.
            return getText().compareTo(((PropertyListString) o).getText());
        }
        return -1;
    }

    public NSObject copy() {
        return duplicate();
    }

    /**
     * Only another PropertyListString can be equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PropertyListString other = (PropertyListString) obj;
        return (this.text.equals(other.text));
    }

    @Override
    public int hashCode() {
        // Matches equals, since both use only text.
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }

}
