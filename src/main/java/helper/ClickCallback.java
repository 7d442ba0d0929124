/*
 * An interface with one argumentless method, onClick, for implementers to run.
 */
package helper;

public interface ClickCallback {
    void onClick();
}
