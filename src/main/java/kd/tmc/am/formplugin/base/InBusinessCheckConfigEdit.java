/*
 * Edit plugin for an entry grid ("entryentity") where each row picks a business bill, a condition
 * expression and a set of that bill's fields. Clicks on the condition and field-name controls open
 * modal forms built from the current row's bill. Their close callbacks write the results back into
 * the row that is current when the form closes. Property changes keep hidden companion values in
 * step: changing the bill resets the row's condition data, and clearing a visible value clears its
 * stored counterpart.
 */
package kd.tmc.am.formplugin.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.base.AbstractBasePlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.lang.Lang;
import kd.tmc.fbp.common.helper.ExpressionFromHelper;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.common.util.ExpressionType;

public class InBusinessCheckConfigEdit extends AbstractBasePlugIn {

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Without these registrations, clicks on the two controls would never reach click().
        this.addClickListeners("condition", "entityfieldname");
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String propName = e.getProperty().getName();
        // Only the first change is read; its row index picks the entry row whose companion values
        // are reset.
        ChangeData changedata = e.getChangeSet()[0];
        Object newValue = changedata.getNewValue();
        int rowIndex = changedata.getRowIndex();
        IDataModel model = this.getModel();
        switch (propName) {
            case "billentity":
                // Clearing the bill keeps the existing condition. Choosing any bill clears the
                // condition text, the saved condition and its tag, so no expression built for the
                // previous bill remains.
                if (newValue == null) {
                    return;
                }
                model.setValue("condition", null, rowIndex);
                model.setValue("savecondition", null, rowIndex);
                model.setValue("savecondition_tag", null, rowIndex);
                break;
            case "condition":
                // An emptied condition text also clears both stored forms of the condition, so the
                // row never keeps a condition the user can no longer see.
                if (EmptyUtil.isEmpty(newValue)) {
                    model.setValue("savecondition", null, rowIndex);
                    model.setValue("savecondition_tag", null, rowIndex);
                    return;
                }
                break;
            case "entityfieldname":
                // An emptied field-name list also clears the stored keys, keeping names and keys
                // paired.
                if(EmptyUtil.isEmpty(newValue)) {
                    model.setValue("entityfieldkey", null, rowIndex);
                    return;
                }
                break;
        }
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control ctr = (Control) evt.getSource();
        String key = ctr.getKey();
        switch (key) {
            case "condition":
                // The tag column supplies the existing expression to edit. The same string is the
                // callback id that closedCallBack matches.
                openExpressionForm("savecondition_tag", "savecondition_tag");
                break;
            case "entityfieldname":
                int index = this.getModel().getEntryCurrentRowIndex("entryentity");
                String entityName = this.getEntryEntityName();
                // The field list comes from the chosen bill, so without one there is nothing to
                // offer.
                if (EmptyUtil.isEmpty(entityName)) {
                    this.getView().showErrorNotification(ResManager.loadKDString("请选择业务单据。", "InBusinessCheckConfigEdit_0", "tmc-am-formplugin", new Object[0]));
                    return;
                }
                // The stored keys are comma-separated, e.g. "a,b" becomes ["a","b"] and is passed
                // as "operator_selected" to preselect those fields.
                String opKeyStr = (String)this.getModel().getValue("entityfieldkey", index);
                FormShowParameter showParameter = new FormShowParameter();
                showParameter.setFormId("am_entity_field");
                showParameter.getOpenStyle().setShowType(ShowType.Modal);
                showParameter.setCloseCallBack(new CloseCallBack(this, "am_entity_field"));
                // Each field becomes a map holding its key and its display name in the current
                // language. The whole list is passed to the picker as "operator".
                Map<String, LocaleString> fieldColumn = ExpressionFromHelper.getFieldColumn(entityName, true, true);
                List<Map<String, Object>> fieldList = new ArrayList(10);
                for (Map.Entry<String, LocaleString> entry : fieldColumn.entrySet()) {
                    LocaleString displayName = entry.getValue();
                    Map<String, Object> fieldMap = new HashMap(8);
                    fieldMap.put("key", entry.getKey());
                    fieldMap.put("name", displayName.get(Lang.get().toString()));
                    fieldList.add(fieldMap);
                }
                showParameter.getCustomParams().put("operator", fieldList);
                if (EmptyUtil.isNotEmpty(opKeyStr)) {
                    String[] selectedKeyArr = opKeyStr.split(",");
                    showParameter.getCustomParams().put("operator_selected", Arrays.asList(selectedKeyArr));
                }
                this.getView().showForm(showParameter);
                break;
        }
    }

    /**
     * Returns the number of the current row's bill, or null when the row has no bill.
     */
    private String getEntryEntityName() {
        int index = this.getModel().getEntryCurrentRowIndex("entryentity");
        DynamicObject rowEntity = this.getModel().getEntryRowEntity("entryentity", index);
        return Optional.ofNullable(rowEntity.getDynamicObject("billentity")).map(o -> o.getString("number")).orElse(null);
    }

    /**
     * Reads the row's saved expression JSON from the fieldSign column and builds a condition-type
     * field node for the bill. It then opens "am_applcondition", whose result returns under
     * callbackId.
     */
    public void openExpressionForm(String fieldSign, String callbackId) {
        int index = this.getModel().getEntryCurrentRowIndex("entryentity");
        DynamicObject rowEntity = this.getModel().getEntryRowEntity("entryentity", index);
        String entityName = this.getEntryEntityName();
        if (EmptyUtil.isEmpty(entityName)) {
            this.getView().showErrorNotification(ResManager.loadKDString("请选择业务单据。", "InBusinessCheckConfigEdit_0", "tmc-am-formplugin", new Object[0]));
            return;
        }
        String conditionJson = rowEntity.getString(fieldSign);
        String fieldNode = ExpressionFromHelper.getSourceBillFieldNode(entityName, fieldSign, ExpressionType.Condition, false,
            null, this);
        ExpressionFromHelper.openExpressionForm("am_applcondition", entityName, conditionJson, fieldNode, callbackId, this);
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent evt) {
        super.closedCallBack(evt);
        String actionId = evt.getActionId();
        switch (actionId) {
            case "savecondition_tag":
                // The helper fills both the visible condition and the tag column from the
                // expression form's result.
                ExpressionFromHelper.dealCallbackOfCloseForm(evt, "condition", "savecondition_tag", this);
                break;
            case "am_entity_field": {
                Map<String, String> returnData = (Map) evt.getReturnData();
                // An empty result, as when the picker returns nothing, leaves the row unchanged.
                if (EmptyUtil.isEmpty(returnData)) {
                    return;
                }
                String opKeyStr = returnData.get("key");
                String opNameStr = returnData.get("name");
                // If either string exceeds 2000 characters, both are rejected together, so keys
                // and names are never stored out of step.
                if (opKeyStr.length() > 2000 || opNameStr.length() > 2000) {
                    this.getView().showErrorNotification(ResManager.loadKDString("操作数量过多, 超过文本最大长度限制(2000), 请重新选择。", "InBusinessCheckConfigEdit_1", "tmc-am-formplugin", new Object[0]));
                } else {
                    int index = this.getModel().getEntryCurrentRowIndex("entryentity");
                    this.getModel().setValue("entityfieldkey", opKeyStr, index);
                    this.getModel().setValue("entityfieldname", opNameStr, index);
                }
            }
        }
    }

}
