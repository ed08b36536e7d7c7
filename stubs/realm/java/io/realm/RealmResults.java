// Stand-in for Realm Java (io.realm), which cannot run on this host: the objects a query found.
package io.realm;

import java.util.ArrayList;

public final class RealmResults<E extends RealmObject> extends ArrayList<E> {
}
