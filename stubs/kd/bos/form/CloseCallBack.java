// Stand-in for the platform's close callback.
package kd.bos.form;

import kd.bos.base.AbstractBasePlugIn;

public record CloseCallBack(AbstractBasePlugIn getPlugin, String getActionId) {}
