package g.b;

import java.util.Collection;

/** Stand-in for Realm's RealmCollection (Realm's native core does not load on the JVM). */
public interface h0<E> extends Collection<E> {
}
