/*
 * Static helpers that change mutable collections in place: bulk adds from arrays or iterables,
 * removal of the elements a predicate accepts, and removal of a list's last element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableIterable;

public abstract class MutableCollectionsKt
  extends MutableCollectionsBase
{
  public static void addAllFromArray(ArrayList arrayList, Object[] values) {
    arrayList.getClass();
    values.getClass();
      // Arrays.asList wraps the array without copying it, so addAll reads the elements straight
      // from the array.
      List list = Arrays.asList(values);
      list.getClass();
    arrayList.addAll(list);
  }
    public static void addAllFromIterable(Collection collection, Iterable iterable) {
        collection.getClass();
        iterable.getClass();
        if (iterable instanceof Collection) {
            collection.addAll((Collection) iterable);
        } else {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                collection.add(it.next());
            }
        }
    }
  /**
   * Removes each element for which callback returns true. Lists without RandomAccess use the
   * iterator's remove, but a list marked as a Kotlin mutable iterable and not as a mapped Java
   * collection is first rejected through throwCce.
   */
  public static void filterInPlace(List list, Callback callback) {
    list.getClass();
    if (!(list instanceof RandomAccess)) {
      if ((list instanceof KMutableIterable) && !(list instanceof KMappedMarker)) {
          TypeIntrinsics.throwCce(list, "kotlin.collections.MutableIterable");
          throw null;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (((Boolean) callback.invoke(it.next())).booleanValue()) {
                it.remove();
            }
        }
        return;
    }
      // Compact the kept elements to the front, then drop the tail
      int lastIndex = list.size() - 1;
      int size = 0;
      if (lastIndex >= 0) {
          int i2 = 0;
          while (true) {
              Object obj = list.get(i2);
              // For [1, 2, 3, 4] with a callback that accepts even numbers, 1 stays at index 0, 3
              // is copied to index 1, and size ends at 2.
              if (!((Boolean) callback.invoke(obj)).booleanValue()) {
                  if (size != i2) {
                      list.set(size, obj);
                  }
                  size++;
              }
              if (i2 == lastIndex) {
                  break;
              } else {
                  i2++;
              }
          }
      }
      if (size >= list.size()) {
          return;
      }
    int lastIndex2 = list.size() - 1;
    if (size <= lastIndex2) {
        while (true) {
            // Removing from the end, index 3 and then index 2 in that example, keeps each remove
            // from shifting later elements.
            list.remove(lastIndex2);
            if (lastIndex2 == size) {
                return;
            } else {
                lastIndex2 += -1;
            }
        }
    }
  }

    public static Object removeLast(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return arrayList.remove(arrayList.size() - 1);
    }
}
