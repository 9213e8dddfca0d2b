/*
 * Decoder whose only state is a concurrent queue, which starts empty for each instance and is
 * exposed as a raw public field.
 */
package app.velderel.pairing;

import com.dravanex.struct.blecenter.abstraction.Decoder;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class VeldeRelDecoder implements Decoder {
    public final ConcurrentLinkedQueue queue;

    public VeldeRelDecoder() {
        this.queue = new ConcurrentLinkedQueue();
    }
}
