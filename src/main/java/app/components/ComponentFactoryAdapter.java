/*
 * Supplies Firebase component instances: the container passed to create is handed to one of five
 * static factory methods, picked by the code given at construction, and that method's result is
 * returned unchanged.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

/**
 * {@link ComponentFactory} that creates the component selected by {@link #id}.
 */
public final class ComponentFactoryAdapter implements ComponentFactory {
    /**
     * Fixed per instance, so one adapter always builds the same kind of component.
     */
    public final int id;

    public ComponentFactoryAdapter(int i) {
        this.id = i;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        // Codes 0 to 3 map to the transport, heartbeat controller, installations and messaging
        // factories; any other code, e.g. 4 or 7, yields the user agent publisher rather than
        // failing.
        switch (this.id) {
            case 0:
                return TransportRegistrar.a(componentContainer);
            case 1:
                return DefaultHeartBeatController.b(componentContainer);
            case 2:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 3:
                return FirebaseMessagingRegistrar.a(componentContainer);
            default:
                return DefaultUserAgentPublisher.a(componentContainer);
        }
    }
}
