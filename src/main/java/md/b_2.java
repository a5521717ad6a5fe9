/*
 * UTF-8 and hex helpers. c walks a UTF-8 byte array counting UTF-16 units up to a requested code
 * point index, stopping on malformed sequences and returning -1 on most control characters. e
 * parses one hex digit, and d writes a slice of a ByteString's bytes into an okio Buffer. The
 * public a and b only forward to the private c and e, and f exposes the lowercase hex digit array.
 */
package md;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ByteString;

public final class b_2 {

    /**
     * f() returns this array itself, not a copy, so a write through its result is seen by every
     * later caller.
     */
    private static final char[] a = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static final char[] f() {
        return a;
    }

    public static final int b(char $this$hexDigitValue) {
        return e($this$hexDigitValue);
    }

    public static final int a(byte[] bytes, int codePointCount) {
        return c(bytes, codePointCount);
    }

    /**
     * Returns the number of UTF-16 chars before the given code point index, or -1 when an invalid
     * sequence or a control character other than newline or carriage return comes first.
     */
    private static final int c(byte[] bytes, int codePointCount) {
        int limit = bytes.length;
        int index = 0;
        int accumulatedCount = 0;
        int codePoints = 0;
        // For the bytes of "ab" and codePointCount 1: 'a' adds 1, then at 'b' codePoints equals 1,
        // so 1 is returned.
        while (index < limit) {
            byte b0 = bytes[index];
            // Non-negative bytes are single-byte characters; the inner loop consumes the rest of
            // such a run before going back to the multi-byte dispatch.
            if (b0 >= 0) {
                // Run of ASCII bytes.
                int count = codePoints + 1;
                // The target index is tested before the character's own check, so a rejected
                // character sitting exactly at the target does not cause -1.
                if (codePoints == codePointCount) {
                    return accumulatedCount;
                }
                if (b0 != 10 && b0 != 13 && (b0 >= 0 && 31 >= b0 || 127 <= b0 && 159 >= b0) || b0 == 65533) {
                    return -1;
                }
                accumulatedCount += b0 < 65536 ? 1 : 2;
                index++;
                while (true) {
                    codePoints = count;
                    if (index >= limit) {
                        break;
                    }
                    byte b = bytes[index];
                    if (b < 0) {
                        break;
                    }
                    index++;
                    count = codePoints + 1;
                    if (codePoints == codePointCount) {
                        return accumulatedCount;
                    }
                    if (b != 10 && b != 13 && (b >= 0 && 31 >= b || 127 <= b && 159 >= b) || b == 65533) {
                        return -1;
                    }
                    accumulatedCount += b < 65536 ? 1 : 2;
                }
                continue;
            }
            int count;
            // With arithmetic shift, b0 >> 5 is -2 only for lead bytes 110xxxxx of a two-byte
            // sequence.
            if (b0 >> 5 == -2) {
                if (limit <= index + 1) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                byte b1 = bytes[index + 1];
                // A continuation byte must look like 10xxxxxx; anything else, as with a missing
                // byte, ends the scan with the count or -1.
                if ((b1 & 0xC0) != 128) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                // For the bytes 0xC3 0xA9 this yields 0xE9, that is 233; results below 128 are
                // overlong and rejected next.
                int codePoint = b1 ^ 3968 ^ b0 << 6;
                if (codePoint < 128) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                count = codePoints + 1;
                if (codePoints == codePointCount) {
                    return accumulatedCount;
                }
                if (codePoint != 10 && codePoint != 13 && (0 <= codePoint && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                accumulatedCount += codePoint < 65536 ? 1 : 2;
                index += 2;
            } else if (b0 >> 4 == -2) {
                if (limit <= index + 2) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                byte b1 = bytes[index + 1];
                if ((b1 & 0xC0) != 128) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                byte b2 = bytes[index + 2];
                if ((b2 & 0xC0) != 128) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                int codePoint = b2 ^ 0xfffe1f80 ^ b1 << 6 ^ b0 << 12;
                if (codePoint < 2048) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                count = codePoints + 1;
                if (codePoints == codePointCount) {
                    return accumulatedCount;
                }
                if (codePoint != 10 && codePoint != 13 && (0 <= codePoint && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                accumulatedCount += codePoint < 65536 ? 1 : 2;
                index += 3;
            } else {
                // Only 11110xxx is left as a valid lead; any other byte here, including a stray
                // continuation byte, ends the scan.
                if (b0 >> 3 != -2) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                if (limit <= index + 3) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                byte b1 = bytes[index + 1];
                if ((b1 & 0xC0) != 128) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                byte b2 = bytes[index + 2];
                if ((b2 & 0xC0) != 128) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                byte b3 = bytes[index + 3];
                if ((b3 & 0xC0) != 128) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                int codePoint = b3 ^ 0x381f80 ^ b2 << 6 ^ b1 << 12 ^ b0 << 18;
                if (codePoint > 0x10ffff) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                // Four-byte results must lie in 65536..0x10ffff and outside the surrogate range,
                // so each one adds 2 units below.
                if (codePoint < 65536) {
                    return codePoints == codePointCount ? accumulatedCount : -1;
                }
                count = codePoints + 1;
                if (codePoints == codePointCount) {
                    return accumulatedCount;
                }
                if (codePoint != 10 && codePoint != 13 && (0 <= codePoint && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                accumulatedCount += codePoint < 65536 ? 1 : 2;
                index += 4;
            }
            codePoints = count;
        }
        // Reached when the input runs out first, with codePointCount or fewer code points, giving
        // the UTF-16 length of the whole array; "ab" with codePointCount 5 gives 2.
        return accumulatedCount;
    }

    /**
     * Maps '0'..'9' to 0..9 and both 'a'..'f' and 'A'..'F' to 10..15, so 'C' gives 12; any other
     * char throws IllegalArgumentException.
     */
    private static final int e(char $this$parseHexDigit) {
        char c1 = 48;
        if (c1 <= $this$parseHexDigit) {
            if (57 >= $this$parseHexDigit) {
                return $this$parseHexDigit - '0';
            }
        }

        c1 = 97;
        if (c1 <= $this$parseHexDigit) {
            if (102 >= $this$parseHexDigit) {
                return $this$parseHexDigit - 'a' + 10;
            }
        }

        c1 = 65;
        if (c1 <= $this$parseHexDigit) {
            if (70 >= $this$parseHexDigit) {
                return $this$parseHexDigit - 'A' + 10;
            } else {
                throw new IllegalArgumentException("Unexpected hex digit: " + $this$parseHexDigit);
            }
        } else {
            throw new IllegalArgumentException("Unexpected hex digit: " + $this$parseHexDigit);
        }

    }

    /**
     * Copies byteCount bytes, starting at offset, from the array given by n() into buffer.
     */
    public static final void d(ByteString $this$commonWrite, Buffer buffer, int offset, int byteCount) {
        Intrinsics.checkNotNullParameter($this$commonWrite, "$this$commonWrite");
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        buffer.write($this$commonWrite.n(), offset, byteCount);
    }
}
