/*
 * A selectable search result exposing its IP value and sensor group name.
 */
package app.ipsearch;

public interface IpSearchable {

    String getIpValue();

    String getSensorGroupName();

    boolean isSelect();

    void select();

    void deselect();
}
