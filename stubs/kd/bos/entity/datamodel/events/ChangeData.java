// Stand-in for the platform's change record.
package kd.bos.entity.datamodel.events;

public record ChangeData(int getRowIndex, Object getNewValue) {}
