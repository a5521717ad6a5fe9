/*
 * Wraps a single JSON scalar, a Boolean, Number or String, as a Gson JsonElement. setValue
 * validates each value and turns a Character into a one-character String. The numeric accessors
 * parse strings on demand through LazilyParsedNumber, so a string "42" still yields 42 from toInt.
 * Equality treats integral types alike by their long value and other numbers by their double
 * value.
 */
package app.json;

import java.math.BigInteger;

import com.google.gson.JsonElement;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.LazilyParsedNumber;

public final class JsonPrimitive extends JsonElement {
    /**
     * Types that isPrimitiveOrString accepts, each checked with isAssignableFrom against the
     * value's class.
     */
    private static final Class<?>[] PRIMITIVE_TYPES = {
            Integer.TYPE, Long.TYPE, Short.TYPE, Float.TYPE, Double.TYPE,
            Byte.TYPE, Boolean.TYPE, Character.TYPE,
            Integer.class, Long.class, Short.class, Float.class, Double.class,
            Byte.class, Boolean.class, Character.class
    };
    private Object value;

    public JsonPrimitive(Boolean bool) {
        setValue(bool);
    }

    public JsonPrimitive(Number number) {
        setValue(number);
    }

    JsonPrimitive(Object primitive) {
        setValue(primitive);
    }

    public JsonPrimitive(String string) {
        setValue(string);
    }

    private static boolean isIntegral(JsonPrimitive primitive) {
        if (primitive.value instanceof Number) {
            Number number = (Number) primitive.value;
            // BigInteger, Long, Integer, Short and Byte count as integral; Float, Double and
            // String values do not.
            return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
        }
        return false;
    }

    private static boolean isPrimitiveOrString(Object target) {
        if (target instanceof String) {
            return true;
        }
        Class<?> classOfPrimitive = target.getClass();
        Class[] primitiveTypes = PRIMITIVE_TYPES;
        int length = primitiveTypes.length;
        for (int i = 0; i < length; i++) {
            if (primitiveTypes[i].isAssignableFrom(classOfPrimitive)) {
                return true;
            }
        }
        return false;
    }

    public boolean isNumber() {
        return this.value instanceof Number;
    }

    public boolean isString() {
        return this.value instanceof String;
    }

    void setValue(Object primitive) {
        // Characters are stored as one-character Strings, so isString is true for them.
        if (primitive instanceof Character) {
            this.value = String.valueOf(((Character) primitive).charValue());
            return;
        }
        boolean z = (primitive instanceof Number) || isPrimitiveOrString(primitive);
        // Throws IllegalArgumentException for anything other than a Number, a boxed primitive or a
        // String.
        $Gson$Preconditions.checkArgument(z);
        this.value = primitive;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        JsonPrimitive other = (JsonPrimitive) obj;
        if (this.value == null) {
            if (other.value == null) {
                return true;
            }
            return false;
        } else if (isIntegral(this) && isIntegral(other)) {
            if (getNumber().longValue() == other.getNumber().longValue()) {
                return true;
            }
            return false;
        } else if (!(this.value instanceof Number) || !(other.value instanceof Number)) {
            return this.value.equals(other.value);
        } else {
            // Other number pairs compare as doubles, so Integer 1 equals Double 1.0, and two NaNs
            // count as equal.
            double a = getNumber().doubleValue();
            double b = other.getNumber().doubleValue();
            if (a == b) {
                return true;
            }
            return Double.isNaN(a) && Double.isNaN(b);
        }
    }

    @Override
    public int hashCode() {
        long value2;
        if (this.value == null) {
            return 31;
        }
        if (isIntegral(this)) {
            value2 = getNumber().longValue();
        } else if (!(this.value instanceof Number)) {
            return this.value.hashCode();
        } else {
            value2 = Double.doubleToLongBits(getNumber().doubleValue());
        }
        // Folds the 64-bit value into an int by XORing its high and low halves; for 5 the high
        // half is zero, which gives 5.
        return (int) ((value2 >>> 32) ^ value2);
    }

    @Override
    public String getAsString() {
        if (isNumber()) {
            return getNumber().toString();
        }
        if (isBoolean()) {
            return getBooleanValue().toString();
        }
        return (String) this.value;
    }

    public boolean toBoolean() {
        if (isBoolean()) {
            return getBooleanValue();
        }
        // Non-boolean values are true only when their text is "true" in any case, so the number 1
        // gives false.
        return Boolean.parseBoolean(getAsString());
    }

    Boolean getBooleanValue() {
        return (Boolean) this.value;
    }

    public double toDouble() {
        if (isNumber()) {
            return getNumber().doubleValue();
        }
        // A non-numeric string makes these parse-based paths throw NumberFormatException.
        return Double.parseDouble(getAsString());
    }

    public int toInt() {
        if (isNumber()) {
            return getNumber().intValue();
        }
        return Integer.parseInt(getAsString());
    }

    public long toLong() {
        if (isNumber()) {
            return getNumber().longValue();
        }
        return Long.parseLong(getAsString());
    }

    public Number getNumber() {
        Object obj = this.value;
        // String values are wrapped rather than parsed, so parsing waits until a numeric method is
        // called.
        return obj instanceof String ? new LazilyParsedNumber((String) obj) : (Number) obj;
    }

    public boolean isBoolean() {
        return this.value instanceof Boolean;
    }
}
