// Stand-in for the shared helpers' kinds of expression.
package kd.tmc.fbp.common.util;

public enum ExpressionType {
    Condition
}
