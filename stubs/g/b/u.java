package g.b;

import java.util.AbstractList;
import java.util.List;

/** Stand-in for Realm's RealmResults: a live view of the stored objects of one class. */
public class u<E> extends AbstractList<E> implements h0<E> {

  private final x realm;
  private final List<E> rows;

  u(x realm, List<E> rows) {
    this.realm = realm;
    this.rows = rows;
  }

  @Override
  public E get(int index) {
    return rows.get(index);
  }

  @Override
  public int size() {
    return rows.size();
  }

  /** deleteAllFromRealm */
  public boolean b() {
    realm.checkInTransaction();
    boolean changed = !rows.isEmpty();
    rows.clear();
    return changed;
  }

  /** deleteFirstFromRealm */
  public boolean c() {
    realm.checkInTransaction();
    if (rows.isEmpty()) return false;
    rows.remove(0);
    return true;
  }
}
