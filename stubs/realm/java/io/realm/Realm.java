// Stand-in for Realm Java (io.realm), which cannot run on this host: the default Realm, which keeps
// the objects inserted into it in memory while the app runs.
package io.realm;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class Realm {
    private static final Realm DEFAULT = new Realm();
    private final List<RealmObject> objects = new ArrayList<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Realm's set-up; the memory store needs none. */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (objects) {
            transaction.execute(this);
        }
    }

    public void insert(RealmObject object) {
        synchronized (objects) {
            objects.add(object);
        }
    }

    /** The objects of clazz in the order they were inserted. */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        RealmResults<E> results = new RealmResults<>();
        synchronized (objects) {
            for (RealmObject object : objects) if (clazz.isInstance(object)) results.add(clazz.cast(object));
        }
        return new RealmQuery<>(results);
    }

    /** Gives the instance back; the memory store stays. */
    public void close() {
    }
}
