// Stand-in for Realm Java (io.realm), which cannot run on this host: the base class that stored
// model classes such as RecentRealm extend. Realm keeps them in memory.
package io.realm;

public abstract class RealmObject {
}
