/*
 * Helpers over okio Buffer: b reads one line ending at a known terminator index, c matches the
 * buffer's leading bytes against the trie array from Options, and d forwards to c after applying a
 * mask. c only reads segment data and never consumes bytes from the buffer.
 */
package md;

import java.io.EOFException;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.Options;
import okio.Segment;

public final class a_2 {

    /**
     * Whatever ld.b_2.a returns for the sixteen lowercase hex digits; a() returns this same array
     * on every call.
     */
    private static final byte[] a = ld.b_2.a("0123456789abcdef");

    public static final byte[] a() {
        return a;
    }

    /**
     * newline must be the buffer index of the terminator; the bytes before it, minus a trailing
     * '\r', form the result, and the terminator is consumed as well.
     */
    public static final String b(Buffer $this$readUtf8Line, long newline) throws EOFException {
        Intrinsics.checkNotNullParameter($this$readUtf8Line, "$this$readUtf8Line");
        String result;
        // The newline > 0 guard keeps newline - 1 from being -1. With '\r' at newline - 1 and
        // newline 3, this runs readUtf8(2) then skip(2); otherwise readUtf8(3) then skip(1).
        if (newline > 0L && $this$readUtf8Line.getByte(newline - 1) == (byte) '\r') {
            result = $this$readUtf8Line.readUtf8(newline - 1);
            $this$readUtf8Line.skip(2L);
        } else {
            result = $this$readUtf8Line.readUtf8(newline);
            $this$readUtf8Line.skip(1L);
        }
        return result;
    }

    /**
     * Returns the matched option's index, -1 when none matches, or -2 when selectTruncated is set
     * and the data ends before the trie decides.
     */
    public static final int c(Buffer $this$selectPrefix, Options options, boolean selectTruncated) {
        Intrinsics.checkNotNullParameter($this$selectPrefix, "$this$selectPrefix");
        Intrinsics.checkNotNullParameter(options, "options");
        Segment $this$commonSelectPrefix$iv = $this$selectPrefix.head;
        if ($this$commonSelectPrefix$iv == null) {
            return selectTruncated ? -2 : -1;
        }
        Segment headSegment = $this$commonSelectPrefix$iv;
        Segment segment = headSegment;
        byte[] segmentData = segment.data;
        int segmentPos = segment.pos;
        int segmentLimit = segment.limit;
        int triePos = 0;
        int prefixIndex = -1;
        Segment segment2 = segment;
        byte[] segmentData2 = segmentData;
        int segmentPos2 = segmentPos;
        int segmentLimit2 = segmentLimit;
        // Nodes are read as a label, then a prefix index (-1 if no option ends here), then either
        // -label bytes to scan and one next step, or label choice bytes followed by label next
        // steps.
        int[] trie = options.m();
        while (true) {
            int label = trie[triePos++];
            int nextStep = trie[triePos++];
            // The longest option matched so far is kept, so a later mismatch can still return it.
            if (nextStep != -1) {
                prefixIndex = nextStep;
            }
            // Null once every segment has been read: the answer is that prefix, or -2 if
            // truncation is reported.
            if (segment2 == null) {
                if (selectTruncated) {
                    return -2;
                }
                return prefixIndex;
            }
            if (label < 0) {
                // Scan node: every byte must match the trie in sequence.
                int trieLimit = triePos + ((-1) * label);
                while (true) {
                    int segmentByte = segmentData2[segmentPos2++] & 255;
                    int trieLabel = trie[triePos++];
                    if (trieLabel != segmentByte) {
                        return prefixIndex;
                    }
                    boolean scanOrSelectChanged = triePos == trieLimit;
                    if (segmentPos2 == segmentLimit2) {
                        // Segments form a ring, so next is never null, and coming back to
                        // headSegment means the data is exhausted.
                        segment2 = segment2.next;
                        Intrinsics.checkNotNull(segment2);
                        segmentPos2 = segment2.pos;
                        segmentData2 = segment2.data;
                        segmentLimit2 = segment2.limit;
                        if (segment2 == headSegment) {
                            if (!scanOrSelectChanged) {
                                // Ran out of data in the middle of a scan.
                                if (selectTruncated) {
                                    return -2;
                                }
                                return prefixIndex;
                            }
                            segment2 = null;
                        }
                    }
                    if (scanOrSelectChanged) {
                        nextStep = trie[triePos];
                        break;
                    }
                }
            } else {
                // Select node: the byte picks one of the listed choices.
                int segmentByte = segmentData2[segmentPos2++] & 255;
                int trieLimit = triePos + label;
                while (true) {
                    if (triePos == trieLimit) {
                        return prefixIndex;
                    }
                    if (segmentByte == trie[triePos]) {
                        // The next step for a choice sits label slots after that choice.
                        nextStep = trie[triePos + label];
                        if (segmentPos2 == segmentLimit2) {
                            segment2 = segment2.next;
                            Intrinsics.checkNotNull(segment2);
                            segmentPos2 = segment2.pos;
                            segmentData2 = segment2.data;
                            segmentLimit2 = segment2.limit;
                            if (segment2 == headSegment) {
                                segment2 = null;
                            }
                        }
                        break;
                    } else {
                        triePos++;
                    }
                }
            }
            // A non-negative step is a final option index; a negative one is the negated trie
            // position of the next node.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
        }
    }

    /**
     * With bit value 2 set in mask, selectTruncated becomes false, so c never returns -2 for an
     * empty or short buffer.
     */
    public static int d(Buffer buffer, Options options, boolean selectTruncated, int mask, Object handler) {
        return c(buffer, options, (mask & 2) != 0 ? false : selectTruncated);
    }
}
