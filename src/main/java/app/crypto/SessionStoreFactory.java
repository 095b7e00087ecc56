/*
 * Builds a new PackManager on every create call, drawing its parts from nine injected factories.
 * The context comes from the context provider. The session store, pack store, progress map, clock
 * and state registry are created on each call. The executor, file helper and task executor
 * factories are passed wrapped by LazyValues.of rather than created here.
 */
package app.crypto;

import inject.ConstantFactory;
import inject.LazyValues;
import inject.ObjectFactory;

public final class SessionStoreFactory implements ObjectFactory {
    public final ObjectFactory clockProvider;
    public final ObjectFactory contextProvider;
    public final ObjectFactory executorProvider;
    public final ObjectFactory fileHelperProvider;
    public final ObjectFactory packStoreProvider;
    public final ObjectFactory progressMapProvider;
    public final ObjectFactory sessionStoreProvider;
    public final ObjectFactory stateProvider;
    public final ObjectFactory taskExecutorProvider;

    /**
     * The constructor requires a ContextProvider and a ConstantFactory, although the fields are
     * stored as plain ObjectFactory.
     */
    public SessionStoreFactory(ContextProvider contextProvider, ObjectFactory sessionStoreProvider, ObjectFactory packStoreProvider, ConstantFactory executorProvider, ObjectFactory progressMapProvider, ObjectFactory clockProvider, ObjectFactory fileHelperProvider, ObjectFactory taskExecutorProvider, ObjectFactory stateProvider) {
        this.contextProvider = contextProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.packStoreProvider = packStoreProvider;
        this.executorProvider = executorProvider;
        this.progressMapProvider = progressMapProvider;
        this.clockProvider = clockProvider;
        this.fileHelperProvider = fileHelperProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public final Object create() {
        // The cast to ContextProvider depends on the constructor's parameter type; the other
        // factories' results are cast to the types PackManager expects, so a mismatched provider
        // fails here with a ClassCastException.
        return new PackManager(((ContextProvider) this.contextProvider).getContext(), (SessionStore) this.sessionStoreProvider.create(), (PackStore) this.packStoreProvider.create(), LazyValues.of(this.executorProvider), (PackProgressMap) this.progressMapProvider.create(), (Clock) this.clockProvider.create(), LazyValues.of(this.fileHelperProvider), LazyValues.of(this.taskExecutorProvider), (PackStateRegistry) this.stateProvider.create());
    }
}
