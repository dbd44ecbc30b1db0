package nf;

import io.reactivex.rxjava3.subjects.CompletableSubject;

/**
 * Signals that the foreground service has started on a device with Google Play services.
 */
public final class ServiceState {

    public static final CompletableSubject subject = CompletableSubject.create();

    private ServiceState() {
    }
}
