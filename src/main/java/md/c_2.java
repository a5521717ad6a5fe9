/*
 * Binary search over int arrays, used by b to place a byte index among the first G().length
 * entries of F().
 */
package md;

import kotlin.jvm.internal.Intrinsics;

import okio.SegmentedByteString;

public final class c_2 {

    public static final int b(SegmentedByteString $this$segment, int index) {
        Intrinsics.checkNotNullParameter($this$segment, "$this$segment");
        int pos = a($this$segment.F(), index + 1, 0, $this$segment.G().length);
        // A miss yields ~pos, the insertion point; with entries [3, 7, 10], index 4 searches 5 and
        // returns 1.
        return pos < 0 ? ~pos : pos;
    }

    public static final int a(int[] $this$binarySearch, int element, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter($this$binarySearch, "$this$binarySearch");
        int low = fromIndex;
        int high = toIndex - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int it = $this$binarySearch[mid];
            if (it < element) {
                low = mid + 1;
            } else if (it <= element) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return -low - 1;
    }
}
