/*
 * Mutable holder for one DialogFactory, null until assigned.
 */
package unnamed;

public class ModelHolder2 {
    public DialogFactory model;
}
