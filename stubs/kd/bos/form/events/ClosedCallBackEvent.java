// Stand-in for the platform's event of a closed form.
package kd.bos.form.events;

public record ClosedCallBackEvent(String getActionId, Object getReturnData) {}
