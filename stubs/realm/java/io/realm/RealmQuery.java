// Stand-in for Realm Java (io.realm), which cannot run on this host: a query over one class's objects.
package io.realm;

public final class RealmQuery<E extends RealmObject> {
    private final RealmResults<E> results;

    RealmQuery(RealmResults<E> results) {
        this.results = results;
    }

    public RealmResults<E> findAll() {
        return results;
    }
}
