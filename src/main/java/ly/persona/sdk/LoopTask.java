/*
 * Subclasses keep their running result in value through getValue and setValue, and each call to
 * execute drives one full start, step and finish cycle.
 */
package ly.persona.sdk;

/**
 * A job of repeated steps on the calling thread: onStart, then onStep while hasNext, at most
 * execute's count of times, then onFinish. Subclasses set cancelled when they are done.
 *
 * @param <T> the value the steps build up
 */
abstract class LoopTask<T> {
    /**
     * Volatile, so a write from one thread is seen by reads on another.
     */
    volatile boolean cancelled;
    private T value;

    T getValue() {
        return value;
    }

    void setValue(T value) {
        this.value = value;
    }

    abstract void onStart();

    abstract boolean hasNext();

    abstract void onStep();

    abstract void onFinish();

    /**
     * A maxSteps of zero or less skips every onStep but still calls onStart and onFinish; hasNext
     * is asked before each step.
     */
    void execute(int maxSteps) {
        onStart();
        for (int step = 0; step < maxSteps && hasNext(); step++) {
            onStep();
        }
        onFinish();
    }
}
