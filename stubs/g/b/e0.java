package g.b;

/** Stand-in for Realm's RealmQuery: the objects of one class in the in-memory store. */
public class e0<E> {

  private final x realm;
  private final Class<E> type;

  e0(x realm, Class<E> type) {
    this.realm = realm;
    this.type = type;
  }

  /** findAll */
  public u<E> a() {
    return new u<>(realm, realm.rows(type));
  }
}
