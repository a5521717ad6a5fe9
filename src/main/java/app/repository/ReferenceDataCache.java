/*
 * A ReferenceDataHolder that adds no state or behaviour; its constructor only calls super.
 */
package app.repository;

public class ReferenceDataCache extends ReferenceDataHolder {

    public ReferenceDataCache(){
        super();
    }
}
