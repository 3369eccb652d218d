// Stand-in for the platform's property-changed event.
package kd.bos.entity.datamodel.events;

public record PropertyChangedArgs(String name, ChangeData... getChangeSet) {
    public interface Property { String getName(); }

    public Property getProperty() { return () -> name; }
}
