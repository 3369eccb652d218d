// Stand-in for the platform's form plug-in base.
package kd.bos.base;

import java.util.EventObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.FormView;
import kd.bos.form.events.ClosedCallBackEvent;

public class AbstractBasePlugIn {
    private FormView view;

    public void setView(FormView view) { this.view = view; }
    public FormView getView() { return view; }
    public IDataModel getModel() { return view.getModel(); }
    public void addClickListeners(String... keys) { view.addClickListener(keys); }
    public void registerListener(EventObject e) {}
    public void propertyChanged(PropertyChangedArgs e) {}
    public void click(EventObject evt) {}
    public void closedCallBack(ClosedCallBackEvent evt) {}
}
