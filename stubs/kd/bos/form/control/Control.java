// Stand-in for the platform's form control, known by its key.
package kd.bos.form.control;

public record Control(String getKey) {}
