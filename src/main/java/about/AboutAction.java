/*
 * Declares one no-argument, no-result perform operation for implementers to supply.
 */
package about;

public interface AboutAction {
    void perform();
}
