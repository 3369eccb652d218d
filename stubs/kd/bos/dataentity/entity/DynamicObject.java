// Stand-in for the platform's data object: values by property name.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;

public class DynamicObject extends LinkedHashMap<String, Object> {
    public String getString(String name) { return (String) get(name); }
    public DynamicObject getDynamicObject(String name) { return (DynamicObject) get(name); }

    public DynamicObject set(String name, Object value) {
        put(name, value);
        return this;
    }
}
