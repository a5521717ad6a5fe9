/*
 * A mutable IpSearchable holding a sensor group name, an IP value and a selected flag, with
 * equality and hashing over all three.
 */
package app.ipsearch;

import java.util.Objects;

public final class IpSearchItem implements IpSearchable {

    private String sensorGroupName;
    private String ipValue;
    private boolean isSelect;

    /**
     * Defaults to empty strings and an unselected state.
     */
    public IpSearchItem() {
        this("", "", false);
    }

    public IpSearchItem(String sensorGroupName, String ipValue, boolean isSelect) {
        this.sensorGroupName = sensorGroupName;
        this.ipValue = ipValue;
        this.isSelect = isSelect;
    }

    @Override
    public void select() {
        this.isSelect = true;
    }

    @Override
    public String getSensorGroupName() {
        return this.sensorGroupName;
    }

    @Override
    public boolean isSelect() {
        return this.isSelect;
    }

    @Override
    public void deselect() {
        this.isSelect = false;
    }

    @Override
    public String getIpValue() {
        return this.ipValue;
    }

    /**
     * The selected flag is part of equality, so a selected item is not equal to an otherwise
     * identical unselected copy.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IpSearchItem)) {
            return false;
        }
        IpSearchItem ipSearchItem = (IpSearchItem) obj;
        if (!Objects.equals(this.sensorGroupName, ipSearchItem.sensorGroupName)) {
            return false;
        }
        if (!Objects.equals(this.ipValue, ipSearchItem.ipValue)) {
            return false;
        }
        return this.isSelect == ipSearchItem.isSelect;
    }

    public final void setIpValue(String ipValue) {
        this.ipValue = ipValue;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setSensorGroupName(String sensorGroupName) {
        this.sensorGroupName = sensorGroupName;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals: (group hash * 31 + ip hash) * 31, plus 1 if
        // selected or 0 if not. select, deselect and the setters change these fields, so the hash
        // changes when any of them runs.
        int hashCode = ((this.sensorGroupName.hashCode() * 31) + this.ipValue.hashCode()) * 31;
        int selectHash = this.isSelect ? 1 : 0;
        return hashCode + selectHash;
    }

    @Override
    public String toString() {
        return "IpSearchItem(sensorGroupName=" + this.sensorGroupName + ", ipValue=" + this.ipValue + ", isSelect=" + this.isSelect + ')';
    }
}
