// Stand-in for the platform's form open modes.
package kd.bos.form;

public enum ShowType {
    Modal
}
