package app.signals;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * {@link SignalHandler} that ignores the signal.
 */
public final class SignalHandlerStub implements SignalHandler {

    @Override
    public void handle(Signal signal) {
    }
}
