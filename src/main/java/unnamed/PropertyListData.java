/*
 * NSData subclass that carries a name. Each copy clones the byte array given to the constructor,
 * so the copy does not share that array with the original.
 */
package unnamed;

import com.dd.plist.NSData;
import com.dd.plist.NSObject;

public class PropertyListData extends NSData {

    private final byte[] data;
    private final String name;

    public PropertyListData(String name, byte[] data) {
        super(data);
        this.name = name;
        this.data = data;
    }

    public PropertyListData deepCopy() {
        return new PropertyListData(name, this.data.clone());
    }

    @Override
    public PropertyListData clone() {
        return deepCopy();
    }

    public NSObject copy() {
        return deepCopy();
    }

}
