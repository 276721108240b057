package g.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm (its native core does not load on the JVM): an in-memory store, one per
 * application, that lives as long as the app's process. Writes need a transaction, as in Realm.
 */
public class x {

  private static x instance;
  private final Context application;
  private final Map<Class<?>, List<Object>> tables = new HashMap<>();
  private boolean inTransaction;

  private x(Context application) {
    this.application = application;
  }

  /** getDefaultInstance */
  public static synchronized x c(Context context) {
    if (instance == null || instance.application != context.getApplicationContext()) {
      instance = new x(context.getApplicationContext());
    }
    return instance;
  }

  /** where */
  public <E> e0<E> d(Class<E> type) {
    return new e0<>(this, type);
  }

  /** beginTransaction */
  public void a() {
    if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
    inTransaction = true;
  }

  /** commitTransaction */
  public void f() {
    checkInTransaction();
    inTransaction = false;
  }

  /** insert */
  public void b(Object object) {
    checkInTransaction();
    // Stores this very object; Realm's insert copies it, leaving the object unmanaged.
    this.<Object>rows(object.getClass()).add(object);
  }

  /** copyFromRealm: a list that later changes to the store leave alone. */
  public <E> List<E> a(Iterable<E> objects) {
    List<E> copy = new ArrayList<>();
    // Same objects, not copies: Realm's copyFromRealm makes detached copies.
    for (E object : objects) copy.add(object);
    return copy;
  }

  @SuppressWarnings("unchecked")
  <E> List<E> rows(Class<?> type) {
    return (List<E>) tables.computeIfAbsent(type, t -> new ArrayList<>());
  }

  void checkInTransaction() {
    if (!inTransaction) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
  }
}
