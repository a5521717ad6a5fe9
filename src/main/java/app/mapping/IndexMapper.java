/*
 * Mapper that also translates one index into another through mapIndex.
 */
package app.mapping;

public interface IndexMapper<T> extends BaseMapper<T> {
    public abstract int mapIndex(int index);
}
