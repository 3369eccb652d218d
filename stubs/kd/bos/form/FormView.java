// Stand-in for the platform's form view: holds bill fields, routes clicks and closes, records what it shows.
package kd.bos.form;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.base.AbstractBasePlugIn;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;
import kd.bos.form.events.ClosedCallBackEvent;

public class FormView {
    public static final Map<String, Map<String, LocaleString>> BILL_FIELDS = new LinkedHashMap<>();
    public final List<String> errors = new ArrayList<>();
    public final List<FormShowParameter> openForms = new ArrayList<>();
    private final List<String> clickKeys = new ArrayList<>();
    private final AbstractBasePlugIn plugin;
    private final IDataModel model;

    public FormView(AbstractBasePlugIn plugin) {
        this.plugin = plugin;
        this.model = new IDataModel(plugin);
        plugin.setView(this);
    }

    public IDataModel getModel() { return model; }
    public void addClickListener(String... keys) { clickKeys.addAll(List.of(keys)); }

    public void click(String key) {
        if (clickKeys.contains(key)) {
            plugin.click(new EventObject(new Control(key)));
        }
    }

    public void showErrorNotification(String message) {
        System.out.println("  error: " + message);
        errors.add(message);
    }

    public void showForm(FormShowParameter form) {
        System.out.println("  shows " + form.getFormId() + " " + form.getCustomParams());
        openForms.add(form);
    }

    public void closeForm(Object returnData) {
        CloseCallBack callBack = openForms.remove(openForms.size() - 1).getCloseCallBack();
        callBack.getPlugin().closedCallBack(new ClosedCallBackEvent(callBack.getActionId(), returnData));
    }
}
