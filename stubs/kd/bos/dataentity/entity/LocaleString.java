// Stand-in for the platform's multi-language text.
package kd.bos.dataentity.entity;

import java.util.HashMap;

public class LocaleString extends HashMap<String, String> {
    public LocaleString(String lang, String value) {
        put(lang, value);
    }
}
