// Stand-in for Realm Java (io.realm), which cannot run on this host: the base class that stored
// model classes such as RecentRealm extend. Nothing is stored.
package io.realm;

public abstract class RealmObject {
}
