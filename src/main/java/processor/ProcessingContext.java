/*
 * Per-batch facts handed to the execute method of every handler; here, only whether notifications
 * for the batch are prevented.
 */
package processor;

/**
 * What the processor knows about the batch an operation comes in.
 */
public final class ProcessingContext {
    public final boolean preventNotification;

    public ProcessingContext(boolean preventNotification) {
        this.preventNotification = preventNotification;
    }
}
