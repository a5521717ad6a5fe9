/*
 * Finds the value paired with a name across two parallel arrays, returning the first match.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;

public final class ParallelArrays {
    public static String findPairedValue(String name, String[] names, String[] values) {
        Preconditions.checkNotNull(names);
        Preconditions.checkNotNull(values);
        // Only indices present in both arrays are searched. For example, 3 names and 2 values scan
        // indices 0 and 1 only.
        int commonArrayLength = Math.min(names.length, values.length);
        for (int i = 0; i < commonArrayLength; i++) {
            // == also lets a null name match a null entry. Null is returned both on no match and
            // for a matched null value.
            if (name == names[i] || (name != null && name.equals(names[i]))) {
                return values[i];
            }
        }
        return null;
    }
}
