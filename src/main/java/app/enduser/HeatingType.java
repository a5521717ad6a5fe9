/*
 * Lists the heating types: each pairs a display string resource with a stored value, and NONE is
 * the hint entry with a null value. The Companion converts between displayed labels, stored values
 * and ordinals. Its label lookups resolve strings through Resources or Context, so their results
 * follow the current locale's strings.
 */
package app.enduser;

import android.content.Context;
import android.content.res.Resources;

import com.fenlerel.fenlerel.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

public enum HeatingType {
    NONE(R.string.select_hint, null),
    GAS(R.string.gas, "Gas"),
    OIL(R.string.oil, "Oil"),
    HEATPUMP(R.string.heatpump, "heatpump");

    private final String value;
    private final int labelRes;
    /**
     * The only Companion instance, since its constructor is private.
     */
    public static final Companion companion = new Companion();



    public final String getValue() {
        return this.value;
    }

    private HeatingType(int labelRes, String value) {
        this.labelRes = labelRes;
        this.value = value;
    }

    public final int getTitleRes() {
        return this.labelRes;
    }







//═══════════════════════════════ C O M P A N I O N ═════════════════════════════════════════════════════════

    public static final class Companion {
        private Companion() {
        }

        /**
         * True only if type equals the resolved label of GAS, OIL or HEATPUMP, so the hint label
         * never matches.
         */
        public final boolean hasMatchingType(Resources resources, String type) {
            // NONE is only the "select" placeholder and never counts as a heating type
            Collection<HeatingType> selectable = new ArrayList<>();
            for (HeatingType heatingType : HeatingType.values()) {
                if (heatingType != HeatingType.NONE) {
                    selectable.add(heatingType);
                }
            }

            boolean matches = false;
            if (!selectable.isEmpty()) {
                Iterator<HeatingType> iterator = selectable.iterator();

                while(iterator.hasNext()) {
                    HeatingType heatingType = iterator.next();
                    if (Objects.equals(resources.getString(heatingType.getTitleRes()), type)) {
                        matches = true;
                        break;
                    }
                }
            }

            return matches;
        }

        /**
         * Unlike the other lookups, this one includes NONE, so the hint label returns NONE. An
         * unknown label returns null.
         */
        public final HeatingType fromLabel(String value, Context context) {
            for (HeatingType heatingType : HeatingType.values()) {
                if (Objects.equals(context.getString(heatingType.getTitleRes()), value)) {
                    return heatingType;
                }
            }

            return null;
        }


        /**
         * Walks the non-NONE types until a label matches and returns its stored value; the OIL
         * label gives "Oil". No match, including the hint label, throws NoSuchElementException.
         */
        public final String valueForLabel(Resources resources, String label) {
            Collection<HeatingType> selectable = new ArrayList<>();
            for (HeatingType heatingType : HeatingType.values()) {
                if (heatingType != HeatingType.NONE) {
                    selectable.add(heatingType);
                }
            }

            Iterator<HeatingType> iterator = selectable.iterator();

            HeatingType heatingType;
            do {
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }

                heatingType = iterator.next();
            } while(!Objects.equals(resources.getString(heatingType.getTitleRes()), label));

            return heatingType.getValue();
        }

        /**
         * Compares stored values case-sensitively: "heatpump" gives 3, null gives NONE's 0, and
         * "gas" matches nothing and throws.
         */
        public final int ordinalOf(String value) {
            for (HeatingType heatingType : HeatingType.values()) {
                if (Objects.equals(heatingType.getValue(), value)) {
                    return heatingType.ordinal();
                }
            }

            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }



}
