package app.velderel.pairing;

import com.dravanex.struct.velderel.abstraction.listener.VeldeRelEventListener;

// Fallback listener; every callback uses the interface's default behaviour.
public final class VeldeRelEventForwarder implements VeldeRelEventListener {
}
