/*
 * Bundle of item lists that gathers the URIs of five input lists into one list without duplicates
 * at construction and keeps the list fields as unmodifiable views. withFilteredItems rebuilds the
 * bundle, treating primary, secondary and tertiary items as groups 0, 1 and 2 and keeping only
 * items named by a ParcelableSettings selection. EMPTY is a shared instance whose lists are all
 * empty.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TrackSelectionBundle extends FilterableBundle {
    public static final TrackSelectionBundle EMPTY;
    public final List extraItems;
    public final TrackFormat extras;
    public final Map metadata;
    public final List primaryItems;
    public final List secondaryItems;
    public final List tags;
    public final List tertiaryItems;
    public final List uris;

    static {
        List list = Collections.EMPTY_LIST;
        EMPTY = new TrackSelectionBundle("", list, list, list, list, list, list, null, list, false, Collections.EMPTY_MAP, list);
    }

    public TrackSelectionBundle(String str, List list, List list2, List list3, List list4, List list5, List list6, TrackFormat trackFormat, List list7, boolean z, Map map, List list8) {
        super(str, list, z);
        // URIs are collected from list2 first and then list3 through list6, keeping only the first
        // occurrence; for example primary URIs [a, b] followed by a list with [b, c] give [a, b,
        // c].
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list2.size(); i++) {
            Uri uri = ((PrimaryUriItem) list2.get(i)).uri;
            if (!arrayList.contains(uri)) {
                arrayList.add(uri);
            }
        }
        addUniqueUris(list3, arrayList);
        addUniqueUris(list4, arrayList);
        addUniqueUris(list5, arrayList);
        addUniqueUris(list6, arrayList);
        this.uris = Collections.unmodifiableList(arrayList);
        this.primaryItems = Collections.unmodifiableList(list2);
        Collections.unmodifiableList(list3);
        this.secondaryItems = Collections.unmodifiableList(list4);
        this.tertiaryItems = Collections.unmodifiableList(list5);
        Collections.unmodifiableList(list6);
        this.extras = trackFormat;
        // A null extraItems list stays null instead of being wrapped.
        this.extraItems = list7 != null ? Collections.unmodifiableList(list7) : null;
        this.metadata = Collections.unmodifiableMap(map);
        this.tags = Collections.unmodifiableList(list8);
    }

    public static void addUniqueUris(List list, ArrayList arrayList) {
        for (int i = 0; i < list.size(); i++) {
            Uri uri = ((UriItem) list.get(i)).uri;
            if (!arrayList.contains(uri)) {
                arrayList.add(uri);
            }
        }
    }

    // Keeps the items whose index is selected in the given group
    public static ArrayList filterByGroup(List list, int i, List list2) {
        // For each item index, scans the selections for one whose groupIndex equals the group and
        // whose itemIndex equals that index; for example selections (0, 2) and (1, 0) with group 0
        // keep only item 2. Output keeps list order, and the break adds an item only once, even
        // when selections repeat.
        ArrayList arrayList = new ArrayList(list2.size());
        for (int i2 = 0; i2 < list.size(); i2++) {
            Object item = list.get(i2);
            int i3 = 0;
            while (true) {
                if (i3 >= list2.size()) {
                    break;
                }
                ParcelableSettings settings = (ParcelableSettings) list2.get(i3);
                if (settings.groupIndex == i && settings.itemIndex == i2) {
                    arrayList.add(item);
                    break;
                }
                i3++;
            }
        }
        return arrayList;
    }

    @Override // unnamed.FilterableBundle
    public final Object withFilteredItems(List list) {
        List filterByGroup = filterByGroup(this.primaryItems, 0, list);
        List list2 = Collections.EMPTY_LIST;
        // The filtered primary list takes the list2 slot and empty lists fill the list3 and list6
        // slots, so the new bundle's URIs come only from the surviving primary, secondary and
        // tertiary items.
        return new TrackSelectionBundle(this.label, this.labels, filterByGroup, list2, filterByGroup(this.secondaryItems, 1, list), filterByGroup(this.tertiaryItems, 2, list), list2, this.extras, this.extraItems, this.enabled, this.metadata, this.tags);
    }
}
