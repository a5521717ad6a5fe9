package app.measurement;

import p3.p_2;

public final class ParallelArrays {
    /**
     * Returns the value paired with the first equal name, where null matches null. Entries past
     * the shorter array are ignored.
     */
    public static String findPairedValue(String name, String[] names, String[] values) {
        p_2.j(names);
        p_2.j(values);
        int commonArrayLength = Math.min(names.length, values.length);
        for (int i = 0; i < commonArrayLength; i++) {
            if (name == names[i] || (name != null && name.equals(names[i]))) {
                return values[i];
            }
        }
        return null;
    }
}
