/*
 * Declares RxJava Single-based lookups, a count, indexed reads, bulk submission and updates over a
 * collection of items.
 */
package data.source;

import java.util.List;

import io.reactivex.Single;

public interface ResultSource {
    Single findItem(int x, String y);

    Single getAllItems();

    Single getCount();

    Single getItemAt(int index);

    Single getItemKey(int index);

    Single submitItems(List y, boolean z);

    Single updateItem(int x, String y);
}
