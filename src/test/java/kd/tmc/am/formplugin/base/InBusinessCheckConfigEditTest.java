/*
 * Tests how the plug-in handles the bill, condition and field-picker values, reading the outcomes
 * from FormView's errors and openForms lists and from entry row 1. JUnit builds a new instance for
 * each test, so each test gets its own plug-in, view and model, with two rows and row 1 current.
 */
package kd.tmc.am.formplugin.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormView;

class InBusinessCheckConfigEditTest {
    private final InBusinessCheckConfigEdit plugin = new InBusinessCheckConfigEdit();
    private final FormView view = new FormView(plugin);
    private final IDataModel model = view.getModel();

    InBusinessCheckConfigEditTest() {
        FormView.BILL_FIELDS.put("bill", Map.of("amount", new LocaleString("zh_CN", "金额")));
        model.createNewEntryRow("entryentity");
        model.createNewEntryRow("entryentity");
        // IDataModel.setValue without a row writes to the current row, so making row 1 current
        // keeps those writes on the row that row() reads.
        model.setEntryCurrentRowIndex("entryentity", 1);
        plugin.registerListener(new EventObject(view));
    }

    /**
     * Stream.toList is used because it allows null elements, which List.of rejects; that is also
     * why the null expectations use Arrays.asList.
     */
    private List<Object> row(String... names) {
        return Arrays.stream(names).map(name -> model.getValue(name, 1)).toList();
    }

    /**
     * Reads openForms at index 0, so it assumes no form is open; every earlier click in a test is
     * either closed or showed nothing.
     */
    private Map<String, Object> clickWithBill(String key) {
        model.setValue("billentity", new DynamicObject().set("number", "bill"), 1);
        model.setValue("savecondition_tag", "{}", 1);
        view.click(key);
        return view.openForms.get(0).getCustomParams();
    }

    @Test
    void billAndEmptiedValuesClearTheirCompanions() {
        model.setValue("condition", "a", 1);
        model.setValue("savecondition_tag", "t", 1);
        // Setting the bill to null must keep the condition and the tag, while any new bill object,
        // even an empty one, must clear both.
        model.setValue("billentity", null, 1);
        assertEquals(List.of("a", "t"), row("condition", "savecondition_tag"));
        model.setValue("billentity", new DynamicObject(), 1);
        assertEquals(Arrays.asList(null, null), row("condition", "savecondition_tag"));
        model.setValue("savecondition", "a", 1);
        model.setValue("entityfieldkey", "k", 1);
        model.setValue("condition", "", 1);
        assertEquals(Arrays.asList(null, "k"), row("savecondition", "entityfieldkey"));
        model.setValue("entityfieldname", "", 1);
        assertEquals(Arrays.asList((Object) null), row("entityfieldkey"));
    }

    @Test
    void formsNeedABillAndTheConditionFormWritesItsResultBack() {
        view.click("condition");
        view.click("entityfieldname");
        assertEquals(List.of("请选择业务单据。", "请选择业务单据。"), view.errors);
        assertEquals(List.of(), view.openForms);
        Map<String, Object> params = clickWithBill("condition");
        assertEquals(List.of("bill", "{}"), List.of(params.get("entityName"), params.get("conditionJson")));
        // The node takes each field's name from its zh_CN text because Lang.get() returns zh_CN;
        // here "bill" yields one child, amount, named 金额.
        assertEquals("{\"id\":\"bill\",\"type\":\"Condition\",\"children\":[{\"id\":\"amount\",\"name\":\"金额\"}]}", params.get("fieldNode"));
        view.closeForm(Map.of());
        view.click("condition");
        view.closeForm(Map.of("text", "金额 > 1", "json", "{\"new\":1}"));
        assertEquals(List.of("金额 > 1", "{\"new\":1}"), row("condition", "savecondition_tag"));
    }

    @Test
    void fieldPickerOffersTheBillsFieldsAndWritesTheChosenOnes() {
        Map<String, Object> params = clickWithBill("entityfieldname");
        assertEquals(List.of(Map.of("key", "amount", "name", "金额")), params.get("operator"));
        assertEquals(null, params.get("operator_selected"));
        // The 2001-character name is over the 2000 limit in the expected message; after this close
        // and an empty one, exactly one error is recorded and both fields stay null.
        view.closeForm(Map.of("key", "amount", "name", "x".repeat(2001)));
        view.click("entityfieldname");
        view.closeForm(Map.of());
        assertEquals(List.of("操作数量过多, 超过文本最大长度限制(2000), 请重新选择。"), view.errors);
        assertEquals(Arrays.asList(null, null), row("entityfieldkey", "entityfieldname"));
        view.click("entityfieldname");
        view.closeForm(Map.of("key", "a,b", "name", "A,B"));
        assertEquals(List.of("a,b", "A,B"), row("entityfieldkey", "entityfieldname"));
        // The saved key "a,b" comes back split on commas as operator_selected.
        assertEquals(List.of("a", "b"), clickWithBill("entityfieldname").get("operator_selected"));
    }
}
