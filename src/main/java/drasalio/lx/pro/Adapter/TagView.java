package drasalio.lx.pro.Adapter;

/**
 * One vehicle group (tag view) of the customer: its id and name.
 */
public class TagView {

    private int id;
    private String name;

    public TagView(int id, String name) {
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
