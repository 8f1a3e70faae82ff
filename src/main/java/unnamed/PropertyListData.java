package unnamed;

public class PropertyListData extends PlistValue {

    private final byte[] data;
    private final String name;

    /**
     * Stores the given array without copying it, so later changes to it show through.
     */
    public PropertyListData(String name, byte[] data) {
        super();
        this.name = name;
        this.data = data;
    }

    /**
     * Clones the bytes so the copy never shares data with this value.
     */
    public PropertyListData deepCopy() {
        return new PropertyListData(name, this.data.clone());
    }

    @Override
    public Object clone() {
        return deepCopy();
    }

    @Override
    public PlistValue copy() {
        return deepCopy();
    }

}
