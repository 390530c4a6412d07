/*
 * Immutable pair of a numeric id and display name for one home grid card; the id also serves as
 * the gallery id.
 */
package torsazo.cricket.worldcup;

public class TeamItem {
    private int id;
    private String name;

    public TeamItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }


}
