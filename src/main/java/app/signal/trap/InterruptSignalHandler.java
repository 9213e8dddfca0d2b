/*
 * Implements sun.misc.SignalHandler, so an instance can be registered with Signal.handle for an
 * operating-system signal.
 */
package app.signal.trap;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class InterruptSignalHandler implements SignalHandler {

    @Override
    public void handle(Signal signal) {
    }
}
