// Stand-in for the platform's form data model: entry rows and the current row.
package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.List;

import kd.bos.base.AbstractBasePlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;

public class IDataModel {
    private final AbstractBasePlugIn plugin;
    private final List<DynamicObject> rows = new ArrayList<>();
    private int currentRow;

    public IDataModel(AbstractBasePlugIn plugin) { this.plugin = plugin; }
    public void createNewEntryRow(String entry) { rows.add(new DynamicObject()); }
    public void setEntryCurrentRowIndex(String entry, int row) { currentRow = row; }
    public int getEntryCurrentRowIndex(String entry) { return currentRow; }
    public DynamicObject getEntryRowEntity(String entry, int row) { return rows.get(row); }
    public Object getValue(String name, int row) { return rows.get(row).get(name); }
    public void setValue(String name, Object value) { setValue(name, value, currentRow); }

    public void setValue(String name, Object value, int row) {
        rows.get(row).set(name, value);
        plugin.propertyChanged(new PropertyChangedArgs(name, new ChangeData(row, value)));
    }
}
