/*
 * Plain holder for one ad logic entry: a position string plus timing and type numbers.
 */
package de.meldalio.remoteconfig.config.model;

public class LaolaAdLogicItem {

    private String   position;

    /**
     * Boxed Integer, so timing and type stay null rather than 0 until set.
     */
    private Integer timing;

    private Integer type;

    public String getPosition() { return position; }
    public Integer getTiming() { return timing; }
    public Integer getType() { return type; }

    public void setPosition(String position) { this.position = position; }
    public void setTiming(Integer timing) { this.timing = timing; }
    public void setType(Integer type) { this.type = type; }
}
