// Stand-in for the host platform's entity metadata: the entity's name.
package kd.bos.entity;

public class MainEntityType {

    private final String name;

    MainEntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
