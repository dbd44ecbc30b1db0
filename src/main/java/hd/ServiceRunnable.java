package hd;

import android.app.Service;

import gg.Injector;

/**
 * A service's task by index: 16 registers the started service with the app's service manager.
 */
public final class ServiceRunnable implements Runnable {

    public final int index;
    public final Service service;

    public ServiceRunnable(int index, Service service) {
        this.index = index;
        this.service = service;
    }

    @Override
    public void run() {
        switch (index) {
            case 16:
                Injector.get(service).getServiceManager().register(service);
                break;
            default:
                throw new IllegalStateException("Unknown task " + index);
        }
    }
}
