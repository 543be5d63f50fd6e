/*
 * Holds a boolean result and, when run, passes it to the owning CanViewCommand's callback.
 */
package ly.persona.sdk;

class BooleanCallbackRunnable implements Runnable
{
    final CanViewCommand owner;
    final boolean value;

    BooleanCallbackRunnable(CanViewCommand owner, boolean value)
    {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run()
    {
        owner.callback.onResult(value);
    }
}
