// Stand-in for the shared helpers' expression form helper.
package kd.tmc.fbp.common.helper;

import java.util.Map;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import kd.bos.base.AbstractBasePlugIn;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.ShowType;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.lang.Lang;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.common.util.ExpressionType;

public class ExpressionFromHelper {
    public static Map<String, LocaleString> getFieldColumn(String entityName, boolean withEntries, boolean withBaseData) {
        return FormView.BILL_FIELDS.getOrDefault(entityName, Map.of());
    }

    public static String getSourceBillFieldNode(String entityName, String fieldSign, ExpressionType type,
        boolean withEntries, String filter, AbstractBasePlugIn plugin) {
        ObjectNode root = JsonNodeFactory.instance.objectNode().put("id", entityName).put("type", type.name());
        ArrayNode children = root.putArray("children");
        getFieldColumn(entityName, withEntries, true).forEach((key, name) ->
            children.addObject().put("id", key).put("name", name.get(Lang.get().toString())));
        return root.toString();
    }

    public static void openExpressionForm(String formId, String entityName, String conditionJson, String fieldNode,
        String callbackId, AbstractBasePlugIn plugin) {
        FormShowParameter form = new FormShowParameter();
        form.setFormId(formId);
        form.getOpenStyle().setShowType(ShowType.Modal);
        form.getCustomParams().put("entityName", entityName);
        form.getCustomParams().put("conditionJson", conditionJson);
        form.getCustomParams().put("fieldNode", fieldNode);
        form.setCloseCallBack(new CloseCallBack(plugin, callbackId));
        plugin.getView().showForm(form);
    }

    public static void dealCallbackOfCloseForm(ClosedCallBackEvent evt, String textField, String tagField,
        AbstractBasePlugIn plugin) {
        Map<String, String> result = (Map<String, String>) evt.getReturnData();
        if (EmptyUtil.isNotEmpty(result)) {
            plugin.getModel().setValue(textField, result.get("text"));
            plugin.getModel().setValue(tagField, result.get("json"));
        }
    }
}
