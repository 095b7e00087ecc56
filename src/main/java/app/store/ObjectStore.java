/*
 * Declares table access keyed by plain column and value strings: saving rows given as maps,
 * listing, counting, updating matching rows, and typed queries that take a selection with its
 * arguments.
 */
package app.store;

import com.belrolin.brain.model.DbObject;

import java.util.HashMap;
import java.util.List;

public interface ObjectStore {
    void saveValues(String table, HashMap row);

    List queryList(String table, String column, String value);

    List listByName(String name);

    <T> List<T> queryTyped(Class<? extends T> type, String selection, String[] args);

    DbObject findById(String id);

    List listAll();

    int countMatching(String column, String value);

    void updateMatching(String column, String value, HashMap updates);

    int count();

    DbObject findFirstTyped(Class clazz, String selection, String[] args);

    DbObject last();
}
