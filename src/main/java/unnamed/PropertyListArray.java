/*
 * NSSet subclass that keeps a second set, values, alongside the one held by the parent. deepCopy,
 * equals and hashCode read only values. Sorted instances use a TreeSet, ordered by the elements'
 * compareTo. Unsorted ones use a LinkedHashSet in insertion order. deepCopy clones every element
 * into a new instance with the same flag. The methods that touch values are synchronized on the
 * instance.
 */
package unnamed;

import com.dd.plist.NSObject;
import com.dd.plist.NSSet;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

public class PropertyListArray extends NSSet {

    private boolean sorted = false;
    private Set<NSObject> values;

    // 创建空的虚拟数组
    public PropertyListArray() {
        super();
        values = new LinkedHashSet<>();
    }

    // 创建空的虚拟数组
    public PropertyListArray(boolean isSorted) {
        super(isSorted);
        sorted = isSorted;
        values = isSorted ? new TreeSet<>() : new LinkedHashSet<>();
    }

    // 创建填充有给定对象集的虚拟数组。
    public PropertyListArray(boolean isSorted, NSObject... objects) {
        super(isSorted, objects);
        sorted = isSorted;
        values = isSorted ? new TreeSet<>() : new LinkedHashSet<>();
        // Set semantics apply, so a duplicate among the given objects is stored once.
        values.addAll(Arrays.asList(objects));
    }

    /**
     * Copies each element with clone() and keeps the sorted flag. A null element stays null in the
     * copy.
     */
    public synchronized PropertyListArray deepCopy() {
        int index = 0;
        NSObject[] copied = new NSObject[values.size()];
        for (NSObject value : values) {
            copied[index++] = value == null ? null : value.clone();
        }
        return new PropertyListArray(sorted, copied);
    }

    // 将指定值加入虚拟数组
    public synchronized void add(NSObject value) {
        // The element goes into both sets. Copying, equality and hashing see only values, so an
        // element added to the parent alone would be missing from them.
        values.add(value);
        addObject(value);
    }

    @Override
    public PropertyListArray clone() {
        return deepCopy();
    }

    public NSObject copy() {
        return deepCopy();
    }

    @Override
    public synchronized boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PropertyListArray other = (PropertyListArray) obj;
        // Only the mirrored sets are compared, and Set.equals ignores order. A sorted and an
        // unsorted array holding the same elements are therefore equal.
        return ((this.values == other.values) || (this.values != null && this.values.equals(other.values)));
    }

    @Override
    public synchronized int hashCode() {
        int hash = 7;
        // Set.hashCode sums the element hashes, so equal value sets give equal hashes, which
        // matches equals.
        hash = 29 * hash + (this.values != null ? this.values.hashCode() : 0);
        return hash;
    }

}
