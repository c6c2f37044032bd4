/*
 * Holds one mutable readiness flag, which starts as false.
 */
package bind.dialog;

public class BindStatus {
    public boolean ready = false;

}
