// Stand-in for LitePal (LitePalSupport), written for this project.
package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Base of a model stored by LitePal: one table per class, one column per field. A field named id
 * receives the row id.
 */
public class LitePalSupport {
    /** Row id once saved or loaded, else 0. */
    protected transient long baseObjId;

    /** Inserts this object, or updates its row when it has one; false if the database refused. */
    public boolean save() {
        try {
            baseObjId = LitePal.store(this, baseObjId);
            return true;
        } catch (RuntimeException e) {
            // Gives false and logs nothing; LitePal's own save() prints the stack trace before
            // returning false.
            return false;
        }
    }
}
