// Stand-in for LitePal (FluentQuery), written for this project.
package org.litepal;

import java.util.Arrays;
import java.util.List;

/** A query built by LitePal.where: a condition with ? placeholders and its values. */
public class FluentQuery {
    private final String where;
    private final String[] args;

    FluentQuery(String[] conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, where, args);
    }
}
