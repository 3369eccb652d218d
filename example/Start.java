// Start: does the host's part for InBusinessCheckConfigEdit and drives its jobs as a user would.
import java.util.EventObject;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormView;
import kd.tmc.am.formplugin.base.InBusinessCheckConfigEdit;

/**
 * Runs InBusinessCheckConfigEdit through a scripted session, printing each step's title and then
 * entry row 0 once the step's action has run. The setup order matters: the bill fields are
 * registered first, then FormView binds the plug-in and builds the model, then one row is created,
 * and registerListener runs before any click.
 */
public class Start {
    private static IDataModel model;

    public static void main(String[] args) {
        // BILL_FIELDS is static and looked up by bill number, so both bills go in before any step
        // runs.
        FormView.BILL_FIELDS.put("pay_bill", Map.of("amount", new LocaleString("zh_CN", "金额")));
        FormView.BILL_FIELDS.put("receipt_bill", Map.of("payer", new LocaleString("zh_CN", "付款人")));
        InBusinessCheckConfigEdit plugin = new InBusinessCheckConfigEdit();
        FormView view = new FormView(plugin);
        model = view.getModel();
        // Creates row 0, which every step prints and the direct writes target.
        model.createNewEntryRow("entryentity");
        plugin.registerListener(new EventObject(view));

        step("click condition with no bill", () -> view.click("condition"));
        step("choose pay_bill", () -> model.setValue("billentity", new DynamicObject().set("number", "pay_bill"), 0));
        step("click condition", () -> view.click("condition"));
        // closeForm removes the last shown form and hands this map to its callback, so a form must
        // have been shown before this step.
        step("close the condition form", () -> view.closeForm(Map.of("text", "金额 > 100", "json", "{\"amount>\":100}")));
        step("empty condition", () -> model.setValue("condition", "", 0));
        step("click entityfieldname", () -> view.click("entityfieldname"));
        step("close the field picker", () -> view.closeForm(Map.of("key", "amount", "name", "金额")));
        step("click entityfieldname", () -> view.click("entityfieldname"));
        // The key is 1001 repetitions of "a,", which is 2002 characters.
        step("close it with too many fields", () -> view.closeForm(Map.of("key", "a,".repeat(1001), "name", "A")));
        step("close it with nothing", () -> {
            view.click("entityfieldname");
            view.closeForm(Map.of());
        });
        step("empty entityfieldname", () -> model.setValue("entityfieldname", null, 0));
        step("choose receipt_bill", () -> model.setValue("billentity", new DynamicObject().set("number", "receipt_bill"), 0));
    }

    private static void step(String title, Runnable action) {
        System.out.println(title);
        action.run();
        System.out.println("  row " + model.getEntryRowEntity("entryentity", 0));
    }
}
