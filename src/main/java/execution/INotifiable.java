/*
 * Subsystem hook through which Omni.Register hands over the shared MessageRouter.
 */
package execution;

public interface INotifiable {
    public void Initialize(MessageRouter m);
}
