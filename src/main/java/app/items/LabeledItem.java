package app.items;

/**
 * Base for list entries that carry a label and a weight.
 */
public abstract class LabeledItem {

    private final CharSequence label;
    private final float weight;

    protected LabeledItem(CharSequence label, float weight) {
        this.label = label;
        this.weight = weight;
    }

    public CharSequence getLabel() {
        return label;
    }

    public float getWeight() {
        return weight;
    }

}
